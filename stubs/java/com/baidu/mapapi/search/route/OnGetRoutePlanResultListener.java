// Stand-in for the Baidu map SDK's route listener: the four answers the app implements.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetBikingRouteResult(BikingRouteResult result);
}
