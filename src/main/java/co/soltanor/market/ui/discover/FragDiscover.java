/*
 * Shows a list of menu entries from the config manager, leaving out the entry whose package
 * matches the running app. onViewCreated first gets the config manager, then builds the adapter
 * and list view only when the filtered list has entries. onResume refreshes that adapter with a
 * newly filtered list, and onDestroy detaches the adapter from the list view before releasing it.
 */
package co.soltanor.market.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.lvdou.uikit.view.NoScrollListView;
import co.soltanor.market.R;
import co.soltanor.market.adapter.DiscoverAdapater;
import co.soltanor.market.model.config.MenuModel;
import co.soltanor.market.utils.Tools;
import co.soltanor.market.utils.config.ConfigManagerImpl;
import co.soltanor.market.utils.config.IConfigManager;
import co.soltanor.market.view.base.BaseFragment;

import java.util.List;

public class FragDiscover extends BaseFragment{
	private IConfigManager configManager;
	private NoScrollListView ad_listview;
	private DiscoverAdapater adapter;
	
	private NoScrollListView getAdListView(View v){
		return (NoScrollListView) v.findViewById(R.id.ad_listview);
	}
	
	/**
	 * Scans the whole list, keeps the last index whose package equals this app's package, and
	 * removes that one entry from the list the config manager returned. For example, [A, self, B]
	 * gives selfIndex 1 and leaves [A, B]. A null or empty list is returned unchanged.
	 */
	private List getMenuBeans(){
		List menuBeans = configManager.getMenuBeans();
		if (menuBeans != null && !menuBeans.isEmpty()) {
			String pkg = getActivity().getPackageName();
			MenuModel menuModel = null;
			int selfIndex = -1;
			int len = menuBeans.size();
			for (int i = 0; i < len; i++) {
				menuModel = (MenuModel) menuBeans.get(i);
				if (menuModel.getPkg().equals(pkg)) {
					selfIndex = i;
				}
			}
			// remove self item, if listed
			if (selfIndex >= 0)
				menuBeans.remove(selfIndex);
		}
		return menuBeans;
	}
	
	private void initDiscover(View v){
		List menuBeans = getMenuBeans();
		if (menuBeans != null && !menuBeans.isEmpty()) {
			adapter = new DiscoverAdapater(this, menuBeans);
			ad_listview = getAdListView(v);
			ad_listview.setAdapter(adapter);
			Tools.setListViewHeightBasedOnChildren(ad_listview);
		}
	}
	
	private void initIConfigManager(){
		if (configManager == null) {
			configManager = ConfigManagerImpl.getInstance(getActivity());
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_discover, container,false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ad_listview != null) {
			ad_listview.setAdapter(null);
			ad_listview = null;
		}
		
		if(adapter != null){
			adapter.release();
			adapter = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter exists only if the first load found entries, so a menu that was empty at
		// creation is never refreshed here.
		if (adapter != null) {
			if(configManager != null){
				adapter.refersh(getMenuBeans());
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initIConfigManager();
		initDiscover(view);
	}
}
