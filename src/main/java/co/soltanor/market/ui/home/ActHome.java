/*
 * Home screen activity that sets the act_home layout, marks itself with ActType.Home and shows a
 * new FragRecommend in fragmentContainer as its default fragment.
 */
package co.soltanor.market.ui.home;

import android.os.Bundle;

import co.soltanor.market.R;
import co.soltanor.market.global.ActType;
import co.soltanor.market.view.base.BaseFragment;
import co.soltanor.market.view.base.WidgetBarActivity;

public class ActHome extends WidgetBarActivity{

	@Override
	protected void onBeforeOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_home);
		didResetActTypeEvent(ActType.Home);
	}

	@Override
	protected int getFragContainerId() {
		return R.id.fragmentContainer;
	}

	@Override
	protected BaseFragment getDefaultFragment() {
		return new FragRecommend();
	}

}
