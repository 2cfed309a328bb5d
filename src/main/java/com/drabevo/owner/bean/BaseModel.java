/*
 * Common envelope that every response bean here extends: an access token, a result message, a
 * numeric response code and a total record count, with each subclass adding its own Source
 * payload.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * json内容基本封装
 */
@HttpResponse(parser=JsonResponseParser.class)
public class BaseModel {

	private String AccessToken;
	private String ResultMessage;
	/**
	 * Both ints read 0 when absent.
	 */
	private int Code;//响应状态
	private int RecordCount;//总记录条数

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String token) {
		this.AccessToken = token;
	}

	public String getResultMessage() {
		return ResultMessage;
	}

	public void setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(int recordCount) {
		RecordCount = recordCount;
	}
}
