/*
 * Carries a list of goods categories, each entry pairing a name with an Id and an Order value; the
 * JsonResponseParser named in the annotation builds it from the HTTP response.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取货源分类bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsTypeListBean extends BaseModel {
    /**
     * Null until populated; entries stay in whatever order they were given, since nothing here
     * sorts them by Order.
     */
    List<GoodsType> Source;

    public void setSource(List<GoodsType> source) {
        Source = source;
    }

    public List<GoodsType> getSource() {
        return Source;
    }

    public class GoodsType {
        String GoodTypeName;
        int Id;
        int Order;

        public void setId(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }

        public void setGoodTypeName(String goodTypeName) {
            GoodTypeName = goodTypeName;
        }

        public String getGoodTypeName() {
            return GoodTypeName;
        }

        public int getOrder() {
            return Order;
        }

        public void setOrder(int order) {
            Order = order;
        }
    }
}
