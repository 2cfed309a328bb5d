/*
 * Carries a list of saved load addresses, which the JsonResponseParser named in the annotation
 * parses. Each LoadAddress keeps region ids, contact, coordinate and street text as Strings. Only
 * Id is an int and IsDefault a boolean. Values are stored without validation or formatting.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class LoadAddressListBean extends BaseModel {
    /**
     * Null until set; callers must check it before iterating.
     */
    List<LoadAddress> Source;

    public List<LoadAddress> getSource() {
        return Source;
    }

    public void setSource(List<LoadAddress> source) {
        Source = source;
    }

    /**
     * A non-static inner class, so each instance refers to an enclosing LoadAddressListBean.
     */
    public class LoadAddress {
        String Abbreviation;
        String AddressType;
        /**
         * Region ids are Strings, so compare them with equals rather than ==.
         */
        String CityId;
        String Contacts;
        /**
         * Coordinate is kept as a single string; nothing here splits or parses it.
         */
        String Coordinate;
        /**
         * CustomerId is a String here, while the insurance and authentication beans in this
         * package declare it int, so matching across them needs a conversion such as
         * Integer.parseInt or String.valueOf.
         */
        String CustomerId;
        String Description;
        String DistrictId;
        int Id;
        /**
         * IsDefault is false when absent, and nothing here ensures that only one address in the
         * list is the default.
         */
        boolean IsDefault;
        String Phone;
        String ProvinceId;
        String StreetAddress;

        public void setAbbreviation(String abbreviation) {
            Abbreviation = abbreviation;
        }

        public String getAbbreviation() {
            return Abbreviation;
        }

        public void setAddressType(String addressType) {
            AddressType = addressType;
        }

        public String getAddressType() {
            return AddressType;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setContacts(String contacts) {
            Contacts = contacts;
        }

        public String getContacts() {
            return Contacts;
        }

        public void setCoordinate(String coordinate) {
            Coordinate = coordinate;
        }

        public String getCoordinate() {
            return Coordinate;
        }

        public void setCustomerId(String customerId) {
            CustomerId = customerId;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getDescription() {
            return Description;
        }

        public void setDistrictId(String districtId) {
            DistrictId = districtId;
        }

        public String getDistrictId() {
            return DistrictId;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }

        public void setIsDefault(boolean isDefault) {
            IsDefault = isDefault;
        }

        /**
         * The getter keeps the Is prefix of its field, giving getIsDefault rather than isDefault.
         */
        public boolean getIsDefault() {
            return IsDefault;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getPhone() {
            return Phone;
        }

        public void setProvinceId(String provinceId) {
            ProvinceId = provinceId;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setStreetAddress(String streetAddress) {
            StreetAddress = streetAddress;
        }

        public String getStreetAddress() {
            return StreetAddress;
        }
    }
}
