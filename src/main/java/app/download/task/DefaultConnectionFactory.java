/*
 * Opens HTTP connections with a 15 s connect and 30 s read timeout, but only while the device
 * reports an active network. Failures come back as sentinel values rather than exceptions:
 * openConnection yields null and fetchResponseCode yields -1, so callers must check both.
 */
package app.download.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * DownloadTask使用的连接工厂默认实现；
 *
 */
public final class DefaultConnectionFactory implements ConnectionFactory {
	/**
	 * Created by the first getInstance call; later calls return it and ignore their Context
	 * argument.
	 */
	private static ConnectionFactory instance;
    private final Context appContext;
	
	/**
	 * 避免构造多个工厂实例
	 */
	public static ConnectionFactory getInstance(Context c){
		if(instance == null){
			instance = new DefaultConnectionFactory(c);
		}
		return instance;
	}

    private DefaultConnectionFactory(Context c) {
        appContext = c.getApplicationContext();
    }
	
	private HttpURLConnection createConnection(String url) {
		HttpURLConnection conn = null;
		try {
			URL parsedUrl = new URL(url);
			ConnectivityManager connMgr = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null) { //有可用网络时才建立连接
                conn = (HttpURLConnection) parsedUrl.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setDoInput(true);
            }
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        // Null when there is no active network, or when URL parsing, opening or a
        // NullPointerException fails; otherwise configured but not yet connected.
        return conn;
    }
	
	@Override
	public final int fetchResponseCode(HttpURLConnection conn) {
		// Stays -1 for a null connection or when connecting or reading the status throws.
		int responseCode = -1;
		if (conn != null) {
			try {
				conn.connect();
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        return responseCode;
	}

	@Override
	public final HttpURLConnection openConnection(String url) {
		return createConnection(url);
	}
}
