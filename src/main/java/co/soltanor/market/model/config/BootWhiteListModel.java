/*
 * Immutable holder of one package name for the boot whitelist, stored as given.
 */
package co.soltanor.market.model.config;

public final class BootWhiteListModel {
    
    public final String _pkg;
    
    public BootWhiteListModel(String pkg){
        this._pkg = pkg;
    }
}
