/*
 * Gives access to a prebuilt SQLite file that is copied from the app's assets into the app's
 * database directory. createDataBase copies the asset once, when no file of that name exists yet.
 * The query methods then read through the SQLiteOpenHelper connection and turn each row into a
 * ModelClass. Alphabet, number and phrase rows come from one table filtered by Type. Vocabulary,
 * grammar and conversation categories and their entries come from a second table. Two dictionary
 * tables are read whole or by word prefix. onCreate and onUpgrade are empty, so every table must
 * come from the copied file. openDatabase and closeDatabase manage a second, separate connection
 * held in a field.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Serves both as the database file name and as the asset name copied from, so the bundled
     * asset must carry exactly this name.
     */
    private static final String DATABASE_NAME = "LearnPashto";
    Context context;
    /**
     * Set only by openDatabase and closed by closeDatabase. None of the query methods read it;
     * they use the helper's own connection.
     */
    SQLiteDatabase sqLiteDatabase;
    List<ModelClass> data = new ArrayList<>();

    private static final String TABLE_NAME = "AlphabetsNumbers";
    private static final String TABLE_NAMEV = "Vocabulary";
    private static final String TABLE_NAMED = "table_eng_pa";
    private static final String TABLE_NAMEDP = "table_pa_eng";

    private static final String Col_1 = "Pashto"; // for Alphabets + Numbers + Phrases
    private static final String Col_2 = "Transletration"; // for Alphabets + Numbers + Phrases
    private static final String Col_3 = "English"; // for Alphabets + Numbers + Phrases + vocabulary
    private static final String Col_4 = "UrduSen"; // for Alphabets + Numbers + Phrases
    private static final String Col_5 = "Urdu"; // for Alphabets+ vocabulary
    private static final String Col_6 = "Type"; // for Alphabets + Numbers + Phrases + vocabulary


    private static final String Col_V1 = "Category"; // for vocabulary
    private static final String Col_V2 = "Category_pashto"; // for vocabulary
    /**
     * Every column string must match the column name in the copied file exactly, because the
     * queries and getColumnIndex look columns up by this text.
     */
    private static final String Col_V3 = "Cateogory_English"; // for vocabulary
    private static final String Col_V4 = "Category_Urdu"; // for vocabulary
    private static final String Col_V5 = "English"; // for vocabulary
    private static final String Col_V6 = "Pashto"; // for vocabulary
    private static final String Col_V7 = "Transletration"; // for vocabulary
    private static final String Col_V8 = "Urdu"; // for vocabulary

    private static final String Col_D1= "word";
    private static final String Col_D2= "result";
    private static final String Col_D3= "description";

    private static final String Col_DP1= "word";
    private static final String Col_DP2= "result";
    private static final String Col_DP3= "description";

    /**
     * Static and reassigned to a new list by each getWordsListByAplbahtes call. A list returned
     * earlier keeps its old entries rather than being cleared.
     */
    public static ArrayList<ModelClass> myWordsList;



    /**
     * Version 1 is passed with empty onCreate and onUpgrade, so opening never changes the schema
     * of the copied file.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Left empty: when the helper opens a file with no version set, it creates no tables here, and
     * the tables must already exist in the asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies the bundled asset only when checkDataBase reports no file. A failed copy is only
     * logged, so the caller receives no error; the half-written file is removed, so the next call
     * copies again.
     */
    public void createDataBase() {
        boolean dbExist =checkDataBase();
        if (!dbExist) {
            // Opening and closing through the helper creates the database directory and an empty
            // file under DATABASE_NAME. This gives the FileOutputStream in copyDataBase a
            // directory to write into, and the copy then overwrites that empty file.
            this.getReadableDatabase();
            this.close();
            try{
                this.copyDataBase();
                Log.e("createDb", "createDatabase database created");
            } catch (IOException e) {
                Log.i("dbcheck","createDataBase " + e);
                context.deleteDatabase(DATABASE_NAME);
            }

        }
    }

    /**
     * Tests only that the file exists, not its contents. A file left by an earlier run counts as
     * present, so the asset is not copied again.
     */
    private boolean checkDataBase() {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * Opens the copied file read-write at its path, so createDataBase must have produced the file
     * first.
     */
    public void openDatabase() {
        String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
        Log.d("chk", "openDatabase: " + myPath);
        // If the field already holds an open connection, it is reused and no second handle is
        // opened.
        if(sqLiteDatabase != null) {
            if (sqLiteDatabase.isOpen())
                return;
        }
        sqLiteDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    // this method copies our database from assets
    public void copyDataBase() throws IOException
    {
        // Public and unconditional. A direct call overwrites whatever file is at the database path
        // with the asset's bytes.
        File dbFile = context.getDatabasePath(DATABASE_NAME);

        InputStream mInput = context.getAssets().open(DATABASE_NAME);

        String outFileName = dbFile.getAbsolutePath();
        OutputStream mOutput = new FileOutputStream(outFileName);

        // Copies in 1024-byte chunks until read reports the end of the stream. For example, a 2 MB
        // asset takes 2048 passes.
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0)
        {
            mOutput.write(mBuffer, 0, mLength);
            // Logs once per chunk, so the 2 MB example writes 2048 debug lines.
            Log.d("ck", "copyDataBase: " + mInput);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    /**
     * Closes only the connection opened by openDatabase. The helper's own connection, used by the
     * query methods, stays open until close() is called on the helper.
     */
    public void closeDatabase()
    {
        if(sqLiteDatabase!= null)
        {
            sqLiteDatabase.close();
        }
    }


    public ArrayList<ModelClass> getAlphabetsData(String Type) throws SQLException {
        // Uses the helper's cached connection, which stays open after the method returns; only the
        // cursor is closed. The same holds for every query method below.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        // The filter names the Type column directly, not through Col_6, and orderBy is null, so
        // the row order is whatever SQLite returns. String.valueOf on a null Type yields the text
        // "null", so it matches rows whose Type is that word, not SQL NULL.
        cursor = db.query(TABLE_NAME, new String[]{Col_1, Col_2, Col_3, Col_4, Col_5}, "Type = ?", new String[]{String.valueOf(Type)}, null, null, null);
        if(cursor != null){
            // With no matching rows, moveToFirst is false, so the method returns an empty list
            // rather than null.
            if(cursor.moveToFirst()){
                do{
                    // getColumnIndex finds each column by name, so every column read here must be
                    // in the projection above. Only this method reads Col_5, which is why it uses
                    // the five-argument ModelClass constructor.
                    String pashto = cursor.getString(cursor.getColumnIndex(Col_1));
                    String transletration = cursor.getString(cursor.getColumnIndex(Col_2));
                    String english = cursor.getString(cursor.getColumnIndex(Col_3));
                    String urdusen = cursor.getString(cursor.getColumnIndex(Col_4));
                    String urdu = cursor.getString(cursor.getColumnIndex(Col_5));

                    Log.d("eng", "onClick: " + pashto);
                    dataArray.add(new ModelClass(pashto, transletration, english, urdusen, urdu));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }
    public ArrayList<ModelClass> getNumbersData(String Type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        // Same table and filter as getAlphabetsData but without the Urdu column, so each row goes
        // through the four-argument constructor with Pashto text first.
        cursor = db.query(TABLE_NAME, new String[]{Col_1, Col_2, Col_3, Col_4}, "Type = ?", new String[]{String.valueOf(Type)}, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String pashto = cursor.getString(cursor.getColumnIndex(Col_1));
                    String transletration = cursor.getString(cursor.getColumnIndex(Col_2));
                    String english = cursor.getString(cursor.getColumnIndex(Col_3));
                    String urdusen = cursor.getString(cursor.getColumnIndex(Col_4));

                    Log.d("eng", "onClick: " + pashto);
                    dataArray.add(new ModelClass(pashto, transletration, english, urdusen));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }
    /**
     * Has the same body as getNumbersData; which rows come back depends only on the Type the
     * caller passes.
     */
    public ArrayList<ModelClass> getPhrasesData(String Type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        cursor = db.query(TABLE_NAME, new String[]{Col_1, Col_2, Col_3, Col_4}, "Type = ?", new String[]{String.valueOf(Type)}, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String pashto = cursor.getString(cursor.getColumnIndex(Col_1));
                    String transletration = cursor.getString(cursor.getColumnIndex(Col_2));
                    String english = cursor.getString(cursor.getColumnIndex(Col_3));
                    String urdusen = cursor.getString(cursor.getColumnIndex(Col_4));

                    Log.d("eng", "onClick: " + pashto);
                    dataArray.add(new ModelClass(pashto, transletration, english, urdusen));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }
    public ArrayList<ModelClass> getVocabularyData(String Type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        // Grouping by all four category columns returns one row per distinct category. A category
        // with 30 entries in Vocabulary therefore yields a single item. No orderBy is given.
        cursor = db.query(TABLE_NAMEV, new String[]{Col_V1, Col_V2, Col_V3, Col_V4}, "Type = ?" , new String[]{String.valueOf(Type)}, "Category , Category_pashto , Cateogory_English, Category_Urdu", null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String category = cursor.getString(cursor.getColumnIndex(Col_V1));
                    String category_pashto = cursor.getString(cursor.getColumnIndex(Col_V2));
                    String category_english = cursor.getString(cursor.getColumnIndex(Col_V3));
                    String category_urdu = cursor.getString(cursor.getColumnIndex(Col_V4));

                    Log.d("eng", "onClick: " + category);
                    // The category key fills the first slot of the four-string constructor, the
                    // same slot that getNumbersData fills with Pashto text.
                    dataArray.add(new ModelClass(category, category_pashto, category_english, category_urdu));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }

    /**
     * Binds two placeholders in order, Type then Category. Passing the category value from a
     * getVocabularyData item returns every entry of that category, not grouped.
     */
    public ArrayList<ModelClass> getVDetailData(String Type, String category) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        cursor = db.query(TABLE_NAMEV, new String[]{Col_V5, Col_V6, Col_V7, Col_V8}, "Type = ? and Category = ?", new String[]{String.valueOf(Type), String.valueOf(category)}, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String english = cursor.getString(cursor.getColumnIndex(Col_V5));
                    String pashto = cursor.getString(cursor.getColumnIndex(Col_V6));
                    String transletration = cursor.getString(cursor.getColumnIndex(Col_V7));
                    String urdu = cursor.getString(cursor.getColumnIndex(Col_V8));

                    Log.d("eng", "onClick: " + english);
                    // English text fills the first constructor slot here, whereas getNumbersData
                    // puts Pashto there. The getter that returns a given field therefore depends
                    // on which method built the item.
                    dataArray.add(new ModelClass(english, pashto, transletration, urdu));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }

    /**
     * Same query as getVocabularyData on the same table; only the Type the caller passes selects
     * grammar rows.
     */
    public ArrayList<ModelClass> getGrammarData(String Type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        cursor = db.query(TABLE_NAMEV, new String[]{Col_V1, Col_V2, Col_V3, Col_V4}, "Type = ?" , new String[]{String.valueOf(Type)}, "Category , Category_pashto , Cateogory_English, Category_Urdu", null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String category = cursor.getString(cursor.getColumnIndex(Col_V1));
                    String category_pashto = cursor.getString(cursor.getColumnIndex(Col_V2));
                    String category_english = cursor.getString(cursor.getColumnIndex(Col_V3));
                    String category_urdu = cursor.getString(cursor.getColumnIndex(Col_V4));

                    Log.d("eng", "onClick: " + category);
                    dataArray.add(new ModelClass(category, category_pashto, category_english, category_urdu));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }

    /**
     * Same query as getVDetailData; only Type and category decide the result.
     */
    public ArrayList<ModelClass> getGDetailData(String Type, String category) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        cursor = db.query(TABLE_NAMEV, new String[]{Col_V5, Col_V6, Col_V7, Col_V8}, "Type = ? and Category = ?", new String[]{String.valueOf(Type), String.valueOf(category)}, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String english = cursor.getString(cursor.getColumnIndex(Col_V5));
                    String pashto = cursor.getString(cursor.getColumnIndex(Col_V6));
                    String transletration = cursor.getString(cursor.getColumnIndex(Col_V7));
                    String urdu = cursor.getString(cursor.getColumnIndex(Col_V8));

                    Log.d("eng", "onClick: " + english);
                    dataArray.add(new ModelClass(english, pashto, transletration, urdu));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }

    /**
     * Same query as getVocabularyData; the caller's Type alone selects the rows.
     */
    public ArrayList<ModelClass> getConversationsData(String Type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        cursor = db.query(TABLE_NAMEV, new String[]{Col_V1, Col_V2, Col_V3, Col_V4}, "Type = ?" , new String[]{String.valueOf(Type)}, "Category , Category_pashto , Cateogory_English, Category_Urdu", null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String category = cursor.getString(cursor.getColumnIndex(Col_V1));
                    String category_pashto = cursor.getString(cursor.getColumnIndex(Col_V2));
                    String category_english = cursor.getString(cursor.getColumnIndex(Col_V3));
                    String category_urdu = cursor.getString(cursor.getColumnIndex(Col_V4));

                    Log.d("eng", "onClick: " + category);
                    dataArray.add(new ModelClass(category, category_pashto, category_english, category_urdu));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }

    /**
     * Same query as getVDetailData, returning the entries of one category for the given Type.
     */
    public ArrayList<ModelClass> getCDetailData(String Type, String category) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        cursor = db.query(TABLE_NAMEV, new String[]{Col_V5, Col_V6, Col_V7, Col_V8}, "Type = ? and Category = ?", new String[]{String.valueOf(Type), String.valueOf(category)}, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{
                    String english = cursor.getString(cursor.getColumnIndex(Col_V5));
                    String pashto = cursor.getString(cursor.getColumnIndex(Col_V6));
                    String transletration = cursor.getString(cursor.getColumnIndex(Col_V7));
                    String urdu = cursor.getString(cursor.getColumnIndex(Col_V8));

                    Log.d("eng", "onClick: " + english);
                    dataArray.add(new ModelClass(english, pashto, transletration, urdu));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }

    public ArrayList<ModelClass> getDictionaryData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        // Reads the whole table into memory, sorted by word. The comparison uses SQLite's default
        // byte-wise collation, so "Zebra" sorts before "apple".
        cursor = db.query(TABLE_NAMED, new String[]{Col_D1, Col_D2,Col_D3},
                null, null, null, null, "word ASC");

        if(cursor != null){
            if(cursor.moveToFirst()){
                do{

                    String word = cursor.getString(cursor.getColumnIndex(Col_D1));
                    String result = cursor.getString(cursor.getColumnIndex(Col_D2));
                    String description = cursor.getString(cursor.getColumnIndex(Col_D3));

                    Log.d("eng", "onClick: " + word);
                    // Uses the three-argument constructor and logs one debug line per row, so a
                    // table of 50,000 words writes 50,000 lines.
                    dataArray.add(new ModelClass( word,  result, description));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }
    /**
     * Same as getDictionaryData but reads table_pa_eng, with the same column names and ascending
     * order.
     */
    public ArrayList<ModelClass> getDictionaryPashtoData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        cursor = db.query(TABLE_NAMEDP, new String[]{Col_DP1, Col_DP2,Col_DP3},
                null, null, null, null, "word ASC");
        if(cursor != null){
            if(cursor.moveToFirst()){
                do{

                    String word = cursor.getString(cursor.getColumnIndex(Col_DP1));
                    String result = cursor.getString(cursor.getColumnIndex(Col_DP2));
                    String description = cursor.getString(cursor.getColumnIndex(Col_DP3));

                    Log.d("eng", "onClick: " + word);
                    dataArray.add(new ModelClass( word,  result, description));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return dataArray;
    }

    public ArrayList<ModelClass> getWordsListByAplbahtes(String character) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The result is also published in the static myWordsList, replacing the list from the
        // previous call.
        myWordsList = new ArrayList<>();
        Cursor cursor;
        // The distinct flag drops duplicate word, result and description rows. The pattern is the
        // argument followed by %, so it matches words beginning with it. SQLite's LIKE ignores
        // ASCII case, so "a" matches both "apple" and "Apple". In the argument, % and _ act as
        // wildcards. No order is requested.
        cursor = db.query(true,TABLE_NAMED, new String[]{Col_D1, Col_D2,Col_D3},
                Col_D1 + " LIKE ?" , new String[]{character + "%"}, null,null,null,null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                do {
                    String word = cursor.getString(cursor.getColumnIndex(Col_D1));
                    String result = cursor.getString(cursor.getColumnIndex(Col_D2));
                    String description = cursor.getString(cursor.getColumnIndex(Col_D3));
                   myWordsList.add(new ModelClass(word,result,description));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return myWordsList;
    }
    public ArrayList<ModelClass> getPashtoWordsByAplbahtes(String character) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> dataArray = new ArrayList<>();
        Cursor cursor;
        cursor = db.query(true,TABLE_NAMEDP, new String[]{Col_DP1, Col_DP2,Col_DP3},
                Col_D1 + " LIKE ?" , new String[]{character + "%"}, null ,null,null,null);
        if(cursor.moveToFirst()){
            do{
                String word = cursor.getString(cursor.getColumnIndex(Col_DP1));
                String result = cursor.getString(cursor.getColumnIndex(Col_DP2));
                String description = cursor.getString(cursor.getColumnIndex(Col_DP3));
                dataArray.add(new ModelClass(word,result,description));
            }while(cursor.moveToNext());
        }
        cursor.close();
        // Returns a fresh list that, unlike getWordsListByAplbahtes, is not stored in any field.
        return dataArray;
    }

}
