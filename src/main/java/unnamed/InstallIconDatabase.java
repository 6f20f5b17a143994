/*
 * SQLite helper over one IconInfo table that records a title, a URL and a date per entry.
 * isInstallIconInfo2 checks for a matching entry by substring, insertInstallIcon2 adds a row
 * stamped with CommonUtils.getCurrentDate(), and removeFirstIconInfo2 deletes entries whose date
 * CommonUtils.isPastDayLimit reports as past the limit. Each method opens the writable database,
 * ends any open transaction and closes it in finally. Exceptions are logged and swallowed, so on
 * failure callers get false or no change.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class InstallIconDatabase extends SQLiteOpenHelper {

	public InstallIconDatabase(final Context context) {
		// Database file name and schema version 1. A higher version triggers onUpgrade, which
		// changes nothing in the schema.
		super(context, "mobonsdk.db", null, 1);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVer, final int newVer) {
		DbLogger.log("BaconDB :: onUpgrade() 실행");
		DbLogger.logWithTag("BaconDB :: onUpgrade()", "oldVer: " + oldVer);
		DbLogger.logWithTag("BaconDB :: onUpgrade()", "newVer: " + newVer);

		// Only logs when the version rises; no SQL runs here, so the existing table and rows are
		// kept.
		if (db != null && newVer > oldVer) {
			DbLogger.logWithTag("BaconDB :: onUpgrade()", "DROP 실행!");
		}
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		DbLogger.logWithTag("BaconDB Crete", "onCreate() was called!");

		try {
			// The empty-string defaults mean a column not supplied on insert reads back as ''
			// rather than null.
			final String query = "create table IF NOT EXISTS IconInfo(SEQ integer primary key autoincrement, URL text default '', TITLE text default '', DATE text default '');";
			db.execSQL(query);
		} catch (final Exception e) {
			DbLogger.log("BaconDB : onCreate() - Exception" + e.getMessage());
		}
	}

	public boolean isInstallIconInfo2(final String value, String url) {
		boolean isContains = false;
		Cursor cursor = null;
		SQLiteDatabase database = null;

		try {
			database = getWritableDatabase();

			String query = "SELECT * FROM IconInfo WHERE TITLE LIKE ?";
			String argument = "%" + value + "%";
			if (!TextUtils.isEmpty(url)) {
				query = "SELECT * FROM IconInfo WHERE URL LIKE ?";
				argument = "%" + url + "%";
			}

			cursor = database.rawQuery(query, new String[]{argument});

			if (cursor.getCount() > 0) {
				isContains = true;
			}
		} catch (final Exception e) {
			DbLogger.logError("isInstallIconInfo() Exception!", e);
		} finally {
			try {
				if (database != null) {
					if (database.inTransaction()) {
						database.endTransaction();
					}

					database.close();
				}

				if (cursor != null) {
					cursor.close();
				}
			} catch (final Exception e) {
				DbLogger.logError("isInstallIconInfo() DB Close Exception!", e);
			}
		}

		return isContains;
	}

	public void insertInstallIcon2(final String title, final String shortcutUrl) {
		DbLogger.log("Call baconDB insertInstallIcon()");
		SQLiteDatabase db = null;

		try {
			db = getWritableDatabase();

			final ContentValues values = new ContentValues();
			values.put("TITLE", title);
			values.put("URL", shortcutUrl);
			values.put("DATE", CommonUtils.getCurrentDate());

			// Commits only if insert returns without throwing. Otherwise finally ends the
			// transaction without setTransactionSuccessful, which rolls it back.
			db.beginTransaction();
			db.insert("IconInfo", null, values);

			db.setTransactionSuccessful();
		} catch (final Exception e) {
			DbLogger.logError("insertInstallIcon()", e);
		} finally {
			try {
				if (db != null) {
					if (db.inTransaction()) {
						db.endTransaction();
					}

					db.close();
				}
			} catch (final Exception e) {
				DbLogger.logError("insertInstallIcon() - DB Close Exception!", e);
			}
		}
	}

	/**
	 * Walks every row oldest date first. For each non-empty date past dateLimit, it deletes all
	 * rows sharing that row's URL, so duplicate URLs go together. All deletes share one
	 * transaction, and an exception midway rolls back every delete.
	 */
	public void removeFirstIconInfo2(final int dateLimit) {
		DbLogger.log("Call BaconDB removeFirstIconInfo() limitDay : " + dateLimit);
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = getWritableDatabase();
			final String query = "SELECT * FROM IconInfo ORDER BY DATE ASC;";
			cursor = database.rawQuery(query, null);

			if (cursor.getCount() > 0) {
				database.beginTransaction();

				while (cursor.moveToNext()) {
					final String date = cursor.getString(cursor.getColumnIndex("DATE"));
					final boolean isFirstIconInfo = CommonUtils.isPastDayLimit(date, dateLimit);

					if (!TextUtils.isEmpty(date) && isFirstIconInfo == true) {
						database = getWritableDatabase();
						database.execSQL("DELETE FROM IconInfo WHERE URL = ?;",
								new Object[]{cursor.getString(cursor.getColumnIndex("URL"))});
					}
				}

				database.setTransactionSuccessful();
			}
		} catch (final Exception e) {
			DbLogger.logError("removeFirstIconInfo() Exception!", e);
		} finally {
			try {
				if (database != null) {
					if (database.inTransaction()) {
						database.endTransaction();
					}

					database.close();
				}

				if (cursor != null) {
					cursor.close();
				}
			} catch (final Exception e) {
				DbLogger.logError("removeFirstIconInfo() :: close() Exception!", e);
			}
		}
	}
}
