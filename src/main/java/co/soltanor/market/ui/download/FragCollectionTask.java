/*
 * Shows locally saved collection items in a grid and lets the user select some or all of them,
 * then delete the selection after confirming. onResume reloads the list from the collection
 * database and switches between the grid and the empty view. The adapter reports clicks and
 * checkbox changes through DownloadItemListener, and these update selectArray, the delete button
 * and the select-all button.
 */
package co.soltanor.market.ui.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import co.soltanor.market.R;
import co.soltanor.market.adapter.CollectionAdapter;
import co.soltanor.market.db.collection.CollectionManagerFactory;
import co.soltanor.market.db.collection.ICollectionDBManager;
import co.soltanor.market.dialog.BasicDialog;
import co.soltanor.market.listener.OnDialogEventListener;
import co.soltanor.market.model.LockBean;
import co.soltanor.market.ui.detail.ActDetail;
import co.soltanor.market.utils.Tools;

import java.util.Iterator;
import java.util.List;

public class FragCollectionTask extends DownloadManagerBaseFrag implements
		View.OnClickListener, DownloadItemListener {
	private GridView collectionPic_gv;
	CollectionAdapter adapter;
	List pictureList;
	// 本地收藏管理
	private ICollectionDBManager collectionManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_collection_ui, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// super.onViewCreated has already run the base class's own initialize, so selectArray and
		// the buttons exist before this one sets up the grid.
		initialize(view);
	}

	private final void initialize(View parentView) {
		// 初始化收藏数据库管理
		collectionManager = CollectionManagerFactory.getInstance(getActivity());
		// 图片数据
		adapter = new CollectionAdapter(getActivity(), pictureList);
		adapter.setScreenWidth(Tools.getScreenWidth(getActivity()));
		adapter.setOnItemSelecteListener(this);
		collectionPic_gv = (GridView) parentView
				.findViewById(R.id.collectionPic_gv);
		collectionPic_gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v == selOrUnselBtn) {
			// The tag is true after select-all, or after every item was picked one by one, so the
			// same button toggles between the two actions.
			boolean isAllSelected = (Boolean) selOrUnselBtn.getTag();
			if (isAllSelected) {
				unSelectAll();
			} else {
				selectAll();
			}
		} else if (v == delBtn) {
			confirmDelete();
		}
	}

	private void confirmDelete() {
		final BasicDialog dialog = new BasicDialog(getActivity());
		dialog.setDialogContent(R.string.text_confirm_delete);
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

	/**
	 * Uses an iterator so entries can be removed while walking the list. An item counts as
	 * selected when its id, narrowed to int, is a key in selectArray. Each selected item leaves
	 * the list, the selection and the database together, and the database delete gets the full _id
	 * rather than the int key.
	 */
	final void delete() {
		Iterator<LockBean> iterator = pictureList.iterator();
		LockBean bean;
		int id;
		while (iterator.hasNext()) {
			bean = iterator.next();
			id = (int) bean._id;
			if (selectArray.indexOfKey(id) != -1) {
				iterator.remove();
				selectArray.delete(id);
				collectionManager.deleteCollection(bean._id);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				delBtn.setEnabled(false);
				adapter.notifyData(pictureList);
				// An emptied list shows the empty view, which also resets the select-all flag to
				// false.
				if (pictureList == null || pictureList.isEmpty()) {
					dataEmpty();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if (collectionPic_gv != null) {
			collectionPic_gv.setAdapter(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		post(new Runnable() {
			@Override
			public void run() {
				// Reloads on every resume, so the grid matches the database each time the page is
				// shown.
				pictureList = queryAllCollect();
				if (pictureList == null || pictureList.isEmpty()) {
					dataEmpty();
				} else
					removeEmptyView();
				if (adapter != null) {
					adapter.notifyData(pictureList);
				}
			}
		});
	}

	final List queryAllCollect() {
		return collectionManager.selectAllCollection();
	}

	private final void selectAll() {
		post(new Runnable() {
			@Override
			public void run() {
				selOrUnselBtn.setText(R.string.opWords_unselectAll);
				selOrUnselBtn.setTag(true);
				if (pictureList != null && !pictureList.isEmpty()) {
					int len = pictureList.size();
					int id = 0;
					for (int i = 0; i < len; i++) {
						id = (int) ((LockBean) pictureList.get(i))._id;
						// Putting an id that is already present leaves a single entry, so
						// repeating select-all does not grow the selection.
						selectArray.put(id, id);
					}
					adapter.changeCheckBoxState(selectArray);
					delBtn.setEnabled(true);
				}
			}
		});
	}

	private final void unSelectAll() {
		post(new Runnable() {
			@Override
			public void run() {
				selOrUnselBtn.setTag(false);
				selOrUnselBtn.setText(R.string.opWords_selectAll);
				selectArray.clear();
				adapter.changeCheckBoxState(selectArray);
				delBtn.setEnabled(false);
			}
		});
	}

	@Override
	protected int getNoDataTextId() {
		return R.string.text_collection_empty;
	}

	@Override
	protected int getEmptyViewId() {
		return R.id.collection_empty;
	}

	@Override
	public void click(LockBean bean) {
		ActDetail.show(getActivity(), bean._id);
	}

	@Override
	public void select(int id) {
		selectArray.put(id, id);
		delBtn.setEnabled(true);
		selectIsFull();
	}

	@Override
	public void unSelect(int id) {
		selectArray.delete(id);
		selectIsEmpty();
	}

	private void selectIsFull() {
		adapter.changeCheckBoxStateWithoutNotify(selectArray);
		// The counts match only when every listed item is selected. For example, with 3 items a
		// third select gives 3 == 3, which flips the button to unselect all.
		if (selectArray.size() == pictureList.size()) {
			post(new Runnable() {
				@Override
				public void run() {
					selOrUnselBtn.setTag(true);
					selOrUnselBtn.setText(R.string.opWords_unselectAll);
				}
			});
		}
	}

	private void selectIsEmpty() {
		adapter.changeCheckBoxStateWithoutNotify(selectArray);
		post(new Runnable() {
			@Override
			public void run() {
				// Any unselect means not everything is selected, so the flag always resets, but
				// the delete button is disabled only once the selection is empty.
				selOrUnselBtn.setTag(false);
				selOrUnselBtn.setText(R.string.opWords_selectAll);
				if (selectArray.size() == 0) {
					delBtn.setEnabled(false);
				}
			}
		});

	}

	@Override
	public void empty() {
		// Forwards the listener's empty callback to the base class, which shows the empty view.
		super.dataEmpty();
	}
}
