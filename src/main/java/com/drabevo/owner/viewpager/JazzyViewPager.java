package com.drabevo.owner.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose pages move with a transition effect; the pages register themselves by position
 * (setObjectForPosition) so the effect can find them while the pager scrolls.
 */
public class JazzyViewPager extends ViewPager {

	/**
	 * Any effect but Stack leaves the pages where ViewPager puts them.
	 */
	public enum TransitionEffect {
		Standard, Stack
	}

	private TransitionEffect effect = TransitionEffect.Standard;
	private final Map<Integer, Object> objs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	/**
	 * One object per position: a later call for the same position replaces the earlier one.
	 * Objects that are not Views are ignored.
	 */
	public void setObjectForPosition(Object obj, int position) {
		objs.put(position, obj);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		// Stack: the next page stays in place under the current one, which slides off it.
		View right = objs.get(position + 1) instanceof View ? (View) objs.get(position + 1) : null;
		if (effect == TransitionEffect.Stack && right != null) {
			// This keeps the next page's left edge at the pager's left edge. Example: width 1000,
			// margin 20, offsetPixels 300: translation -720. At offset 0 it goes back to its
			// normal place.
			right.setTranslationX(offset > 0 ? offsetPixels - getWidth() - getPageMargin() : 0);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
