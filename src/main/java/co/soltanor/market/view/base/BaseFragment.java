/*
 * Base fragment that gives subclasses image loading, an action pool for tasks, toasts and
 * main-thread posting guarded against a detached fragment. The Handler is created in onViewCreated
 * and torn down in release, which runs from onDestroyView and again from onDestroy. Release also
 * cancels every action in the pool. Posted runnables check isNeedToUpdateUI when they run, so work
 * queued before the fragment leaves its activity is skipped.
 */
package co.soltanor.market.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import co.lvdou.frame.action.Action;
import co.lvdou.frame.action.ActionPool;
import co.lvdou.lib.util.image.ImageLoader;
import co.lvdou.lib.util.image.ImageOptions;
import co.soltanor.market.listener.UIThreadServer;

public class BaseFragment extends Fragment implements UIThreadServer {
    /**
     * Exists only between onViewCreated and release. While it is null, post, postDelayed and
     * showToast do nothing.
     */
    private Handler _handler;
    /**
     * Runs the Actions passed to execute. cancelAll in release stops them when the view or
     * fragment is destroyed.
     */
    private ActionPool _pool = new ActionPool();
    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * True only while the fragment is not detached, not being removed and still has an activity.
     * It is final, so subclasses cannot override the check.
     */
    final boolean isNeedToUpdateUI() {
        return !(isDetached() || isRemoving() || getActivity() == null);
    }

    protected void displayImage(String uri, ImageView view) {
        displayImage(uri, view, -1);
    }

    protected void displayImage(String uri, ImageView view, int loadingImageId) {
        if (loadingImageId > 0) {
            mImageLoader.displayImage(uri, view, new ImageOptions(loadingImageId));
        } else {
            mImageLoader.displayImage(uri, view);
        }
    }

    /**
     * A null task is ignored.
     */
    public final void execute(Action task) {
        if (task != null) {
            _pool.execute(task);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here as well as in onDestroy means a fragment whose view is torn down loses
        // its Handler and cancels its actions. Posting stays off until onViewCreated runs again.
        release();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler is created here rather than in onCreate, so posting works only while a view
        // exists.
        _handler = new Handler();
    }

    public void post(final Runnable action) {
        if (_handler != null) {
            _handler.post(new Runnable() {
                public void run() {
                    if (BaseFragment.this.isNeedToUpdateUI()) {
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
                    if (BaseFragment.this.isNeedToUpdateUI()) {
                        action.run();
                    }
                }
            }, delayMillis);
        }
    }

    protected void release() {
        if (_handler != null) {
            _handler.removeCallbacksAndMessages(null);
        }
        _handler = null;
        // Cancels every action in the pool, including ones started much earlier.
        _pool.cancelAll();
    }

    protected void showToast(int resId) {
        // getString needs the fragment attached to an activity and throws otherwise.
        showToast(getString(resId));
    }

    public void showToast(final String text) {
        // Goes through post, so the toast is dropped when there is no Handler or when the fragment
        // has left its activity by the time the runnable runs.
        post(new Runnable() {
            public void run() {
                Toast.makeText(BaseFragment.this.getActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
