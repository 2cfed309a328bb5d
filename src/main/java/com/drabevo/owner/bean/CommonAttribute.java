/*
 * Pairs two strings, Key and AttributeValue. Unlike the response beans beside it, this class
 * carries no @HttpResponse annotation.
 */
package com.drabevo.owner.bean;

public class CommonAttribute extends BaseModel {

    String AttributeValue;
    String Key;

    public void setAttributeValue(String attributeValue) {
        AttributeValue = attributeValue;
    }

    public String getAttributeValue() {
        return AttributeValue;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getKey() {
        return Key;
    }
}
