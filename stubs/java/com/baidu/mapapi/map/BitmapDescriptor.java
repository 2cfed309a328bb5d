// Stand-in for the Baidu map SDK's marker image: the renderer is not rebuilt here, so it holds no bitmap.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}

	public void recycle() {
	}
}
