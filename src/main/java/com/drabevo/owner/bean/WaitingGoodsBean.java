/*
 * Holds the parsed reply of the waiting-goods list request: the annotation has xUtils decode the
 * HTTP response into this class through JsonResponseParser, and Source carries one WaitingGoods
 * record per goods item. Each record nests one CustomerAddressInfo and a list of
 * GoodsCommonAttribute key-value pairs. The classes only store values through plain getters and
 * setters, and no value is checked, converted or defaulted beyond Java's own field defaults.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 等待承运的货源列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class WaitingGoodsBean extends BaseModel {
    /**
     * Null until it is assigned, so callers walking the list must handle null as well as an empty
     * list.
     */
    List<WaitingGoods> Source;
    public void setSource(List<WaitingGoods> Source) {
        this.Source = Source;
    }

    public List<WaitingGoods> getSource() {
        return this.Source;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing WaitingGoodsBean; creating
     * one by hand needs an outer instance, as in bean.new WaitingGoods().
     */
    public class WaitingGoods {

        String GoodsPhoto;
        /**
         * Primitive fields read as 0 when never set, so an absent count cannot be told apart from
         * a real zero; Id behaves the same way.
         */
        int CarrieredCount;
        /**
         * The field shares its name with the nested type, and Java resolves the name by context:
         * it is the type in declarations such as the getter's return type, and the field after
         * this. in expressions.
         */
        CustomerAddressInfo CustomerAddressInfo;
        String CustomerId;
        String EndAddress;
        /**
         * Freight, UnitValue and Worth are held as text, so any sum or comparison needs the caller
         * to parse them first; PublishDate is text too, with no format enforced here.
         */
        String Freight;
        List<GoodsCommonAttribute> GoodsCommonAttribute;
        String GoodsNo;
        String GoodsStatus;
        String GoodsTypeName;
        int Id;
        String InvoiceType;
        String PublishDate;
        String PublishInterval;
        String StartAddress;
        String UnitValue;
        String Worth;
        public void setGoodsPhoto(String GoodsPhoto) {
            this.GoodsPhoto = GoodsPhoto;
        }

        public String getGoodsPhoto() {
            return this.GoodsPhoto;
        }
        public void setCarrieredCount(int CarrieredCount) {
            this.CarrieredCount = CarrieredCount;
        }

        public int getCarrieredCount() {
            return this.CarrieredCount;
        }
        public void setCustomerAddressInfo(CustomerAddressInfo CustomerAddressInfo) {
            this.CustomerAddressInfo = CustomerAddressInfo;
        }

        public CustomerAddressInfo getCustomerAddressInfo() {
            return this.CustomerAddressInfo;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getCustomerId() {
            return this.CustomerId;
        }

        public void setEndAddress(String EndAddress) {
            this.EndAddress = EndAddress;
        }

        public String getEndAddress() {
            return this.EndAddress;
        }

        public void setFreight(String Freight) {
            this.Freight = Freight;
        }

        public String getFreight() {
            return this.Freight;
        }

        public void setGoodsCommonAttribute(List<GoodsCommonAttribute> GoodsCommonAttribute) {
            this.GoodsCommonAttribute = GoodsCommonAttribute;
        }

        public List<GoodsCommonAttribute> getGoodsCommonAttribute() {
            return this.GoodsCommonAttribute;
        }

        public void setGoodsNo(String GoodsNo) {
            this.GoodsNo = GoodsNo;
        }

        public String getGoodsNo() {
            return this.GoodsNo;
        }

        public void setGoodsStatus(String GoodsStatus) {
            this.GoodsStatus = GoodsStatus;
        }

        public String getGoodsStatus() {
            return this.GoodsStatus;
        }

        public void setGoodsTypeName(String GoodsTypeName) {
            this.GoodsTypeName = GoodsTypeName;
        }

        public String getGoodsTypeName() {
            return this.GoodsTypeName;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getId() {
            return this.Id;
        }

        public String getInvoiceType() {
            return InvoiceType;
        }

        /**
         * The parameter differs in case from the field, so the bare InvoiceType on the left still
         * names the field; if the parameter were also named InvoiceType, the assignment would only
         * write to the parameter.
         */
        public void setInvoiceType(String invoiceType) {
            InvoiceType = invoiceType;
        }

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public String getPublishDate() {
            return this.PublishDate;
        }

        public void setPublishInterval(String PublishInterval) {
            this.PublishInterval = PublishInterval;
        }

        public String getPublishInterval() {
            return this.PublishInterval;
        }

        public void setStartAddress(String StartAddress) {
            this.StartAddress = StartAddress;
        }

        public String getStartAddress() {
            return this.StartAddress;
        }

        public void setUnitValue(String UnitValue) {
            this.UnitValue = UnitValue;
        }

        public String getUnitValue() {
            return this.UnitValue;
        }

        public String getWorth() {
            return Worth;
        }

        /**
         * The same case difference lets Worth on the left refer to the field rather than the
         * parameter.
         */
        public void setWorth(String worth) {
            Worth = worth;
        }

        /**
         * Also a non-static inner class, two levels deep, so an instance made in code needs an
         * enclosing WaitingGoods.
         */
        public class CustomerAddressInfo {
            String Contacts;
            String Phone;
            String StreetAddress;
            public void setContacts(String Contacts) {
                this.Contacts = Contacts;
            }
            public String getContacts() {
                return this.Contacts;
            }
            public void setPhone(String Phone) {
                this.Phone = Phone;
            }
            public String getPhone() {
                return this.Phone;
            }
            public void setStreetAddress(String StreetAddress) {
                this.StreetAddress = StreetAddress;
            }
            public String getStreetAddress() {
                return this.StreetAddress;
            }

        }

        /**
         * One extra goods property as a key and value, both free text; nothing here limits how
         * many a record carries or stops a key from repeating.
         */
        public class GoodsCommonAttribute {
            String AttributeValue;
            String Key;
            public void setAttributeValue(String AttributeValue) {
                this.AttributeValue = AttributeValue;
            }
            public String getAttributeValue() {
                return this.AttributeValue;
            }
            /**
             * The parameter is named Keys, but it is stored into Key, the field that getKey
             * returns.
             */
            public void setKey(String Keys) {
                this.Key = Keys;
            }
            public String getKey() {
                return this.Key;
            }

        }

    }

}
