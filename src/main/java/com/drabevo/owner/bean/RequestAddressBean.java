/*
 * Holds one address id, which reads 0 when never set.
 */
package com.drabevo.owner.bean;

public class RequestAddressBean {

    int AddressId;   //地址Id

    public void setAddressId(int AddressId) {
        this.AddressId=AddressId;
    }
    public int getAddressId() {
        return this.AddressId;
    }
}
