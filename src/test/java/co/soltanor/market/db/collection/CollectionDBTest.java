/*
 * Checks that CollectionDBHelper stores entries under their id, reads them back field by field,
 * lists them all and deletes one by id, running on the Robolectric application.
 */
package co.soltanor.market.db.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import co.soltanor.market.model.LockBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionDBTest {

	@Test
	public void addSelectDelete() {
		CollectionDBHelper db = new CollectionDBHelper(RuntimeEnvironment.getApplication());
		assertNull(db.selectCollectById(7));
		db.insertCollectionNum(7, "seven", "s7.png", "b7.png", "7.apk");
		db.insertCollectionNum(8, "eight", "s8.png", "b8.png", "8.apk");
		// A second helper instance reads row 8, so the row is in the database and not held only by
		// the first helper.
		LockBean bean = new CollectionDBHelper(RuntimeEnvironment.getApplication()).selectCollectById(8);
		assertEquals(8, bean._id);
		assertEquals("eight", bean._name);
		assertEquals("s8.png", bean._smallPic);
		assertEquals("b8.png", bean._bigPic);
		List all = db.selectAllCollection();
		assertEquals(2, all.size());
		// The list comes back in insertion order, with id 7 first.
		assertEquals("seven", ((LockBean) all.get(0))._name);

		db.deleteCollectionNum(7);
		assertNull(db.selectCollectById(7));
		assertEquals(1, db.selectAllCollection().size());
		assertEquals("eight", db.selectCollectById(8)._name);
	}
}
