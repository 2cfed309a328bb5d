/*
 * Loads six sets of lookup data at construction and publishes them through static fields of
 * DataConstant for the rest of the app. Each loader requests fresh data when the network is up and
 * Utils.isCacheDataFailure reports true for its cache key; otherwise it reads the JSON last cached
 * under that key and parses it. Requests go through XUtilHttp with callbacks, so their results
 * arrive after the constructor returns. A reply with code 4000 is cached as raw text and then
 * turned into lists or value-to-text maps; other codes and request errors leave the published data
 * as it was.
 */
package com.drabevo.owner.config;

import android.app.Activity;
import android.widget.Toast;

import com.drabevo.owner.bean.CarExtendPropBean;
import com.drabevo.owner.bean.CommenBean;
import com.drabevo.owner.bean.GoodsNameListBean;
import com.drabevo.owner.bean.GoodsTypeListBean;
import com.drabevo.owner.connection.NetCheckTool;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ConfigFile {
    /**
     * These strings are the storage keys given to both Utils.saveObject and Utils.readObject, so
     * changing one leaves data already cached under the old key unread.
     */
    private String TimeInterval = "cash_TimeInterval";
    private String CarExtendProp = "cash_CarExtendProp";
    private String GoodsType="cash_GoodsType";
    private String GoodsName="cash_GoodsName";
    private String TypeCash = "cash_CarSourceType";
    private String OrderCash="cash_OrderStatusList";
    private String TimeResult;
    private String TypeResult;
    private Activity activity;
    private String OrderResult;

    CommenBean carTypeResult;
    CommenBean TimeBean;
    CommenBean OrderBean;
    CarExtendPropBean Propresult;
    List<CommenBean.Source> TimeData;
    String carProp;
    GoodsNameListBean GoodsNameResult;
    String GoodsNameJson;
    GoodsTypeListBean GoodsTypeResult;
    String GoodsTypeJson;

    /**
     * The six loaders run in this order, but the network ones only start requests, so the order
     * fixes when requests are sent, not when DataConstant gets filled. Cached data, by contrast,
     * is published before the constructor returns.
     */
    public ConfigFile(Activity activity) {
        this.activity = activity;
        getCarExtendConfig();
        getTimeConfig();
        getCarTypeConfig();
        getGoodsTypeConfig();
        getGoodsNameConfig();
        getOrderConfig();
    }
    private void getCarExtendConfig() {
        // Goes to the network only when it is connected and the cache check reports true for this
        // key; otherwise, offline included, the cached JSON is used. The other five loaders follow
        // the same pattern.
        if (NetCheckTool.isNetworkConnected(activity) && Utils.isCacheDataFailure(activity, CarExtendProp)) {
            // The request needs the login's access token and user id, hence this guard. With no
            // login the else branch is skipped as well, so nothing is loaded, not even from cache.
            if (UserInfo.loginBean != null)
            getCarExtendProp();
        } else {
            carProp = (String) Utils.readObject(activity, CarExtendProp);
            // With no cache yet, the parsed result is null. The null check skips
            // setTypeAndLengthLists in that case.
            Propresult = GsonTool.fromJson(carProp, CarExtendPropBean.class);
            if (Propresult != null) {
                setTypeAndLengthLists();
            }
        }
    }
    private void getTimeConfig() {
        if (NetCheckTool.isNetworkConnected(activity) && Utils.isCacheDataFailure(activity, TimeInterval)) {
            if (UserInfo.loginBean != null)
            getTimeInterval();
        } else {
            TimeResult = (String) Utils.readObject(activity, TimeInterval);
            TimeBean = GsonTool.fromJson(TimeResult, CommenBean.class);
            if (TimeBean != null) {
                TimeList2Map();
            }
        }

    }
    private void getCarTypeConfig() {
        if (NetCheckTool.isNetworkConnected(activity) && Utils.isCacheDataFailure(activity, TypeCash)) {
            if (UserInfo.loginBean != null)
            getCarSourceType();
        } else {
            TypeResult = (String) Utils.readObject(activity, TypeCash);
            carTypeResult = GsonTool.fromJson(TypeResult, CommenBean.class);
            if (carTypeResult != null) TypeList2Map();
        }
    }
    private void getGoodsTypeConfig() {
        if (NetCheckTool.isNetworkConnected(activity) && Utils.isCacheDataFailure(activity, GoodsType)) {
            if (UserInfo.loginBean != null)
            getGoodsType();
        } else {
            GoodsTypeJson = (String) Utils.readObject(activity, GoodsType);
            GoodsTypeResult = GsonTool.fromJson(GoodsTypeJson, GoodsTypeListBean.class);
            // No null check guards this step, so whatever fromJson returns for the cached text
            // becomes DataConstant.GoodsType, even null; getGoodsNameConfig does the same for
            // GoodsName.
            DataConstant.GoodsType=GoodsTypeResult;
        }
    }
    private void getGoodsNameConfig() {
        if (NetCheckTool.isNetworkConnected(activity) && Utils.isCacheDataFailure(activity, GoodsName)) {
            if (UserInfo.loginBean != null)
            getGoodsName();
        } else {
            GoodsNameJson = (String) Utils.readObject(activity, GoodsName);
            GoodsNameResult = GsonTool.fromJson(GoodsNameJson, GoodsNameListBean.class);
            DataConstant.GoodsName=GoodsNameResult;
        }
    }
    private void getOrderConfig() {
        if (NetCheckTool.isNetworkConnected(activity) && Utils.isCacheDataFailure(activity, OrderCash)) {
            if (UserInfo.loginBean != null)
            getOrderStatusList();
        } else {
            OrderResult = (String) Utils.readObject(activity, OrderCash);
            OrderBean = GsonTool.fromJson(OrderResult, CommenBean.class);
            if (OrderBean != null) OrderList2Map();
        }

    }
    public void getTimeInterval() {
        // Posts without the token map, unlike the order and extend-property requests. The cancel,
        // error and finish callbacks are empty, so a failed request leaves the cache and
        // DataConstant.TimeMap untouched.
        XUtilHttp.Post(UrlConstant.TimeInterval, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(String result) {
                TimeResult = result;
                // The field is replaced before the code check, so even a rejected reply becomes
                // the current TimeBean, but only a 4000 reply is saved and published.
                TimeBean = GsonTool.fromJson(TimeResult, CommenBean.class);
                if (TimeBean.getCode() == 4000) {
                    Utils.saveObject(activity, TimeResult, TimeInterval);
                    TimeList2Map();
                } else {
                    // A rejected reply shows the server's message to the user, while the
                    // extend-property, goods type and goods name requests stay silent in the same
                    // case.
                    ToastUtil.show(activity, TimeBean.getResultMessage(), Toast.LENGTH_LONG);
                }
            }
            @Override public void onCancelled(Callback.CancelledException cex) {
            }
            @Override public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override public void onFinished() {
            }
        });
    }
    /**
     * Builds a fresh HashMap keyed by the decimal text of each entry's int value; for example, an
     * entry with value 3 and text T gives the pair "3" mapping to T. A later entry with the same
     * value overwrites an earlier one, and code still holding the old map keeps its old contents.
     */
    private void TimeList2Map() {
        DataConstant.TimeBean = TimeBean;
        DataConstant.TimeMap  = new HashMap<>();
        int size = TimeBean.getSource().size();
        for (int i = 0; i < size; i++) {
            String key = Integer.toString(TimeBean.getSource().get(i).getValue());
            DataConstant.TimeMap.put(key, TimeBean.getSource().get(i).getText());
        }

    }
    private void getCarExtendProp() {
        Map<String, Object> map = new HashMap<>();
        // Both parameters come from UserInfo.loginBean, which getCarExtendConfig checks for null
        // before calling this method.
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.CarExtendProp, map, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(final String result) {
                CarExtendPropBean bean = GsonTool.fromJson(result, CarExtendPropBean.class);
                if (bean.getCode() == 4000) {
                    Utils.saveObject(activity, result, CarExtendProp);
                    // The instance field is updated only after a successful reply, so
                    // setTypeAndLengthLists reads the fresh data.
                    Propresult = bean;
                    setTypeAndLengthLists();
                }
            }
            @Override public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override public void onCancelled(Callback.CancelledException cex) {
            }
            @Override public void onFinished() {
            }
        });
    }

    /**
     * Splits the extend-property categories: the one named 车型 becomes DataConstant.TypeList and
     * every other category is written to DataConstant.LengthList, so if there are several others,
     * the last one wins. For example, categories [车型, A, B] give TypeList from 车型 and LengthList
     * from B.
     */
    private void setTypeAndLengthLists() {
        int size = Propresult.getSource().size();
        for (int i = 0; i < size; i++) {
            if (Propresult.getSource().get(i).getCategoryName().equals("车型")) {
                DataConstant.TypeList = Propresult.getSource().get(i).getAttributeValueList();
            } else {
                DataConstant.LengthList = Propresult.getSource().get(i).getAttributeValueList();
            }
        }
    }
    private void getGoodsType() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        // Sent as a GET with the token parameters, while the extend-property and order requests
        // use POST.
        XUtilHttp.Get(UrlConstant.GoodsTypeList, map, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(final String result) {
                GoodsTypeListBean bean = GsonTool.fromJson(result, GoodsTypeListBean.class);
                if (bean.getCode() == 4000) {
                    Utils.saveObject(activity, result, GoodsType);
                    // Only a 4000 reply replaces the field and the published value; any other
                    // reply is dropped without a message.
                    GoodsTypeResult = bean;
                    DataConstant.GoodsType = bean;
                }
            }
            @Override public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override public void onCancelled(Callback.CancelledException cex) {
            }
            @Override public void onFinished() {
            }
        });
    }
    private void getGoodsName() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Get(UrlConstant.GoodsNameList, map, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(final String result) {
                GoodsNameListBean bean = GsonTool.fromJson(result, GoodsNameListBean.class);
                if (bean.getCode() == 4000) {
                    Utils.saveObject(activity, result, GoodsName);
                    GoodsNameResult = bean;
                    DataConstant.GoodsName = bean;
                }
            }
            @Override public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override public void onCancelled(Callback.CancelledException cex) {
            }
            @Override public void onFinished() {
            }
        });
    }
    /**
     * Same map building as TimeList2Map, applied to the car-source-type list; it publishes
     * SourceTypeMap and also the whole bean as SourceTypeBean.
     */
    private void TypeList2Map() {
        DataConstant.SourceTypeBean = carTypeResult;
        DataConstant.SourceTypeMap = new HashMap<>();
        int size = carTypeResult.getSource().size();
        for (int i = 0; i < size; i++) {
            String key = Integer.toString(carTypeResult.getSource().get(i).getValue());
            DataConstant.SourceTypeMap.put(key, carTypeResult.getSource().get(i).getText());
        }
    }
    private void getCarSourceType() {
        // Like the time request, this posts no token parameters.
        XUtilHttp.Post(UrlConstant.CarSourceType, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(String result) {
                // As with TimeBean, the field takes the reply before the code check, but only a
                // 4000 reply reaches the cache and SourceTypeMap.
                carTypeResult = GsonTool.fromJson(result, CommenBean.class);
                if (carTypeResult.getCode() == 4000) {
                    Utils.saveObject(activity, result, TypeCash);
                    TypeList2Map();
                } else {
                    ToastUtil.show(activity, carTypeResult.getResultMessage(), Toast.LENGTH_LONG);
                }
            }
            @Override public void onCancelled(Callback.CancelledException cex) {
            }
            @Override public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override public void onFinished() {
            }
        });
    }

    /**
     * 获取订单的状态列表
     */
    private void getOrderStatusList() {
        Map<String,Object> map = new HashMap<>();
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.OrderStatusList, map, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(String result) {
                OrderBean = GsonTool.fromJson(result,CommenBean.class);
                if(OrderBean.getCode()==4000){
                    Utils.saveObject(activity,result,OrderCash);
                    OrderList2Map();
                }else{
                    ToastUtil.show(activity,OrderBean.getResultMessage(),Toast.LENGTH_LONG);
                }

            }

            @Override public void onCancelled(Callback.CancelledException cex) {

            }

            @Override public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override public void onFinished() {

            }
        });
    }

    /**
     * Builds OrderMap the same way, but unlike the time and car-type steps it does not publish the
     * bean itself to DataConstant.
     */
    private void OrderList2Map() {
        DataConstant.OrderMap  = new HashMap<>();
        int size = OrderBean.getSource().size();
        for (int i = 0; i < size; i++) {
            String key = Integer.toString(OrderBean.getSource().get(i).getValue());
            DataConstant.OrderMap.put(key, OrderBean.getSource().get(i).getText());
        }

    }
}
