/*
 * Holds a list of transaction records built from a JSON response through JsonResponseParser. Each
 * DealDetails carries order and trade numbers, a description, two money strings, and a payment
 * type stored both as an int code and as a text label. DealDetailsBean reuses the same record type
 * to hold a single result.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class DealListBean extends BaseModel {

    List<DealDetails> Source;

    public void setSource(List<DealDetails> source) {
        Source = source;
    }

    public List<DealDetails> getSource() {
        return Source;
    }

    /**
     * Because this is an inner class, code outside this file must create one with list.new
     * DealDetails(), where list is a DealListBean.
     */
    public class DealDetails {
        String CreateDate;
        String OrderNo;
        String TradeNo;
        String Describe;
        String PaymentTypeDesc;
        /**
         * Amount and Cost stay strings exactly as received. Any arithmetic on them needs parsing
         * first, and Double.parseDouble throws NumberFormatException on non-numeric text.
         */
        String Amount;
        String Cost;
        /**
         * PaymentType and PaymentTypeDesc are set separately, so the label matches the code only
         * as far as the response makes it match.
         */
        int PaymentType;
        int PayId;

        public void setPayId(int payId) {
            PayId = payId;
        }

        public int getPayId() {
            return PayId;
        }

        public void setDescribe(String describe) {
            Describe = describe;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setTradeNo(String tradeNo) {
            TradeNo = tradeNo;
        }

        public String getTradeNo() {
            return TradeNo;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getAmount() {
            return Amount;
        }

        public void setCost(String cost) {
            Cost = cost;
        }

        public String getCost() {
            return Cost;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setPaymentType(int paymentType) {
            PaymentType = paymentType;
        }

        public int getPaymentType() {
            return PaymentType;
        }

        public void setPaymentTypeDesc(String paymentTypeDesc) {
            PaymentTypeDesc = paymentTypeDesc;
        }

        public String getPaymentTypeDesc() {
            return PaymentTypeDesc;
        }

    }

}
