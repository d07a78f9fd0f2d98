/*
 * Expandable list that draws a pinned group header over its rows. The header view is never added
 * as a child. setHeaderView stores it and onMeasure measures it. onLayout asks the adapter for the
 * header state of the first visible row, and configureHeaderView positions and fades the header.
 * dispatchDraw paints it after the rows so it sits on top. The adapter passed to setAdapter must
 * also implement CommentHeaderAdapter, which decides the state and fills the header for each
 * position.
 */
package co.soltanor.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class MyExpandableListView extends ExpandableListView 
{
	/**
	 * Callbacks the list adapter must also implement. The list calls them on each layout pass for
	 * the group and child of the first visible row.
	 */
	public interface CommentHeaderAdapter 
	{
		/**
		 * 指示页眉的状态据视图中的最顶层列表项
		 *
		 * PINNED_HEADER_GONE 隐藏的页眉
		 * PINNED_HEADER_VISIBLE 可见的页眉，不需要翻译
		 * PINNED_HEADER_PUSHED_UP 表头的顶部已达到,开始向上推页眉
		 */
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		/**
		 * 调用ExpandableListView以询问页眉的当前状态,
		 * 取决于
		 * -适配器中的可见条目
		 * -当前选择的item
		 * -手指朝它出现的方向移动
		 *
		 * getCommentHeaderState  当前状态应该返回
		 */
		int getCommentHeaderState(int groupPosition, int childPosition);

		/**
		 * 配置页眉给定的组/子项位置.
		 *
		 * @param 页眉 ..标题布局
		 * groupPosition 页眉下面的项目的组位置
		 * childPosition 项目的子位置下面的页眉或- 1无子页眉
		 * alpha 应在表头上绘制的透明度
		 */
		void configureCommentHeader(View header, int groupPosition, int childPosition, int alpha);

	}

	private final static int MAX_ALPHA = 255;
	/**
	 * Adapter interface.  The list adapter must implement this interface.
	 */
	private CommentHeaderAdapter mAdapter;

	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	
	/**
	 * Header state seen on the last layout pass. -1 matches no constant, so the first pass with
	 * both an adapter and a header always resets the header's position.
	 */
	private int mOldState = -1;

	/*------------------------------------------------------------------------------*
	 *-------------------------------- CONSTRUCTOR ---------------------------------*
	 *------------------------------------------------------------------------------*/

	/**
	 * Constructor for xml layout.
	 * @param context The context.
	 * @param attrs An attribute set.
	 * @param defStyle The default style.
	 */
	public MyExpandableListView(final Context context, final AttributeSet attrs, final int defStyle) 
	{
		super(context, attrs, defStyle);
		registerListener();
	}


	/**
	 * Constructor for xml layout.
	 * @param context The context.
	 * @param attrs An attribute set.
	 */
	public MyExpandableListView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		registerListener();
	}

	
	/**
	 * Constructor for dynamic construction.
	 * @param context The context.
	 */
	public MyExpandableListView(final Context context) 
	{
		super(context);
		registerListener();
	}

	private void registerListener() 
	{
	}
	
	/**
	 * Does nothing without a header, an adapter or any groups. Otherwise it sets
	 * mHeaderViewVisible for dispatchDraw and lays the header out at its offset.
	 */
	public void configureHeaderView(final int groupPosition, final int childPosition) 
	{
		if (mHeaderView == null || mAdapter == null || ((ExpandableListAdapter) mAdapter).getGroupCount() == 0) {
			return;
		}

		int state = mAdapter.getCommentHeaderState(groupPosition,childPosition);
		switch (state) 
		{
			case CommentHeaderAdapter.PINNED_HEADER_GONE: 
				// 隐藏
				mHeaderViewVisible = false;
				break;

			case CommentHeaderAdapter.PINNED_HEADER_VISIBLE: 
			{
				mAdapter.configureCommentHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);//255是设定透明度，去最大的。
				// Laying the header out again only when it has moved avoids a layout on every pass
				// while it stays pinned at the top.
				if (mHeaderView.getTop() != 0) 
				{
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;
			}
				
			case CommentHeaderAdapter.PINNED_HEADER_PUSHED_UP: 
			{
				View firstView = getChildAt(0);
				assert firstView != null;
				int bottom = firstView.getBottom();
				int headerHeight = mHeaderView.getHeight();
				int y;
				int alpha;
				// When the first row's bottom rises above the header's height, the header slides
				// up by the difference and fades in proportion. For example, headerHeight 60 and
				// bottom 45 give y = -15 and alpha = 255 * 45 / 60 = 191.
				if (bottom < headerHeight) 
				{
					y = (bottom - headerHeight);
					alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
				} 
				else 
				{
					y = 0;
					alpha = MAX_ALPHA;
				}
				
				mAdapter.configureCommentHeader(mHeaderView, groupPosition, childPosition, alpha);
				if (mHeaderView.getTop() != y)
				{
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				}
				mHeaderViewVisible = true;
				break;
			}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) 
	{
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) 
		{
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// Converts the first visible flat position to a packed group/child pair; childPosition is
		// -1 when that row is a group.
		final long flatPos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
		// Without an adapter the old state is reused, so the check below cannot trigger.
		int state = mAdapter != null ? mAdapter.getCommentHeaderState(groupPosition,childPosition) : mOldState;
		if(mHeaderView != null && mAdapter != null && state != mOldState)
		{
			mOldState = state;
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
		}
		
		configureHeaderView(groupPosition, childPosition);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) 
		{
			// Measured with the list's own specs; the size found here is what configureHeaderView
			// uses for layout.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();		
		}
	}

	
	@Override
	public void setAdapter(final ExpandableListAdapter adapter) 
	{
		super.setAdapter(adapter);
		mAdapter = (CommentHeaderAdapter)adapter;
	}


	/**
	 * Set the Pinned HeaderView
	 * @param view
	 */
	public void setHeaderView(final View view) 
	{
		mHeaderView = view;
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

		// Disable vertical fading when the pinned header is present
		if (mHeaderView != null)
		{
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
}
