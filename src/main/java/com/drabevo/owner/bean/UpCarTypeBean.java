/*
 * Pairs a car type attribute id with a value id, and implements Serializable so it can go through
 * Java serialization.
 */
package com.drabevo.owner.bean;

import java.io.Serializable;

public class UpCarTypeBean implements Serializable{
	
	/**
	 * This id is stored as a String while AttributeValueId is an int, so callers must convert one
	 * of them before comparing the two.
	 */
	private String AttributeTypeId;   //车型id
    private int AttributeValueId;    //车型类型id

    public void setAttributeTypeId(String attributeTypeId) {
        this.AttributeTypeId=attributeTypeId;
    }
    public String getAttributeTypeId() {
        return this.AttributeTypeId;
    }

    public void setAttributeValueId(int AttributeValueId) {
        this.AttributeValueId=AttributeValueId;
    }
    public int getAttributeValueId() {
        return this.AttributeValueId;
    }
}
