// Stand-in for the Baidu map SDK's driving route: its travel time in seconds.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {

	private int duration;

	public int getDuration() {
		return duration;
	}
}
