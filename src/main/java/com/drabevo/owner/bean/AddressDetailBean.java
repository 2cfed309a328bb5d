/*
 * Response wrapper for one loading address; it reuses LoadAddressListBean.LoadAddress as its
 * Source, so a detail and a list entry share one shape.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 装车地址详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AddressDetailBean extends BaseModel{
    LoadAddressListBean.LoadAddress Source;

    public void setSource(LoadAddressListBean.LoadAddress source) {
        this.Source = source;
    }

    public LoadAddressListBean.LoadAddress getSource() {
        return Source;
    }
}
