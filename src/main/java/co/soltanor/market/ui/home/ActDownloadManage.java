/*
 * Runs the download-management screen, a ViewPager with three fragment pages plus a tab indicator
 * and an underline indicator that move with it. initViewpager builds the pager adapter over the
 * support fragment manager, gives it the titles and attaches both indicators to the pager. The tab
 * indicator's page-change callbacks are passed on to the underline indicator. When the adapter
 * instantiates page 1 it registers that fragment as the activity's OnTaskCompleteListener, so a
 * bean passed to taskStateChanged reaches that page. onDestroy takes this wiring apart before the
 * base class is destroyed.
 */
package co.soltanor.market.ui.home;

import app.download.model.DownloadBean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ViewGroup;

import co.soltanor.market.R;
import co.soltanor.market.global.ActType;
import co.soltanor.market.listener.OnTaskCompleteListener;
import co.soltanor.market.ui.download.DownloadManagerBaseFrag;
import co.soltanor.market.ui.download.FragCollectionTask;
import co.soltanor.market.ui.download.FragDownloadCompleteTask;
import co.soltanor.market.ui.download.FragDownloadTask;
import co.soltanor.market.view.UnderlinePageIndicatorEx;
import co.soltanor.market.view.base.BaseFragment;
import co.soltanor.market.view.base.WidgetBarActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActDownloadManage extends WidgetBarActivity {
	private ViewPager viewPager;
	UnderlinePageIndicatorEx mUnderlinePageIndicator;
	private TabPageIndicator mTabPageIndicator;
	private DownloadTaskViewpagerAdapter myPagerAdapter;
	/**
	 * Only the adapter's instantiateItem sets this, and onDestroy clears it; while it is null,
	 * taskStateChanged drops the bean.
	 */
	private OnTaskCompleteListener taskListener;
	@Override
	protected void onBeforeOnCreate(Bundle savedInstanceState) {
		// The layout has to be set here because onAfterOnCreate looks up the pager and both
		// indicators by id in it.
		setContentView(R.layout.act_download_manage);
		didResetActTypeEvent(ActType.downloadManage);
	}

	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		initViewpager();
	}

	@Override
	protected int getFragContainerId() {
		return R.id.fragmentContainer;
	}

	@Override
	protected BaseFragment getDefaultFragment() {
		// There is no default fragment, because this screen's content is the pager's pages.
		return null;
	}

	@Override
	protected void onDestroy() {
		if (viewPager != null) {
			// Detaching the adapter lets the pager drop its pages, while the fragment manager
			// still takes their transactions. Clearing the listener makes taskStateChanged a
			// no-op from here on.
			viewPager.setAdapter(null);
			viewPager = null;
			myPagerAdapter = null;
		}
		mUnderlinePageIndicator = null;
		mTabPageIndicator = null;
		setTaskListener(null);
		super.onDestroy();
	}

	private void initViewpager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Each title belongs to the page at the same position in getItem. getCount returns the
		// size of this list, so the three entries give the pager three pages.
		List<String> titles = new ArrayList<String>(3);
		titles.add("下载任务");
		titles.add("已下载");
		titles.add("收藏");
		// The adapter keeps this activity so that instantiateItem can register page 1 as the task
		// listener.
		myPagerAdapter = new DownloadTaskViewpagerAdapter(this,getSupportFragmentManager());
		myPagerAdapter.setTitles(titles);
		viewPager.setAdapter(myPagerAdapter);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.viewpagerid);
		mTabPageIndicator.setViewPager(viewPager);
		mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underlineIndicator);
		mUnderlinePageIndicator.setViewPager(viewPager);
		mUnderlinePageIndicator.setFades(false);
		// The listener goes on the tab indicator, not on the pager. Each callback is forwarded so
		// that the underline indicator follows the same scrolls and selections as the tabs.
		mTabPageIndicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				mUnderlinePageIndicator.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mUnderlinePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				mUnderlinePageIndicator.onPageSelected(position);
			}
		});
	}

	/**
	 * The adapter calls this with page 1's fragment, and onDestroy calls it with null.
	 */
	public void setTaskListener(OnTaskCompleteListener taskListener) {
		this.taskListener = taskListener;
	}

	/**
	 * Does nothing until the pager has instantiated page 1, which becomes the listener.
	 */
	public void taskStateChanged(DownloadBean bean) {
		if (taskListener != null)
			taskListener.taskComplete(bean);
	}

	/**
	 * FragmentPagerAdapter keeps every fragment it creates in the fragment manager under its
	 * position. It calls getItem only when no fragment exists yet for that position.
	 */
	public static class DownloadTaskViewpagerAdapter extends FragmentPagerAdapter {

		/**
		 * This holds the caller's list itself, not a copy, so notifyTitle changes the same list
		 * the caller passed to setTitles.
		 */
		private List titles;
		private final ActDownloadManage activity;

		public DownloadTaskViewpagerAdapter(ActDownloadManage activity,
				FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the page the pager gives up; instantiateItem attaches it again.
			super.destroyItem(container, position, object);
		}

		public void relase() {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object page = super.instantiateItem(container, position);
			// Page 1 becomes the listener here, whether getItem just made it or it was restored
			// after the activity was recreated; each replaces the previous one.
			if (position == 1)
				activity.setTaskListener((OnTaskCompleteListener) page);
			return page;
		}

		@Override
		public int getCount() {
			// With no titles set there are zero pages, so getItem is never asked for one.
			return titles != null ? titles.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			DownloadManagerBaseFrag fragment;
			switch (position) {
			case 0:
				fragment = FragDownloadTask.getInstance();
				break;
			case 1:
				fragment = new FragDownloadCompleteTask();
				break;
			case 2:
				fragment = new FragCollectionTask();
				break;
			// Any position outside 0 to 2 falls back to a new download-task page, as page 0.
			default:
				fragment = FragDownloadTask.getInstance();
				break;
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The position must be below titles.size(), otherwise List.get throws.
			return titles != null ? (CharSequence) titles.get(position) : "";
		}

		public void setTitles(List titles) {
			this.titles = titles;
		}

		public void notifyTitle(List titles) {
			// Null or empty input is ignored, and so is any call made before setTitles. Otherwise
			// the list contents are replaced in place.
			if (titles == null || titles.isEmpty() || this.titles == null)
				return;
			this.titles.clear();
			this.titles.addAll(titles);
		}

	}
}
