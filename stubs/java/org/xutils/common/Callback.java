// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils.common;

public interface Callback {

	/** Receives a request's outcome on the main thread: onSuccess or onError or onCancelled, then onFinished. */
	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	/** Handed to onCancelled; a member of Callback, so implementations of CommonCallback may name it unqualified. */
	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}

	interface Cancelable {
		void cancel();

		boolean isCancelled();
	}
}
