/*
 * Downloads a DownloadBean's URL to its filePath, keeping progress in the bean, persisting it
 * through DownloadManager and reporting state changes to a DownloadListener. An existing
 * destination file whose MD5 matches is taken as complete. Otherwise the body goes to a sibling
 * .tmp file, either from scratch or, when earlier progress and the temp file survive, resumed with
 * an HTTP Range request. The temp file replaces the destination only when its size equals the
 * reported total and its MD5 passes. pause() and cancel() may be called from another thread and
 * are checked after each read.
 */
package app.download.task;

import android.content.Context;

import app.download.manager.DownloadManager;
import app.download.manager.DownloadStateSaver;
import app.download.model.DownloadBean;
import app.download.model.DownloadState;
import co.lvdou.base.common.util.FileMd5Util;
import co.lvdou.foundation.utils.common.DeviceHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * 
 * 基于HTTP协议断点续传的下载任务；
 * 
 */
public final class DownloadTask implements Runnable {

    private final Context appContext;
    private final DownloadBean info;
    private final DownloadListener listener;
    /** 用于校验已存在文件的MD5 */
    private final String expectedMd5;

	/**
	 * Volatile so that writes from pause() and cancel() on another thread are seen by the read
	 * loops; neither flag is ever reset.
	 */
	private volatile boolean paused = false;
	private volatile boolean cancelled = false;
	
	
	public DownloadTask(Context c, DownloadBean down, DownloadListener listener, String expectedMd5) {
		appContext = c.getApplicationContext();
		info = down;
        this.listener = listener;
        this.expectedMd5 = expectedMd5;
	}
	
	@Override
	public final void run() {
		// When the application context is null, run does nothing, not even a listener callback.
		if (appContext != null) {
			if (DeviceHelper.getInstance().isNetworkAvailable()) {
				info.state = DownloadState.Downloading;
				listener.onStartDownload(info);
				
				OutputStream output = null;
				BufferedInputStream input = null;
				RandomAccessFile raf = null;
				HttpURLConnection connection = null;
				
				byte[] buffer = new byte[1024 * 100]; //100K buffer
				
				DownloadManager dm = DownloadManager.getInstance(appContext);
				dm.save(info);
				if (info.needSync) {
					dm.executor.execute(new DownloadStateSaver(dm, info));
				}
				File dstFile = new File(info.filePath);
				
				new File(dstFile.getParent()).mkdirs();
				if (dstFile.exists()) { //原文件名已存在
				    // With no expected MD5 this check is false, so an existing file is deleted and
				    // downloaded again.
				    if (isMd5Match(expectedMd5)) { //判断文件有效性
						//文件有效，仍请求一次下载地址，不读取内容
						ConnectionFactory factory = DefaultConnectionFactory.getInstance(appContext);
						HttpURLConnection conn = null;
						try {
							// The status is read and discarded, and any exception is swallowed, so
							// a matching local file is marked complete even if the request fails.
							conn = factory.openConnection(info.url);
							conn.connect();
							conn.getResponseCode();
							conn.disconnect();
						} catch (Exception ignored) {
						} finally {
							if (conn != null) {
								conn.disconnect();
							}
						}
                        info.state = DownloadState.Complete;
                        info.totalSize = dstFile.length();
                        info.downloadedSize = info.totalSize;
                        dm.update(info);
                        listener.onDownloadComplete(info);
                        return;
					} else { //文件无效
                        dstFile.delete();
                    }
				}
				
				// Partial data lives beside the target, e.g. a.apk is written to a.apk.tmp.
				File tmpFile = new File(info.filePath + ".tmp");
                try {
                    ConnectionFactory factory = DefaultConnectionFactory.getInstance(appContext);
                    // Resuming needs recorded progress, the partial file and a last state other
                    // than Error; any one missing forces a fresh download.
                    if (info.state == DownloadState.Error || info.downloadedSize == 0 || !tmpFile.exists()) {
                        info.downloadedSize = 0; //重新下载，不再续传；
                        // Without append, FileOutputStream truncates stale temp content, matching
                        // the reset of downloadedSize.
                        output = new BufferedOutputStream(new FileOutputStream(tmpFile));
                        HttpURLConnection conn = connection = factory.openConnection(info.url);
                        int responseCode = factory.fetchResponseCode(conn);
                        if (responseCode == HttpURLConnection.HTTP_OK) { //文件存在，将写入临时文件；
                            info.state = DownloadState.Downloading;
                            info.totalSize = conn.getContentLength();

                            listener.onDownloading(info);
                            dm.update(info);
                            // Progress throttle: under 2 MiB an event fires after about each fifth
                            // of the file, otherwise each twenty-fifth. E.g. 1,000,000 bytes gives
                            // rate 200,000 and 10,000,000 gives 400,000; sizes under 100 use the
                            // whole size, and a -1 total gives rate -1, so every chunk fires.
                            int rate = (int)(info.totalSize < 1024*1024*2 ? (info.totalSize >= 100 ? info.totalSize/5 : info.totalSize) : (info.totalSize >= 100 ? info.totalSize/25 : info.totalSize));
                            int change = 0;
                            
                            input = new BufferedInputStream(conn.getInputStream());
                            int readLen = 0;
                            while ((readLen = input.read(buffer)) != -1) {
                                // Checked after a read, so the chunk just read is dropped. The
                                // pause or cancel event is fired once, below the loop.
                                if(paused||cancelled) {
                                    info.state = DownloadState.Pause;
                                    break;
                                }
                                output.write(buffer, 0, readLen);
                                // Flushing each chunk keeps the temp file's contents in step with
                                // downloadedSize, which a later resume relies on.
                                output.flush();
                                info.downloadedSize += readLen;
                                change += readLen;
                                if(change > rate){
                                    listener.onDownloading(info); //更新进度条；
                                    change = 0;
                                }
                            }
                            output.flush();
                            // A full-length file that fails the MD5 and was neither paused nor
                            // cancelled falls to the final else and is deleted.
                            if (info.downloadedSize == info.totalSize && matchesExpectedMd5(tmpFile)) { //文件下载完毕且校验通过
                                info.state = DownloadState.Complete;

                                //临时文件转正；
                                dstFile.delete();
                                tmpFile.renameTo(dstFile);

                                listener.onDownloadComplete(info);
                            } else {
                                // Cancel wins over pause and sets Error, so the next run starts
                                // over; a pause before any byte was written counts as a failure.
                                if(cancelled){//是否取消了下载
                                    info.state = DownloadState.Error;
                                    listener.onDownloadCancel(info);
                                } else if (paused&&(info.downloadedSize>0)) {//是否暂停了下载
                                    listener.onDownloadPause(info);
                                } else {
                                    info.state = DownloadState.Error;
                                    tmpFile.delete();
                                    dstFile.delete();
                                    listener.onDownloadFail(info);
                                }
                            }
                            dm.update(info);

                        } else {
                            // Any status other than 200, including -1 from a failed connect,
                            // discards both files.
                            info.state = DownloadState.Error;

                            tmpFile.delete();
                            dstFile.delete();
                            listener.onDownloadFail(info);
                        }
                    } else { //续传，支持断点下载；
                        raf = new RandomAccessFile(tmpFile, "rw");
                        // Pre-sizing to the full total lets each chunk be written at its own
                        // offset.
                        raf.setLength(info.totalSize);

                        HttpURLConnection conn = connection = factory.openConnection(info.url);
                        // Asks for the remainder, e.g. 4000 of 10000 bytes saved gives
                        // bytes=4000-9999.
                        conn.setRequestProperty("Range", "bytes=" + info.downloadedSize + "-" + (info.totalSize - 1));
                        int responseCode = factory.fetchResponseCode(conn);
                        int rate = (int) (info.totalSize < 1024 * 1024 * 2 ? (info.totalSize >= 100 ? info.totalSize / 5 : info.totalSize) : (info.totalSize >= 100 ? info.totalSize / 25 : info.totalSize));
                        int change = 0;
                        // Only 206 is accepted; a server that ignores Range and answers 200 lands
                        // in the failure branch.
                        if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                            info.state = DownloadState.Downloading;

                            listener.onDownloading(info); //更新进度条；
                            dm.update(info);

                            input = new BufferedInputStream(conn.getInputStream());
                            int readLen = 0;
                            while ((readLen = input.read(buffer)) != -1) {
                                // Here cancel and pause fire their events inside the loop, and the
                                // chunk just read is dropped.
                                if (cancelled) {
                                    info.state = DownloadState.Error;
                                    listener.onDownloadCancel(info);
                                    break;
                                } else if (paused) {
                                    info.state = DownloadState.Pause;
                                    listener.onDownloadPause(info);
                                    break;
                                }
                                // Seeking to downloadedSize places each chunk at the offset the
                                // Range request started from.
                                raf.seek(info.downloadedSize);
                                raf.write(buffer, 0, readLen);

                                info.downloadedSize += readLen;
                                change += readLen;
                                if (change > rate) {
                                    listener.onDownloading(info); //更新进度条；
                                    change = 0;
                                }
                            }
                        } else {
                            tmpFile.delete();

                            info.downloadedSize = -1;
                            info.state = DownloadState.Error;
                            listener.onDownloadFail(info);
                        }

                        // A failed MD5 here also resets downloadedSize to 0 after deleting the
                        // temp file.
                        if (info.downloadedSize == info.totalSize) { //文件下载完毕
                            if (matchesExpectedMd5(tmpFile)) {
                                info.state = DownloadState.Complete;
                                tmpFile.renameTo(dstFile);
                                listener.onDownloadComplete(info);
                            } else {
                                tmpFile.delete();
                                info.downloadedSize = 0;
                                info.state = DownloadState.Error;
                                listener.onDownloadFail(info);
                            }
                        }
                        dm.update(info);
                    }
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, such as a dropped connection mid-read, becomes Pause if bytes
					// were saved and a failure otherwise.
					if (info.downloadedSize > 0) {
						info.state = DownloadState.Pause;
						listener.onDownloadPause(info);
					} else {
						info.state = DownloadState.Error;
						listener.onDownloadFail(info);
					}
				} finally {
					// The early return for a matching existing file happens before this try, so
					// this runs only for actual transfers.
					dm.update(info);
					closeQuietly(output);
					closeQuietly(input);
					closeQuietly(raf);
					if (connection != null) {
						connection.disconnect();
					}
				}
			} else {
				// Without a network, saved progress is kept as Pause so it can resume; with none
				// the bean is stored as Error.
				if (info.downloadedSize > 0) {
					info.state = DownloadState.Pause;
					DownloadManager.getInstance(appContext).update(info);
					listener.onDownloadPause(info);
				} else {
					info.state = DownloadState.Error;
					DownloadManager.getInstance(appContext).save(info);
					listener.onDownloadFail(info);
				}
			}
		}
	}
	
	private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }
	
	private static void closeQuietly(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Only raises the flag; the loop notices it after its next read returns.
     */
    public final synchronized void pause() {
        paused = true;
    }

    private static void closeQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 服务器文件MD5校验；
     */
    private boolean isMd5Match(String md5) {
        File f = new File(info.filePath);
        // Case-insensitive, and false when the destination is missing or no MD5 was supplied.
        return f.exists() && FileMd5Util.isNotEmpty(md5) && FileMd5Util.getFileMd5(f).equalsIgnoreCase(md5);
    }

    /**
     * 下载完成的临时文件MD5校验，未提供MD5时不校验；
     */
    private boolean matchesExpectedMd5(File f) {
        // True when no MD5 was supplied, so size alone then decides completion.
        return !FileMd5Util.isNotEmpty(expectedMd5) || expectedMd5.equalsIgnoreCase(FileMd5Util.getFileMd5(f));
    }

    public final boolean matches(long id, int type) {
        return info.id == id && info.type == type;
    }

    public final synchronized void cancel() {
        cancelled = true;
    }
    
}
