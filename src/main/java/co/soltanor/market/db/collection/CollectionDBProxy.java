/*
 * Holds one process-wide ICollectionDBManager that forwards every call unchanged to a
 * CollectionDBHelper. getInstance builds it lazily from the application context, so the helper
 * does not keep an Activity alive.
 */
package co.soltanor.market.db.collection;

import android.content.Context;

import co.soltanor.market.model.LockBean;

import java.util.List;

public final class CollectionDBProxy implements ICollectionDBManager {
    private final CollectionDBHelper _dbHelper;

    private CollectionDBProxy(Context context) {
        _dbHelper = new CollectionDBHelper(context);
    }

    // singleton
    private static ICollectionDBManager _instance = null;

    protected static ICollectionDBManager getInstance(Context context) {
        // A null context, or one with no application context, yields null instead of an instance,
        // so callers must check the result.
        if (context == null || context.getApplicationContext() == null) return null;
        if (_instance == null) {
            // Only the first successful call builds the instance; contexts passed later are
            // ignored.
            _instance = new CollectionDBProxy(context.getApplicationContext());
        }

        return _instance;
    }

    @Override
    public void addCollection(long id, String name, String smallPic, String bigPic, String downloadPath) {
        _dbHelper.insertCollectionNum(id, name, smallPic, bigPic, downloadPath);
    }

    @Override
    public void deleteCollection(long id) {
        _dbHelper.deleteCollectionNum(id);
    }

    @Override
    public List selectAllCollection() {
        return _dbHelper.selectAllCollection();
    }

    @Override
    public LockBean selectCollectById(long id) {
        LockBean bean = _dbHelper.selectCollectById(id);
        return bean;
    }

}
