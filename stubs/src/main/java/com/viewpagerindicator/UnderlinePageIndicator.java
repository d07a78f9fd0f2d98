/*
 * A small stand-in for ViewPagerIndicator's UnderlinePageIndicator (com.viewpagerindicator), not
 * the real widget: a bar under the current page of a pager that follows the scrolling and, while
 * fading is on, fades out once the pager is still.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int FADE_DELAY_MS = 300;
	private static final int FADE_FRAME_MS = 30;
	private static final int FADE_STEP = 0x20;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected ViewPager mViewPager;
	protected boolean mFades = true;
	private int mScrollState;
	private int mCurrentPage;
	private float mPositionOffset;

	/** Lowers the bar's alpha one step a frame until it is gone. */
	protected final Runnable mFadeRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mFades) {
				return;
			}
			int alpha = Math.max(mPaint.getAlpha() - FADE_STEP, 0);
			mPaint.setAlpha(alpha);
			invalidate();
			if (alpha > 0) {
				postDelayed(this, FADE_FRAME_MS);
			}
		}
	};

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setColor(0xFF33B5E5);
	}

	/** Turning fading off brings the bar back fully opaque. */
	public void setFades(boolean fades) {
		if (fades == mFades) {
			return;
		}
		mFades = fades;
		if (fades) {
			post(mFadeRunnable);
		} else {
			removeCallbacks(mFadeRunnable);
			mPaint.setAlpha(0xFF);
			invalidate();
		}
	}

	/** Draws under the pager's pages and listens to its page changes. */
	public void setViewPager(ViewPager viewPager) {
		if (mViewPager == viewPager) {
			return;
		}
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		invalidate();
		if (mFades) {
			post(mFadeRunnable);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + pageWidth * (Math.min(mCurrentPage, count - 1) + mPositionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPositionOffset = positionOffset;
		if (mFades) {
			if (positionOffsetPixels > 0) {
				removeCallbacks(mFadeRunnable);
				mPaint.setAlpha(0xFF);
			} else if (mScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(mFadeRunnable, FADE_DELAY_MS);
			}
		}
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mPositionOffset = 0;
			invalidate();
			mFadeRunnable.run();
		}
	}
}
