/*
 * Ships a prebuilt SQLite database as the asset numerology.sqlite, copies it into the app's
 * databases directory when no file is there yet, and answers lookups against it. The constructor
 * must set the static DB_PATH before checkDataBase or open read it. Lookups take a table name and
 * return one column of the first match, or an empty string. getAllUserGenderImageAndNames maps
 * every row of meaning_of_name to a display name, icon id and gender flag.
 */
package net.garvedex.numerology.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.garvedex.numerology.R;

public class NumerologyDbHelper extends SQLiteOpenHelper
{
	private static final int DB_VERSION = 1;
	private static final String TAG = "DBTag";
	private static final String DB_NAME = "numerology.sqlite";
	private static final String COL_ID = "id";
	private static final String COL_VALUE = "value";
	private static final String COL_DESCRIPTION = "description";
	private static final String COL_GENDER = "gender";
	/**
	 * Shared by all instances and rewritten by the constructor and onCreate; both end it in a
	 * slash so DB_NAME can be appended.
	 */
	private static String DB_PATH = "";

	public SQLiteDatabase db;
	Context context;

	public NumerologyDbHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		// Set and copied before the first open, which would otherwise make an empty file.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		if (!checkDataBase()) copyDataBase();

		// SQLiteOpenHelper compares the file's stored version with DB_VERSION and calls onCreate
		// or onUpgrade before handing back the handle.
		db = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
		// Only when no file exists yet: a readable open makes one, it is closed, and the asset is
		// copied over it.
		if (!checkDataBase()) {
			this.getReadableDatabase();
			this.close();
			copyDataBase();
			Log.e(TAG, "createDatabase database created");
		}
	}


	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of stream; closing both streams is
	 * left to the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	public void copyDataBase() {
		try {
			//Open the bundled database asset as the input stream
			InputStream myInput = context.getAssets().open(DB_NAME);
			String path = context.getFilesDir().getPath();
			// The databases directory is taken as a sibling of the files directory, e.g.
			// <data>/files becomes <data>/databases.
			path = path.substring(0, path.lastIndexOf("/")) + "/databases";

			File f = new File(path, DB_NAME);
			if(!f.exists()) {
				f.getParentFile().mkdirs();
				f.createNewFile();
			}

			//Open the empty database file as the output stream
			OutputStream myOutput = new FileOutputStream(f);

			try {
				//transfer bytes from the asset to the database file
				copyFile(myInput, myOutput);
				myOutput.flush();
			} finally {
				//Close the streams, also when the copy fails
				myInput.close();
				myOutput.close();
			}
		} catch (IOException e) {
			// A failed copy is only printed; the caller goes on with whatever file is at the path.
			e.printStackTrace();
		}
	}

	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS goods");
		onCreate(db);
	}

	public void open() throws SQLiteException
	{
		String path = DB_PATH + DB_NAME;
		// Opens by path, bypassing the helper; CREATE_IF_NECESSARY makes an empty file if none
		// exists.
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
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

	public String getValueById(String table, String id)
	{
		String result = "";
		// The table name goes into the query as given, while the id is bound as an argument; only
		// the first matching row is read.
		Cursor cursor = db.query(table, new String[] {COL_VALUE}, COL_ID + "=?", new String[]{id}, null, null, null, null);
		if (cursor != null && cursor.moveToFirst())
		{
			result = cursor.getString(cursor.getColumnIndex(COL_VALUE));
		}
		cursor.close();
		return result;
	}

	public String getDescriptionById(String table, String id)
	{
		String result = "";
		Cursor cursor = db.query(table, new String[] {COL_DESCRIPTION}, COL_ID + "=?", new String[]{id}, null, null, null, null);
		if (cursor != null && cursor.moveToFirst())
		{
			result = cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION));
		}
		cursor.close();
		return result;
	}

	public String getDescriptionByValue(String table, String value)
	{
		String result = "";
		Cursor cursor = db.query(table, new String[] {COL_DESCRIPTION}, COL_VALUE + "=?", new String[]{value}, null, null, null, null);
		if (cursor != null && cursor.moveToFirst())
		{
			result = cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION));
		}
		cursor.close();
		return result;
	}

	public String getGenderByValue(String table, String value)
	{
		String result = "";
		Cursor cursor = db.query(table, new String[] {COL_GENDER}, COL_VALUE + "=?", new String[]{value}, null, null, null, null);
		if (cursor != null && cursor.moveToFirst())
		{
			result = cursor.getString(cursor.getColumnIndex(COL_GENDER));
		}
		cursor.close();
		return result;
	}


	public List<HashMap<String, String>> getAllUserGenderImageAndNames()
	{
		List<HashMap<String, String>> nameAndImageArray = new ArrayList<HashMap<String, String>>();
		try
		{
			Cursor cursor = db.query("meaning_of_name", null, null, null, null, null, null);

			if (cursor != null)
			{
				HashMap<String, String> map;
				while (cursor.moveToNext())
				{
					String value = cursor.getString(cursor.getColumnIndex(COL_VALUE));
					String gender = cursor.getString(cursor.getColumnIndex(COL_GENDER));
					// Keeps the first character and lowercases the rest in the device locale, e.g.
					// ANNA becomes Anna.
					value = value.substring(0, 1) + value.substring(1).toLowerCase(context.getResources().getConfiguration().locale);
					map = new HashMap<String, String>();
					// Genders other than male or female get the unknown icon, and their isMale
					// flag is false.
					if (gender.equals("male")) {
						map.put("image", Integer.toString(R.drawable.user_icon_male));
					} else if (gender.equals("female")) {
						map.put("image", Integer.toString(R.drawable.user_icon_female));
					} else {
						map.put("image", Integer.toString(R.drawable.user_icon_unknown));
					}
					map.put("isMale", Boolean.toString(gender.equals("male")));
					map.put("name", value);
					nameAndImageArray.add(map);
				}

				cursor.close();
			}
		}
		catch (SQLiteException e)
		{
			try
			{
				copyDataBase();
				nameAndImageArray = getAllUserGenderImageAndNames();
			}
			catch (Exception mdex)
			{
				Log.d("GetUserTag", e.getMessage());
			}
		}
		return nameAndImageArray;
	}

	public int getVersion()
	{
		return db.getVersion();
	}
}
