package co.soltanor.market.model.config;

/**
 * Immutable entry holding one package name for this list.
 */
public final class RootBlackListModel {
    
    public final String _pkg;
    
    public RootBlackListModel(String pkg){
        this._pkg = pkg;
    }
}
