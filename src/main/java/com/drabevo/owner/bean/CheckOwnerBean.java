/*
 * Holds one result built from a JSON response. It carries an int Status with a separate text
 * StatusDesc, a car number, two name strings, a phone string and an int CustomerRole. All
 * OwnerInfo fields are package-private and have plain accessors with no validation.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CheckOwnerBean extends BaseModel {
    OwnerInfo Source;

    public void setSource(OwnerInfo source) {
        Source = source;
    }

    public OwnerInfo getSource() {
        return Source;
    }

    public class OwnerInfo {

        /**
         * Status and StatusDesc are set independently, so nothing ties the text to the number.
         * Status stays 0 until set.
         */
        int Status;
        String StatusDesc;
        String CarNumber;
        /**
         * CustmerName and OwnerCustomerName are separate fields, and the accessors keep the
         * CustmerName spelling, so callers must use getCustmerName and setCustmerName.
         */
        String CustmerName;
        String OwnerCustomerName;
        String Phone;
        /**
         * CustomerRole stays 0 until set, so an unset role reads the same as role 0.
         */
        int CustomerRole;

        public void setCarNumber(String carNumber) {
            CarNumber = carNumber;
        }

        public String getCarNumber() {
            return CarNumber;
        }

        public void setCustmerName(String custmerName) {
            CustmerName = custmerName;
        }

        public String getCustmerName() {
            return CustmerName;
        }

        public void setCustomerRole(int customerRole) {
            CustomerRole = customerRole;
        }

        public int getCustomerRole() {
            return CustomerRole;
        }

        public void setOwnerCustomerName(String ownerCustomerName) {
            OwnerCustomerName = ownerCustomerName;
        }

        public String getOwnerCustomerName() {
            return OwnerCustomerName;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getPhone() {
            return Phone;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatusDesc(String statusDesc) {
            StatusDesc = statusDesc;
        }

        public String getStatusDesc() {
            return StatusDesc;
        }

    }
}
