package co.soltanor.market.model.config;

/**
 * Immutable entry holding one package name for this list.
 */
public final class RootWhiteListModel {
    
    public final String _pkg;
    
    public RootWhiteListModel(String pkg){
        this._pkg = pkg;
    }
}
