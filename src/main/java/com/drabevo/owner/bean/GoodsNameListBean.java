/*
 * Holds a parsed list of goods names, which xUtils builds with JsonResponseParser because of the
 * @HttpResponse annotation. Each GoodsName pairs an id and a name with an Order and a Rate, and
 * Source stays null until set.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货物名称列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsNameListBean extends BaseModel {

    List<GoodsName> Source;

    public void setSource(List<GoodsName> Source) {
        this.Source = Source;
    }

    public List<GoodsName> getSource() {
        return this.Source;
    }

    public class GoodsName {

        String GoodName;

        int Id;

        /**
         * Order is only stored; no method here sorts Source by it.
         */
        int Order;

        /**
         * Rate is a float, so unset it reads as 0.0f; OrderInvoiceInfo in GoodsOrderDetailBean
         * keeps its own Rate as a String instead.
         */
        float Rate;

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getId() {
            return this.Id;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public String getGoodName() {
            return this.GoodName;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public int getOrder() {
            return this.Order;
        }

        public void setRate(float Rate) {
            this.Rate = Rate;
        }

        public float getRate() {
            return this.Rate;
        }
    }
}
