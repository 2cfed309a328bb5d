/*
 * Response wrapper for the about-us screen: BaseModel carries the envelope fields, and Source
 * holds the address, description, email, logo URL and phone number, read through AboutMeInfo's
 * getters.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货主	关于我们
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AboutMeBean extends BaseModel {
    /**
     * Null until set, so callers check it before reading any detail.
     */
    AboutMeInfo Source;

    public void setSource(AboutMeInfo source) {
        this.Source = source;
    }

    public AboutMeInfo getSource() {
        return Source;
    }

    /**
     * All five values are plain strings that stay null when not supplied; LogoUrl is an image
     * address and Tel a phone number.
     */
    public class AboutMeInfo {
        String Address;
        String Description;
        String Email;
        String LogoUrl;
        String Tel;

        public void setAddress(String address) {
            this.Address = address;
        }

        public String getAddress() {
            return Address;
        }

        public void setDescription(String description) {
            this.Description = description;
        }

        public String getDescription() {
            return Description;
        }

        public void setEmail(String email) {
            this.Email = email;
        }

        public String getEmail() {
            return Email;
        }

        public void setLogoUrl(String logoUrl) {
            this.LogoUrl = logoUrl;
        }

        public String getLogoUrl() {
            return LogoUrl;
        }

        public void setTel(String tel) {
            this.Tel = tel;
        }

        public String getTel() {
            return Tel;
        }
    }
}
