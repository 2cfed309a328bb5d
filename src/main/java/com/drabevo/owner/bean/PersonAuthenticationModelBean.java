/*
 * Holds a parsed authentication response. The outer bean carries one PersonAuthenticationModel in
 * Source, which holds the customer id, the role id and one AuthenticationInfoList with a driver
 * name and an identity string. The HttpResponse annotation names JsonResponseParser as the parser
 * xUtils uses for this type. Every member is a plain setter or getter with no checks, so unset
 * strings and objects read null and unset ids read 0.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PersonAuthenticationModelBean extends BaseModel {
    PersonAuthenticationModel Source;

    public void setSource(PersonAuthenticationModel Source) {
        this.Source=Source;
    }
    public PersonAuthenticationModel getSource() {
        return this.Source;
    }

    /**
     * This is a non-static inner class, so code that builds one with new needs an enclosing
     * PersonAuthenticationModelBean instance.
     */
    public class PersonAuthenticationModel{
        /**
         * Despite the List in its name, this field holds one object and not a collection.
         */
        AuthenticationInfoList AuthenticationInfoList;
        int CustomerId;
        int CustomerRoleId;
        public void setAuthenticationInfoList(AuthenticationInfoList AuthenticationInfoList) {
            this.AuthenticationInfoList=AuthenticationInfoList;
        }
        public AuthenticationInfoList getAuthenticationInfoList() {
            return this.AuthenticationInfoList;
        }

        public void setCustomerId(int CustomerId) {
            this.CustomerId=CustomerId;
        }
        public int getCustomerId() {
            return this.CustomerId;
        }

        public void setCustomerRoleId(int CustomerRoleId) {
            this.CustomerRoleId=CustomerRoleId;
        }
        public int getCustomerRoleId() {
            return this.CustomerRoleId;
        }
        /**
         * This type is also a non-static inner class, so building one with new needs an enclosing
         * PersonAuthenticationModel.
         */
        public class AuthenticationInfoList{
            String DriverName;
            String Identity;

            public void setDriverName(String DriverName) {
                this.DriverName=DriverName;
            }
            public String getDriverName() {
                return this.DriverName;
            }

            public void setIdentity(String Identity) {
                this.Identity=Identity;
            }
            public String getIdentity() {
                return this.Identity;
            }
        }
    }
}
