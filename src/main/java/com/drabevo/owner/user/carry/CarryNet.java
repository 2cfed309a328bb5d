/*
 * Sends two POST requests through XUtilHttp, each carrying the caller's AccessToken and
 * AuthenticationCustomerId, and hands the response straight to the caller's callback without
 * reading it.
 */
package com.drabevo.owner.user.carry;

import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.tool.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CarryNet {

    public CarryNet() {
    }

    /**
     * Appends customerId, a slash and carsourceId to CarriersGood, so both ids travel in the URL
     * path and the body holds only the two credentials.
     */
    public void getCarriersGood(String customerId, String carsourceId, String
            AccessToken, String AuthenticationCustomerId, MyCallBack callback) {
        String Url = StringUtil.appand(UrlConstant.CarriersGood, customerId, "/", carsourceId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AccessToken", AccessToken);
        map.put("AuthenticationCustomerId", AuthenticationCustomerId);
        XUtilHttp.Post(Url, map, callback);
    }

    /**
     * Posts the goods and car-source pair to CreateOrder; WaitingCarsActivity calls it when a
     * carrier is picked.
     */
    public void selectCarry(int GoodsId, int CarSourceId, String
            AccessToken, String AuthenticationCustomerId, MyCallBack myCallback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GoodsId", GoodsId);
        map.put("CarSourceId", CarSourceId);
        map.put("AccessToken", AccessToken);
        map.put("AuthenticationCustomerId", AuthenticationCustomerId);
        XUtilHttp.Post(UrlConstant.CreateOrder, map, myCallback);
    }
}
