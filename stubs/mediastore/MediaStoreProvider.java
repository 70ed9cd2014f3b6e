// Stand-in for the phone's media store (authority "media"), which belongs to the host: one SQLite
// table of audio rows, queried, deleted from and inserted into as the caller asks. Register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {

	private SQLiteOpenHelper m_helper;

	@Override
	public boolean onCreate() {
		m_helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
						+ " mime_type TEXT, artist TEXT, is_ringtone INTEGER, is_notification INTEGER,"
						+ " is_alarm INTEGER, is_music INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI is ignored, so every audio URI shares one table, unlike the real media store.
		return m_helper.getReadableDatabase().query("audio", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return m_helper.getWritableDatabase().delete("audio", selection, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, m_helper.getWritableDatabase().insert("audio", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes nothing and reports zero rows, whereas the real media store updates matching
		// rows.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
