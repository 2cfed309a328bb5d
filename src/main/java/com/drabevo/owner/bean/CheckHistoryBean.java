/*
 * Holds a list of entries built from a JSON response, each entry carrying only a Context string.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CheckHistoryBean extends BaseModel {
    List<CheckHistory> Source;

    public void setSource(List<CheckHistory> source) {
        Source = source;
    }

    public List<CheckHistory> getSource() {
        return Source;
    }

    /**
     * Because this is an inner class, an instance needs an enclosing CheckHistoryBean, created as
     * bean.new CheckHistory().
     */
    public class CheckHistory {
        String Context;

        public void setContext(String context) {
            Context = context;
        }

        public String getContext() {
            return Context;
        }

    }

}
