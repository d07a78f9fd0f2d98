/*
 * show puts the type id and name into the intent, and getDefaultFragment reads them back to build
 * the FragCategoryList that goes into fragmentContainer.
 */
package co.soltanor.market.ui.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.soltanor.market.R;
import co.soltanor.market.global.ActType;
import co.soltanor.market.view.base.BaseFragment;
import co.soltanor.market.view.base.WidgetBarActivity;

/**
 * The items of one category, paged, under the category-list title bar (back, search, download
 * manager; no bottom bar).
 */
public class ActCategoryList extends WidgetBarActivity {

	/**
	 * Shared by show and getDefaultFragment; the two must use the same keys.
	 */
	private static final String Extra_TypeId = "extra_typeid";
	private static final String Extra_Name = "extra_name";

	public static void show(Context context, int typeId, String name) {
		Intent it = new Intent(context, ActCategoryList.class);
		it.putExtra(Extra_TypeId, typeId);
		it.putExtra(Extra_Name, name);
		context.startActivity(it);
	}

	@Override
	protected void onBeforeOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_category_list);
		didResetActTypeEvent(ActType.categoryList);
	}

	@Override
	protected int getFragContainerId() {
		return R.id.fragmentContainer;
	}

	@Override
	protected BaseFragment getDefaultFragment() {
		Intent it = getIntent();
		// A missing type id reads as 0 and a missing name as null.
		return FragCategoryList.getInstance(it.getIntExtra(Extra_TypeId, 0), it.getStringExtra(Extra_Name));
	}
}
