// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.image.ImageManager;

/** Entry point: view injection, HTTP requests and image loading. */
public final class x {
	private static Application app;
	private static final ViewInjector VIEW_INJECTOR = new ViewInjector();
	private static final HttpManager HTTP_MANAGER = new HttpManager();
	private static final ImageManager IMAGE_MANAGER = new ImageManager();

	private x() {
	}

	public static ViewInjector view() {
		return VIEW_INJECTOR;
	}

	public static HttpManager http() {
		return HTTP_MANAGER;
	}

	/** Initialises Universal Image Loader with the application context on first use. */
	public static ImageManager image() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(app));
		}
		return IMAGE_MANAGER;
	}

	public static class Ext {
		private Ext() {
		}

		/** Keeps the application context (used by image()). */
		public static void init(Application application) {
			app = application;
		}
	}
}
