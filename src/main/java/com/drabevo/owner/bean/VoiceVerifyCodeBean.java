package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The reply to SendVoiceCode: only its code is read.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class VoiceVerifyCodeBean extends BaseModel {
}
