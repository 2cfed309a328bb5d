/*
 * The request method builds a parameter map with the user's credentials and posts it through
 * XUtilHttp, leaving parsing and result handling to the caller's callback.
 */
package com.drabevo.owner.goods.list;

import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds and posts goods requests; the reply goes to the given callback.
 */
public class GoodsNet {

	public void removeGoods(int goodsId, String customerId, String accessToken, MyCallBack callback) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("GoodsId", goodsId);
		map.put("CustomerId", customerId);
		map.put("AccessToken", accessToken);
		// The same customer id goes out twice, as CustomerId and as AuthenticationCustomerId.
		map.put("AuthenticationCustomerId", customerId);
		XUtilHttp.Post(UrlConstant.GoodsDeletedParam, map, callback);
	}
}
