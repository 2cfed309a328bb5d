/*
 * Wraps a logout response whose Source is a bare int, 0 until set; the JsonResponseParser named in
 * the annotation builds it.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class LogoutBean extends BaseModel {
    int Source;

    public void setSource(int source) {
        Source = source;
    }

    public int getSource() {
        return Source;
    }
}
