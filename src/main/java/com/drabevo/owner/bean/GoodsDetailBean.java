/*
 * Holds the parsed response for a single goods listing. The xUtils @HttpResponse annotation names
 * JsonResponseParser as the parser for responses typed as this class, and the result is held in
 * Source, a GoodsDetail. GoodsDetail groups the listing's plain fields with three nested value
 * types (a list of key/value GoodsCommonAttribute entries, one GoodsType and one Scheduler), plus
 * a LoadAddressListBean.LoadAddress for the customer address. No method computes anything: each
 * getter returns exactly what its setter or a direct field write last stored. Unset objects
 * therefore read as null, and unset numbers read as 0 or 0.0.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货源详情
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsDetailBean extends BaseModel {

    /**
     * Package-private, so other classes in com.drabevo.owner.bean can read it without the getter. It
     * stays null until setSource is called.
     */
    GoodsDetail Source;

    public void setSource(GoodsDetail source) {
        this.Source = source;
    }

    public GoodsDetail getSource() {
        return this.Source;
    }

    /**
     * Non-static inner class, so outside reflection an instance can only be created through an
     * enclosing bean, as in bean.new GoodsDetail(), and each instance keeps a reference to that
     * bean.
     */
    public class GoodsDetail {

        /**
         * Amount is held as a String, not a number, so any arithmetic on it needs parsing by the
         * caller, who must also handle null.
         */
        String Amount;

        /**
         * The field and its element type share the name GoodsCommonAttribute. Java keeps type and
         * variable names apart, so in a type position the bare name means the nested class
         * declared below. The list is null until set and may be empty, so callers that iterate it
         * must check for null first.
         */
        List<GoodsCommonAttribute> GoodsCommonAttribute;

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getAmount() {
            return this.Amount;
        }

        public void setGoodsCommonAttribute(List<GoodsCommonAttribute> GoodsCommonAttribute) {
            this.GoodsCommonAttribute = GoodsCommonAttribute;
        }

        public List<GoodsCommonAttribute> getGoodsCommonAttribute() {
            return this.GoodsCommonAttribute;
        }

        /**
         * A single key/value pair with both sides as Strings. Nothing checks keys for uniqueness,
         * so the list may hold the same Key twice, and any lookup by key has to pick which entry
         * wins.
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

            public void setKey(String Key) {
                this.Key = Key;
            }

            public String getKey() {
                return this.Key;
            }

        }


        String GoodsName;

        public void setGoodsName(String GoodsName) {
            this.GoodsName = GoodsName;
        }

        public String getGoodsName() {
            return this.GoodsName;
        }

        String GoodsPhoto;

        public void setGoodsPhoto(String GoodsPhoto) {
            this.GoodsPhoto = GoodsPhoto;
        }

        public String getGoodsPhoto() {
            return this.GoodsPhoto;
        }

        /**
         * Same-name field and type again: GoodsType GoodsType declares a field whose type is the
         * nested class below.
         */
        GoodsType GoodsType;

        public void setGoodsType(GoodsType GoodsType) {
            this.GoodsType = GoodsType;
        }

        public GoodsType getGoodsType() {
            return this.GoodsType;
        }

        /**
         * Describes the goods category with TypeName, Unit and UnitValue, all three Strings; this
         * class enforces no link between Unit and UnitValue.
         */
        public class GoodsType {

            String TypeName;

            String Unit;

            String UnitValue;

            public void setUnitValue(String UnitValue) {
                this.UnitValue = UnitValue;
            }

            public String getUnitValue() {
                return this.UnitValue;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }

            public String getUnit() {
                return this.Unit;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }

            public String getTypeName() {
                return this.TypeName;
            }

        }

        /**
         * Primitive int, so an absent Id reads as 0 and cannot be told apart from an Id that
         * really is 0.
         */
        int Id;

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getId() {
            return this.Id;
        }

        String PublishDate;

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public String getPublishDate() {
            return this.PublishDate;
        }

        /**
         * PublishInterval sits beside PublishDate as a separate String; this class does not derive
         * either one from the other.
         */
        String PublishInterval;

        public void setPublishInterval(String PublishInterval) {
            this.PublishInterval = PublishInterval;
        }

        public String getPublishInterval() {
            return this.PublishInterval;
        }

        String Remark;

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRemark() {
            return this.Remark;
        }

        /**
         * Field and type share the name Scheduler; the nested class below holds only a Mobile and
         * a UserName, both Strings.
         */
        Scheduler Scheduler;

        public void setScheduler(Scheduler Scheduler) {
            this.Scheduler = Scheduler;
        }

        public Scheduler getScheduler() {
            return this.Scheduler;
        }

        public class Scheduler {

            String Mobile;

            String UserName;

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getMobile() {
                return this.Mobile;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserName() {
                return this.UserName;
            }

        }


        String StartAddress;

        public void setStartAddress(String StartAddress) {
            this.StartAddress = StartAddress;
        }

        public String getStartAddress() {
            return this.StartAddress;
        }

        /**
         * InvoiceType is a double, while InvoiceTypeId further down is an int. They are
         * independent fields, and setting one leaves the other unchanged.
         */
        double InvoiceType;

        public void setInvoiceType(double InvoiceType) {
            this.InvoiceType = InvoiceType;
        }

        public double getInvoiceType() {
            return this.InvoiceType;
        }

        String Worth;

        public void setWorth(String Worth) {
            this.Worth = Worth;
        }

        public String getWorth() {
            return this.Worth;
        }

        String EndAddress;

        public void setEndAddress(String EndAddress) {
            this.EndAddress = EndAddress;
        }

        public String getEndAddress() {
            return this.EndAddress;
        }
        /**
         * From here on the setters take a lower-case parameter, so the bare capitalised name on
         * the left refers to the field. Renaming a parameter to the field's exact name would turn
         * the assignment into a self-assignment that never updates the field.
         */
        String GoodsNo;

        public void setGoodsNo(String goodsNo) {
            GoodsNo = goodsNo;
        }
        String CreateOn;

        public String getCreateOn() {
            return CreateOn;
        }

        public void setCreateOn(String createOn) {
            CreateOn = createOn;
        }

        public String getGoodsNo() {

            return GoodsNo;
        }
        /**
         * CustomerId is a String here, whereas GoodsListBean.Goods stores its CustomerId as an
         * int, so values do not pass directly between the two beans.
         */
        String CustomerId;

        public void setCustomerId(String customerId) {
            CustomerId = customerId;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        /**
         * Reuses the LoadAddress type nested in LoadAddressListBean instead of a local class;
         * unlike the other fields, its name starts lower-case.
         */
        LoadAddressListBean.LoadAddress customerAddressInfo;

        public void setCustomerAddressInfo(LoadAddressListBean.LoadAddress customerAddressInfo) {
            this.customerAddressInfo = customerAddressInfo;
        }

        public LoadAddressListBean.LoadAddress getCustomerAddressInfo() {
            return customerAddressInfo;
        }
        int InvoiceTypeId;

        public void setInvoiceTypeId(int invoiceTypeId) {
            InvoiceTypeId = invoiceTypeId;
        }

        public int getInvoiceTypeId() {
            return InvoiceTypeId;
        }
        /**
         * Primitive double, so when unset it reads as 0.0.
         */
        double Profits;

        public void setProfits(double profits) {
            Profits = profits;
        }

        public double getProfits() {
            return Profits;
        }

        /**
         * ReceiptCount and DischargeCount are plain ints. Nothing in this class ties them to any
         * list or keeps them in step with other data, and both read 0 when unset.
         */
        int ReceiptCount;

        public void setReceiptCount(int receiptCount) {
            ReceiptCount = receiptCount;
        }

        public int getReceiptCount() {
            return ReceiptCount;
        }
        int DischargeCount;
        public void setDischargeCount(int dischargeCount) {
            DischargeCount = dischargeCount;
        }

        public int getDischargeCount() {
            return DischargeCount;
        }
    }
}
