/*
 * Underline page indicator whose setViewPager binds the pager and schedules the fade without
 * registering itself as the pager's page-change listener.
 */
package co.soltanor.market.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import co.soltanor.market.R;

import com.viewpagerindicator.UnderlinePageIndicator;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator 
{
	public UnderlinePageIndicatorEx(Context context) 
	{
		super(context, null);
	}
	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
    }
	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	@Override
    public void setViewPager(final ViewPager view) 
	{
        if (mViewPager == view) {
            return;
        }
        // Binding a pager that has no adapter is rejected with IllegalStateException; rebinding
        // the same pager returns before this check.
        if (view.getAdapter() == null) 
        {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        invalidate();

        // The fade is started on a later pass of the message loop, and only when mFades is set.
        post(new Runnable() {
            @Override
            public void run() {
                if (mFades) {
                    post(mFadeRunnable);
                }
            }
        });
    }
}
