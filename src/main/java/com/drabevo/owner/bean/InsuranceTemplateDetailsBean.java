/*
 * Returns one insurance template under Source by reusing InsuranceTemplateBean's inner
 * InsuranceTemplate type; the JsonResponseParser named in the annotation builds it.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/** 
 * 获取保险模板详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InsuranceTemplateDetailsBean extends BaseModel {
	InsuranceTemplateBean.InsuranceTemplate Source;

	public void setSource(InsuranceTemplateBean.InsuranceTemplate source) {
		Source = source;
	}

	public InsuranceTemplateBean.InsuranceTemplate getSource() {
		return Source;
	}
}
