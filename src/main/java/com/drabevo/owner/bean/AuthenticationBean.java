/*
 * Response wrapper whose Source is the single primitive boolean result of the identity check; it
 * reads false when never set.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货主	身份验证
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AuthenticationBean extends BaseModel{
    boolean Source;

    public void setSource(boolean source) {
        this.Source = source;
    }

    public boolean getSource() {
        return Source;
    }
}
