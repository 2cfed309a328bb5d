/*
 * Wraps a response whose Source is a single int, which stays 0 until set.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CertificationBean extends BaseModel {

    int Source;

    public void setSource(int source) {
        Source = source;
    }

    public int getSource() {
        return Source;
    }

}
