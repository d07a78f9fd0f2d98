/*
 * Keeps download tasks both in a SQLite table and in an in-memory map keyed by "id_type", which is
 * read from the table on first use. addTask and save write whole rows, and update rewrites a row
 * that already exists; both skip any bean the map does not hold, so writes for a deleted or
 * replaced task are dropped. startTask wraps a bean in a DownloadTask, records it in runningTasks
 * and runs it on the pool, and the task reports through the dispatcher to every registered
 * listener. Every method that reaches the map is synchronized on the manager, so loadTasks always
 * runs under that lock.
 */
package app.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.download.model.DownloadBean;
import app.download.model.DownloadState;
import app.download.task.DownloadListener;
import app.download.task.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 
 * 下载任务管理；任务保存在SQLite中，重启后仍可列出。一个任务由 id 与 type 共同标识，
 * 内存中每个任务只有一个DownloadBean，调用者共享它。
 * 
 */
public final class DownloadManager {

	private static final String TABLE = "download_task";
	/**
	 * Matches the table's composite primary key; each use pairs it with whereArgs, which gives the
	 * id first and the type second.
	 */
	private static final String WHERE_TASK = "id=? AND type=?";

	/**
	 * Set only by getInstance, under the class lock; the public constructor leaves it alone.
	 */
	private static DownloadManager instance;

	/**
	 * Runs the download tasks and the DownloadStateSaver each task queues from inside its own run,
	 * so the pool is not bounded: a bounded one would hold a saver back until a download ends.
	 */
	public final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "download");
			// Daemon, so these worker threads do not by themselves keep the virtual machine from
			// exiting.
			t.setDaemon(true);
			return t;
		}
	});

	private final Context appContext;
	private final TaskDbHelper dbHelper;
	/** 按 key(id, type) 保存的任务，首次使用时从数据库读入 */
	private Map<String, DownloadBean> tasks;
	/**
	 * Concurrent because the pool's runnables remove their entries without taking the manager's
	 * lock; an entry goes when its runnable ends or when deleteTask cancels it.
	 */
	private final Map<String, DownloadTask> runningTasks = new ConcurrentHashMap<String, DownloadTask>();
	/**
	 * addIfAbsent keeps each listener once, so it gets each callback once; iteration walks a
	 * snapshot, so a listener removed during a callback still gets the rest of that callback.
	 */
	private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

	/** 交给每个DownloadTask的监听器，把回调转发给所有已注册的监听器 */
	private final DownloadListener dispatcher = new DownloadListener() {
		@Override
		public void onDownloading(DownloadBean down) {
			for (DownloadListener l : listeners) {
				l.onDownloading(down);
			}
		}

		@Override
		public void onStartDownload(DownloadBean down) {
			for (DownloadListener l : listeners) {
				l.onStartDownload(down);
			}
		}

		@Override
		public void onDownloadComplete(DownloadBean down) {
			for (DownloadListener l : listeners) {
				l.onDownloadComplete(down);
			}
		}

		@Override
		public void onDownloadPause(DownloadBean down) {
			for (DownloadListener l : listeners) {
				l.onDownloadPause(down);
			}
		}

		@Override
		public void onDownloadFail(DownloadBean down) {
			for (DownloadListener l : listeners) {
				l.onDownloadFail(down);
			}
		}

		@Override
		public void onDownloadCancel(DownloadBean down) {
			for (DownloadListener l : listeners) {
				l.onDownloadCancel(down);
			}
		}
	};

	/**
	 * The first caller's context is kept; contexts passed later are ignored.
	 */
	public static synchronized DownloadManager getInstance(Context c) {
		if (instance == null) {
			instance = new DownloadManager(c);
		}
		return instance;
	}

	/**
	 * A manager over the app's task database. Tasks report their progress to getInstance's
	 * manager, so a second one only reads what a restart would list.
	 */
	public DownloadManager(Context c) {
		// Keeps the application context rather than c, so a manager held in the static instance
		// does not hold on to an activity.
		appContext = c.getApplicationContext();
		dbHelper = new TaskDbHelper(appContext);
	}

	private static String key(long id, int type) {
		// For example, id 42 with type 3 gives "42_3"; distinct pairs never collide, since neither
		// number's decimal form contains an underscore.
		return id + "_" + type;
	}

	private static String[] whereArgs(long id, int type) {
		return new String[] { String.valueOf(id), String.valueOf(type) };
	}

	public final void addListener(DownloadListener listener) {
		listeners.addIfAbsent(listener);
	}

	public final void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 加入任务（状态为等待），替换同一 id 与 type 的旧任务，并保存。
	 */
	public final synchronized void addTask(DownloadBean bean) {
		// The state is set before the put and the save, so the stored row always starts as
		// Waiting, whatever the caller passed.
		bean.state = DownloadState.Waiting;
		// The put must come first: save writes only a held bean. A bean replaced here is no longer
		// held, so its later save and update calls do nothing.
		loadTasks().put(key(bean.id, bean.type), bean);
		save(bean);
	}

	/**
	 * 删除任务：取消执行中的下载，删除记录；removeFile 时同时删除文件及其临时文件。
	 */
	public final synchronized void deleteTask(long id, int type, boolean removeFile) {
		String key = key(id, type);
		DownloadBean bean = loadTasks().get(key);
		// A task marked not deletable is left whole, with nothing cancelled or deleted; an unknown
		// key still clears any row and any running entry.
		if (bean != null && !bean.deletable) {
			return;
		}
		// Removed from the map before the cancel, so the cancelled task's own progress writes no
		// longer find it held.
		loadTasks().remove(key);
		// Removing the entry also stops a task that is only queued, because its runnable then
		// finds no matching entry and skips run.
		DownloadTask task = runningTasks.remove(key);
		if (task != null) {
			task.cancel();
		}
		dbHelper.getWritableDatabase().delete(TABLE, WHERE_TASK, whereArgs(id, type));
		// The paths are known only through the bean, so an unknown task's files are left in place.
		if (removeFile && bean != null) {
			new File(bean.filePath).delete();
			new File(bean.filePath + ".tmp").delete();
		}
	}

	public final synchronized List<DownloadBean> getAllTasks() {
		// A copy in insertion order, since re-adding a key keeps its place in the LinkedHashMap;
		// the list is new but the beans in it are the shared ones.
		return new ArrayList<DownloadBean>(loadTasks().values());
	}

	public final synchronized List<DownloadBean> getAllCompleteTasks() {
		List<DownloadBean> result = new ArrayList<DownloadBean>();
		for (DownloadBean bean : loadTasks().values()) {
			if (bean.state == DownloadState.Complete) {
				result.add(bean);
			}
		}
		return result;
	}

	public final synchronized List<DownloadBean> getCompleteTasksByType(int type) {
		List<DownloadBean> result = new ArrayList<DownloadBean>();
		// The nested synchronized call is allowed because the monitor is re-entrant.
		for (DownloadBean bean : getAllCompleteTasks()) {
			if (bean.type == type) {
				result.add(bean);
			}
		}
		return result;
	}

	/**
	 * 没有该任务时返回null。
	 */
	public final synchronized DownloadBean getTask(long id, int type) {
		return loadTasks().get(key(id, type));
	}

	public final synchronized void pauseAll() {
		for (DownloadBean bean : loadTasks().values()) {
			pauseTask(bean.id, bean.type);
		}
	}

	/**
	 * Takes effect at the running task's next read; tasks that are not pausable keep running.
	 */
	public final synchronized void pauseTask(long id, int type) {
		DownloadBean bean = loadTasks().get(key(id, type));
		DownloadTask task = runningTasks.get(key(id, type));
		// A task with no runningTasks entry, whether never started, finished or deleted, is not
		// touched.
		if (bean != null && bean.pausable && task != null) {
			task.pause();
		}
	}

	/**
	 * 开始或续传任务，校验保存的MD5（见 startTask(long, int, String)）。
	 */
	public final void startTask(long id, int type) {
		startTask(id, type, null);
	}

	/**
	 * 开始或续传任务；md5 不为null时作为期望的文件MD5保存在任务中，以后续传时也校验。
	 * A task already waiting or downloading is left to run.
	 */
	public final synchronized void startTask(long id, int type, String md5) {
		final String key = key(id, type);
		DownloadBean bean = loadTasks().get(key);
		if (bean == null) {
			return;
		}
		if (runningTasks.containsKey(key)
				&& (bean.state == DownloadState.Waiting || bean.state == DownloadState.Downloading)) {
			return;
		}
		if (md5 != null) {
			bean.sum = md5;
		}
		bean.state = DownloadState.Waiting;
		update(bean);
		// The task gets bean.sum after the optional overwrite above, so a later startTask(id,
		// type) checks the same value.
		final DownloadTask task = new DownloadTask(appContext, bean, dispatcher, bean.sum);
		// Put before execute, so the runnable's identity check sees this task unless deleteTask or
		// a later startTask has replaced it in the meantime.
		runningTasks.put(key, task);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A task deleted before it began is not run.
					if (runningTasks.get(key) == task) {
						task.run();
					}
				} finally {
					// The two-argument remove drops the entry only while it is still this task, so
					// an entry put by a later startTask for the same key survives; it also runs
					// when task.run throws.
					runningTasks.remove(key, task);
				}
			}
		});
	}

	/**
	 * 保存任务的全部信息。Only a bean this manager holds is written, so a task deleted while it
	 * runs is not stored again.
	 */
	public final synchronized void save(DownloadBean bean) {
		if (isHeld(bean)) {
			// CONFLICT_REPLACE on the (id, type) primary key makes a re-added task a single row
			// instead of a constraint error.
			dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(bean),
					SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * 更新已保存任务的状态与进度；同 save，只写本管理器持有的任务。
	 */
	public final synchronized void update(DownloadBean bean) {
		if (isHeld(bean)) {
			// Changes nothing when the row is missing; it never inserts.
			dbHelper.getWritableDatabase().update(TABLE, toValues(bean), WHERE_TASK,
					whereArgs(bean.id, bean.type));
		}
	}

	private boolean isHeld(DownloadBean bean) {
		// Compares by identity: another bean with the same id and type is not held.
		return loadTasks().get(key(bean.id, bean.type)) == bean;
	}

	private Map<String, DownloadBean> loadTasks() {
		if (tasks == null) {
			tasks = new LinkedHashMap<String, DownloadBean>();
			Cursor c = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid");
			try {
				while (c.moveToNext()) {
					DownloadBean bean = new DownloadBean(c.getLong(c.getColumnIndexOrThrow("id")),
							c.getString(c.getColumnIndexOrThrow("name")),
							c.getString(c.getColumnIndexOrThrow("file_path")),
							c.getString(c.getColumnIndexOrThrow("url")),
							c.getString(c.getColumnIndexOrThrow("icon_url")),
							c.getInt(c.getColumnIndexOrThrow("type")),
							c.getString(c.getColumnIndexOrThrow("package_name")),
							c.getString(c.getColumnIndexOrThrow("sum")),
							c.getString(c.getColumnIndexOrThrow("version")));
					// valueOf throws for a name not in DownloadState; toValues writes names with
					// state.name().
					bean.state = DownloadState.valueOf(c.getString(c.getColumnIndexOrThrow("state")));
					// No task of this process runs it, so a task stored as waiting or downloading
					// is listed as paused and resumes from its kept bytes.
					if (bean.state == DownloadState.Waiting || bean.state == DownloadState.Downloading) {
						bean.state = DownloadState.Pause;
					}
					bean.totalSize = c.getLong(c.getColumnIndexOrThrow("total_size"));
					bean.downloadedSize = c.getLong(c.getColumnIndexOrThrow("downloaded_size"));
					// Flags are stored as 0 or 1, and any non-zero value reads as true; needSync
					// has no column, so every loaded bean keeps its default of true.
					bean.pausable = c.getInt(c.getColumnIndexOrThrow("pausable")) != 0;
					bean.deletable = c.getInt(c.getColumnIndexOrThrow("deletable")) != 0;
					tasks.put(key(bean.id, bean.type), bean);
				}
			} finally {
				// Closed even when a row fails to parse.
				c.close();
			}
		}
		return tasks;
	}

	private static ContentValues toValues(DownloadBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("type", bean.type);
		values.put("name", bean.name);
		values.put("file_path", bean.filePath);
		values.put("url", bean.url);
		values.put("icon_url", bean.iconUrl);
		values.put("package_name", bean.packageName);
		values.put("sum", bean.sum);
		values.put("version", bean.version);
		values.put("state", bean.state.name());
		values.put("total_size", bean.totalSize);
		values.put("downloaded_size", bean.downloadedSize);
		values.put("pausable", bean.pausable ? 1 : 0);
		values.put("deletable", bean.deletable ? 1 : 0);
		return values;
	}

	/**
	 * 下载任务数据库；
	 */
	private static final class TaskDbHelper extends SQLiteOpenHelper {

		TaskDbHelper(Context c) {
			// Version 1; raising it runs onUpgrade, which drops the table and every saved task.
			super(c, "download_task.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The composite primary key gives one row per task, which the replace-on-conflict
			// insert and the id/type lookups rely on.
			db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER NOT NULL, type INTEGER NOT NULL,"
					+ " name TEXT, file_path TEXT, url TEXT, icon_url TEXT, package_name TEXT,"
					+ " sum TEXT, version TEXT, state TEXT NOT NULL, total_size INTEGER,"
					+ " downloaded_size INTEGER, pausable INTEGER, deletable INTEGER,"
					+ " PRIMARY KEY (id, type))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

}
