package com.drabevo.owner.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a row reveals when swiped; filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
	/**
	 * getMenuItems returns this list itself, not a copy.
	 */
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
