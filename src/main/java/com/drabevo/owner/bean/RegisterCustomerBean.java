package com.drabevo.owner.bean;

/**
 * The reply to RegisterCustomer: only its code and message are read.
 */
public class RegisterCustomerBean extends BaseModel {
}
