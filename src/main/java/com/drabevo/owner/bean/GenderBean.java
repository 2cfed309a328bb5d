package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The gender choices (/Enumeration/Gender): pairs of a number (sent as Sex) and its text, the same
 * shape as the other lookup tables.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GenderBean extends CommenBean {
}
