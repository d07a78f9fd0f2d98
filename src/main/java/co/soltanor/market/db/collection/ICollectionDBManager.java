/*
 * Operations on the collection store, served by CollectionDBProxy through
 * CollectionManagerFactory.
 */
package co.soltanor.market.db.collection;

import co.soltanor.market.model.LockBean;

import java.util.List;

public interface ICollectionDBManager {
    void addCollection(long id, String name, String smallPic, String bigPic, String downloadPath);

    void deleteCollection(long id);

    /**
     * Raw List whose elements are LockBean objects in the shown implementation.
     */
    List selectAllCollection();

    /**
     * Returns null when no row has this id.
     */
    LockBean selectCollectById(long id);

}
