/*
 * Stores collected items in one SQLite table and reads them back as LockBean objects, using the
 * table name and SQL strings from DBConstant. Every insert, delete and query opens the database
 * itself and closes it before returning, so callers hold no connection between calls.
 * CollectionDBProxy wraps one instance of this helper behind ICollectionDBManager.
 */
package co.soltanor.market.db.collection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.soltanor.market.model.LockBean;

import java.util.ArrayList;
import java.util.List;

public final class CollectionDBHelper extends SQLiteOpenHelper {

    public CollectionDBHelper(Context context) {
        super(context, DBConstant.DB_NAME, null, DBConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created; the statement uses IF NOT EXISTS, so
        // running it against an existing table does nothing.
        db.execSQL(DBConstant.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 is handled; re-running the create statement leaves an existing
        // table and its rows untouched.
        switch (oldVersion) {
            case 1:
                db.execSQL(DBConstant.createTableSql);
                break;
        }
    }

    // 插入一条数据
    public void insertCollectionNum(long id, String name, String smallPic, String bigPic, String downloadPath) {
        SQLiteDatabase db = getWritableDatabase();
        // _id is the INTEGER PRIMARY KEY and every other column is NOT NULL, so a repeated id or a
        // null string makes SQLite reject the row and execSQL throw.
        db.execSQL(DBConstant.insertCollectionNum, new Object[]{
                id,
                name,
                smallPic,
                bigPic,
                downloadPath
        });
        db.close();
    }

    // 删除一条数据
    public void deleteCollectionNum(long id) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting an id that has no row changes nothing and raises no error.
        db.execSQL(DBConstant.deleteCollectionNum, new Object[]{
                id
        });

        db.close();
    }

    // 查询所有的数据
    public List selectAllCollection() {
        List list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(DBConstant.selectAllSql, null);
        // An empty table skips the loop and returns an empty list, not null.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(DBConstant.ID_INTEGER));
            String name = cursor.getString(cursor.getColumnIndex(DBConstant.NAME_VARCHAR));
            String smallPic = cursor.getString(cursor.getColumnIndex(DBConstant.SMALLPIC_TEXT));
            String bigPic = cursor.getString(cursor.getColumnIndex(DBConstant.BIGPIC_TEXT));
            String downloadPath = cursor.getString(cursor.getColumnIndex(DBConstant.DOWNLOADPATH_TEXT));

            // Each row becomes one LockBean, added in the order the cursor returns rows.
            list.add(new LockBean(id, name, smallPic, bigPic, false));
        }

        cursor.close();
        db.close();
        return list;
    }

    public LockBean selectCollectById(long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(DBConstant.selectSingleSql, new String[]{String.valueOf(id)});
        LockBean bean = null;

        // With _id as primary key at most one row matches; no match leaves bean null, and that
        // null is what callers get back.
        if (cursor != null && cursor.getCount() > 0) {
            // Moves from before the first row onto the single matching row.
            cursor.moveToNext();
            long _id = cursor.getLong(cursor.getColumnIndex(DBConstant.ID_INTEGER));
            String name = cursor.getString(cursor.getColumnIndex(DBConstant.NAME_VARCHAR));
            String smallPic = cursor.getString(cursor.getColumnIndex(DBConstant.SMALLPIC_TEXT));
            String bigPic = cursor.getString(cursor.getColumnIndex(DBConstant.BIGPIC_TEXT));
            String downloadPath = cursor.getString(cursor.getColumnIndex(DBConstant.DOWNLOADPATH_TEXT));

            bean = new LockBean(_id, name, smallPic, bigPic, false);
        }

        cursor.close();
        db.close();

        return bean;
    }
}
