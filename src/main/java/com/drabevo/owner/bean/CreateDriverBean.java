/*
 * Wraps a response whose Source holds an int DriverId and a Phone string.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CreateDriverBean extends BaseModel {

    CreateDriverInfo Source;

    public void setSource(CreateDriverInfo source) {
        Source = source;
    }

    public CreateDriverInfo getSource() {
        return Source;
    }

    /**
     * These fields have no accessors and are not private, so only classes in this package can read
     * them.
     */
    public class CreateDriverInfo {

        int DriverId;
        String Phone;

    }
}
