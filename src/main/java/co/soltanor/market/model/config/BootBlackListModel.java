/*
 * Immutable holder of one package name for the boot blacklist, stored as given.
 */
package co.soltanor.market.model.config;

public final class BootBlackListModel {
    
    public final String _pkg;
    
    public BootBlackListModel(String pkg){
        this._pkg = pkg;
    }
}
