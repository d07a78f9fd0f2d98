/*
 * Chooses which reader supplies the menu list: the downloaded config when a valid one exists,
 * otherwise the config.xml asset bundled with the app. Each call also starts an asynchronous
 * refresh when the downloaded file is missing, invalid or older than ConfigValidTime. The list
 * returned therefore reflects whichever file is present at the moment of the call.
 */
package co.soltanor.market.utils.config;

import android.content.Context;

import java.util.List;

public final class ConfigManagerImpl implements IConfigManager {
	
	private static IConfigManager _instance;

	private final Context _context;

	private final IConfigManager _localConfigReader;
	private final IConfigManager _networkConfigReader;

	private ConfigManagerImpl(Context context,
			IConfigManager localConfigReader, IConfigManager networkConfigReader) {
		super();
		_context = context;
		_localConfigReader = localConfigReader;
		_networkConfigReader = networkConfigReader;
	}

	/**
	 * Created on first call, holding the application context; later calls return the same instance
	 * and ignore their context argument.
	 */
	public static IConfigManager getInstance(Context context) {
		if (_instance == null) {
			IConfigManager local = DefaultConfigReader.getInstance(context);
			IConfigManager network = NetworkConfigReader.getInstance(context);
			_instance = new ConfigManagerImpl(context.getApplicationContext(),
					local, network);
		}
		return _instance;
	}

	@Override
	public final List getMenuBeans() {
		List menuBeans = null;
		if (ConfigHelper.hasNetworkConfig(_context)) {// 有网络配置文件
			if (ConfigHelper.isNetworkConfigOverdue(_context)) {// 网络文件已过期(超过两分钟)
				// 更新一下网络配置文件
				ConfigHelper.updateNetworkConfig(_context);
			}
			// 那么，我们使用可用的网络配置文件
			menuBeans = _networkConfigReader.getMenuBeans();
		} else {// 无网络配置文件
			// 更新一下网络配置文件
			ConfigHelper.updateNetworkConfig(_context);
			// 我们使用本地的配置文件
			menuBeans = _localConfigReader.getMenuBeans();
		}
		return menuBeans;
	}

}
