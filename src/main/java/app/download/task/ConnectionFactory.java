package app.download.task;

import java.net.HttpURLConnection;

/**
 * 
 * HTTP连接提供工厂；
 *
 */
public interface ConnectionFactory {
	
	/**
	 * 获取HTTP连接；
	 */
	public HttpURLConnection openConnection(String url);
	
	/**
	 * 获取HTTP连接状态码；
	 */
	public int fetchResponseCode(HttpURLConnection conn);

}
