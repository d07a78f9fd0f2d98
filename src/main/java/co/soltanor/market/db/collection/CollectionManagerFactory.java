/*
 * Public entry point to the collection store: delegates to CollectionDBProxy.getInstance, whose
 * constructor and getter are not public, and may therefore return null.
 */
package co.soltanor.market.db.collection;

import android.content.Context;

public final class CollectionManagerFactory {

    private CollectionManagerFactory() {
    }

    public static ICollectionDBManager getInstance(Context context) {
        return CollectionDBProxy.getInstance(context);
    }

}
