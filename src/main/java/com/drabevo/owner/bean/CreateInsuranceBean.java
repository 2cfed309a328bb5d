/*
 * Wraps a response whose Source is a single string, null until set, built through the
 * JsonResponseParser named by @HttpResponse.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CreateInsuranceBean extends BaseModel {

    String Source;

    public void setSource(String source) {
        Source = source;
    }

    public String getSource() {
        return Source;
    }

}
