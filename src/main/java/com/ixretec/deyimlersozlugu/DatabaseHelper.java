/*
 * Works with a prebuilt SQLite database shipped in assets and keeps a word history table inside
 * it. createDataBase copies the asset to the app's database path on first run, then opens and
 * closes it once through SQLiteOpenHelper. onOpen compiles three history statements, which
 * addToHistory reuses. onCreate and onUpgrade are empty, so the schema comes only from the copied
 * file. openDataBase opens a separate connection held in mDataBase, and close shuts it along with
 * the helper's own connection.
 */
package com.ixretec.deyimlersozlugu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static field that each constructor overwrites with the full file path; createDataBase and
     * openDataBase read it.
     */
    private static String DB_PATH = "";

    private static final String DB_NAME = "database.sqlite";
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    private SQLiteStatement deleteHistoryStmt;
    private SQLiteStatement insertHistoryStmt;
    private SQLiteStatement pruneHistoryStmt;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;

        // getDatabasePath gives the location from which the helper opens DB_NAME, so the copied
        // file is the one SQLiteOpenHelper later uses.
        DB_PATH = context.getDatabasePath(DB_NAME).getPath(); // "path/to/db/database.sqlite" halini döner
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Compiled once for each opened connection; the statements exist only after onOpen has run
        // on that connection.
        deleteHistoryStmt = db.compileStatement("DELETE FROM tblHistory WHERE word_id = ?");
        insertHistoryStmt = db.compileStatement("INSERT INTO tblHistory(word_id) VALUES(?)");
        // Keeps only the 100 rows with the largest Id; for example, with Ids 1 to 101, only row 1
        // is deleted.
        pruneHistoryStmt = db.compileStatement("DELETE FROM tblHistory WHERE Id NOT IN (SELECT Id FROM tblHistory ORDER BY Id DESC LIMIT 100)");

    }

    public void addToHistory(int wordId) {
        // Getting the writable database runs onOpen when the database is first opened, which
        // prepares the statements bound below.
        SQLiteDatabase db = this.getWritableDatabase();
        // One transaction commits the delete, insert and prune together; if any step throws,
        // endTransaction runs without setTransactionSuccessful and rolls all three back.
        db.beginTransaction(); // İşlemleri birleştirmek için Transaction başlat
        try {
            // 1. Aynı kelime varsa sil
            deleteHistoryStmt.bindLong(1, wordId);
            // Deleting first means a repeated word moves to the newest Id instead of appearing
            // twice.
            deleteHistoryStmt.execute();

            // 2. Yeni kaydı ekle
            insertHistoryStmt.bindLong(1, wordId);
            insertHistoryStmt.execute();

            // 3. Eski kayıtları temizle
            pruneHistoryStmt.execute();

            db.setTransactionSuccessful(); // İşlemin başarılı olduğunu belirt
        } finally {
            db.endTransaction(); // Transaction'ı bitir
        }
    }

    public void createDataBase() throws IOException {
        File dbFile = new File(DB_PATH);
        // Copies only when the file is missing; a file that already exists is kept as it is.
        if (!dbFile.exists()) {
            // Klasörlerin oluştuğundan emin ol
            dbFile.getParentFile().mkdirs();

            try (InputStream myInput = mContext.getAssets().open(DB_NAME);
                 OutputStream myOutput = new FileOutputStream(DB_PATH)) {

                byte[] buffer = new byte[8192];
                int length;
                // The loop stops when read returns -1 at the end of the stream, and also on a
                // zero-length read.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            }
        }

        // --- Bu noktadan sonra veritabanı kesinlikle orada var ---

        // Veritabanını bir kez açıp kapatarak yardımcıyı hazırla
        getReadableDatabase().close();
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }

    /**
     * Uses the same copy loop as createDataBase but does not create parent folders.
     */
    private void copyDataBase() throws IOException {
        try (InputStream myInput = mContext.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(DB_PATH)) {

            byte[] buffer = new byte[8192];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }

    public SQLiteDatabase openDataBase() {
        // Opens a read-write connection directly by path, apart from the helper's own, and keeps
        // it so that close can shut it.
        return mDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null && mDataBase.isOpen()) {
            mDataBase.close();
        }
        super.close();
    }
}
