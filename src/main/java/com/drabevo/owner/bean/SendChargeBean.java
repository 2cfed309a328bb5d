package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.HashMap;

import org.xutils.http.annotation.HttpResponse;

/**
 * SendCharge's reply: Source is the billing charge object, handed on as it came (GsonTool.TToJson),
 * so it keeps every key (id, order_no, amount, channel, credential...).
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SendChargeBean extends BaseModel {

	private Source Source;

	public Source getSource() {
		return Source;
	}

	public void setSource(Source source) {
		Source = source;
	}

	/**
	 * A map rather than fields, so every key Gson finds is kept without needing a field for each.
	 */
	public static class Source extends HashMap<String, Object> {
	}

}
