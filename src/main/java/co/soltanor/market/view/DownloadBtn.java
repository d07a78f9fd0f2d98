/*
 * Compound download button that inflates its own layout, which holds a status text, a status image
 * and five stacked progress bars, and maps each DownloadState onto them. setImgState picks the
 * image and label, setProgressState shows exactly one progress bar, and setProgress and
 * setProgressText push the download percentage. The caller drives all three as the download moves
 * on. Text comes from DownloadDirs.context, which is also the inflation context. release clears
 * the image and drops the state and context, so it belongs after the last update.
 */
package co.soltanor.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.lvdou.lib.common.util.DownloadDirs;
import co.soltanor.market.R;

public final class DownloadBtn extends FrameLayout 
{
	/**
	 * Download lifecycle states; each one selects an image, a label and one visible progress bar
	 * in the methods below.
	 */
	public enum DownloadState 
	{
		Before,
		Ready,
		Downloading,
		Pause,
		Download,
		installed,
		Installing,
		Fail,
	}

	private Context _context;
	
	private TextView _stateTxt;
	private ProgressBar _progressBar_befor;
	private ProgressBar _progressBar_pause;
	private ProgressBar _progressBar_continue;
	private ProgressBar _progressBar_install;
	private ProgressBar _progressBar_open;
	private ImageView _stateImg;
	/**
	 * Last state given to setImgState, used to skip repeated updates. It starts as Before and is
	 * nulled by release.
	 */
	private DownloadState _currentState;
	
	public DownloadBtn(Context context)
	{
		super(context);
		initContentView();
		initComponents();
		
	}

	public DownloadBtn(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initContentView();
		initComponents();
	}
	
	public DownloadBtn(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initContentView();
		initComponents();
	}
	
	private void initComponents() 
	{
		_stateTxt = (TextView)findViewById(R.id.download_txt);
		_progressBar_befor = (ProgressBar)findViewById(R.id.download_progressbar_before);
		_progressBar_pause = (ProgressBar)findViewById(R.id.download_progressbar_pause);
		_progressBar_continue = (ProgressBar)findViewById(R.id.download_progressbar_continue);
		_progressBar_install = (ProgressBar)findViewById(R.id.download_progressbar_installed);
		_progressBar_open = (ProgressBar)findViewById(R.id.download_progressbar_open);
		_stateImg = (ImageView)findViewById(R.id.download_img);
		// Because this starts as Before, a first call to setImgState(Before) changes nothing, so
		// the image and label keep whatever the layout defines.
		_currentState = DownloadState.Before;
	}

	private void initContentView() 
	{
		// The layout is inflated with DownloadDirs.context rather than the constructor's
		// context, so that context must be set before any DownloadBtn is built.
		_context = DownloadDirs.context;
		View view = View.inflate(_context, R.layout.widget_download_btn,null);
		addView(view);
	}
	
	/**
	 * Detaches a bitmap image from the view. Drawables that are not bitmaps, and bitmaps already
	 * recycled, are left as they are.
	 */
	private final void clearBitmap(ImageView iv) 
	{
		if(iv != null) 
		{
			Drawable d = iv.getDrawable();
			if ( d != null && d instanceof BitmapDrawable )
			{
				BitmapDrawable bd = (BitmapDrawable)d;
				Bitmap b = bd.getBitmap();
				if ( b != null && !b.isRecycled() )
				{
					// Only the image is cleared: the bitmap comes from the resource cache and is
					// shared by every view showing the same state image, so it is not recycled.
					iv.setImageBitmap(null);
				}
			}
		}
	}
	
	//进项资源释放
	public final void release()
	{
		clearBitmap(_stateImg);
		
		_currentState = null;
		_context = null;
	}
	
	/**
	 * Updates the image and label only when the state differs from the last one, so repeating a
	 * state leaves the text alone and a percentage from setProgressText stays until the state
	 * changes. Call release only after the last update: it nulls _currentState and _context, and
	 * every case except Before reads _context.
	 */
	public final void setImgState(DownloadState state)
	{
		if(_currentState != state)
		{
			_currentState = state;
			// Made visible first so that a state coming after Installing or Fail, which both hide
			// the image, shows it again.
			_stateImg.setVisibility(View.VISIBLE);
			switch (state)
			{
				case Before:
					_stateImg.setImageResource(R.drawable.down_normal);
					_stateTxt.setText(DownloadDirs.context.getString(R.string.download_state_normal));
					break;
				case Ready:
					_stateImg.setImageResource(R.drawable.down_wait);
					_stateTxt.setText(_context.getString(R.string.download_state_ready));
					break;
				case Downloading:
					_stateImg.setImageResource(R.drawable.down_pause);
					_stateTxt.setText(_context.getString(R.string.download_state_continues));
					break;
				case Pause:
					_stateImg.setImageResource(R.drawable.down_continues);
					// Paused shows no label, only the resume image.
					_stateTxt.setText("");
					break;
				case Download:
					_stateImg.setImageResource(R.drawable.down_install);
					_stateTxt.setText(_context.getString(R.string.download_state_install));
					break;
				case installed:
					_stateImg.setImageResource(R.drawable.down_open);
					_stateTxt.setText(_context.getString(R.string.download_state_open));
					break;
				case Installing:
					_stateImg.setVisibility(View.GONE);
					_stateTxt.setText(_context.getString(R.string.download_state_installing));
					break;
				case Fail:
					_stateImg.setVisibility(View.GONE);
					_stateTxt.setText(_context.getString(R.string.download_state_install_fail));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Writes the same value to all five bars, visible or not, so whichever bar setProgressState
	 * shows next already holds the current progress; for example, 40 leaves every bar at 40.
	 */
	public final void setProgress(int value)
	{
		_progressBar_befor.setProgress(value);
		_progressBar_pause.setProgress(value);
		_progressBar_continue.setProgress(value);
		_progressBar_install.setProgress(value);
		_progressBar_open.setProgress(value);
	}

	/**
	 * Shows exactly one bar per state. Before, Ready, Installing and Fail share the before bar,
	 * and each other state has its own.
	 */
	public final void setProgressState(DownloadState state)
	{
		switch (state)
		{
			case Before:
				_progressBar_befor.setVisibility(View.VISIBLE);
				_progressBar_pause.setVisibility(View.GONE);
				_progressBar_continue.setVisibility(View.GONE);
				_progressBar_install.setVisibility(View.GONE);
				_progressBar_open.setVisibility(View.GONE);
				break;
			case Ready:
				_progressBar_befor.setVisibility(View.VISIBLE);
				_progressBar_pause.setVisibility(View.GONE);
				_progressBar_continue.setVisibility(View.GONE);
				_progressBar_install.setVisibility(View.GONE);
				_progressBar_open.setVisibility(View.GONE);
				break;
			case Downloading:
				_progressBar_befor.setVisibility(View.GONE);
				_progressBar_pause.setVisibility(View.VISIBLE);
				_progressBar_continue.setVisibility(View.GONE);
				_progressBar_install.setVisibility(View.GONE);
				_progressBar_open.setVisibility(View.GONE);
				break;
			case Pause:
				_progressBar_befor.setVisibility(View.GONE);
				_progressBar_pause.setVisibility(View.GONE);
				_progressBar_continue.setVisibility(View.VISIBLE);
				_progressBar_install.setVisibility(View.GONE);
				_progressBar_open.setVisibility(View.GONE);
				break;
			case Download:
				_progressBar_befor.setVisibility(View.GONE);
				_progressBar_pause.setVisibility(View.GONE);
				_progressBar_continue.setVisibility(View.GONE);
				_progressBar_install.setVisibility(View.VISIBLE);
				_progressBar_open.setVisibility(View.GONE);
				break;
			case installed:
				_progressBar_befor.setVisibility(View.GONE);
				_progressBar_pause.setVisibility(View.GONE);
				_progressBar_continue.setVisibility(View.GONE);
				_progressBar_install.setVisibility(View.GONE);
				_progressBar_open.setVisibility(View.VISIBLE);
				break;
			case Installing:
				_progressBar_befor.setVisibility(View.VISIBLE);
				_progressBar_pause.setVisibility(View.GONE);
				_progressBar_continue.setVisibility(View.GONE);
				_progressBar_install.setVisibility(View.GONE);
				_progressBar_open.setVisibility(View.GONE);
				break;
			case Fail:
				_progressBar_befor.setVisibility(View.VISIBLE);
				_progressBar_pause.setVisibility(View.GONE);
				_progressBar_continue.setVisibility(View.GONE);
				_progressBar_install.setVisibility(View.GONE);
				_progressBar_open.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Overwrites the status label with the number and a percent sign, so 37 becomes "37%". No
	 * range check is made.
	 */
	public final void setProgressText(int percent)
	{
		_stateTxt.setText(percent+"%");
	}
}
