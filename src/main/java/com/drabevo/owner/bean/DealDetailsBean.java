/*
 * Wraps a single DealDetails record, the same type that DealListBean holds in a list.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 交易详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class DealDetailsBean extends BaseModel {
    /**
     * DealDetails is an inner class of DealListBean, so each instance formally needs an enclosing
     * DealListBean.
     */
    DealListBean.DealDetails Source;

    public void setSource(DealListBean.DealDetails source) {
        Source = source;
    }

    public DealListBean.DealDetails getSource() {
        return Source;
    }
}
