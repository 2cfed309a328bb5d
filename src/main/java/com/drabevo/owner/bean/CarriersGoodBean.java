/*
 * Wraps a response whose Source object carries only an int GoodsId, built through the
 * JsonResponseParser named by @HttpResponse.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarriersGoodBean extends BaseModel {

    CarriersGood Source;

    public void setSource(CarriersGood source) {
        Source = source;
    }

    public CarriersGood getSource() {
        return Source;
    }

    public class CarriersGood {

        /**
         * Stays 0 until set, so an unset id cannot be told apart from an id of 0.
         */
        int GoodsId;

        public void setGoodsId(int goodsId) {
            GoodsId = goodsId;
        }

        public int getGoodsId() {
            return GoodsId;
        }
    }

}
