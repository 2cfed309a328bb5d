// Stand-in for the Baidu map SDK's line overlay: the app only names the type.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

	private Polyline() {
	}
}
