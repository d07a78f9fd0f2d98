/*
 * Immutable holder of one package name for the freeze list, stored as given.
 */
package co.soltanor.market.model.config;

public final class FreezeModel {
    public final String _pkg;

    public FreezeModel(String pkg) {
        this._pkg = pkg;
    }

}
