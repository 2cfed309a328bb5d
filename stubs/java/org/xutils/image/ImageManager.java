// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Loads images into views by handing on to Universal Image Loader (initialised by org.xutils.x.image()). */
public class ImageManager {

	public void bind(ImageView view, String url, ImageOptions options) {
		// Null options throw here, unlike xUtils3's defaults.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(options.loadingDrawableId)
				.showImageOnFail(options.failureDrawableId)
				.cacheInMemory(options.useMemCache)
				.build();
		ImageLoader.getInstance().displayImage(url, view, displayOptions);
	}
}
