/*
 * Keeps two SQLite tables in the NEWS database. The news table caches items keyed by link and also
 * carries a like flag; the like table is a separate list of liked items keyed by news id.
 * SQLiteOpenHelper runs onCreate the first time the database opens and onUpgrade when
 * DATABASE_VERSION rises. Every other method opens the database itself, so they can be called in
 * any order. News rows are read back by fixed column index, so the column order in onCreate and
 * the indices in the readers must change together.
 */
package com.example.android.navigationdrawerexample.utils.image_lazy_loading;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.android.navigationdrawerexample.model.Like;
import com.example.android.navigationdrawerexample.model.News;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "NEWS";

	// Table names
	// Like Table
	private static final String TABLE_LIKE = "like";
	// News Table
	private static final String TABLE_NEW = "news";

	// Column names
	private static final String KEY_ID = "id";
	/**
	 * Both tables use these column names; imlink holds the item's link, and news rows are matched
	 * on it.
	 */
	private static final String LINK = "imlink";
	private static final String TITLE = "title";
	private static final String IMAGE = "image";
	private static final String DETAIL = "detail";
	private static final String CATALOGY = "catalogy";
	private static final String DATETIME = "datetime";
	/**
	 * These repeat the names above, so ID_NEWS and KEY_ID, LINK_NEWS and LINK, and NEWSID_NEWS and
	 * NEWSID each name the same column and can be swapped freely.
	 */
	private static final String ID_NEWS = "id";
	private static final String LINK_NEWS = "imlink";
	private static final String TITLE_NEWS = "title";
	private static final String TYPE = "type";
	private static final String LIKE = "like";
	private static final String ALLIMGLINK = "allimglink";
	private static final String LINK_VIDEO = "linkvideo";
	private static final String NEWSID = "newsid";
	private static final String NEWSID_NEWS = "newsid";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The readers use these column indices: 0 id, 1 imlink, 2 title, 3 newsid, 4 image, 5
		// detail, 6 catalogy, 7 datetime, 8 type, 9 like, 10 allimglink, 11 linkvideo.
		String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NEW + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + LINK + " TEXT,"
				+ TITLE + " TEXT," + NEWSID + " TEXT," + IMAGE + " TEXT,"
				+ DETAIL + " TEXT," + CATALOGY + " INT," + DATETIME + " TEXT,"
				+ TYPE + " TEXT," + LIKE + " BOOL," + ALLIMGLINK + " TEXT,"
				+ LINK_VIDEO + " TEXT" + ")";
		db.execSQL(CREATE_NEWS_TABLE);
		// In getAllLike's order: 0 id, 1 imlink, 2 newsid, 3 title.
		String CREATE_LIKE_TABLE = "CREATE TABLE " + TABLE_LIKE + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + LINK + " TEXT," + NEWSID + " TEXT,"
				+ TITLE + " TEXT" + ")";
		db.execSQL(CREATE_LIKE_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIKE);
		// With both tables dropped, every cached news row and every like is lost on a version
		// change, and onCreate then rebuilds both tables empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEW);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new like
	public void addLike(Like like) {
		// id is left out, so SQLite assigns the next rowid as the key. Nothing here checks for an
		// existing like with the same newsid; checkIsExist answers that question.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(LINK, like.getLink());
		values.put(TITLE, like.getTitle());
		values.put(NEWSID, like.newsId);

		// Inserting Row
		db.insert(TABLE_LIKE, null, values);
		db.close(); // Closing database connection
	}

	// Adding news if its link is not stored yet
	public void addNews(News news) {
		// Deduplicates by link, so a second item with the same link is dropped silently even if
		// its other fields differ.
		if (!checkNewsIsExist(news.link)) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(LINK, news.link);
			values.put(TITLE, news.title);
			values.put(NEWSID, news.id);
			values.put(IMAGE, news.image);
			values.put(CATALOGY, news.catalogy);
			values.put(DATETIME, news.dateTime);
			values.put(DETAIL, news.detail);
			values.put(TYPE, news.type);
			// ContentValues binds the boolean as 1 or 0, which the readers compare against the
			// text "1".
			values.put(LIKE, news.like);
			values.put(ALLIMGLINK, news.linkImageDetail);
			values.put(LINK_VIDEO, news.linkVideo);

			// Inserting Row
			db.insert(TABLE_NEW, null, values);
			db.close(); // Closing database connection
		}

	}

	// Getting single like
	public Like getLike(String id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Matches on the like table's own numeric id, not on newsid. The three selected columns
		// feed Like(int, String, String) as id, link and title. When no row matches, the cursor is
		// empty and getString throws.
		Cursor cursor = db.query(TABLE_LIKE, new String[] { KEY_ID, LINK,
				TITLE }, KEY_ID + "=?", new String[] { String.valueOf(id) },
				null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		Like like = new Like(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2));
		return like;
	}

	// Getting all likes
	public ArrayList<Like> getAllLike() {
		ArrayList<Like> likeList = new ArrayList<Like>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_LIKE;

		// Returns an empty list when the like table has no rows.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Like like = new Like();
				like.setId(Integer.parseInt(cursor.getString(0)));
				like.setLink(cursor.getString(1));
				like.newsId = (cursor.getString(2));
				like.setTitle(cursor.getString(3));
				// Adding to list
				likeList.add(like);
			} while (cursor.moveToNext());
		}

		// return list
		return likeList;
	}

	// Updating Like
	public int updateLike(News news, boolean isLike) {
		// Changes only the like flag of news rows with this link and returns the count of changed
		// rows. The result is 0 when the link was never cached through addNews, so this never
		// creates a row.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(LIKE, isLike);

		// updating row
		int row = db.update(TABLE_NEW, values, LINK_NEWS + " = ? ",
				new String[] { String.valueOf(news.link) });
		db.close();
		return row;
	}

	/**
	 * Returns a News with default fields (null, 0, false) when no row has this link.
	 */
	public News GetNewsByLink(String Link) {
		News theNews = new News();
		String countQuery = "SELECT * FROM " + TABLE_NEW + " WHERE " + LINK
				+ " =?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Link) });

		if (cursor.moveToFirst()) {
			// Column 0 is the table's own autoincrement key, not the stored newsid at column 3.
			theNews.id = cursor.getString(0);
			theNews.link = cursor.getString(1);
			theNews.title = cursor.getString(2);
			theNews.image = cursor.getString(4);
			theNews.detail = cursor.getString(5);
			// addNews always stores an int here, so the text parses back; a null cell would make
			// Integer.valueOf throw.
			theNews.catalogy = Integer.valueOf(cursor.getString(6));
			theNews.dateTime = cursor.getString(7);
			theNews.linkImageDetail = cursor.getString(10);
			theNews.linkVideo = cursor.getString(11);
			// The flag was stored as 1 or 0. For example, a row saved with like true reads back as
			// "1", which gives true here.
			if (cursor.getString(9).equals("1")) {
				theNews.like = true;
			} else {
				theNews.like = false;
			}

		}
		cursor.close();

		return theNews;
	}

	/**
	 * Returns false both when the link isn't cached and when it is cached with the flag off.
	 */
	public boolean checkNewsIsLike(News news) {
		String countQuery = "SELECT * FROM " + TABLE_NEW + " WHERE " + LINK
				+ " =?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(news.link) });
		boolean IsLike = false;

		if (cursor.moveToFirst()) {
			if(cursor.getString(9).equals("1")){
				IsLike= true;
			}else  {
				IsLike= false;
			}
		}

		cursor.close();
		return IsLike;
	}

	// Deleting single news
	public void deleteLike(News like) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes the whole cached news row, not just its flag. updateLike(news, false) clears the
		// flag and keeps the row.
		db.delete(TABLE_NEW, LINK_NEWS + " = ?",
				new String[] { String.valueOf(like.link) });
		db.close();
	}

	// Clearing the like flag of all news
	public void deleteAllLike() {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(LIKE, false);

		// Every news row flagged 1 is set to 0; the rows stay, and the like table is not touched.
		db.update(TABLE_NEW, values, LIKE + " = ? ",
				new String[] { String.valueOf(1) });
		db.close();
	}

	// Getting all news
	public ArrayList<News> getAllNews() {
		ArrayList<News> allNews = new ArrayList<News>();
		// Select All Query
		String selectQuery = "SELECT * FROM news";

		SQLiteDatabase db = this.getWritableDatabase();
		// There is no ORDER BY, so SQLite returns rows in no guaranteed order.
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				News theNews = new News();

				theNews.id = cursor.getString(0);
				theNews.link = cursor.getString(1);
				theNews.title = cursor.getString(2);
				theNews.image = cursor.getString(4);
				theNews.detail = cursor.getString(5);
				theNews.catalogy = Integer.valueOf(cursor.getString(6));
				theNews.dateTime = cursor.getString(7);
				theNews.type = cursor.getString(8);
				theNews.linkVideo = cursor.getString(11);
				// Same 1-or-0 encoding as in GetNewsByLink.
				theNews.like = cursor.getString(9).equals("1");

				// Adding to list
				allNews.add(theNews);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return list
		return allNews;
	}

	/**
	 * Reads the flag from the news table only and never consults the like table that addLike
	 * fills.
	 */
	public ArrayList<News> getAllLikeNews() {
		ArrayList<News> allNews = new ArrayList<News>();
		// Select All Query
		String selectQuery = "SELECT * FROM news WHERE like ='1'";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				News like = new News();

				like.id = cursor.getString(0);
				like.link = cursor.getString(1);
				like.title = cursor.getString(2);
				like.image = cursor.getString(4);
				like.detail = cursor.getString(5);
				like.catalogy = Integer.valueOf(cursor.getString(6));
				like.dateTime = cursor.getString(7);
				like.type = cursor.getString(8);
				like.linkImageDetail = cursor.getString(10);
				like.linkVideo = cursor.getString(11);
				// Set directly because the WHERE clause already kept only rows flagged 1.
				like.like = true;
				// Adding to list
				allNews.add(like);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// return list
		return allNews;
	}

	// Deleting like by news id
	public void deleteItem(String newsId) {
		Log.i("TEST_ID", newsId);
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes from the like table by newsid, so every like carrying that id goes, including
		// duplicates that addLike may have inserted.
		db.delete(TABLE_LIKE, NEWSID + " = ?", new String[] { newsId });
	}

	// Getting like count
	public int getCount() {
		// Counts the like table's rows by fetching them all, and returns 0 when the table is
		// empty.
		String countQuery = "SELECT  * FROM " + TABLE_LIKE;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// Checking whether a like exists for the news id
	public boolean checkIsExist(String newsId) {
		String countQuery = "SELECT  * FROM " + TABLE_LIKE + " WHERE " + NEWSID
				+ " =?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(newsId) });
		// Returns true for one or more matching likes.
		if (cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	// Checking whether news with the link exists
	public boolean checkNewsIsExist(String Link) {
		// addNews relies on this check to skip links that are already cached.
		String countQuery = "SELECT  * FROM " + TABLE_NEW + " WHERE " + LINK
				+ " =?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Link) });
		if (cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

}
