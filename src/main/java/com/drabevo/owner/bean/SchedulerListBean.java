/*
 * Gson fills this from the reply through JsonResponseParser: a list of people, each with a numeric
 * id, a name and a phone number.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货源联系人(调度人)列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SchedulerListBean extends BaseModel {

    private List<Source> Source;

    public List<Source> getSource() {
        return Source;
    }

    public class Source {

        /**
         * Field names must match the reply's keys exactly for Gson to fill them.
         */
        private int Id;
        private String UserName;
        private String Mobile;

        public int getId() {
            return Id;
        }

        public String getUserName() {
            return UserName;
        }

        public String getMobile() {
            return Mobile;
        }

    }

}
