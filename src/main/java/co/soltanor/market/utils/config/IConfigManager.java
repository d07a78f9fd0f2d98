/*
 * Contract: implementations return the list of menu entries they build.
 */
package co.soltanor.market.utils.config;

import java.util.List;

public interface IConfigManager {
	
	List getMenuBeans();

}
