/*
 * Response wrapper for the next-step check when recovering a password; Source is a Boolean object,
 * so it can be null and needs a null check before unboxing.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货主	找回密码	下一步验证
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CaptchaVerifyBean extends BaseModel {


    private Boolean Source;

    public Boolean getSource() {
        return Source;
    }

    public void setSource(Boolean source) {
        Source = source;
    }
}
