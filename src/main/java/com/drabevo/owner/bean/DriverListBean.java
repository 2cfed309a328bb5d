/*
 * Holds a list of drivers built from a JSON response. Each driver has an int id, a name, a phone,
 * a boolean IsSelf flag and a sortLetters string.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class DriverListBean extends BaseModel {

    List<Driver> Source;

    public void setSource(List<Driver> source) {
        Source = source;
    }

    public List<Driver> getSource() {
        return Source;
    }

    public class Driver {

        int DriverId;
        String DriverName;
        String Phone;
        boolean IsSelf;
        String sortLetters;  //显示数据拼音的首字母

        public void setDriverId(int driverId) {
            DriverId = driverId;
        }

        public int getDriverId() {
            return DriverId;
        }

        public void setDriverName(String driverName) {
            DriverName = driverName;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setIsSelf(boolean isSelf) {
            IsSelf = isSelf;
        }

        /**
         * This getter is named IsSelf rather than isIsSelf, so tools that find properties by an is
         * or get prefix do not see it as a getter.
         */
        public boolean IsSelf() {
            return IsSelf;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getPhone() {
            return Phone;
        }

        public void setSortLetters(String sortLetters) {
            // The this prefix is needed because the parameter shares the field's name. A bare
            // sortLetters = sortLetters would only reassign the parameter and leave the field
            // unchanged.
            this.sortLetters = sortLetters;
        }

        public String getSortLetters() {
            return this.sortLetters;
        }

    }

}
