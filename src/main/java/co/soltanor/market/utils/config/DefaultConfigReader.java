/*
 * Reads the menu from the config.xml asset packaged with the app. The whole asset is read, passed
 * through ByteDecoder.decode, and handed to ConfigParser. The reader is a lazily created singleton
 * bound to the application context.
 */
package co.soltanor.market.utils.config;

import android.content.Context;

import co.lvdou.base.core.util.ByteDecoder;
import co.lvdou.base.core.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

final class DefaultConfigReader implements IConfigManager {
	
	private static IConfigManager _instance;
	
	private final Context _context;

	private DefaultConfigReader(Context context) {
		_context = context;
	}
	
	static IConfigManager getInstance(Context context){
		if (_instance == null) {
			_instance = new DefaultConfigReader(context.getApplicationContext());
		}
		return _instance;
	}

	@Override
	public final List getMenuBeans() {
		InputStream is = null;
		try {
			is = _context.getAssets().open("config.xml");
			
			byte[] d = new byte[is.available()];
			is.read(d);
			is.close();
			
			//先解码
			byte[] deByte = ByteDecoder.decode(d);
			
			//再解析
			is = new ByteArrayInputStream(deByte);
			return new ConfigParser(is).getMenuBeans();
			
		} catch (IOException e) {
			// An I/O failure yields an empty list; ConfigParser already turns its own parse errors
			// into an empty list.
			e.printStackTrace();
		} finally {
			// Closes the decoded byte stream on success, or the asset stream if opening or reading
			// failed.
			StreamUtils.closeQuietly(is);
		}
		return new LinkedList();
	}

}
