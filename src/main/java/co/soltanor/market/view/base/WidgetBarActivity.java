/*
 * Activity base that builds a shared title bar, a bottom bar and, for Home, a left sliding menu,
 * then shows each bar part according to the current ActType. onAfterOnCreate binds the views, adds
 * the menu only when the type is Home, redraws the bars and switches to the subclass's default
 * fragment. didResetActTypeEvent changes the type and posts a redraw, so the bars follow the new
 * type on a later main-loop turn. Taps on bar items log analytics events and open other screens or
 * fragments. Back closes non-Home screens; on Home it opens the menu and needs a second press
 * within a second to exit.
 */
package co.soltanor.market.view.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.lvdou.foundation.utils.common.DeviceHelper;
import co.lvdou.foundation.utils.common.ToastHelper;
import co.soltanor.market.R;
import co.soltanor.market.global.ActType;
import co.soltanor.market.global.UmengConstant;
import co.soltanor.market.listener.OnSlidingMenuListener;
import co.soltanor.market.listener.OnTitlebarEventListener;
import co.soltanor.market.utils.ActivityNavigator;
import co.soltanor.market.utils.FragmentNavigator;
import co.soltanor.market.utils.Tools;

import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

public abstract class WidgetBarActivity extends BaseActivity implements View.OnClickListener, OnSlidingMenuListener, OnTitlebarEventListener {
    /**
     * Counts Back presses on Home. Each press schedules a reset to 0 one second later through
     * clearBackKeyPressCount.
     */
    protected int _backKeyPressCount = 0;
    private View _bottomClassifyBtn;
    private View _bottomGreatBtn;
    private View _bottomRecommendBtn;
    private View _bottombar;
    /**
     * The value in place when onAfterOnCreate runs decides whether the sliding menu is built and
     * how the bars first look. It can change afterwards only through didResetActTypeEvent.
     */
    private ActType _currentType = ActType.Home;
    private SlidingMenu _menu;
    private View _titLeBarSearchView;
    private EditText _titleBarEdit;
    private ImageView _titleBarLeftImg;
    private TextView _titleBarLeftTxt;
    private View _titleBarLeftView;
    private ImageView _titleBarRightImg;
    private TextView _titleBarRightTxt;
    protected View _titleBarRightView;
    private View _titleBarSearchHeadView;
    private ImageView _titleBarSearchLaterImg;
    private View _titleBarSearchLaterTxt;
    private TextView _titleBarSubTitleTxt;
    private TextView _titleBarTitleTxt;
    private View _titlebar;
    private View.OnKeyListener onkeylistener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Handles only Enter on key down. Every other key returns false so that the EditText
            // processes it normally.
            if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // getSearchText() trims, so whitespace-only text does not search. Enter is still
            // consumed when the text is empty.
            if (!(TextUtils.isEmpty(getSearchText()) || getSearchText().length() == 0)) {
                // The keyboard is hidden only when the input method is active, then the
                // search-result fragment is opened with the trimmed text.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                FragmentNavigator.gotoSearchResult(WidgetBarActivity.this, getSearchText());
            }
            return true;
        }
    };

    private void clearBackKeyPressCount() {
        // The reset goes through postDelayed, so it is dropped if the activity is finishing or has
        // already released its Handler.
        postDelayed(new Runnable() {
            public void run() {
                WidgetBarActivity.this._backKeyPressCount = 0;
            }
        }, 1000);
    }

    /**
     * Looks up every bar view under R.id.titlebar and R.id.bottombar. Both must be in the content
     * view set before onAfterOnCreate, or findViewById returns null and the listener setup throws.
     */
    private void initComplonents() {
        this._titlebar = findViewById(R.id.titlebar);
        this._titleBarLeftImg = (ImageView) this._titlebar.findViewById(R.id.titlebar_left_img);
        this._titleBarLeftTxt = (TextView) this._titlebar.findViewById(R.id.titlebar_left_txt);
        this._titleBarSubTitleTxt = (TextView) this._titlebar.findViewById(R.id.titlebar_subtitle_txt);
        this._titleBarTitleTxt = (TextView) this._titlebar.findViewById(R.id.titlebar_title_txt);
        this._titLeBarSearchView = this._titlebar.findViewById(R.id.search_layout);
        this._titLeBarSearchView.setOnClickListener(this);
        this._titleBarEdit = (EditText) this._titlebar.findViewById(R.id.search_txt);
        // Focusability is read once, from the type at creation, and later type changes do not
        // update it. When the field is not focusable, a tap reaches onClick, which opens the
        // search screen on Home and categoryList.
        this._titleBarEdit.setFocusable(this._currentType.isTitleEdittextFocusAble());
        this._titleBarEdit.setOnClickListener(this);
        this._titleBarEdit.setOnKeyListener(this.onkeylistener);
        this._titleBarSearchHeadView = this._titlebar.findViewById(R.id.search_layout_head);
        this._titleBarSearchLaterImg = (ImageView) this._titlebar.findViewById(R.id.search_search_img);
        this._titleBarSearchLaterImg.setOnClickListener(this);
        this._titleBarSearchLaterTxt = this._titlebar.findViewById(R.id.search_search_txt);
        this._titleBarSearchLaterTxt.setOnClickListener(this);
        this._titleBarRightView = this._titlebar.findViewById(R.id.titlebar_right);
        this._titleBarRightView.setOnClickListener(this);
        this._titleBarLeftView = this._titlebar.findViewById(R.id.titlebar_left);
        this._titleBarLeftView.setOnClickListener(this);
        this._titleBarRightImg = (ImageView) this._titlebar.findViewById(R.id.titlebar_right_img);
        this._titleBarRightTxt = (TextView) this._titlebar.findViewById(R.id.titlebar_right_txt);
        this._bottombar = findViewById(R.id.bottombar);
        this._bottomRecommendBtn = this._bottombar.findViewById(R.id.bottombar_recommend);
        // Recommend starts selected. onClick ignores taps on an item that is already selected, so
        // the first tap on Recommend does nothing.
        this._bottomRecommendBtn.setSelected(true);
        this._bottomRecommendBtn.setOnClickListener(this);
        this._bottomGreatBtn = this._bottombar.findViewById(R.id.bottombar_great);
        this._bottomGreatBtn.setOnClickListener(this);
        this._bottomClassifyBtn = this._bottombar.findViewById(R.id.bottombar_classify);
        this._bottomClassifyBtn.setOnClickListener(this);
    }

    private void initSlidingMenu() {
        this._menu = new SlidingMenu(this);
        this._menu.setMode(SlidingMenu.LEFT);
        this._menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // The menu takes five sixths of the screen width. For example, a 720 px wide screen gives
        // (720 * 5) / 6 = 600 px, with integer division rounding down.
        this._menu.setBehindWidth((Tools.getScreenWidth(this) * 5) / 6);
        this._menu.setFadeDegree(0.35f);
        // The menu must be attached to the activity before its layout is set on the next line.
        this._menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        this._menu.setMenu(R.layout.frag_slidingmenu_container);
    }

    /**
     * Flags are applied in order. If both back and more are set, the more icon wins; if both
     * download-manage and share are set, share wins. An icon or text changes only when its flag or
     * id is set, otherwise the previous one stays.
     */
    final void resetTitlebarAndBottombar() {
        // The bottom bar uses GONE, not INVISIBLE, so the content can take its space.
        if (this._currentType.isShowBottomBar()) {
            this._bottombar.setVisibility(View.VISIBLE);
        } else {
            this._bottombar.setVisibility(View.GONE);
        }
        if (this._currentType.isShowGroupBackView()) {
            this._titleBarLeftImg.setImageResource(R.drawable.title_back);
            this._titleBarLeftTxt.setText(R.string.titlebar_back);
        }
        if (this._currentType.isShowGroupMoreView()) {
            this._titleBarLeftImg.setImageResource(R.drawable.title_more);
            this._titleBarLeftTxt.setText(R.string.titlebar_more);
        }
        if (this._currentType.isShowGroupDownManageView()) {
            this._titleBarRightImg.setImageResource(R.drawable.title_down_manage);
            this._titleBarRightTxt.setText(R.string.download_manage);
        }
        if (this._currentType.isShowGroupShareView()) {
            this._titleBarRightImg.setImageResource(R.drawable.title_share);
            this._titleBarRightTxt.setText(R.string.titlebar_share);
        }
        if (this._currentType.isShowGroupRightView()) {
            this._titleBarRightView.setVisibility(View.VISIBLE);
        } else {
            this._titleBarRightView.setVisibility(View.GONE);
        }
        if (this._currentType.isShowGroupSearchHeadView()) {
            this._titleBarSearchHeadView.setVisibility(View.VISIBLE);
        } else {
            this._titleBarSearchHeadView.setVisibility(View.GONE);
        }
        if (this._currentType.isShowGroupSearchLaterView()) {
            this._titleBarSearchLaterImg.setVisibility(View.VISIBLE);
            this._titleBarSearchLaterTxt.setVisibility(View.VISIBLE);
        } else {
            this._titleBarSearchLaterImg.setVisibility(View.GONE);
            this._titleBarSearchLaterTxt.setVisibility(View.GONE);
        }
        if (this._currentType.isShowGroupSearchView()) {
            this._titLeBarSearchView.setVisibility(View.VISIBLE);
        } else {
            this._titLeBarSearchView.setVisibility(View.GONE);
        }
        if (this._currentType.isShowTitleSubTxt()) {
            this._titleBarSubTitleTxt.setVisibility(View.VISIBLE);
        } else {
            this._titleBarSubTitleTxt.setVisibility(View.GONE);
        }
        if (this._currentType.isShowTitleTxt()) {
            this._titleBarTitleTxt.setVisibility(View.VISIBLE);
        } else {
            this._titleBarTitleTxt.setVisibility(View.GONE);
        }
        // Titles change only for a positive string id. With 0, the title set last stays, including
        // one set by didResetTitlebarTxt.
        if (this._currentType.getTitleSubTxt() > 0) {
            updateTitlebarSubTxt(this._currentType.getTitleSubTxt());
        }
        if (this._currentType.getTitleTxt() > 0) {
            updateTitlebarTxt(this._currentType.getTitleTxt());
        }
        // Only the touch mode of the menu follows the type. The menu itself is never built or
        // removed here.
        if (this._currentType.isShowSlidingMenu()) {
            enableTouch();
        } else {
            disableTouch();
        }
    }

    private void setDefaultView() {
        // The bars are drawn before the first fragment is shown. A null default fragment leaves
        // the container as the layout defines it.
        resetTitlebarAndBottombar();
        BaseFragment frag = getDefaultFragment();
        if (frag != null) {
            switchToFrag(frag);
        }
    }

    /**
     * Clears every bottom item so that only the item selected next stays highlighted.
     */
    private void unselectedAllBottombarItem() {
        this._bottomRecommendBtn.setSelected(false);
        this._bottomGreatBtn.setSelected(false);
        this._bottomClassifyBtn.setSelected(false);
    }

    private void updateTitlebarSubTxt(int stringId) {
        updateTitlebarSubTxt(getString(stringId));
    }

    private void updateTitlebarSubTxt(String txt) {
        this._titleBarSubTitleTxt.setText(txt);
    }

    private void updateTitlebarTxt(int stringId) {
        updateTitlebarTxt(getString(stringId));
    }

    private void updateTitlebarTxt(String txt) {
        this._titleBarTitleTxt.setText(txt);
    }

    public void didResetActTypeEvent(ActType type) {
        // A null type, or the type already in use, is ignored and no redraw is posted. The field
        // changes at once, but the redraw goes through post, so it is skipped if the Handler is
        // gone or the activity is finishing, and the bars keep their old look.
        if (type != null && this._currentType != type) {
            this._currentType = type;
            post(new Runnable() {
                public void run() {
                    WidgetBarActivity.this.resetTitlebarAndBottombar();
                }
            });
        }
    }

    public void didResetTitlebarTxt(final String txt) {
        // Null or empty titles are ignored. A later resetTitlebarAndBottombar can overwrite this
        // text when the new type has its own title id.
        if (!TextUtils.isEmpty(txt)) {
            post(new Runnable() {
                public void run() {
                    WidgetBarActivity.this.updateTitlebarTxt(txt);
                }
            });
        }
    }

    protected void didSetTitleEdittext(String text) {
        // getSearchText reads this text the next time a search runs.
        this._titleBarEdit.setText(text);
    }

    /**
     * _menu exists only when the activity was created as Home, whatever its type is now.
     */
    public void disableTouch() {
        if (this._menu != null) {
            this._menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    public void enableTouch() {
        if (this._menu != null) {
            this._menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        }
    }

    protected abstract BaseFragment getDefaultFragment();

    protected String getSearchText() {
        // Trimmed, so "  " gives an empty string and both search paths treat it as no input.
        return this._titleBarEdit.getText().toString().trim();
    }

    public View getTitleBarView() {
        return this._titlebar;
    }

    protected void onAfterOnCreate(Bundle savedInstanceState) {
        // Order matters: the views must be bound before resetTitlebarAndBottombar touches them,
        // and the menu must exist before that call sets its touch mode.
        initComplonents();
        if (this._currentType == ActType.Home) {
            initSlidingMenu();
        }
        setDefaultView();
    }

    public void onClick(View v) {
        if (v == this._titleBarLeftView) {
            // On Home the left item opens or closes the menu. Elsewhere it closes the activity
            // with the slide-back animation.
            if (this._currentType == ActType.Home) {
                MobclickAgent.onEvent(this, UmengConstant.DiscoverEvent);
                toggle();
            } else {
                goBack(true);
            }
        } else if (v == this._titleBarRightView) {
            // Opening download management is logged for every type except detail, and the
            // navigation runs for every type.
            if (this._currentType != ActType.detail) {
                MobclickAgent.onEvent(this, UmengConstant.DownloadEvent);
            }
            ActivityNavigator.goToDownloadManage(this);
        } else if (v == this._titleBarEdit) {
            // Tapping the search field or the search box opens the search screen only on Home and
            // categoryList. On other types the tap does nothing here.
            if (this._currentType == ActType.Home || this._currentType == ActType.categoryList) {
                MobclickAgent.onEvent(this, UmengConstant.SearchEvent);
                ActivityNavigator.gotoSearch(this);
            }
        } else if (v == this._titleBarSearchLaterImg || v == this._titleBarSearchLaterTxt) {
            // Because getSearchText() trims, whitespace-only text counts as empty.
            if (TextUtils.isEmpty(getSearchText()) || getSearchText().length() == 0) {
                ToastHelper.show("请输入搜索内容");
            } else {
                DeviceHelper.getInstance().hideSoftInput(this);
                FragmentNavigator.gotoSearchResult(this, getSearchText());
            }
        } else if (v == this._titLeBarSearchView) {
            if (this._currentType == ActType.Home || this._currentType == ActType.categoryList) {
                MobclickAgent.onEvent(this, UmengConstant.SearchEvent);
                ActivityNavigator.gotoSearch(this);
            }
        } else if (v == this._bottomRecommendBtn) {
            // Each bottom item acts only when it is not already selected, so repeated taps do not
            // reload. Selection moves to the tapped item before navigating.
            if (!v.isSelected()) {
                MobclickAgent.onEvent(this, UmengConstant.RecommendListEvent);
                unselectedAllBottombarItem();
                v.setSelected(true);
                FragmentNavigator.goToRecommend(this);
            }
        } else if (v == this._bottomGreatBtn) {
            if (!v.isSelected()) {
                MobclickAgent.onEvent(this, UmengConstant.GreatListEvent);
                unselectedAllBottombarItem();
                v.setSelected(true);
                FragmentNavigator.goToGreatList(this);
            }
        } else if (v == this._bottomClassifyBtn && !v.isSelected()) {
            MobclickAgent.onEvent(this, UmengConstant.ClassifyEvent);
            unselectedAllBottombarItem();
            v.setSelected(true);
            FragmentNavigator.goToCategory(this);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. Other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Non-Home screens close with the slide animation.
        if (this._currentType != ActType.Home) {
            goBack(true);
        } else {
            // The first press on Home opens a closed menu. A press while the menu is open leaves
            // it open.
            if (!this._menu.isMenuShowing()) {
                toggle();
            }
            // A second back press within the reset delay leaves the app
            this._backKeyPressCount++;
            clearBackKeyPressCount();
            // Example: a press at 0 ms makes the count 1 and shows the hint. A press at 600 ms
            // makes it 2 and exits without animation. A press at 1100 ms instead finds the count
            // already reset by the first press's runnable and starts over at 1.
            if (this._backKeyPressCount <= 1) {
                ToastHelper.show("再次点击返回按键将退出锁屏市场");
            } else {
                goBack(false);
            }
        }
        return true;
    }

    public void toggle() {
        // Only Home has a menu to toggle. Other types ignore the call.
        if (this._currentType == ActType.Home) {
            this._menu.toggle();
        }
    }
}
