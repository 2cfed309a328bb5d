/*
 * Response wrapper for the version-update check: BaseModel gives the envelope, and Source is an
 * AppVersion record with the version code, description, display order and whether the update is
 * mandatory.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货主	版本更新
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AppVersionBean extends BaseModel{
    AppVersion Source;

    public void setSource(AppVersion source) {
        this.Source = source;
    }

    public AppVersion getSource() {
        return Source;
    }

    public class AppVersion {
        String CreatedOn;
        String Description;
        String DisplayOrder;
        String Id;
        /**
         * VersionCode is a string, so comparing it with a numeric installed version code means the
         * caller must parse it first.
         */
        String VersionCode;
        /**
         * A primitive boolean reads false unless set, so a missing flag looks the same as an
         * optional update.
         */
        boolean Mandatory;

        public void setCreatedOn(String createdOn) {
            this.CreatedOn = createdOn;
        }

        public String getCreatedOn() {
            return CreatedOn;
        }

        public void setDescription(String description) {
            this.Description = description;
        }

        public String getDescription() {
            return Description;
        }

        public void setDisplayOrder(String displayOrder) {
            this.DisplayOrder = displayOrder;
        }

        public String getDisplayOrder() {
            return DisplayOrder;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getId() {
            return Id;
        }

        public void setMandatory(boolean mandatory) {
            this.Mandatory = mandatory;
        }

        public boolean getMandatory() {
            return Mandatory;
        }

        public String getVersionCode() {
            return VersionCode;
        }

        public void setVersionCode(String versionCode) {
            this.VersionCode = versionCode;
        }
    }
}
