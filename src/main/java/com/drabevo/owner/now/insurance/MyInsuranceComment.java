/*
 * Posts a paged insurance list request for a given URL, adding the logged-in user's token and id,
 * and passes the caller's callback straight through.
 */
package com.drabevo.owner.now.insurance;

import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;

import java.util.HashMap;
import java.util.Map;

public class MyInsuranceComment {

    /**
     * 保险列表公用的请求方法
     *
     * @param PageIndex 页数
     * @param URL       URL
     * @param callBack  回调
     */
    public static void getInsurance(int PageIndex, String URL, MyCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", PageIndex);
        // The page size is fixed at 15 for every list that uses this method.
        map.put("PageSize", 15);
        map.put("AccessToken",
                UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId",
                UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(URL, map, callBack);
    }
}
