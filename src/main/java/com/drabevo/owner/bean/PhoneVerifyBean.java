/*
 * Wraps a single boolean phone verification result in Source, with JsonResponseParser named as its
 * parser.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PhoneVerifyBean extends BaseModel{
	/**
	 * Reads false when never set.
	 */
	boolean Source;

	public void setSource(boolean Source) {
		this.Source=Source;
	}
	public boolean getSource() {
		return this.Source;
	}

}
