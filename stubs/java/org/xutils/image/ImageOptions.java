// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils.image;

/** Display options for ImageManager.bind: placeholder drawables and the memory-cache flag. */
public class ImageOptions {
	int loadingDrawableId;
	int failureDrawableId;
	boolean useMemCache = true;
	/**
	 * False by default, unlike xUtils3; ImageManager.bind never reads it.
	 */
	boolean ignoreGif;

	public static class Builder {
		private final ImageOptions options = new ImageOptions();

		public Builder setLoadingDrawableId(int loadingDrawableId) {
			options.loadingDrawableId = loadingDrawableId;
			return this;
		}

		public Builder setFailureDrawableId(int failureDrawableId) {
			options.failureDrawableId = failureDrawableId;
			return this;
		}

		public Builder setUseMemCache(boolean useMemCache) {
			options.useMemCache = useMemCache;
			return this;
		}

		/** Kept for the callers; Universal Image Loader shows GIFs as still images anyway. */
		public Builder setIgnoreGif(boolean ignoreGif) {
			options.ignoreGif = ignoreGif;
			return this;
		}

		public ImageOptions build() {
			return options;
		}
	}
}
