/*
 * Names the collection database, its single table and columns, and the SQL that CollectionDBHelper
 * runs; values are bound through ? placeholders rather than joined into the SQL text.
 */
package co.soltanor.market.db.collection;

final class DBConstant {

    static final String DB_NAME = "collection_db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the previous number on the next
     * open.
     */
    static final int DB_VERSION = 1;
    static final String TABLE_NAME = "collection_table";
    static final String ID_INTEGER = "_id";
    static final String NAME_VARCHAR = "_name";
    static final String SMALLPIC_TEXT = "_smallpic";
    static final String BIGPIC_TEXT = "_bigpic";
    static final String DOWNLOADPATH_TEXT = "_downloadpath";
    /**
     * An INTEGER PRIMARY KEY column is SQLite's rowid alias, and SQLite does not enforce the
     * VARCHAR(10) length, so longer names are stored whole.
     */
    static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID_INTEGER
            + " INTEGER PRIMARY KEY ," + NAME_VARCHAR + " VARCHAR(10) NOT NULL ," + SMALLPIC_TEXT
            + " TEXT NOT NULL ," + BIGPIC_TEXT + " TEXT NOT NULL ," + DOWNLOADPATH_TEXT + " TEXT NOT NULL )";
    static final String selectSingleSql = "SELECT * FROM " + TABLE_NAME + " WHERE " + ID_INTEGER + " = ?";
    static final String selectAllSql = "SELECT * FROM " + TABLE_NAME;
    /**
     * The five placeholders bind in column order: id, name, small picture, big picture, download
     * path, matching the array built in insertCollectionNum.
     */
    static final String insertCollectionNum = "INSERT INTO "
            + TABLE_NAME + "("
            + ID_INTEGER + ","
            + NAME_VARCHAR + ","
            + SMALLPIC_TEXT + ","
            + BIGPIC_TEXT + "," + DOWNLOADPATH_TEXT + ")" + " VALUES (? , ? , ? , ? , ?)";
    static final String deleteCollectionNum = "DELETE FROM " + TABLE_NAME + " WHERE " + ID_INTEGER + " = ? ";
}
