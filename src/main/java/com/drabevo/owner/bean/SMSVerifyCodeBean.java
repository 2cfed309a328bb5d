/*
 * Response to an SMS verification code request, with JsonResponseParser named as its parser and
 * the payload held as one SMSVerifyCode in Source. ErrCode, Model, Msg and Success are all
 * strings.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SMSVerifyCodeBean extends BaseModel {
	
	private SMSVerifyCode Source;

	public SMSVerifyCode getSource() {
		return Source;
	}

	public void setSource(SMSVerifyCode source) {
		Source = source;
	}

	public class SMSVerifyCode {
		
		private String ErrCode;
		private String Model;
		private String Msg;
		/**
		 * This is stored as a String and not a boolean, so callers must test it as text.
		 */
		private String Success;
		
		public String getErrCode() {
			return ErrCode;
		}
		public void setErrCode(String errCode) {
			ErrCode = errCode;
		}
		public String getModel() {
			return Model;
		}
		public void setModel(String model) {
			Model = model;
		}
		public String getMsg() {
			return Msg;
		}
		public void setMsg(String msg) {
			Msg = msg;
		}
		public String getSuccess() {
			return Success;
		}
		public void setSuccess(String success) {
			Success = success;
		}
	}
}
