/*
 * Holds the parsed reply for one withdrawal, decoded through JsonResponseParser, and reuses
 * WithdrawListBean's Withdraw record so both replies share one shape.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 取现详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class WithdrawDetailsBean extends BaseModel {
    WithdrawListBean.Withdraw Source;
    public void setSource(WithdrawListBean.Withdraw Source) {
        this.Source = Source;
    }

    public WithdrawListBean.Withdraw getSource() {
        return this.Source;
    }
}
