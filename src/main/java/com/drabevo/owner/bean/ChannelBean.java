/*
 * Holds a list of entries built from a JSON response through JsonResponseParser. Each entry
 * carries an int Id and two strings, SystemName and Name, with plain accessors.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ChannelBean extends BaseModel {

    private List<Source> Source;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show in this bean.
     * It is null until set.
     */
    public List<Source> getSource() {
        return Source;
    }

    public void setSource(List<Source> source) {
        Source = source;
    }

    public class Source {

        private int Id;
        private String SystemName;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getSystemName() {
            return SystemName;
        }

        public void setSystemName(String systemName) {
            SystemName = systemName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

    }

}
