/*
 * Holds the parsed reply of the withdrawal list request, decoded through JsonResponseParser as the
 * annotation directs, with one Withdraw record per withdrawal in Source. Withdraw is also the
 * record type of the single-withdrawal details reply, so a change to its fields affects both
 * replies.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的提现
 */
@HttpResponse(parser = JsonResponseParser.class)
public class WithdrawListBean extends BaseModel {
    List<Withdraw> Source;
    public void setSource(List<Withdraw> Source) {
        this.Source = Source;
    }

    public List<Withdraw> getSource() {
        return this.Source;
    }

    /**
     * Non-static inner class, so an instance made in code needs an enclosing list bean, as in
     * listBean.new Withdraw(), even when it is used only inside a details reply.
     */
    public class Withdraw {
        String BankCardNo;
        String BankName;
        /**
         * Amount and Balance are held as text, not numbers, so any sum or comparison needs the
         * caller to parse them first.
         */
        String Amount;
        /**
         * Audit is a bare int code with no meaning attached here, and it reads as 0 when never
         * set.
         */
        int Audit;
        String AuditDate;
        String Balance;
        String CreatedOn;
        int Id;
        public void setBankCardNo(String BankCardNo) {
            this.BankCardNo = BankCardNo;
        }

        public String getBankCardNo() {
            return this.BankCardNo;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getBankName() {
            return this.BankName;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getAmount() {
            return this.Amount;
        }

        public void setAudit(int Audit) {
            this.Audit = Audit;
        }

        public int getAudit() {
            return this.Audit;
        }

        public void setAuditDate(String AuditDate) {
            this.AuditDate = AuditDate;
        }

        public String getAuditDate() {
            return this.AuditDate;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public String getBalance() {
            return this.Balance;
        }

        public void setCreatedOn(String CreatedOn) {
            this.CreatedOn = CreatedOn;
        }

        public String getCreatedOn() {
            return this.CreatedOn;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getId() {
            return this.Id;
        }

    }

}
