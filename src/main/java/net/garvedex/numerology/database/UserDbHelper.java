/*
 * Keeps the app's own users in a SQLite database whose file name is the table name, and maps rows
 * to User objects. The constructor opens the database for writing, so open() only reopens after
 * close(). Birthdays are stored as separate day, month and year columns, and the gender as an
 * integer flag.
 */
package net.garvedex.numerology.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import net.garvedex.numerology.models.User;

//CRUD
public class UserDbHelper extends SQLiteOpenHelper
{
    /**
     * Raising it runs onUpgrade, which drops and recreates the users table, so stored users are
     * lost.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_TABLE = "users";

    private SQLiteDatabase db;

    public void open() throws SQLiteException
    {
        if (db == null)
            db = this.getWritableDatabase();
    }

    @Override
    public void close() throws SQLiteException
    {
        if (db != null && db.isOpen()) {
            db.close();
            db.close();
            db = null;
        }
    }

    public UserDbHelper(Context context)
    {
        super(context, DB_TABLE, null, DB_VERSION);

        // Opening here runs onCreate when the file is new, or onUpgrade when the file's version is
        // lower.
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // user_id INTEGER PRIMARY KEY aliases the rowid, so insertUser leaves it out and SQLite
        // assigns the next id.
        String query = "CREATE TABLE " + DB_TABLE + " ( " +
                "user_id INTEGER PRIMARY KEY, " +
                "user_name TEXT, " +
                "user_birthday INTEGER, " +
                "user_birthmonth INTEGER, " +
                "user_birthyear INTEGER, " +
                "user_picture TEXT," +
                "user_is_male INTEGER )";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS users");
        onCreate(db);
    }

    /**
     * Uses the same columns as updateUser; a null picture is stored as NULL.
     */
    public void insertUser(String name, int day, int month, int year, String picture, boolean isMale)
    {
        ContentValues values = new ContentValues();
        values.put("user_name", name);
        values.put("user_birthday", day);
        values.put("user_birthmonth", month);
        values.put("user_birthyear", year);
        values.put("user_picture", picture);
        // The boolean is stored as 1 or 0; both readers treat only 1 as male.
        values.put("user_is_male", isMale);

        db.insert(DB_TABLE, null, values);
    }

    public void updateUser(int id, String name, int day, int month, int year, String picture, boolean isMale)
    {
        ContentValues values = new ContentValues();
        values.put("user_name", name);
        values.put("user_birthday", day);
        values.put("user_birthmonth", month);
        values.put("user_birthyear", year);
        values.put("user_picture", picture);
        values.put("user_is_male", isMale);

        // The int id is written into the WHERE clause; an id with no row changes nothing.
        db.update(DB_TABLE, values, "user_id = " + id, null);
    }

    public void deleteUser(int id)
    {
        db.delete(DB_TABLE, "user_id = " + id, null);
    }

    public ArrayList<User> getAllUsers()
    {
        Log.d("MyDatabase", db.getPath());
        ArrayList<User> users = new ArrayList<User>();
        // No ORDER BY, so rows come back in whatever order SQLite yields.
        Cursor cursor = db.query(DB_TABLE, null, null, null, null, null, null);
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                User tempUser = new User();
                tempUser.setId(cursor.getInt(cursor.getColumnIndex("user_id")));
                tempUser.setName(cursor.getString(cursor.getColumnIndex("user_name")));
                tempUser.setBirthDay(cursor.getInt(cursor.getColumnIndex("user_birthday")));
                tempUser.setBirthMonth(cursor.getInt(cursor.getColumnIndex("user_birthmonth")));
                tempUser.setBirthYear(cursor.getInt(cursor.getColumnIndex("user_birthyear")));
                tempUser.setUserpic(cursor.getString(cursor.getColumnIndex("user_picture")));
                // Any stored value other than 1 means not male.
                boolean isMale = cursor.getInt(cursor.getColumnIndex("user_is_male")) == 1;
                tempUser.setMale(isMale);
                users.add(tempUser);
            }
        }
        cursor.close();

        return users;
    }

    public User getUserById(int userID)
    {
        User user = new User();
        // Selects every column by name; the id is inlined as in updateUser and deleteUser.
        Cursor cursor = db.query(DB_TABLE, new String[] {"user_id", "user_name", "user_birthday", "user_birthmonth", "user_birthyear", "user_picture", "user_is_male"}, "user_id = " + userID, null, null, null, null);
        // When no row matches the id, the user keeps its defaults and has no name.
        if (cursor != null && cursor.moveToFirst())
        {
            // The id comes from the argument, which matched the row found.
            user.setId(userID);
            user.setName(cursor.getString(cursor.getColumnIndex("user_name")));
            user.setBirthDay(cursor.getInt(cursor.getColumnIndex("user_birthday")));
            user.setBirthMonth(cursor.getInt(cursor.getColumnIndex("user_birthmonth")));
            user.setBirthYear(cursor.getInt(cursor.getColumnIndex("user_birthyear")));
            user.setUserpic(cursor.getString(cursor.getColumnIndex("user_picture")));
            user.setMale(cursor.getInt(cursor.getColumnIndex("user_is_male")) == 1);
        }
        cursor.close();
        return user;
    }

    public int getVersion()
    {
        // Returns the file's user_version, which the helper keeps at DB_VERSION after opening.
        return db.getVersion();
    }
}
