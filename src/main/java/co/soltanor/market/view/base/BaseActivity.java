/*
 * Base activity for the app's fragment screens. It registers itself with the application's list of
 * running activities and gives subclasses image loading, fragment replacement, activity launching
 * and posting to the main thread. onCreate runs onBeforeOnCreate, registers the activity, creates
 * the Handler and then runs onAfterOnCreate, so a post made from the first hook is dropped while
 * the second hook can post. release() unregisters the activity, drops pending callbacks and nulls
 * the Handler. Both finish and onDestroy call release(), and after it post and postDelayed do
 * nothing.
 */
package co.soltanor.market.view.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import co.lvdou.lib.util.image.ImageLoader;
import co.lvdou.lib.util.image.ImageOptions;
import co.soltanor.market.MyApplication;
import co.soltanor.market.R;
import co.soltanor.market.global.ActType;
import co.soltanor.market.listener.IActivitySwitcher;
import co.soltanor.market.listener.IFragmentSwitcher;
import co.soltanor.market.listener.UIThreadServer;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements IActivitySwitcher, IFragmentSwitcher, UIThreadServer {
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Created in onCreate and set to null in release. While it is null, post and postDelayed
     * silently discard their actions.
     */
    private Handler _handler;

    protected void displayImage(String uri, ImageView view) {
        // -1 is not positive, so this form uses the loader's default options with no placeholder.
        displayImage(uri, view, -1);
    }

    public void displayImage(String uri, ImageView view, int loadingImageId) {
        // Only a positive resource id is used as the loading placeholder. An id of 0 or below
        // falls back to the default options.
        if (loadingImageId > 0) {
            mImageLoader.displayImage(uri, view, new ImageOptions(loadingImageId));
        } else {
            mImageLoader.displayImage(uri, view);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing and releasing here, not only in onDestroy, means that callbacks posted after
        // finish() never run.
        ImageLoader.getInstance().clearMemoryCache();
        release();
    }

    /**
     * Id of the view whose content switchToFrag replaces.
     */
    protected abstract int getFragContainerId();

    protected void goBack(boolean withAnimation) {
        finish();
        if (withAnimation) {
            // Called right after finish() so the transition applies to this closing activity. The
            // pair 0, 0 below turns the animation off.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Hook for subclasses. It runs after the Handler exists, so subclasses can post from here.
     */
    protected void onAfterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Hook for subclasses. It runs before the Handler exists, so posts made here are dropped.
     */
    protected void onBeforeOnCreate(Bundle savedInstanceState) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks every subclass to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onBeforeOnCreate(savedInstanceState);
        MyApplication.MY_SELF.addRunningAct(this);
        _handler = new Handler();
        onAfterOnCreate(savedInstanceState);
    }

    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        release();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onStop() {
        super.onStop();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    public void post(final Runnable action) {
        if (_handler != null) {
            _handler.post(new Runnable() {
                public void run() {
                    // Skips the action once the activity is finishing, so UI work queued before
                    // finish() does not run on a closing screen.
                    if (!BaseActivity.this.isFinishing()) {
                        action.run();
                    }
                }
            });
        }
    }

    public void postDelayed(final Runnable action, long delayMillis) {
        if (_handler != null) {
            _handler.postDelayed(new Runnable() {
                public void run() {
                    if (!BaseActivity.this.isFinishing()) {
                        action.run();
                    }
                }
            }, delayMillis);
        }
    }

    protected void release() {
        MyApplication.MY_SELF.removeRunningAct(this);
        if (_handler != null) {
            // A null token removes every pending callback and message of this Handler.
            _handler.removeCallbacksAndMessages(null);
        }
        _handler = null;
        System.gc();
    }

    /**
     * The target starts from a plain intent with only its class set; the ActType argument does not
     * affect it.
     */
    public void switchToAct(Class clazz, ActType type) {
        if (clazz != null) {
            Intent intent = new Intent();
            intent.setClass(this, clazz);
            startActivity(intent);
        }
    }

    public void switchToFrag(BaseFragment frag) {
        if (frag != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in the container and adds frag. No back-stack
            // entry is added, and commit applies the change asynchronously.
            ft.replace(getFragContainerId(), frag);
            ft.commit();
        }
    }
}
