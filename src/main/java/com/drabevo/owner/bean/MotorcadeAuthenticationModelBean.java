/*
 * Holds a fleet authentication record under Source, which the JsonResponseParser named in the
 * annotation parses. AuthenticationMode pairs customer and role ids with one
 * AuthenticationInfoList object, which keeps the company, driver, identity, license and district
 * strings. Reaching a company name takes getSource(), then getAuthenticationInfoList(), then
 * getCompanyName(), and each step can return null.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 车队认证信息Bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MotorcadeAuthenticationModelBean extends BaseModel {
    AuthenticationMode Source;

    public void setSource(AuthenticationMode source) {
        Source = source;
    }

    public AuthenticationMode getSource() {
        return Source;
    }

    /**
     * A non-static inner class, so every instance needs an enclosing
     * MotorcadeAuthenticationModelBean.
     */
    public class AuthenticationMode {
        /**
         * The field shares its name with its type, and Java resolves the name by context, so both
         * uses compile; the field holds a single object, not a collection.
         */
        AuthenticationInfoList AuthenticationInfoList;
        /**
         * Both ids are ints that read 0 when the data leaves them out.
         */
        int CustomerId;
        int CustomerRoleId;

        public void setAuthenticationInfoList(AuthenticationInfoList authenticationInfoList) {
            AuthenticationInfoList = authenticationInfoList;
        }

        public AuthenticationInfoList getAuthenticationInfoList() {
            return AuthenticationInfoList;
        }

        public void setCustomerId(int customerId) {
            CustomerId = customerId;
        }

        public int getCustomerId() {
            return CustomerId;
        }

        public void setCustomerRoleId(int customerRoleId) {
            CustomerRoleId = customerRoleId;
        }

        public int getCustomerRoleId() {
            return CustomerRoleId;
        }

        /**
         * An inner class of an inner class: an instance needs an enclosing AuthenticationMode,
         * which in turn needs an enclosing bean.
         */
        public class AuthenticationInfoList {
            /**
             * All seven fields are Strings stored as given, with no format checks on phone,
             * identity or license values.
             */
            String BusinessLicense;
            String CompanyName;
            String CompanyTelphone;
            String DetailAdress;
            String DistrictID;
            String DriverName;
            String Identity;

            /**
             * The accessor keeps the capital ID of its field, getDistrictID, unlike the DistrictId
             * accessors in LoadAddressListBean.
             */
            public String getDistrictID() {
                return DistrictID;
            }

            public void setDistrictID(String districtID) {
                DistrictID = districtID;
            }

            public void setDriverName(String driverName) {
                DriverName = driverName;
            }

            public String getDriverName() {
                return DriverName;
            }

            public void setIdentity(String identity) {
                Identity = identity;
            }

            public String getIdentity() {
                return Identity;
            }

            public void setBusinessLicense(String businessLicense) {
                BusinessLicense = businessLicense;
            }

            public String getBusinessLicense() {
                return BusinessLicense;
            }

            public void setCompanyName(String companyName) {
                CompanyName = companyName;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyTelphone(String companyTelphone) {
                CompanyTelphone = companyTelphone;
            }

            public String getCompanyTelphone() {
                return CompanyTelphone;
            }

            public void setDetailAdress(String detailAdress) {
                DetailAdress = detailAdress;
            }

            public String getDetailAdress() {
                return DetailAdress;
            }
        }
    }
}
