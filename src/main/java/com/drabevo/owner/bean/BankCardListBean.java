/*
 * Response wrapper for the bank-card screen used for withdrawals; despite the list name, Source
 * holds one BankCard with the card, holder, audit state and withdrawable balance.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货主	提现到银行卡	银行卡列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BankCardListBean extends BaseModel {
    /**
     * A single card object, not a collection; null until set.
     */
    BankCard Source;

    public void setSource(BankCard source) {
        this.Source = source;
    }

    public BankCard getSource() {
        return Source;
    }

    @HttpResponse(parser = JsonResponseParser.class)
    public class BankCard {
        /**
         * Audit and Nature are ints that read 0 when unset, so 0 cannot be told apart from an
         * absent value.
         */
        int Audit;//审核状态
        String BankAccount;//银行账号
        String BankCardNo;
        String BankName;//银行名称
        String CreatedOn;//创建时间
        String CustomerId;
        String Holders;//持卡人
        /**
         * Id is an int while CustomerId is a string, so the two cannot be used interchangeably as
         * keys.
         */
        int Id;
        String Identifiers;//身份证号码
        int Nature;//时效性
        /**
         * The amounts differ in type: PayMoney is text and TakeMoneyBalance is a double, so any
         * arithmetic on PayMoney needs a parse first.
         */
        String PayMoney;//支付金额
        String Mobile;//银行卡绑定的手机号
        double TakeMoneyBalance;//可提现余额

        /**
         * These setters and getters only store and return their field, with no checks or
         * conversion.
         */
        public void setTakeMoneyBalance(double takeMoneyBalance) {
            this.TakeMoneyBalance = takeMoneyBalance;
        }

        public double getTakeMoneyBalance() {
            return TakeMoneyBalance;
        }

        public void setAudit(int audit) {
            this.Audit = audit;
        }

        public int getAudit() {
            return Audit;
        }

        public void setPayMoney(String payMoney) {
            this.PayMoney = payMoney;
        }

        public String getPayMoney() {
            return PayMoney;
        }

        public void setCreatedOn(String createdOn) {
            this.CreatedOn = createdOn;
        }

        public String getCreatedOn() {
            return CreatedOn;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public int getId() {
            return Id;
        }

        public void setNature(int nature) {
            this.Nature = nature;
        }

        public int getNature() {
            return Nature;
        }

        public void setBankAccount(String bankAccount) {
            this.BankAccount = bankAccount;
        }

        public String getBankAccount() {
            return BankAccount;
        }

        public void setBankCardNo(String bankCardNo) {
            this.BankCardNo = bankCardNo;
        }

        public String getBankCardNo() {
            return BankCardNo;
        }

        public void setBankName(String bankName) {
            this.BankName = bankName;
        }

        public String getBankName() {
            return BankName;
        }

        public void setCustomerId(String customerId) {
            this.CustomerId = customerId;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setHolders(String holders) {
            this.Holders = holders;
        }

        public String getHolders() {
            return Holders;
        }

        public void setIdentifiers(String identifiers) {
            this.Identifiers = identifiers;
        }

        public String getIdentifiers() {
            return Identifiers;
        }

        public void setMobile(String mobile) {
            this.Mobile = mobile;
        }

        public String getMobile() {
            return Mobile;
        }
    }
}
