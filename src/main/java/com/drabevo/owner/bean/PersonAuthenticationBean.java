/*
 * Wraps a personal authentication response whose Source is a single String, null until set, built
 * by the JsonResponseParser named in the annotation.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PersonAuthenticationBean extends BaseModel {
    String Source;

    public void setSource(String source) {
        Source = source;
    }

    public String getSource() {
        return Source;
    }
}
