/*
 * Holds one profile built from a JSON response. It has an ID, head image, phone, real name and
 * gender, plus three int codes: Audit, Authentication and RoleId. Information keeps all of them in
 * package-private fields with plain accessors and no checks.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CustomerInfoBean extends BaseModel {

    Information Source;

    public void setSource(Information source) {
        Source = source;
    }

    public Information getSource() {
        return Source;
    }

    /**
     * Because this is an inner class, code outside the bean must create one with bean.new
     * Information().
     */
    public class Information {

        /**
         * ID and the three int codes stay 0 until set, so an unset value looks the same as an
         * explicit 0.
         */
        int ID;
        String HeadImage;
        String Phone;
        String RealName;
        /**
         * Gender is kept as text, so any comparison must match the exact string received.
         */
        String Gender;
        int Audit;
        int Authentication;
        int RoleId;

        public void setAudit(int audit) {
            Audit = audit;
        }

        public int getAudit() {
            return Audit;
        }

        /**
         * Stores an int, not a boolean, so more than two states can be held.
         */
        public void setAuthentication(int authentication) {
            Authentication = authentication;
        }

        public int getAuthentication() {
            return Authentication;
        }

        /**
         * The parameter iD differs from the field ID only in letter case, so the unqualified
         * assignment still reaches the field.
         */
        public void setID(int iD) {
            ID = iD;
        }

        public int getID() {
            return ID;
        }

        public void setRoleId(int roleId) {
            RoleId = roleId;
        }

        public int getRoleId() {
            return RoleId;
        }

        public void setHeadImage(String headImage) {
            HeadImage = headImage;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getPhone() {
            return Phone;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getGender() {
            return Gender;
        }

    }
}
