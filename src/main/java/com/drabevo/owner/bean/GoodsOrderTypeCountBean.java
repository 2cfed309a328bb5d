/*
 * Holds a per-category count summary: the outer type wraps one GoodsOrderTypeCount under Source,
 * and xUtils passes the HTTP response to the JsonResponseParser named in the annotation to build
 * this type. Callers call getSource() and then read the individual counters.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * @Description: 获得货源订单各类型数量
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsOrderTypeCountBean extends BaseModel {
    /**
     * Stays null until set, so callers must check it before reading any counter.
     */
    GoodsOrderTypeCount Source;

    public void setSource(GoodsOrderTypeCount source) {
        Source = source;
    }

    public GoodsOrderTypeCount getSource() {
        return Source;
    }

    /**
     * A non-static inner class, so each instance carries a reference to an enclosing
     * GoodsOrderTypeCountBean and cannot be created without one.
     */
    public class GoodsOrderTypeCount {
        /**
         * Every counter is a primitive int, so a count the response leaves out reads as 0 rather
         * than as missing.
         */
        int AllOrderCount;
        int AwaitCarriersOrderCar;
        int CollectCount;
        int InsuranceRecordCount;
        int PaymentCount;
        int PublishCount;

        public void setAllOrderCount(int allOrderCount) {
            AllOrderCount = allOrderCount;
        }

        public int getAllOrderCount() {
            return AllOrderCount;
        }

        public void setAwaitCarriersOrderCar(int awaitCarriersOrderCar) {
            AwaitCarriersOrderCar = awaitCarriersOrderCar;
        }

        public int getAwaitCarriersOrderCar() {
            return AwaitCarriersOrderCar;
        }

        public void setCollectCount(int collectCount) {
            CollectCount = collectCount;
        }

        public int getCollectCount() {
            return CollectCount;
        }

        public void setInsuranceRecordCount(int insuranceRecordCount) {
            InsuranceRecordCount = insuranceRecordCount;
        }

        public int getInsuranceRecordCount() {
            return InsuranceRecordCount;
        }

        public void setPaymentCount(int paymentCount) {
            PaymentCount = paymentCount;
        }

        public int getPaymentCount() {
            return PaymentCount;
        }

        public int getPublishCount() {
            return PublishCount;
        }

        public void setPublishCount(int publishCount) {
            PublishCount = publishCount;
        }
    }
}
