/*
 * A small stand-in for the SlidingMenu library (com.slidingmenu.lib.SlidingMenu), not the real
 * widget: a menu on the left behind the activity's content. toggle() shows or hides it by moving
 * the content aside; there is no dragging, so the touch mode is only kept.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** attachToActivity: the menu slides the activity's content (below the title/action bar). */
	public static final int SLIDING_CONTENT = 1;
	/** setMode: the menu sits on the left. */
	public static final int LEFT = 0;
	/** setTouchModeAbove: the whole screen can be dragged to open the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** setTouchModeAbove: the menu cannot be dragged open. */
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private int mBehindWidth;
	private int mTouchModeAbove;
	private float mFadeDegree;
	private boolean mMenuShowing;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.INVISIBLE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT is supported. */
	public void setMode(int mode) {
		if (mode != LEFT) {
			throw new IllegalArgumentException("only LEFT is supported, got " + mode);
		}
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setBehindWidth(int width) {
		mBehindWidth = width;
		mBehind.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		if (mMenuShowing) {
			mAbove.setTranslationX(width);
		}
	}

	/** How much the menu is dimmed while it slides; kept only, as nothing slides here. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * Moves the views of the activity's content into this menu's content layer and puts the menu in
	 * their place. Only SLIDING_CONTENT is supported.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (slideStyle != SLIDING_CONTENT) {
			throw new IllegalArgumentException("only SLIDING_CONTENT is supported, got " + slideStyle);
		}
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu is already attached");
		}
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View content = contentParent.getChildAt(0);
			contentParent.removeViewAt(0);
			mAbove.addView(content);
		}
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates the menu layout behind the content with the activity's inflater, so a support-library
	 * FragmentActivity builds the layout's fragment tags.
	 */
	public void setMenu(int layoutResId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
	}

	/** Shows the menu when hidden and hides it when shown. */
	public void toggle() {
		mMenuShowing = !mMenuShowing;
		mAbove.setTranslationX(mMenuShowing ? mBehindWidth : 0);
		mBehind.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}
}
