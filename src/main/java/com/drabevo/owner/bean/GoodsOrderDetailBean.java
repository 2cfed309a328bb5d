/*
 * Holds the parsed response for one order. xUtils applies JsonResponseParser to this type through
 * @HttpResponse, and the result is a single Source object. Source gathers the order's ids, status
 * and total cost with nested records: goods, invoice, insurance, crash, carrier vehicle, one
 * AddressInfo, two orderAddress lists for receipt and discharge points, and an OrderLogSet history
 * list. All nested classes are non-static and declared within Source, and all fields are private,
 * so access goes through the accessors, which only store and return.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 订单详情
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsOrderDetailBean extends BaseModel {

    /**
     * The field and its type are both named Source, so the accessors spell the type as
     * GoodsOrderDetailBean.Source. Unlike in the other beans of this package, this field is
     * private, so reads must go through getSource.
     */
    private Source Source;

    public GoodsOrderDetailBean.Source getSource() {
        return Source;
    }

    public void setSource(GoodsOrderDetailBean.Source source) {
        Source = source;
    }

    /**
     * Non-static inner class, so outside reflection it is built as bean.new Source(), and it keeps
     * a reference to that bean.
     */
    public class Source {
        /**
         * This DriverId is separate from OrderCarSourceInfo.DriverId below. Setting one does not
         * change the other, so code that reads a driver id must choose which of the two it means.
         */
        private int DriverId;

        public void setDriverId(int driverId) {
            DriverId = driverId;
        }

        public int getDriverId() {
            return DriverId;
        }

        /**
         * An int with no range check; its accessors sit further down, after ReceiptPhoto.
         */
        private int InsuranceStatus;

        /**
         * AddressDischarge and AddressReceipt share the orderAddress element type. Each list may
         * be null or empty on its own, and nothing here ties their sizes to ReceiptCount or
         * DischargeCount in GoodsDetailBean.
         */
        private List<orderAddress> AddressDischarge;

        public List<orderAddress> getAddressDischarge() {
            return AddressDischarge;
        }

        public void setAddressDischarge(List<orderAddress> addressDischarge) {
            AddressDischarge = addressDischarge;
        }

        private List<orderAddress> AddressReceipt;

        public List<orderAddress> getAddressReceipt() {
            return AddressReceipt;
        }

        public void setAddressReceipt(List<orderAddress> addressReceipt) {
            AddressReceipt = addressReceipt;
        }

        /**
         * A single String rather than a list, so only one receipt photo value fits here.
         */
        private String ReceiptPhoto;
        public String getReceiptPhoto() {
            return ReceiptPhoto;
        }

        public void setReceiptPhoto(String receiptPhoto) {
            ReceiptPhoto = receiptPhoto;
        }

        public int getInsuranceStatus() {
            return InsuranceStatus;
        }

        public void setInsuranceStatus(int insuranceStatus) {
            InsuranceStatus = insuranceStatus;
        }

        /**
         * OrderId is an int and OrderNo a String; each is stored independently, and neither is
         * derived from the other.
         */
        private int OrderId;
        private String OrderNo;
        /**
         * A plain int; this class maps no names onto its values.
         */
        private int OrderStatus;
        /**
         * OrderLogSet names both this list and its element class, so the accessors qualify the
         * element type as GoodsOrderDetailBean.Source.OrderLogSet.
         */
        private List<OrderLogSet> OrderLogSet;
        private OrderGoods OrderGoods;
        private OrderInvoiceInfo OrderInvoiceInfo;

        private OrderInsuranceInfo OrderInsuranceInfo;
        private OrderCrashInfo OrderCrashInfo;
        /**
         * TotalCost is held as a String, unlike the double Profits in OrderGoods, so combining the
         * two needs parsing by the caller.
         */
        private String TotalCost;

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int orderId) {
            OrderId = orderId;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            OrderStatus = orderStatus;
        }

        public List<GoodsOrderDetailBean.Source.OrderLogSet> getOrderLogSet() {
            return OrderLogSet;
        }

        public void setOrderLogSet(List<GoodsOrderDetailBean.Source.OrderLogSet> orderLogSet) {
            OrderLogSet = orderLogSet;
        }

        public GoodsOrderDetailBean.Source.OrderGoods getOrderGoods() {
            return OrderGoods;
        }

        public void setOrderGoods(GoodsOrderDetailBean.Source.OrderGoods orderGoods) {
            OrderGoods = orderGoods;
        }

        public GoodsOrderDetailBean.Source.OrderInvoiceInfo getOrderInvoiceInfo() {
            return OrderInvoiceInfo;
        }

        public void setOrderInvoiceInfo(GoodsOrderDetailBean.Source.OrderInvoiceInfo orderInvoiceInfo) {
            OrderInvoiceInfo = orderInvoiceInfo;
        }

        public GoodsOrderDetailBean.Source.OrderInsuranceInfo getOrderInsuranceInfo() {
            return OrderInsuranceInfo;
        }

        public void setOrderInsuranceInfo(GoodsOrderDetailBean.Source.OrderInsuranceInfo orderInsuranceInfo) {
            OrderInsuranceInfo = orderInsuranceInfo;
        }

        public GoodsOrderDetailBean.Source.OrderCrashInfo getOrderCrashInfo() {
            return OrderCrashInfo;
        }

        public void setOrderCrashInfo(GoodsOrderDetailBean.Source.OrderCrashInfo orderCrashInfo) {
            OrderCrashInfo = orderCrashInfo;
        }

        public String getTotalCost() {
            return TotalCost;
        }

        public void setTotalCost(String totalCost) {
            TotalCost = totalCost;
        }

        /**
         * Each of these fields shares its name with its nested type, as elsewhere in Source, so
         * the declarations and accessors qualify the types fully.
         */
        private GoodsOrderDetailBean.Source.OrderCarSourceInfo OrderCarSourceInfo;
        private GoodsOrderDetailBean.Source.AddressInfo AddressInfo;
        public GoodsOrderDetailBean.Source.OrderCarSourceInfo getOrderCarSourceInfo() {
            return OrderCarSourceInfo;
        }

        public void setOrderCarSourceInfo(GoodsOrderDetailBean.Source.OrderCarSourceInfo orderCarSourceInfo) {
            OrderCarSourceInfo = orderCarSourceInfo;
        }

        public GoodsOrderDetailBean.Source.AddressInfo getAddressInfo() {
            return AddressInfo;
        }

        public void setAddressInfo(GoodsOrderDetailBean.Source.AddressInfo addressInfo) {
            AddressInfo = addressInfo;
        }

        /**
         * One address with an id, contact details and region ids, all Strings. It has AddressId
         * but no Abbreviation, the reverse of orderAddress.
         */
        public class AddressInfo{
            private String AddressId;
            private String Contact;
            private String ContactMobile;
            private String ContactAddress;

            public String getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(String provinceId) {
                ProvinceId = provinceId;
            }

            public String getCityId() {
                return CityId;
            }

            public void setCityId(String cityId) {
                CityId = cityId;
            }

            public String getDistrictId() {
                return DistrictId;
            }

            public void setDistrictId(String districtId) {
                DistrictId = districtId;
            }

            /**
             * Region id fields come after their accessors; Java resolves them regardless of
             * declaration order.
             */
            private String ProvinceId;
            private String CityId;
            private String DistrictId;

            public String getAddressId() {
                return AddressId;
            }

            public void setAddressId(String addressId) {
                AddressId = addressId;
            }

            public String getContact() {
                return Contact;
            }

            public void setContact(String contact) {
                Contact = contact;
            }

            public String getContactMobile() {
                return ContactMobile;
            }

            public void setContactMobile(String contactMobile) {
                ContactMobile = contactMobile;
            }

            public String getContactAddress() {
                return ContactAddress;
            }

            public void setContactAddress(String contactAddress) {
                ContactAddress = contactAddress;
            }
        }

        /**
         * The element type of both address lists. The class name is lower-case, and compared with
         * AddressInfo it lacks AddressId and adds Abbreviation.
         */
        public class orderAddress{

            private String Contact;

            private String ContactMobile;
            private String ContactAddress;
            private String ProvinceId;
            private String CityId;
            private String DistrictId;

            public String getAbbreviation() {
                return Abbreviation;
            }

            public void setAbbreviation(String abbreviation) {
                Abbreviation = abbreviation;
            }

            private String Abbreviation;

            public String getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(String provinceId) {
                ProvinceId = provinceId;
            }

            public String getCityId() {
                return CityId;
            }

            public void setCityId(String cityId) {
                CityId = cityId;
            }

            public String getDistrictId() {
                return DistrictId;
            }

            public void setDistrictId(String districtId) {
                DistrictId = districtId;
            }

            public String getContact() {
                return Contact;
            }

            public void setContact(String contact) {
                Contact = contact;
            }

            public String getContactMobile() {
                return ContactMobile;
            }

            public void setContactMobile(String contactMobile) {
                ContactMobile = contactMobile;
            }

            public String getContactAddress() {
                return ContactAddress;
            }

            public void setContactAddress(String contactAddress) {
                ContactAddress = contactAddress;
            }
        }


        /**
         * One history entry: an int LogId plus date, content and operator as Strings. This class
         * neither parses the date nor sorts entries, so their order is whatever order the list
         * holds.
         */
        public  class OrderLogSet{
            private int LogId;
            private String ProcessingDate;


            private String ProcessContent;
            private String Operator;

            public int getLogId() {
                return LogId;
            }

            public void setLogId(int logId) {
                LogId = logId;
            }

            public String getProcessingDate() {
                return ProcessingDate;
            }

            public void setProcessingDate(String processingDate) {
                ProcessingDate = processingDate;
            }

            public String getProcessContent() {
                return ProcessContent;
            }

            public void setProcessContent(String processContent) {
                ProcessContent = processContent;
            }

            public String getOperator() {
                return Operator;
            }

            public void setOperator(String operator) {
                Operator = operator;
            }
        }

        /**
         * The goods part of the order. IsScheduler is an int rather than a boolean, and Profits is
         * a double; every other field here, including Freight and USD, is a String.
         */
        public class OrderGoods{
            private int IsScheduler;

            public int getIsScheduler() {
                return IsScheduler;
            }

            public void setIsScheduler(int isScheduler) {
                IsScheduler = isScheduler;
            }

            private double Profits;

            public double getProfits() {
                return Profits;
            }

            public void setProfits(double profits) {
                Profits = profits;
            }

            /**
             * GoodId is an int, and GoodName and RealName are separate Strings with no link
             * enforced between them.
             */
            private int GoodId;

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String realName) {
                RealName = realName;
            }

            private String RealName;
            private String GoodName;
            /**
             * The field USD is all capitals and its setter parameter has the same name, so that
             * setter needs this.USD to reach the field. The other setters here take a lower-case
             * parameter and assign the field by its bare name.
             */
            private String USD;

            public String getFreight() {
                return Freight;
            }

            public void setFreight(String freight) {
                Freight = freight;
            }

            private String GoodType;
            private String UnitValue;
            private String Origin;
            private String Destination;
            /**
             * Date kept as text; nothing in this class parses or checks its format.
             */
            private String DeliveryDate;

            public String getGoodsPhoto() {
                return GoodsPhoto;
            }

            public void setGoodsPhoto(String goodsPhoto) {
                GoodsPhoto = goodsPhoto;
            }

            private String GoodsPhoto;

            private String Freight;

            public int getGoodId() {
                return GoodId;
            }

            public void setGoodId(int goodId) {
                GoodId = goodId;
            }

            public String getGoodName() {
                return GoodName;
            }

            public void setGoodName(String goodName) {
                GoodName = goodName;
            }

            public String getUSD() {
                return USD;
            }

            public void setUSD(String USD) {
                this.USD = USD;
            }

            public String getGoodType() {
                return GoodType;
            }

            public void setGoodType(String goodType) {
                GoodType = goodType;
            }

            public String getUnitValue() {
                return UnitValue;
            }

            public void setUnitValue(String unitValue) {
                UnitValue = unitValue;
            }

            public String getOrigin() {
                return Origin;
            }

            public void setOrigin(String origin) {
                Origin = origin;
            }

            public String getDestination() {
                return Destination;
            }

            public void setDestination(String destination) {
                Destination = destination;
            }

            public String getDeliveryDate() {
                return DeliveryDate;
            }

            public void setDeliveryDate(String deliveryDate) {
                DeliveryDate = deliveryDate;
            }
        }

        /**
         * Rate and Tax are both Strings, and this class computes no relation between them or with
         * TotalCost.
         */
        public class OrderInvoiceInfo{

            private String InvoiceDesc;
            private String Rate;
            private String Tax;

            public String getInvoiceDesc() {
                return InvoiceDesc;
            }

            public void setInvoiceDesc(String invoiceDesc) {
                InvoiceDesc = invoiceDesc;
            }

            public String getRate() {
                return Rate;
            }

            public void setRate(String rate) {
                Rate = rate;
            }

            public String getTax() {
                return Tax;
            }

            public void setTax(String tax) {
                Tax = tax;
            }
        }

        /**
         * Every insurance field is a String, including Premium and EffectiveDate, so the caller
         * must parse any amount or date.
         */
        public class OrderInsuranceInfo{
            private String InsuranceNo;
            private String EffectiveDate;
            private String Premium;

            public String getInsuranceNo() {
                return InsuranceNo;
            }

            public void setInsuranceNo(String insuranceNo) {
                InsuranceNo = insuranceNo;
            }

            public String getEffectiveDate() {
                return EffectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                EffectiveDate = effectiveDate;
            }

            public String getPremium() {
                return Premium;
            }

            public void setPremium(String premium) {
                Premium = premium;
            }
        }

        /**
         * CrashCategory is an int code, while CrashDesc and Consequence are free text.
         */
        public class OrderCrashInfo{
            private int CrashCategory;
            private String CrashDesc;
            private String Consequence;


            public int getCrashCategory() {
                return CrashCategory;
            }

            public void setCrashCategory(int crashCategory) {
                CrashCategory = crashCategory;
            }

            public String getCrashDesc() {
                return CrashDesc;
            }

            public void setCrashDesc(String crashDesc) {
                CrashDesc = crashDesc;
            }

            public String getConsequence() {
                return Consequence;
            }

            public void setConsequence(String consequence) {
                Consequence = consequence;
            }
        }

        /**
         * The carrier vehicle for the order: CarSourceId and DriverId are ints; names, plate,
         * photo and phone are Strings; and CarAttribute holds a list of key/value pairs.
         */
        public class OrderCarSourceInfo{
            private int CarSourceId;

            public void setDriverId(int driverId) {
                DriverId = driverId;
            }

            public int getDriverId() {
                return DriverId;
            }

            /**
             * Declared after its accessors, which Java allows; it is distinct from
             * Source.DriverId.
             */
            private int DriverId;
            private String CarrierName;
            private String CarNo;
            private String CarPhoto;
            /**
             * The field and its element class share the name CarAttribute, so the accessors
             * qualify the type fully.
             */
            private List<CarAttribute> CarAttribute;

            public List<GoodsOrderDetailBean.Source.OrderCarSourceInfo.CarAttribute> getCarAttribute() {
                return CarAttribute;
            }

            public void setCarAttribute(List<GoodsOrderDetailBean.Source.OrderCarSourceInfo.CarAttribute> carAttribute) {
                CarAttribute = carAttribute;
            }

            public String getCarPhoto() {
                return CarPhoto;
            }

            public void setCarPhoto(String carPhoto) {
                CarPhoto = carPhoto;
            }

            public int getCarSourceId() {
                return CarSourceId;
            }

            public void setCarSourceId(int carSourceId) {
                CarSourceId = carSourceId;
            }

            public String getCarrierName() {
                return CarrierName;
            }

            public void setCarrierName(String carrierName) {
                CarrierName = carrierName;
            }

            public String getCarNo() {
                return CarNo;
            }

            public void setCarNo(String carNo) {
                CarNo = carNo;
            }

            public String getDriver() {
                return Driver;
            }

            public void setDriver(String driver) {
                Driver = driver;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }

            /**
             * Driver and Mobile sit below their accessors; field order has no effect on how the
             * accessors behave.
             */
            private String Driver;

            private String Mobile;

            /**
             * A key/value pair shaped like GoodsDetail's GoodsCommonAttribute, but a separate
             * class, so an instance of one cannot be assigned where the other is expected.
             */
            public class CarAttribute{
                private String Key;

                public String getKey() {
                    return Key;
                }

                public void setKey(String key) {
                    Key = key;
                }

                public String getAttributeValue() {
                    return AttributeValue;
                }

                public void setAttributeValue(String attributeValue) {
                    AttributeValue = attributeValue;
                }

                private String AttributeValue;
            }
        }







    }
}
