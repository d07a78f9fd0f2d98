/*
 * Exercises the download manager screen: its three pager pages (downloading, done, collections)
 * and the rows, state icons, select-all button and confirm dialog on each. Pages are found by the
 * fragment tags that FragmentPagerAdapter assigns. Tasks are added through DownloadGate, often
 * with a gate holding the worker so a row can be tapped mid-download. Some tasks are stored before
 * TestSupport.restart so the screen reads them back. Row state is read as a drawable resource id
 * plus the word beside it, and most waits use settle because the lists update from posted work.
 */
package co.soltanor.market;

import static co.soltanor.market.DownloadGate.settle;
import static co.soltanor.market.DownloadGate.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.*;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import app.download.manager.DownloadManager;
import app.download.model.*;
import co.soltanor.market.adapter.DownloadTaskAdapter;
import co.soltanor.market.db.collection.CollectionManagerFactory;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.home.*;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The download manager screen: its tabs, the downloading tab and the done tab. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManageTest {

	/** The pager's page i: 0 downloading, 1 done, 2 collections. */
	private static Fragment fragment(ActDownloadManage act, int i) {
		// FragmentPagerAdapter tags each fragment with "android:switcher:", the pager id, a colon
		// and the position, so page 1's tag ends in ":1".
		return act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
	}

	private static View page(ActDownloadManage act, int i) {
		return fragment(act, i).getView();
	}

	private static ListView list(View page) {
		return page.findViewById(R.id.download_lv);
	}

	private static View row(View page, int i) {
		return list(page).getChildAt(i);
	}

	private static View icon(View page, int i) {
		return row(page, i).findViewById(R.id.state_iv);
	}

	/** The row's state icon, and the word beside it. */
	private static String state(View page, int i) {
		// For example, a paused row gives the value of R.drawable.jixu, a space, then its state
		// word.
		return bg(icon(page, i)) + " " + text(row(page, i), R.id.state_txt);
	}

	private static int bg(View view) {
		// The shadow records which resource the background drawable was inflated from, which is
		// how the icons are compared.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Taps select / unselect all till it says text; gives whether delete is on. */
	private static boolean selOrUnsel(View page, String text) {
		page.findViewById(R.id.selOrUnselBtn).performClick();
		settle(() -> text.equals(text(page, R.id.selOrUnselBtn)));
		// Delete is enabled only while something is selected.
		return page.findViewById(R.id.delBtn).isEnabled();
	}

	/** Deletes the selected rows through the confirm dialog, until the empty text shows. */
	private static void delete(View page, String emptyText) {
		confirmDelete(page);
		settle(() -> page.findViewById(R.id.widget_no_collection).getVisibility() == View.VISIBLE
				&& emptyText.equals(text(page, R.id.noDataTxt)));
	}

	private static void confirmDelete(View page) {
		page.findViewById(R.id.delBtn).performClick();
		// The confirm dialog appears through posted work, so the test waits for the latest dialog
		// before checking its text.
		settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(text(confirm.getWindow().getDecorView(), R.id.basic_dialog_content_txt).startsWith("确定删除选中的"));
		confirm.findViewById(R.id.basic_dialog_confirm_btn).performClick();
	}

	@Test
	public void tabsDownloadingTabAndDoneTab() throws Exception {
		MyApplication app = TestSupport.startApp();
		DownloadGate.clearApkDir();
		// Task 102 starts with an empty md5, which checks none, so it completes; 103 and 104 are
		// added but never started.
		DownloadGate.add(102, "");
		DownloadGate.add(103, null);
		DownloadGate.add(104, null);
		// stored complete before the restart (6: DownloadType.Apk)
		settle(() -> new DownloadManager(app).getTask(102, 6).state == DownloadState.Complete);
		// After the restart the screen must build its lists from stored state only.
		TestSupport.restart();
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		home.findViewById(R.id.titlebar_right).performClick();
		ActivityController<ActDownloadManage> screen = Robolectric.buildActivity(
				ActDownloadManage.class, shadowOf(home).getNextStartedActivity()).setup();
		ActDownloadManage act = screen.get();
		View downloading = page(act, 0);
		View done = page(act, 1);
		// The downloading list should hold the two unfinished tasks, 103 and 104, and the done
		// list the completed 102.
		settle(() -> list(downloading).getChildCount() == 2 && list(done).getChildCount() == 1);
		assertEquals(R.drawable.jixu + " 继续", state(downloading, 0));

		// continue, progress, pause and continue from the row icon
		DownloadGate gate = new DownloadGate(103);
		icon(downloading, 0).performClick();
		gate.awaitHeld();
		// While the gate holds the worker, the row shows a non-zero percent and the pause icon.
		settle(() -> !"0%".equals(text(row(downloading, 0), R.id.progress_tv))
				&& state(downloading, 0).equals(R.drawable.zanting + " 暂停"));
		icon(downloading, 0).performClick();
		// The worker is released only after the pause tap, so it stops instead of finishing.
		gate.open();
		DownloadBean bean = app.getDownloadManager().getDownloadBean(103, DownloadType.Apk);
		settle(() -> bean.state == DownloadState.Pause && state(downloading, 0).equals(R.drawable.jixu + " 继续"));
		// The gate has already held once, so this run goes through to completion.
		icon(downloading, 0).performClick();
		// complete: it leaves this list, the done tab gets it, the installer starts
		settle(() -> list(downloading).getChildCount() == 1 && list(done).getChildCount() == 2);
		assertEquals(Uri.fromFile(new File(bean.filePath)), shadowOf(app).getNextStartedActivity().getData());

		row(downloading, 0).findViewById(R.id.ischeck_iv).performClick();
		// With 104 the only row left, ticking it selects every row and the button flips to
		// unselect all.
		settle(() -> "取消全选".equals(text(downloading, R.id.selOrUnselBtn)));
		delete(downloading, "没有正在下载的任务");
		assertNull(app.getDownloadManager().getDownloadBean(104, DownloadType.Apk));

		// the tabs and the underline follow the pager, which scrolls as frames are drawn: draw them
		ViewGroup tabs = (ViewGroup) ((ViewGroup) act.findViewById(R.id.viewpagerid)).getChildAt(0);
		assertEquals("已下载", ((TextView) tabs.getChildAt(1)).getText());
		tabs.getChildAt(1).performClick();
		View decor = act.getWindow().getDecorView();
		// The bitmap matches the decor's size, so drawing into it runs a full frame.
		Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		ViewPager pager = act.findViewById(R.id.viewPager);
		settle(() -> {
			decor.draw(frame);
			// A scroll of exactly one page width means the pager has settled on page 1.
			return pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth();
		});
		assertEquals(3, tabs.getChildCount());
		assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
		// The indicator keeps its page in a private field, which is read by reflection.
		Field underlinePage = UnderlinePageIndicator.class.getDeclaredField("mCurrentPage");
		underlinePage.setAccessible(true);
		assertEquals(1, underlinePage.getInt(act.findViewById(R.id.underlineIndicator)));

		// done tab: the row icon installs, or opens once installed
		DownloadBean first = (DownloadBean) list(done).getItemAtPosition(0);
		assertEquals(R.drawable.shezhi + " 安装", state(done, 0));
		icon(done, 0).performClick();
		assertEquals(Uri.fromFile(new File(first.filePath)), shadowOf(app).getNextStartedActivity().getData());
		ComponentName main = DownloadGate.install(first.packageName);
		screen.pause().resume(); // back from the installer, the list is read again
		// Once the list is read again the task is found at row 1, now showing the open icon.
		settle(() -> ((DownloadBean) list(done).getItemAtPosition(1)).id == first.id);
		assertEquals(R.drawable.jihuo + " 打开", state(done, 1));
		icon(done, 1).performClick();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

		assertTrue(selOrUnsel(done, "取消全选"));
		// Select all ticks every row, shown by the checked drawable on row 1.
		assertEquals(R.drawable.gouxuan, bg(row(done, 1).findViewById(R.id.ischeck_iv)));
		// Unselect all clears the selection and disables delete.
		assertFalse(selOrUnsel(done, "全选"));
		assertTrue(selOrUnsel(done, "取消全选"));
		delete(done, "没有已下载的任务");
		assertTrue(app.getDownloadManager().getAllDownloadTask().isEmpty());
		// Both downloaded files are removed together with their tasks.
		assertFalse(new File(first.filePath).exists() || new File(bean.filePath).exists());
	}

	@Test
	public void collectionBoxFollowsSelectionSoAnUntickedOneIsKept() {
		MyApplication app = TestSupport.startApp();
		// Three collections are added, so the grid shows three cells.
		for (long id : new long[] { 501, 506, 509 })
			CollectionManagerFactory.getInstance(app).addCollection(id, "t" + id, "", "", "");
		ActDownloadManage act = Robolectric.buildActivity(ActDownloadManage.class).setup().get();
		((ViewGroup) ((ViewGroup) act.findViewById(R.id.viewpagerid)).getChildAt(0)).getChildAt(2).performClick();
		View page = page(act, 2);
		GridView grid = page.findViewById(R.id.collectionPic_gv);
		settle(() -> grid.getChildCount() == 3);

		assertTrue(selOrUnsel(page, "取消全选"));
		grid.getChildAt(2).findViewById(R.id.collection_ck_user).performClick();
		// Unticking one cell turns the button back to select all.
		settle(() -> "全选".equals(text(page, R.id.selOrUnselBtn)));
		confirmDelete(page);
		settle(() -> grid.getChildCount() == 1);
		// Only the unticked cell, 509, survives the delete.
		assertEquals(509, ((LockBean) grid.getItemAtPosition(0))._id);
		assertEquals(1, CollectionManagerFactory.getInstance(app).selectAllCollection().size());
		// After the delete nothing is selected, so delete stays off until a cell is ticked.
		assertFalse(page.findViewById(R.id.delBtn).isEnabled());
		grid.getChildAt(0).findViewById(R.id.collection_ck_user).performClick();
		assertTrue(page.findViewById(R.id.delBtn).isEnabled());
	}

	@Test
	public void aRowViewReusedForAnotherTaskShowsThatTasksProgressAndTick() {
		TestSupport.startApp();
		DownloadGate.clearApkDir();
		// Task 105 completes with no md5 check; 106 is added and stays waiting.
		DownloadBean done = DownloadGate.add(105, ""), waiting = DownloadGate.add(106, null);
		settle(() -> done.state == DownloadState.Complete);
		View page = page(Robolectric.buildActivity(ActDownloadManage.class).setup().get(), 0);
		settle(() -> list(page).getChildCount() == 1);
		DownloadTaskAdapter adapter = (DownloadTaskAdapter) list(page).getAdapter();
		// Feeds the adapter both tasks so that one row view can be bound to each in turn.
		adapter.notifyData(new ArrayList<>(Arrays.asList(done, waiting)));
		View row = adapter.getView(0, null, list(page));
		assertEquals(View.VISIBLE, row.findViewById(R.id.downloadcomplead_tv).getVisibility());
		CheckBox box = row.findViewById(R.id.ischeck_iv);
		box.performClick();
		assertTrue(adapter.isChecked(105));
		// Passing the row back as convertView for position 1 reuses it. The checks below confirm
		// that binding overwrote the done task's views and tick.
		assertEquals(row, adapter.getView(1, row, list(page)));
		assertEquals(View.VISIBLE, row.findViewById(R.id.stateprogress_sb).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.progress_tv).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.downloadcomplead_tv).getVisibility());
		assertFalse(box.isChecked());
		box.performClick();
		assertTrue(adapter.isChecked(106));
	}

	@Test
	public void aPageThePagerLeavesIsDetachedAndShownAgainOnReturn() {
		TestSupport.startApp();
		DownloadGate.clearApkDir();
		DownloadGate.add(107, null);
		ActDownloadManage act = Robolectric.buildActivity(ActDownloadManage.class).setup().get();
		ViewPager pager = act.findViewById(R.id.viewPager);
		Fragment downloading = fragment(act, 0);
		// Jumping straight to page 2 without a smooth scroll puts page 0 outside the pager's kept
		// range, so its fragment is detached and has no view.
		pager.setCurrentItem(2, false);
		assertTrue(downloading.isDetached());
		assertNull(downloading.getView());
		pager.setCurrentItem(0, false);
		// Returning reattaches the same fragment instance, whose view and list are built again.
		assertEquals(downloading, fragment(act, 0));
		settle(() -> downloading.getView() != null && list(downloading.getView()).getChildCount() == 1);
	}

	@Test
	public void aRecreatedScreenStillMovesACompletedTaskToTheDoneTab() {
		TestSupport.startApp();
		DownloadGate.clearApkDir();
		DownloadGate gate = new DownloadGate(108);
		DownloadGate.add(108, "");
		gate.awaitHeld();
		ActivityController<ActDownloadManage> screen = Robolectric.buildActivity(ActDownloadManage.class).setup();
		// The task finishes only after the recreate, so the move to the done tab must come through
		// the recreated screen.
		screen.recreate();
		View downloading = page(screen.get(), 0), done = page(screen.get(), 1);
		settle(() -> list(downloading).getChildCount() == 1);
		gate.open();
		settle(() -> list(done).getChildCount() == 1);
	}
}
