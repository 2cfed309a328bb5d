/*
 * Single callback that receives a SwipeMenu for the implementation to fill.
 */
package com.drabevo.owner.swipemenulistview;

public  interface SwipeMenuCreator {

	public abstract void create(SwipeMenu menu);

}
