// Stand-in for the Baidu map SDK's overlay description: what BaiduMap.addOverlay is handed.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
