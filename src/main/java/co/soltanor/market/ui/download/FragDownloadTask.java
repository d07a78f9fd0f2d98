/*
 * Shows the downloads that are not finished yet and lets the user select and delete them, in the
 * same way as the completed-task page. On resume, after a 300 ms delay, it reloads the tasks from
 * the manager, then toggles the empty page and feeds the adapter. select and unSelect keep
 * selectArray and the select-all button's Boolean tag in step. Deletion asks for confirmation in a
 * dialog, removes each selected id from the list and from the manager, and then updates the view
 * on a posted runnable. The adapter is released in onDestroy, and also before a new one is built
 * in onViewCreated.
 */
package co.soltanor.market.ui.download;

import app.download.model.DownloadBean;
import app.download.model.DownloadState;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.adapter.DownloadTaskAdapter;
import co.soltanor.market.dialog.BasicDialog;
import co.soltanor.market.download.DownloadProxy;
import co.soltanor.market.download.DownloadType;
import co.soltanor.market.listener.OnDialogEventListener;
import co.soltanor.market.model.LockBean;

import java.util.ArrayList;
import java.util.List;

public class FragDownloadTask extends DownloadManagerBaseFrag
implements OnClickListener,DownloadItemListener{

	DownloadTaskAdapter adapter;
	private ListView download_lv;
	private DownloadProxy manager;
	/**下载中的任务*/
	ArrayList downloadingTask;

	@Override
	public void click(LockBean bean) {

	}

	@Override
	public void empty() 
	{
		super.dataEmpty();
	}

	public final static FragDownloadTask getInstance(){
		// Each call returns a new fragment with no arguments.
		return new FragDownloadTask(); 
	}
	@Override
	public void onClick(View v) {
		// A true tag means every row is selected, so a click clears all; false selects all.
		if(v == selOrUnselBtn){
			boolean isChecked = (Boolean) v.getTag();
			if(isChecked){
				unSelectAll();
			}else{
				selectAll(); 
			}
		}else if(v == delBtn){

			confirmDelete();

		}
	}
	/**
	 * The tasks are deleted only from the confirm button; cancel just closes the dialog.
	 */
	private void confirmDelete() {
		final BasicDialog dialog= new BasicDialog(getActivity());
		dialog.setDialogContent(R.string.tip_msg_download_delete_confirm);
		dialog.setDialogBtnListener(new OnDialogEventListener() {

			@Override
			public void onConfirmBtnPressed() {
				delete();
				dialog.dismiss();
			}

			@Override
			public void onCancelBtnPressed() {
				dialog.dismiss();
			}
		});
		dialog.show();

	}
	/**删除选中的下载任务*/
	final void delete() {
		// Every key in selectArray is a task id. Each one is removed from the list and the manager
		// first, then the selection is cleared, and the view update is posted afterwards.
		for(int i = 0;i < selectArray.size();i++){

			removeDownloadbeanById(selectArray.keyAt(i)); 

		}
		selectArray.clear();
		post(new Runnable() {

			@Override
			public void run() {
				if(downloadingTask == null || downloadingTask.isEmpty()){
					dataEmpty();
				}
				delBtn.setEnabled(false);
				adapter.notifyData(downloadingTask);
			}
		});
	}

	/**获取下载列表中的下载任务*/
	final ArrayList getAllDownloadingTask(){
		List<DownloadBean> allTask = manager.getAllDownloadTask();
		ArrayList downloadingTasks = new ArrayList();
		for(DownloadBean bean : allTask){
			// Both checks must show the task as unfinished. A bean the manager already reports
			// complete for Apk is dropped even if its state is not Complete.
			if(!manager.isDownloadTaskComplete(bean.id, DownloadType.Apk) && bean.state != DownloadState.Complete){
				downloadingTasks.add(bean);
			}
		}
		return downloadingTasks; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_base_with_title_bar,container,false);
	}

	@Override
	public void onDestroy() {
		// The adapter is released here rather than in onDestroyView, so it survives a view
		// teardown until onViewCreated replaces it. manager is set to null too.
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		manager = null;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This detaches the adapter from the ListView that is going away.
		if(download_lv != null){
			download_lv.setAdapter(null);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		postDelayed(new Runnable() {

			@Override
			public void run() {
				// The list is rebuilt from the manager on every resume and replaces the previous
				// list object.
				downloadingTask = getAllDownloadingTask();

				if(downloadingTask == null || downloadingTask.isEmpty()){
					dataEmpty();
				}else{
					removeEmptyView();
				}

				if(adapter != null){
					adapter.notifyData(downloadingTask);
				}

			}
		}, 300L);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		manager = MyApplication.MY_SELF.getDownloadManager();
		
		// The list is still unset here. Rows arrive later through notifyData in onResume.
		// A page detached by the pager and attached again stops the adapter of its last view.
		if (adapter != null)
			adapter.release();
		adapter = new DownloadTaskAdapter(getActivity(), downloadingTask);
		download_lv = (ListView) view.findViewById(R.id.download_lv);
		download_lv.setAdapter(adapter);
		adapter.setOnItemSelecteListener(this);
	}

	@Override
	protected int getEmptyViewId() {
		return R.id.widget_no_collection;
	}

	@Override
	protected int getNoDataTextId() {
		return R.string.tip_msg_no_download_task;
	}

	private void removeDownloadbeanById(int taskId){
		for(int i=0;i < downloadingTask.size();i++){
			DownloadBean bean = (DownloadBean) downloadingTask.get(i);
			// The long id is cast to int to match the selection keys. A match leaves the list and
			// is deleted from the manager as an Apk task.
			int id = (int) bean.id;
			if(taskId == id){
				downloadingTask.remove(bean);

				manager.deleteDownloadTask(id, DownloadType.Apk, true); 
			}
		}

	}

	@Override
	public void select(int id) {
		// The key and the value are both the task id.
		selectArray.put(id, id);
		delBtn.setEnabled(true);
		checkSelectIsFull();

	}

	@Override
	public void unSelect(int id) {
		selectArray.delete(id);
		// Any unselect returns the button to select all.
		checkSelectIsEmpty();
	}
	private void checkSelectIsEmpty() {

		adapter.changeCheckBoxStateWithoutNotify(selectArray);
		post(new Runnable() {

			@Override
			public void run() {
				selOrUnselBtn.setTag(false);
				selOrUnselBtn.setText(R.string.strSelectAll);
				// Delete stays enabled while at least one id is still selected.
				if(selectArray.size() == 0){
					delBtn.setEnabled(false);
				}
			}
		});

	}
	private void checkSelectIsFull() {

		adapter.changeCheckBoxStateWithoutNotify(selectArray);
		// For example, with 2 rows, selecting the second makes 2 == 2, so the button turns to
		// unselect all with tag true.
		if(selectArray.size() == downloadingTask.size()){
			post(new Runnable() {

				@Override
				public void run() {
					selOrUnselBtn.setText(R.string.strUnSelectAll);
					selOrUnselBtn.setTag(true);

				}
			});
		}

	}
	private final void selectAll() {
		post(new Runnable() {

			@Override
			public void run() {
				selOrUnselBtn.setText(R.string.strUnSelectAll);
				selOrUnselBtn.setTag(true);
				// The button flips even when there are no rows; only the id loop and enabling
				// delete are skipped.
				if(downloadingTask == null || downloadingTask.isEmpty())return;
				for(Object object : downloadingTask){
					DownloadBean downloadBean = (DownloadBean) object;
					int id = (int) downloadBean.id;
					selectArray.put(id, id);
				}
				adapter.changeCheckState(selectArray);
				delBtn.setEnabled(true);
			}
		});
	}
	private final void unSelectAll() {

		post(new Runnable() {

			@Override
			public void run() {
				selOrUnselBtn.setTag(false);
				selOrUnselBtn.setText(R.string.strSelectAll);
				// Clearing the whole selection leaves nothing to delete, so the delete button is
				// disabled.
				selectArray.clear();
				adapter.changeCheckState(selectArray);
				delBtn.setEnabled(false);
			}
		});
	}

}
