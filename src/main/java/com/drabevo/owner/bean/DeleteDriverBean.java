/*
 * Wraps a response whose Source is a boolean, false until set. Its getter uses the get prefix
 * rather than is.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class DeleteDriverBean extends BaseModel {

    boolean Source;

    public void setSource(boolean source) {
        Source = source;
    }

    public boolean getSource() {
        return Source;
    }

}
