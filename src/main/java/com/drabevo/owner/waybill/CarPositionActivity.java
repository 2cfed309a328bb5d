/*
 * Shows where the vehicle of one order is and where it has been, on a map with a position tab and
 * a track tab. initViews reads the order, car, driver and destination from the launching intent
 * and, given a driver id, ViewPosition fetches the track, whose first point is treated as the
 * latest position. That point starts a callback chain: setCarLocation geocodes the destination,
 * onGetGeoCodeResult requests a driving route, and onGetDrivingRouteResult formats the travel time
 * and, on the position tab, draws the marker window. The track tab clears the map and draws every
 * point through setCarOrbit.
 */
package com.drabevo.owner.waybill;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.drabevo.owner.adapter.CarOrbitAdapter;
import com.drabevo.owner.bean.CarOrbitListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 车辆定位
 */
public class CarPositionActivity extends BaseActivity implements
        OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {

    /**
     * 地图相关*
     */
    @ViewInject(R.id.car_position_bdmv_map)
    MapView map;  //百度地图
    @ViewInject(R.id.map_info_ll)
    LinearLayout mapInfoll;  //地图详情
    @ViewInject(R.id.map_orbit_info_ll)
    LinearLayout mapOrbitInfoll; //轨迹详情
    @ViewInject(R.id.map_orbit_lv)
    ListView mapOrbitlv; //车辆轨迹
    @ViewInject(R.id.map_orbit_open_close)
    Button orbitOpenClose;  //查看车辆轨迹
    @ViewInject(R.id.map_orbit_open_close_ll)
    LinearLayout orbitOpenClosell;

    /***
     * subview
     *
     */
    @ViewInject(R.id.title_tab1_tv)
    TextView titleTab1TV;
    @ViewInject(R.id.title_tab2_tv)
    TextView titleTab2TV;

    /**
     * view
     */

    @ViewInject(R.id.waybill_car_position_orderNo)
    FontTextView orderNo;
    @ViewInject(R.id.waybill_car_position_carNo)
    FontTextView carNo;
    @ViewInject(R.id.car_position_tv_address)
    FontTextView addressTV;
    @ViewInject(R.id.waybill_car_position_info)
    FontTextView info;
    @ViewInject(R.id.car_position_iv_refresh)
    ImageView refreshIV;
    @ViewInject(R.id.car_position_ll)
    LinearLayout carPositionll;


    /**
     * 初始化变量
     */
    String OrderNo = null;

    /**
     * 订单编号
     */
    int OrderId;

    /**
     * 车牌号
     */
    String CarNo;

    /**
     * 是否展开了车辆经过列表
     */
    private int orbitListState = 0;

    /**
     * 车辆经过地点
     */
    private List<CarOrbitListBean.Source.Track> data = new ArrayList<CarOrbitListBean.Source.Track>();
    /**
     * Rebuilt whenever ViewPosition replaces data, because an adapter is constructed over one
     * specific list object.
     */
    private CarOrbitAdapter carOrbitAdapter;
    /**
     * 百度地图相关变量
     */

    //百度地图
    BaiduMap baiduMap;
    MyLocationConfiguration config;

    //百度地图路径规划相关变量
    Polyline mPolyline;
    /**
     * Driving route search whose answers arrive in onGetDrivingRouteResult; created in initViews
     * and destroyed in onDestroy.
     */
    RoutePlanSearch mSearch = null;
    int nodeIndex = -1;
    /**
     * Travel-time text shown in the position window; empty until the first driving search answers,
     * and set to a not-found message after a failed one.
     */
    String about_time = "";
    /**
     * Forward geocoder for the destination; its answer arrives in onGetGeoCodeResult, which then
     * starts the route search on mSearch.
     */
    GeoCoder gSearch = null;

    //标记索引，用于更新车辆位置
    BitmapDescriptor mCurrentMarker;
    /**
     * Marker on the first track point, whose position anchors the place label drawn at the end of
     * setCarOrbit.
     */
    private Marker mMarker;
    private Marker mPositionMarker;
    /**
     * The single info window reference shared by the list row click, the track view and the
     * position overlay; the marker click listener shows whatever was assigned here last.
     */
    private InfoWindow mInfoWindow;
    private Button mPositionInfo;
    //定位信息
    String name, phone, Destination;
    //转向动画
    RotateAnimation ratate;
    /**
     * Falls back to -1 when the intent carries no driver id, which keeps initViews from fetching
     * the track.
     */
    int DriverId;
    /**
     * Filled by onGetReverseGeoCodeResult with the looked-up address or with a failure message.
     */
    String address;

    //标签栏切换的标识
    private int tabflag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在oncreate中调用以初始化百度地图
        SDKInitializer.initialize(getApplicationContext());
        // The layout is set only after the SDK initialization above, so the MapView it contains is
        // created once the SDK is ready.
        setContentView(R.layout.owner_waybill_car_position_activity);

    }

    @Override
    protected void initViews() {
        // Sets up the screen from the intent and the map, then loads the track. The list gets an
        // adapter over the still-empty data list, the map starts at zoom 15, and both search
        // objects get this activity as listener before ViewPosition can trigger them.
        initRotateAnimation();

        // Any exception while reading extras is swallowed, leaving the fields as already assigned;
        // absent int extras fall back to 0 for OrderId and -1 for DriverId.
        try {
            OrderNo = getIntent().getStringExtra("OrderNo");
            OrderId = getIntent().getIntExtra("OrderId", 0);
            CarNo = getIntent().getStringExtra("CarNo");
            DriverId = getIntent().getIntExtra("DriverId", -1);
            Destination = SubCityTool.subCity(getIntent().getStringExtra("Destination"));
        } catch (Exception e) {

        }

        // The position tab starts styled as the selected one, matching the initial tabflag of 0.
        titleTab1TV.setText(getResources().getString(R.string.car_position));
        titleTab1TV.setTextColor(getResources().getColor(R.color.MainBlue));
        titleTab2TV.setText(getResources().getString(R.string.car_orbit));
        titleTab2TV.setTextColor(getResources().getColor(R.color.colorWhite));

        carOrbitAdapter = new CarOrbitAdapter(CarPositionActivity.this, data);
        mapOrbitlv.setAdapter(carOrbitAdapter);
        mapOrbitlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Tapping a track row moves the my-location point to that row's coordinates; they
                // are stored as strings, so a non-numeric value throws NumberFormatException here.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(Double.parseDouble(data.get(position).getLatitude()))
                        .longitude(Double.parseDouble(data.get(position).getLongitude())).build();
                baiduMap.setMyLocationData(locData);

                // The label is a Button rendered into a bitmap, so the window built from it has no
                // click listener (the last argument is null) and sits at a y offset of -47 from
                // the point.
                Button button = new Button(getApplicationContext());
                button.setText(data.get(position).getPlace());
                button.setTextColor(getResources().getColor(R.color.colorWhite));
                button.setBackground(getResources().getDrawable(R.drawable.dw_gj_srk));
                button.setTextSize(12);
                button.setGravity(Gravity.CENTER);
                LatLng llz = new LatLng(Double.parseDouble(data.get(position).getLatitude()), Double.parseDouble(data.get(position).getLongitude()));
                //定义弹出窗口要显示的内容view
                //创建弹出覆盖物信息窗口，显示信息
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), llz, -47, null);
                baiduMap.showInfoWindow(mInfoWindow);
            }

        });
        orderNo.setText(OrderNo);
        carNo.setText(CarNo);


        // baiduMap must be assigned before ViewPosition runs, because its success path calls
        // setCarLocation, which uses it.
        baiduMap = map.getMap();
        // 地图初始化
        // 设置地图放大比例
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));

        //创建路径搜索的实例
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        //创建地址编码搜索实例
        gSearch = GeoCoder.newInstance();
        gSearch.setOnGetGeoCodeResultListener(this);
        // Without a driver id no request is sent, so data stays empty and neither tab has points
        // to draw.
        if (DriverId != -1) {
            ViewPosition();
        }


    }

    /**
     * 初始化自己的位置覆盖物
     */
    public void initPositionOverlay() {

        // Draws the position marker at data.get(0) and opens a window listing its place, the
        // destination and about_time. An empty list throws IndexOutOfBoundsException, so this is
        // reached only after a track with points has loaded, or inside a try.
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.location_ic);

        // Unlike the other labels, this window is built from the live Button rather than a bitmap,
        // so its click listener works and a tap hides the window.
        mPositionInfo = new Button(getApplicationContext());
        mPositionInfo.setText(getResources().getString(R.string.car_current_location) + data.get(0).getPlace() + "\n" + getResources().getString(R.string.car_destination) + Destination + "\n" + getResources().getString(R.string.about_time) + about_time);
        mPositionInfo.setTextColor(getResources().getColor(R.color.colorWhite));
        mPositionInfo.setTextSize(12);
        mPositionInfo.setBackground(getResources().getDrawable(
                R.drawable.dw_gj_srk));
        mPositionInfo.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mPositionInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                baiduMap.hideInfoWindow();
            }
        });

        LatLng llA = new LatLng(Double.parseDouble(data.get(0).getLatitude()), Double.parseDouble(data.get(0).getLongitude()));
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(5).draggable(true);
        //在地图上添加Marker，并显示
        mPositionMarker = (Marker) baiduMap.addOverlay(ooA);
        //获得marker的位置
        LatLng llB = mPositionMarker.getPosition();
        //创建弹出覆盖物信息窗口，显示信息
        mInfoWindow = new InfoWindow(mPositionInfo, llB, -47);
        baiduMap.showInfoWindow(mInfoWindow);
        // The listener reopens the mInfoWindow field for any marker; if a track row was tapped
        // afterwards, the field holds that row's label instead of this window.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                baiduMap.showInfoWindow(mInfoWindow);
                return true;
            }
        });
    }


    /**
     * Places the my-location point on the given coordinates with a transparent icon, then geocodes
     * Destination, starting the chain through onGetGeoCodeResult and onGetDrivingRouteResult that
     * ends in initPositionOverlay. ViewPosition calls it with the first track point.
     */
    public void setCarLocation(double latitude, double longitude) {
        //定义Maker坐标点

        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.transparent_png);
        // The second argument false turns direction display off here; the position tab handler
        // later builds the same configuration with it set to true.
        config = new MyLocationConfiguration(LocationMode.FOLLOWING, false,
                mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(latitude)
                .longitude(longitude).build();
        baiduMap.setMyLocationData(locData);


        //创建地址编码请求
        searchGeoCode(Destination);
    }


    /**
     * 设置车辆的轨迹
     */
    public void setCarOrbit() {
        // Picks a zoom from the straight-line distance between the last and first track points.
        // Points 3,000 m apart fall under 5,000 and give zoom 14, 50 m gives 20, and 1,500 km
        // gives 5; at 2,000 km or more no branch matches and the current zoom stays. A single
        // point, or coordinates that fail to parse, give zoom 13.
        try {
            if (data.size() > 1) {
                // distanceBetween writes the distance in meters into results[0]; one element is
                // enough because no bearings are read.
                float[] results = new float[1];
                Location.distanceBetween(Double.parseDouble(data.get(data.size() - 1).getLatitude()), Double.parseDouble(data.get(data.size() - 1).getLongitude()), Double.parseDouble(data.get(0).getLatitude()), Double.parseDouble(data.get(0).getLongitude()), results);
                if (results[0] < 100) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(20).build()));
                } else if (results[0] < 1000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build()));
                } else if (results[0] < 5000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
                } else if (results[0] < 10000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(13).build()));
                } else if (results[0] < 20000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(12).build()));
                } else if (results[0] < 50000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11).build()));
                } else if (results[0] < 100000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
                } else if (results[0] < 200000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(9).build()));
                } else if (results[0] < 500000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(8).build()));
                } else if (results[0] < 1000000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(6).build()));
                } else if (results[0] < 2000000) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(5).build()));
                }

            } else {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(13).build()));
            }
        } catch (Exception e) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(13).build()));
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        //定义Maker坐标点
        LatLng point;
        BitmapDescriptor bdstart = BitmapDescriptorFactory.fromResource(R.drawable.dw_gj_icon);
        BitmapDescriptor bdend = BitmapDescriptorFactory
                .fromResource(R.drawable.dw_gj_icon_hs);

        // Each point gets a marker; index 0, the latest position, gets the other icon and is kept
        // in mMarker. A coordinate that fails to parse throws here, outside the try above, and
        // stops drawing for the caller's catch.
        for (int i = 0; i < data.size(); i++) {
            point = new LatLng(Double.parseDouble(data.get(i).getLatitude()), Double.parseDouble(data.get(i).getLongitude()));
            latLngs.add(point);
            if (i == 0) {
                OverlayOptions oo = new MarkerOptions().position(point).icon(bdend)
                        .zIndex(5);
                mMarker = (Marker) (baiduMap.addOverlay(oo));
            } else {
                OverlayOptions oo = new MarkerOptions().position(point).icon(bdstart)
                        .zIndex(5);
                baiduMap.addOverlay(oo);
            }

        }


        // The caller only gets here with at least one point, so mMarker was set in the loop above;
        // the label shows the place of index 0.
        Button button = new Button(getApplicationContext());
        button.setText(data.get(0).getPlace());
        button.setTextColor(getResources().getColor(R.color.colorWhite));
        button.setBackground(getResources().getDrawable(R.drawable.dw_gj_srk));
        button.setTextSize(12);
        button.setGravity(Gravity.CENTER);
        LatLng llz = mMarker.getPosition();
        //定义弹出窗口要显示的内容view
        //创建弹出覆盖物信息窗口，显示信息
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), llz, -47, null);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * 反向地址编码
     *
     * @param lat
     * @param lon
     */
    private void searchLocateAddress(double lat, double lon) {
        //创建地址编码检索实例
        GeoCoder mSearch = GeoCoder.newInstance();
        // Uses a new local GeoCoder, separate from the gSearch and mSearch fields, with this
        // activity as listener, so the reverse result lands in onGetReverseGeoCodeResult and sets
        // address; onDestroy does not release this instance.
        mSearch.setOnGetGeoCodeResultListener(this);
        //发起地址编码请求
        //设置请求参数
        LatLng ptCenter = new LatLng(lat, lon);
        mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(ptCenter));
    }

    /**
     * 搜索目的地址
     */
    private void searchGeoCode(String address) {
        // Only the address text is given; the coordinates come back in onGetGeoCodeResult, which
        // uses them as the route end.
        gSearch.geocode(new GeoCodeOption().city(
                "").address(address));
    }

    /**
     * 初始化动画
     */
    private void initRotateAnimation() {
        // One full turn around the icon's center every 500 ms, repeated until ViewPosition's
        // callbacks clear it from the refresh icon.
        ratate = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ratate.setDuration(500); // Animation执行时间
        ratate.setFillAfter(false); // 是否显示动画后面的内容,true表示不删除动画
        ratate.setRepeatCount(Animation.INFINITE);
        ratate.setRepeatMode(Animation.INFINITE);
    }

    /**
     * Handles back, refresh, the list toggle and both tabs, bound through the xUtils Event
     * annotation. Each tab branch wraps its work in a try whose catch swallows every exception, so
     * a failure part-way leaves the screen only partly switched.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back, R.id.car_position_iv_refresh, R.id.map_orbit_open_close_ll, R.id.title_tab1_tv, R.id.title_tab2_tv})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tab1_tv:
                // Returns to the position view: tabflag 0 lets later route answers redraw the
                // overlay, the zoom goes back to 15, all overlays are cleared and the position
                // marker is redrawn at once. initPositionOverlay reads data.get(0), so with no
                // points loaded it throws and the catch leaves the map empty.
                try {
                    //设置标签栏的标识
                    tabflag = 0;
                    //设置自己的图标为一张透明图片
                    mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.drawable.transparent_png);
                    config = new MyLocationConfiguration(LocationMode.FOLLOWING,
                            true, mCurrentMarker);
                    baiduMap.setMyLocationConfigeration(config);
                    //重新设置地图显示大小
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
                    titleTab1TV.setTextColor(getResources().getColor(R.color.MainBlue));
                    titleTab2TV.setTextColor(getResources().getColor(R.color.colorWhite));

                    titleTab1TV.setBackground(getResources().getDrawable(R.drawable.dw_top_an3));
                    titleTab2TV.setBackground(getResources().getDrawable(R.drawable.dw_top_an4));
                    baiduMap.clear();

                    mapInfoll.setVisibility(View.VISIBLE);
                    mapOrbitInfoll.setVisibility(View.GONE);
		/*显示我的位置*/
                    baiduMap.setMyLocationEnabled(true);
                    initPositionOverlay();
                } catch (Exception e) {

                }
                break;
            // Switching to the track tab clears every overlay, including the position window. With
            // no track data, the list is set to its closed state, so orbitListState = 1 keeps the open and
            // close toggle in step with what is shown.
            case R.id.title_tab2_tv:
                try {
                    // tabflag 1 stops onGetDrivingRouteResult from drawing the position window
                    // over the track when a route answer arrives after this switch.
                    tabflag = 1;
                    baiduMap.hideInfoWindow();
                    baiduMap.clear();
                    /*设置自己的位置点为一张透明图片，这样在加载轨迹的时候就不会显示我的位置*/
                    //设置自己的图标为一张透明图片
                    mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.drawable.transparent_png);
                    config = new MyLocationConfiguration(LocationMode.FOLLOWING,
                            true, mCurrentMarker);
                    //设置自己的图标为一张透明图片
                    baiduMap.setMyLocationConfigeration(config);
                    titleTab1TV.setTextColor(getResources().getColor(R.color.colorWhite));
                    titleTab2TV.setTextColor(getResources().getColor(R.color.MainBlue));
                    titleTab1TV.setBackground(getResources().getDrawable(R.drawable.dw_top_an1));
                    titleTab2TV.setBackground(getResources().getDrawable(R.drawable.dw_top_an2));
                    mapInfoll.setVisibility(View.GONE);
                    mapOrbitInfoll.setVisibility(View.VISIBLE);
                    // setCarOrbit zooms and draws every point; the list keeps whatever open or
                    // closed state it already had.
                    if (data.size() > 0) {
                        setCarOrbit();
                    } else {

                        //设置为关闭状态
                        orbitListState = 1;
                        mapOrbitlv.setVisibility(View.GONE);
                        orbitOpenClose.setText(getResources().getString(
                                R.string.open_carorbit_list));
                        Drawable img = getResources().getDrawable(
                                R.drawable.arrow_blue_up);
                        img.setBounds(0, 0, img.getMinimumWidth(),
                                img.getMinimumHeight());
                        orbitOpenClose.setCompoundDrawables(null, null, img, null);
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.title_iv_back:
                finish();
                break;
            // Refresh calls ViewPosition with the current ids without the DriverId check that
            // initViews makes.
            case R.id.car_position_iv_refresh:
                ViewPosition();
                break;
            case R.id.map_orbit_open_close_ll:
                // orbitListState 0 means the list is expanded; each tap flips both the visibility and the
                // arrow and label of the toggle.
                if (orbitListState == 0) {
                    orbitListState = 1;
                    mapOrbitlv.setVisibility(View.GONE);
                    orbitOpenClose.setText(getResources().getString(
                            R.string.open_carorbit_list));
                    Resources res = getResources();
                    Drawable img = res.getDrawable(R.drawable.arrow_blue_up);
                    img.setBounds(0, 0, img.getMinimumWidth(),
                            img.getMinimumHeight());
                    orbitOpenClose.setCompoundDrawables(null, null, img, null);

                } else {
                    orbitListState = 0;
                    mapOrbitlv.setVisibility(View.VISIBLE);
                    orbitOpenClose.setText(getResources().getString(
                            R.string.close_carorbit_list));
                    Drawable img = getResources().getDrawable(
                            R.drawable.arrow_blue_down);
                    img.setBounds(0, 0, img.getMinimumWidth(),
                            img.getMinimumHeight());
                    orbitOpenClose.setCompoundDrawables(null, null, img, null);
                }
                break;
            default:
                break;
        }
    }


    /*关闭地图的时候 需要销毁检索实例和地图*/
    @Override
    protected void onDestroy() {
        // Releases both search objects and the map after the superclass call; the catch swallows
        // any exception, and the steps after a throwing one do not run.
        super.onDestroy();
        try {
            mSearch.destroy();
            gSearch.destroy();
            map.onDestroy();
            //回收 bitmap 资源
            if (mCurrentMarker != null) {
                mCurrentMarker.recycle();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        map.onPause();
    }


    /**
     * 百度地图相关函数
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // Turns the first route's duration in seconds into hours and minutes. With 5,400 s, 5400 /
        // 3600 is 1 hour and 5400 % 3600 / 60 is 30 minutes; with 2,700 s the hour part is 0 and
        // only 45 minutes is shown. Integer division drops leftover seconds.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // A null result or any error, an ambiguous address included, leaves the not-found text
            // in about_time.
            about_time = "暂未找到结果";
        }
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            about_time = "暂未找到结果";
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
            int time_dri = drivingRouteLine.getDuration();
            if (time_dri / 3600 == 0) {
                about_time = time_dri / 60 + "分钟";
            } else {
                about_time = time_dri / 3600 + "小时" + (time_dri % 3600) / 60 + "分钟";
            }

        }
        // The overlay is drawn whether or not a route was found, showing either the time or the
        // not-found text, but only while the position tab is selected.
        if (tabflag == 0) {
            initPositionOverlay();
        }
    }


    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    /**
     * Routes from data.get(0), the latest point, to the geocoded destination. On failure only a
     * toast appears and no route search runs, so onGetDrivingRouteResult is not called and no
     * position window is drawn for this load.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null
                && result.error == SearchResult.ERRORNO.NO_ERROR) {

            LatLng stll = new LatLng(Double.parseDouble(data.get(0)
                    .getLatitude()), Double.parseDouble(data
                    .get(0).getLongitude()));
            LatLng enll = new LatLng(result.getLocation().latitude, result
                    .getLocation().longitude);
            PlanNode stNode = PlanNode.withLocation(stll);
            PlanNode enNode = PlanNode.withLocation(enll);
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
        } else {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the reverse-geocoded address, or a failure message together with a short toast.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            address = "抱歉，未能获取地址详细信息";
            Toast.makeText(getBaseContext(), "抱歉，未能获取地址详细信息",
                    Toast.LENGTH_SHORT).show();
        } else {
            address = result.getAddress();
        }
    }

    /**
     * 返回车辆最新定位与经过的地址
     */
    private void ViewPosition() {
        // Posts the order id, driver id and the login's user id and access token to the track
        // endpoint, and spins the refresh icon until an answer arrives. UserInfo.loginBean must
        // already be set, or this throws before the request is sent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderId", OrderId);
        map.put("DriverId", DriverId);
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        refreshIV.startAnimation(ratate);
        XUtilHttp.Post(UrlConstant.TrajectoryNode, map, new MyCallBack<CarOrbitListBean>() {
            @Override
            public void onSuccess(CarOrbitListBean result) {
                super.onSuccess(result);
                refreshIV.clearAnimation();
                // Only a response code of 4000 updates the screen; any other code just stops the
                // spinner and keeps the old data.
                if (result.getCode() == 4000) {
                    // The list from the response replaces the field, so the adapter is rebuilt on
                    // the next lines; the old adapter would keep pointing at the previous list.
                    // Index 0 is used as the car's latest position everywhere in this class, so the map
                    // and address are only moved when the track has a point.
                    data = result.getSource().getTrack();
                    // The info line joins the driver name and mobile number with a colon through
                    // StringUtil.appand.
                    info.setText(StringUtil.appand(result.getSource().getDriverName(), ":", result.getSource().getMobile()));
                    carOrbitAdapter = new CarOrbitAdapter(CarPositionActivity.this, data);
                    mapOrbitlv.setAdapter(carOrbitAdapter);
                    if (data.size() > 0) {
                        setCarLocation(Double.parseDouble(data.get(0).getLatitude()), Double.parseDouble(data.get(0).getLongitude()));
                        addressTV.setText(data.get(0).getPlace());
                    }

                }
            }

            // On a failed request the spinner stops and the previous list and map stay as they
            // were.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refreshIV.clearAnimation();
            }
        });
    }


    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

}
