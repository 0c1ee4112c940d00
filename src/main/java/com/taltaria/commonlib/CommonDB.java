package com.taltaria.commonlib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's SQLite database, shipped in the assets as data.db (or, with a chunk count above 0,
 * as the pieces data.db.1 ... data.db.N) and copied into the app's database path.
 */
public class CommonDB {
	private static final String DB_NAME = "data.db";
	/** The copy is replaced when its user_version is below this. */
	public static int SCHEMA_VER = 1;

	public SQLiteDatabase mydatabase;
	private final Context context;
	private boolean isFile;
	private int chunkCount;

	public CommonDB(Context context) {
		this.context = context;
	}

	public void setIsFile(boolean isFile) {
		this.isFile = isFile;
	}

	public void setChunkCount(int chunkCount) {
		this.chunkCount = chunkCount;
	}

	/** Copies the shipped database when there is no copy yet or the copy is older than SCHEMA_VER. */
	public void CreateDatabase() {
		File path = context.getDatabasePath(DB_NAME);
		if (!isFile || (path.exists() && copyVersion(path) >= SCHEMA_VER))
			return;
		path.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				for (int i = chunkCount == 0 ? 0 : 1; i <= chunkCount; i++)
					copy(context.getAssets().open(chunkCount == 0 ? DB_NAME : DB_NAME + "." + i), out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot copy the database", e);
		}
	}

	public void openDatabase() {
		mydatabase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	private static int copyVersion(File path) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return db.getVersion();
		} finally {
			db.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		in.close();
	}
}
