/*
 * Carries a car source id and a customer id. The customer id is kept as a String, unlike the int
 * customer ids in the other beans.
 */
package com.drabevo.owner.bean;

public class PushCarSourceInfo {
	int CarSourceId;   //车源id
    String CustomerId;

    public void setCarSourceId(int CarSourceId) {
        this.CarSourceId=CarSourceId;
    }
    public int getCarSourceId() {
        return this.CarSourceId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId=CustomerId;
    }
    public String getCustomerId() {
        return this.CustomerId;
    }
}
