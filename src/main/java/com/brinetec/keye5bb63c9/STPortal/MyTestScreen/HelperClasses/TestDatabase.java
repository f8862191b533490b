/*
 * Keeps tests on the device in an SQLite table with one row per test id. Each row holds the test,
 * passage and instruction text, a value stored in the timeLeft column, and a language code.
 * insertTest writes or overwrites a row, getAllRecord lists the stored ids, deleteTest removes a
 * row, and getTestData hands out a cursor over every row. A version change drops and recreates the
 * table.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TestDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "testDatabase2.db";
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE_NAME = "testDetail";
    /**
     * Declared as INTEGER PRIMARY KEY, so in SQLite this column is the table's rowid.
     */
    public static final String COLUMN_TEST_ID = "_id";
    public static final String COLUMN_TEST_DATA = "testData";
    public static final String COLUMN_PASSAGE_DATA = "passageData";
    public static final String COLUMN_INSTRUCTION_DATA = "instructionData";
    /**
     * The constant is called extra but the column is named timeLeft. insertTest writes its
     * extraData argument here.
     */
    public static final String COLUMN_EXTRA_DATA = "timeLeft";
    public static final String COLUMN_LANGCODE = "langcode";

    /**
     * Only the test data column is NOT NULL, so an insert with null testDetails fails.
     */
    private static final String CREATE_QUERY =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    COLUMN_TEST_ID + " INTEGER PRIMARY KEY," +
                    COLUMN_TEST_DATA + " TEXT NOT NULL," +
                    COLUMN_PASSAGE_DATA + " TEXT," +
                    COLUMN_INSTRUCTION_DATA + " TEXT," +
                    COLUMN_EXTRA_DATA + " TEXT," +
                    COLUMN_LANGCODE + " TEXT)";

    private static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TestDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table discards every saved test when DATABASE_VERSION rises.
        sqLiteDatabase.execSQL(DROP_QUERY);
        onCreate(sqLiteDatabase);
    }

    public boolean insertTest(int testId, String testDetails, String passageDetails, String instructionDetails, String extraData, String langcode) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TEST_ID, testId);
        cv.put(COLUMN_TEST_DATA, testDetails);
        cv.put(COLUMN_PASSAGE_DATA, passageDetails);
        cv.put(COLUMN_INSTRUCTION_DATA, instructionDetails);
        cv.put(COLUMN_EXTRA_DATA, extraData);
        cv.put(COLUMN_LANGCODE, langcode);
        // CONFLICT_REPLACE overwrites any row that has the same id. insertWithOnConflict returns
        // the new row id, or -1 on failure, and only a positive value counts as success.
        boolean result = (db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE) > 0);
        db.close();
        return result;
    }

    public List<Integer> getAllRecord() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            List<Integer> dataList = new ArrayList<>();
            c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            while (c.moveToNext()) {
                // Collects only the id column, in the order the query returns the rows.
                dataList.add(c.getInt(c.getColumnIndex(COLUMN_TEST_ID)));
            }
            return dataList;
        } finally {
            if (c != null)
                c.close();
            db.close();
        }
    }

    public void deleteTest(int testId) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is concatenated into the where clause. An id with no row deletes nothing.
        db.delete(TABLE_NAME, COLUMN_TEST_ID + "=" + testId, null);
    }

    public Cursor getTestData() {
        // The caller owns the returned cursor and must close it. The database is left open so the
        // cursor can keep reading.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

}
