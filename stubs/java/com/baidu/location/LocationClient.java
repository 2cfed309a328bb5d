// Stand-in for the Baidu location SDK's client: the positioning device is not rebuilt here, so it reports no fix
// unless a test sets one with setTestLocation; then start()/requestLocation() hand that fix to the registered
// listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static Double testLatitude;
	private static Double testLongitude;

	/** Test hook: the fix the next start()/requestLocation() delivers; null for either means no fix. */
	public static void setTestLocation(Double lat, Double lng) {
		testLatitude = lat;
		testLongitude = lng;
	}

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * One fix per call here, while the Baidu client keeps reporting at the option's scan span.
	 */
	public void start() {
		started = true;
		deliver();
	}

	public void requestLocation() {
		deliver();
	}

	public void stop() {
		started = false;
	}

	private void deliver() {
		if (testLatitude == null || testLongitude == null) {
			return;
		}
		final BDLocation location = new BDLocation(testLatitude, testLongitude);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
