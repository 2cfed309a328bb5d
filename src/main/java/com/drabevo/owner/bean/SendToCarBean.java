/*
 * Response to a send, with JsonResponseParser named as its parser and one SendToCar object holding
 * msg_Id and sendno strings. SendToCar is a non-static inner class, so building one with new needs
 * an enclosing SendToCarBean.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SendToCarBean extends BaseModel {
    
	SendToCar Source;

    public void setSource(SendToCar Source) {
        this.Source=Source;
    }
    public SendToCar getSource() {
        return this.Source;
    }

    public class SendToCar{
    	/**
    	 * These field names are lowercase with an underscore, and the setter names follow them as
    	 * setMsg_Id and setSendno.
    	 */
    	String msg_Id;
    	String sendno;
    	public void setMsg_Id(String msg_Id) {
    		this.msg_Id=msg_Id;
    	}
    	public String getMsg_Id() {
    		return this.msg_Id;
    	}
    	public void setSendno(String sendno) {
    		this.sendno=sendno;
    	}
    	public String getSendno() {
    		return this.sendno;
    	}
    }
}
