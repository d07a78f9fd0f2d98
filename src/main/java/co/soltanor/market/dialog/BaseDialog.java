package co.soltanor.market.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import co.lvdou.frame.action.Action;
import co.lvdou.frame.action.ActionPool;
import co.soltanor.market.R;

/**
 * 提供绑定生命周期的能力<br>
 * 特此提供线程池和Handler能力
 */
public abstract class BaseDialog extends Dialog {
    private ActionPool _pool = new ActionPool();
    private Handler _handler = new Handler();

    public BaseDialog(Context context) {
        super(context, R.style.base_dialog_theme);
    }

    final public void execute(Action task) {
        if (task != null) {
            _pool.execute(task);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // end the generic ui handler, with what it still holds
        if (_handler != null) {
            _handler.removeCallbacksAndMessages(null);
        }
        _handler = null;

        // cancel the pool's pending actions
        _pool.cancelAll();

        // let subclasses release their resources
        release();
    }

    /**
     * implemented by subclasses<br>
     * do some resource release
     */
    protected abstract void release();

    protected void postDelayed(final Runnable runnable, long delay) {
        if (_handler != null) {
            _handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    runnable.run();
                }
            }, delay);
        }
    }

    protected void post(final Runnable runnable) {
        // read once: dismiss() on the main thread may clear the field meanwhile
        Handler handler = _handler;
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

}
