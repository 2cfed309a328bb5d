// Stand-in for the Baidu map SDK's map controller: the renderer is not rebuilt here, so it draws nothing and only
// records what it is handed (overlays, location data, map status, the shown info window), which tests may read.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatus mapStatus;
	private MyLocationData locationData;
	private InfoWindow infoWindow;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public Overlay addOverlay(OverlayOptions options) {
		overlays.add(options);
		return options.createOverlay();
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	/**
	 * The listener is dropped, so unlike the Baidu SDK no marker tap ever reaches it.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	/** Test hook: the overlays on the map, in the order they were added since the last clear(). */
	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	/** Test hook: the last location data handed to the location layer. */
	public MyLocationData getLocationData() {
		return locationData;
	}
}
