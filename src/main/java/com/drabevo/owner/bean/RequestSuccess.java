/*
 * Response whose Source is a single string, with JsonResponseParser named as its parser.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class RequestSuccess extends BaseModel {
	String Source;

	public void setSource(String Source) {
		this.Source=Source;
	}
	public String getSource() {
		return this.Source;
	}

}
