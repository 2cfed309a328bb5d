/*
 * Holds an order list built from a JSON response through JsonResponseParser. Each Source entry
 * describes one order: ids, a status code and its text, goods name and photo, origin and
 * destination, car number, delivery date, cost strings, insurance and scheduling codes, a verify
 * flag, carrier and receiver names, and a nested GoodsType. Every accessor is a plain get or set
 * with no checks, so whatever is stored, nulls included, is passed on unchanged.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsCustomerAllOrderListBean extends BaseModel {


    /**
     * In this type position Source names the nested class, while in the accessors' expressions the
     * same name means this field.
     */
    private List<Source> Source;

    /**
     * The fully qualified name here is equivalent to a plain Source. The getter returns the list
     * itself, not a copy.
     */
    public List<com.drabevo.owner.bean.GoodsCustomerAllOrderListBean.Source> getSource() {
        return Source;
    }

    public void setSource(List<com.drabevo.owner.bean.GoodsCustomerAllOrderListBean.Source> source) {
        Source = source;
    }

    /**
     * This is an inner class, so code outside must create one with bean.new Source(). Its own
     * GoodsType then needs source.new GoodsType().
     */
    public class Source {

        private int DriverId;
        private int OrderId;
        private String OrderNo;
        /**
         * OrderStatus and OrderStatusDesc are set separately, and nothing checks that the text
         * matches the code.
         */
        private int OrderStatus;//	状态ID
        private String OrderStatusDesc;//	状态
        private String GoodsName;//	商品名称
        private String GoodsPhoto;//	图片
        /**
         * TotalCost, ShippingAmount and TaxCost are strings while Profits is a double. Any total
         * computed from them must parse the text and then work in floating point.
         */
        private String TotalCost;//	总计（元）
        private String Origin;//	始发地
        private String Destination;//	目的地
        private String ShippingAmount;//	运费
        private String CarNo;//	车牌号
        private String DeliveryDate;//	出发日期
        /**
         * Held as an int rather than a boolean, unlike IsVerify. It stays 0 until set.
         */
        private int IsScheduler;//	是否已经调度
        /**
         * Until set, this stays 0, which the mapping beside it reads as 不参与 rather than 未购买.
         */
        private int InsuranceStatus;//	保险状态 0：不参与 1：未购买， 2：已购买
        private boolean  IsVerify;//	是否已经验货
        private double Profits;
        private String CarrierName;//承运商名称
        private String TaxCost;//	税费（元）
        private int GoodsId;//	货源Id
        private String Receiver;//	联系人
        /**
         * Null until set. While it is null, calling getGoodsType().getTypeName() throws
         * NullPointerException.
         */
        private GoodsType GoodsType;

        public String getTaxCost() {
            return TaxCost;
        }

        public void setTaxCost(String taxCost) {
            TaxCost = taxCost;
        }

        public double getProfits() {
            return Profits;
        }

        public void setProfits(double profits) {
            Profits = profits;
        }

        public String getCarrierName() {
            return CarrierName;
        }

        public void setCarrierName(String carrierName) {
            CarrierName = carrierName;
        }

        public int getGoodsId() {
            return GoodsId;
        }

        public void setGoodsId(int goodsId) {
            GoodsId = goodsId;
        }

        public GoodsType getGoodsType() {
            return GoodsType;
        }

        public void setGoodsType(GoodsType goodsType) {
            GoodsType = goodsType;
        }

        public int getInsuranceStatus() {
            return InsuranceStatus;
        }

        public void setInsuranceStatus(int insuranceStatus) {
            InsuranceStatus = insuranceStatus;
        }

        public int getDriverId() {
            return DriverId;
        }

        public void setDriverId(int driverId) {
            DriverId = driverId;
        }

        public String getDeliveryDate() {
            return DeliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            DeliveryDate = deliveryDate;
        }

        public String getGoodsPhoto() {
            return GoodsPhoto;
        }

        public void setGoodsPhoto(String goodsPhoto) {
            GoodsPhoto = goodsPhoto;
        }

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

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String goodsName) {
            GoodsName = goodsName;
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

        public String getCarNo() {
            return CarNo;
        }

        public void setCarNo(String carNo) {
            CarNo = carNo;
        }

        public String getTotalCost() {
            return TotalCost;
        }

        public void setTotalCost(String totalCost) {
            TotalCost = totalCost;
        }

        public String getReceiver() {
            return Receiver;
        }

        public void setReceiver(String receiver) {
            Receiver = receiver;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getOrderStatusDesc() {
            return OrderStatusDesc;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            OrderStatusDesc = orderStatusDesc;
        }



        /**
         * Nested as an inner class of Source, so each GoodsType is bound to one order entry.
         * Inside Source, the field of the same name takes the simple name GoodsType in
         * expressions.
         */
        public class GoodsType {
            private String TypeName;
            private String Unit;
            /**
             * Unit and UnitValue are both free text, and nothing here links one to the other.
             */
            private String UnitValue;

            public String getUnitValue() {
                return UnitValue;
            }

            public void setUnitValue(String unitValue) {
                UnitValue = unitValue;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String unit) {
                Unit = unit;
            }
        }

        public String getShippingAmount() {
            return ShippingAmount;
        }

        public void setShippingAmount(String shippingAmount) {
            ShippingAmount = shippingAmount;
        }

        public int getIsScheduler() {
            return IsScheduler;
        }

        public void setIsScheduler(int isScheduler) {
            IsScheduler = isScheduler;
        }

        /**
         * The is prefix joined to the field name IsVerify gives this doubled getter name. The
         * value is false until set.
         */
        public boolean isIsVerify() {
            return IsVerify;
        }

        public void setIsVerify(boolean isVerify) {
            IsVerify = isVerify;
        }
    }


}
