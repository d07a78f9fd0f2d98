/*
 * Shows the finished downloads in a list and lets the user select rows and delete them. Each
 * resume reloads the list from the download manager, keeping only tasks whose state is Complete
 * and whose type is not Act, and then shows or hides the empty page. Row checks arrive through
 * select and unSelect, which keep selectArray and the select-all button in step. Deletion goes
 * through a confirm dialog, removes each selected id from the list and from the manager, and then
 * refreshes the view on a posted runnable. taskComplete appends newly finished tasks while the
 * page is open.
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
import co.soltanor.market.listener.OnTaskCompleteListener;
import co.soltanor.market.model.LockBean;

import java.util.ArrayList;
import java.util.List;

public class FragDownloadCompleteTask extends DownloadManagerBaseFrag 
													   implements OnClickListener,OnTaskCompleteListener,DownloadItemListener{

	DownloadTaskAdapter adapter;
	private ListView download_lv;
	private DownloadProxy manager;
	/**全部已完成的下载任务*/
	ArrayList allCompleteTask;

	@Override
	public void click(LockBean bean) {

	}

	@Override
	public void empty() 
	{
		super.dataEmpty();
	}


	@Override
	public void onClick(View v) {
		// The tag is a Boolean set by the selection methods below. True means every row is
		// selected, so a click clears the selection, and false selects all.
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
	 * Nothing is removed until the confirm button is pressed; cancel only closes the dialog.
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
	final void delete() {
		// Each key in selectArray is a task id, so every selected task is dropped from the list
		// and from the manager before the selection is cleared. The view update is posted so that
		// the empty page, the disabled delete button and the rebound adapter all show the
		// shortened list.
		for(int i = 0;i < selectArray.size();i++){

			removeDownloadbeanById(selectArray.keyAt(i));

		}
		selectArray.clear();
		post(new Runnable() {

			@Override
			public void run() {
				if(allCompleteTask == null || allCompleteTask.isEmpty()){
					dataEmpty();
				}
				delBtn.setEnabled(false);
				adapter.notifyData(allCompleteTask);
			}
		});
	}
	/**获取所有已完成的任务*/
	final ArrayList getAllCompleteTask(){
		// A bean is kept only if its state is Complete and its type is not Act. For example, beans
		// of Complete/Apk, Complete/Act and one still running give a list of one.
		List<DownloadBean> allTask = manager.getAllCompleteDownloadTask();
		ArrayList completeTasks = new ArrayList();
		for(DownloadBean bean : allTask){
			if(bean.state == DownloadState.Complete){
				//不显示激活 
				if(DownloadProxy.getDownloadType(bean) != DownloadType.Act){
					completeTasks.add(bean);      
				} 
			}

		}
		return completeTasks;
	}
	//任务完成,刷新界面
	@Override
	public void taskComplete(final DownloadBean downloadBean) {
		// The bean is added on a posted runnable, not directly from this callback.
		refershUI(downloadBean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_base_with_title_bar,container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// manager must be set here before the runnable posted by onResume calls
		// getAllCompleteTask.
		manager = MyApplication.MY_SELF.getDownloadManager();
		
		// The adapter gets whatever allCompleteTask holds at this moment, and real rows are pushed
		// later through notifyData.
		adapter = new DownloadTaskAdapter(getActivity(), allCompleteTask);
		download_lv = (ListView) view.findViewById(R.id.download_lv);
		download_lv.setAdapter(adapter);
		adapter.setOnItemSelecteListener(this);
	}

	/***刷新UI*/
	private final void refershUI(final DownloadBean downloadBean) {
		post(new Runnable() {

			@Override
			public void run() {
				// contains keeps a task reported twice from showing twice. The adapter and the
				// empty view are touched only while the adapter exists, because onDestroyView sets
				// it to null.
				if(!allCompleteTask.contains(downloadBean)){
					allCompleteTask.add(downloadBean); 
				}
				if(adapter != null){
					adapter.notifyData(allCompleteTask);
					removeEmptyView();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releasing and nulling the adapter here makes later refreshes from onResume and refershUI
		// skip it.
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		
		if(download_lv != null){
			download_lv.setAdapter(null);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		post(new Runnable() {
			
			@Override
			public void run() {
				// A new list object replaces the old one on every resume, so tasks deleted or
				// finished elsewhere show up.
				allCompleteTask = getAllCompleteTask();
				if(allCompleteTask == null || allCompleteTask.isEmpty()){
					dataEmpty();
				}else{
					removeEmptyView();
				}
				if(adapter != null){
					adapter.notifyData(allCompleteTask);
				}
			}
		});
	
	}

	/**已经完成的任务界面的空白页显示的文字*/
	@Override
	protected int getNoDataTextId() {
		return R.string.tip_msg_no_download_complete_task;
	}
	private void removeDownloadbeanById(int taskId){
		for(int i=0;i < allCompleteTask.size();i++){
			DownloadBean bean = (DownloadBean) allCompleteTask.get(i);
			// DownloadBean ids are cast to int to match the keys in selectArray. A match leaves
			// the list and is deleted from the manager as an Apk task, with true as the third
			// argument.
			int id = (int) bean.id;
			if(taskId == id){
				allCompleteTask.remove(bean);

				manager.deleteDownloadTask(id, DownloadType.Apk, true); 

			}
		}

	}

	@Override
	public void select(int id) {

		// The key and the value are both the id, so keyAt in delete yields task ids.
		selectArray.put(id, id);
		delBtn.setEnabled(true);
		selectIsFull();

	}

	@Override
	public void unSelect(int id) {
		selectArray.delete(id);
		selectIsEmpty();
	}
	/**
	 * Any unselect means not everything is selected, so the button always reverts to select all.
	 * Delete is disabled only once no id remains.
	 */
	private void selectIsEmpty() {

		adapter.changeCheckBoxStateWithoutNotify(selectArray);
		post(new Runnable() {

			@Override
			public void run() {
				selOrUnselBtn.setTag(false);
				selOrUnselBtn.setText(R.string.strSelectAll);
				if(selectArray.size() == 0){
					delBtn.setEnabled(false);
				}
			}
		});

	}
	private void selectIsFull() {

		adapter.changeCheckBoxStateWithoutNotify(selectArray);
		// For example, with 4 rows, the fourth select makes the sizes 4 == 4, and the button turns
		// to unselect all with tag true.
		if(selectArray.size() == allCompleteTask.size()){
			post(new Runnable() {

				@Override
				public void run() {
					selOrUnselBtn.setTag(true);
					selOrUnselBtn.setText(R.string.strUnSelectAll);
				}
			});
		}

	}
	private final void selectAll() {
		post(new Runnable() {

			@Override
			public void run() {
				selOrUnselBtn.setTag(true);
				selOrUnselBtn.setText(R.string.strUnSelectAll);
				// The button flips even for an empty list; only the id loop and enabling delete
				// are skipped.
				if(allCompleteTask == null || allCompleteTask.isEmpty())return;
				for(Object object : allCompleteTask){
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
				// Clearing the selection leaves delete with nothing to remove, so its button is
				// disabled below.
				selectArray.clear();
				adapter.changeCheckState(selectArray);
				delBtn.setEnabled(false);
			}
		});

	}

	@Override
	protected int getEmptyViewId() {
		return R.id.widget_no_collection;
	}

}
