package com.drabevo.owner.lib;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * Base of the pages. A subclass sets layoutResId in onCreateView and then calls
 * super.onCreateView, which inflates it, injects the annotated fields and calls initViews.
 */
public abstract class BaseFragment extends Fragment {
	protected int layoutResId;
	protected BaseActivity activity;
	protected ProgressToggle pb;

	/**
	 * The name is the page's label for its caller; nothing reads it back here.
	 */
	public BaseFragment(BaseApplication application, BaseActivity activity, String name) {
		// Only the activity is kept; the application and the name are not stored.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// layoutResId must already be set by the subclass. Left at 0, inflation fails here.
		View view = inflater.inflate(layoutResId, container, false);
		// The host's toggle is shared, so the fragment's and the activity's onOff calls flip the
		// same spinner.
		pb = activity.pb;
		// Injection must come before initViews, which uses the @ViewInject fields.
		x.view().inject(this, view);
		initViews(savedInstanceState);
		return view;
	}

	/**
	 * The support library in use has no Fragment.getContext; the host screen serves as it.
	 */
	public Context getContext() {
		return activity;
	}

	protected abstract void initViews(Bundle savedInstanceState);
}
