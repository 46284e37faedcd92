/*
 * Reads and writes Content rows and turns each row's foreign keys into full Language, SubCategory
 * and Category objects through the other DAOs, so loading one item runs several queries. Besides
 * the generic CRUD methods it supports reading through the content: counting items in a category,
 * finding an item's 1-based position, picking one at random, and stepping to the next item by id
 * within a category or among favorites. The onlyUnread flags narrow these to rows whose isReaded
 * is 0. Every query method except getFavoriteCursor closes its own cursor.
 */
package com.gardaren.funjokes.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Content;

import java.util.ArrayList;
import java.util.List;

public class ContentDao implements Dao<Content> {

	private static final String INSERT = "insert into Content(LanguageId, SubCategoryId , Name , isFavorite , isReaded ) values (?,?,?,?,?)";
	
    private SQLiteDatabase db;
    
    /**
     * Compiled once in the constructor and shared by every save on this instance.
     */
    private SQLiteStatement insertStatement;
    
    public ContentDao(SQLiteDatabase db) {
        this.db = db;
        this.insertStatement = db.compileStatement(INSERT);
    }
    
	@Override
	public void save(Content content) {
		insertStatement.clearBindings();
		// Language and subcategory must both be set; a null one throws NullPointerException before
		// the insert runs.
		insertStatement.bindLong(1, content.getLanguage().getId());
		insertStatement.bindLong(2, content.getSubCategory().getId());
		insertStatement.bindString(3, content.getName());
		// isFavorite is stored as 1 or 0, and reads treat only 1 as true.
		insertStatement.bindLong(4, content.isFavorite() ? 1 : 0);	
		insertStatement.bindLong(5, content.isReaded());	
		// The returned row id, or -1 on failure, becomes the content id.
		content.setId(this.insertStatement.executeInsert());
	}

	@Override
	public void update(Content content) {
		ContentValues values = new ContentValues();		
		values.put("LanguageId", content.getLanguage().getId());
		// Unlike save, update accepts a missing subcategory and writes 0 for it.
		values.put("SubCategoryId", content.getSubCategory()!= null ? content.getSubCategory().getId() : 0);
		values.put("Name", content.getName());
		values.put("isFavorite", content.isFavorite() ? 1 : 0);
		values.put("isReaded", content.isReaded());		
		db.update("Content", values, "Id = ?", new String[] {String.valueOf(content.getId())});
	}

	@Override
	public void delete(Content content) {
		// Skips ids of 0 or below, so an unsaved item or a failed insert never issues a DELETE.
		if (content.getId() > 0) {
			db.delete("Content", "Id = ?", new String[] { String.valueOf(content.getId())});
		}
	}

	@Override
	public Content get(long id) {
		// Also reads CategoryId as column 6, which getAll does not fetch.
		Cursor cursor = db.query("Content", new String[] {
				"Id", "LanguageId", "SubCategoryId", "Name", "isFavorite", "isReaded", "CategoryId" }, "Id = ?",
				new String[] { String.valueOf(id) }, null, null, null, "1");

		Content content = null;

		if (cursor.moveToFirst()) {
			content = new Content();
			content.setId(cursor.getLong(0));
			content.setLanguage(new LanguageDao(db).get(cursor.getLong(1)));		
			content.setSubCategory(new SubCategoryDao(db).get(cursor.getLong(2)));
			content.setName(cursor.getString(3));
			// Any stored value other than 1 reads as not favorite.
			content.setFavorite(cursor.getLong(4) == 1);	
			content.setReaded((int) cursor.getLong(5));	
			content.setCategory(new CategoryDao(db).get(cursor.getLong(6)));
		}
		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return content;
	}
	
	/**
	 * Counts rows with the category's id; onlyUnread adds isReaded = 0, which excludes an item
	 * with any nonzero value. Returns 0 if the cursor has no row.
	 */
	public int getAmountContentInCategory(Category category, boolean onlyUnread) {
		String sql = "SELECT COUNT(*) AS CNT FROM Content WHERE CategoryId = ? ";
		if (onlyUnread) {
			sql += " AND isReaded = 0 ";
		}
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(category.getId()) });
		
		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return count;
	}
	
	/**
	 * Counts items in the category whose id is at most the given one, which gives its 1-based
	 * position: for ids 4, 7 and 9, content 7 yields 2. With onlyUnread, only unread items up to
	 * and including it are counted.
	 */
	public int getOrderContentInCategory(Category category, Content content, boolean onlyUnread) {
		String sql = "SELECT COUNT(*) AS CNT FROM Content WHERE CategoryId = ? AND Id <= ?";
		if (onlyUnread) {
			sql += " AND  ( isReaded = 0   )";
		}
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(category.getId()), String.valueOf(content.getId()) });
		
		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return count;
	}

	@Override
	public List<Content> getAll() {
		List<Content> result = new ArrayList<Content>();

		// Sorted by Id and without CategoryId, so this method never calls setCategory on the items
		// it returns.
		Cursor cursor = db
				.query("Content", new String[] {
						"Id", "LanguageId", "SubCategoryId", "Name", "isFavorite", "isReaded" }, null, null, null,
						null, "Id", null);

		if (cursor.moveToFirst()) {
			do {
				Content content = new Content();
				content.setId(cursor.getLong(0));
				content.setLanguage(new LanguageDao(db).get(cursor.getLong(1)));		
				content.setSubCategory(new SubCategoryDao(db).get(cursor.getLong(2)));
				content.setName(cursor.getString(3));
				content.setFavorite(cursor.getLong(4) == 1);	
				content.setReaded((int) cursor.getLong(5));	
				result.add(content);
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Returns an open cursor that the caller owns and must close. The id is aliased to _id, the
	 * column name Android's CursorAdapter requires, and the inner join drops favorites whose
	 * CategoryId has no Category row.
	 */
	public Cursor getFavoriteCursor() {
		String sql = "SELECT Content.Id AS _id, Content.Name AS Content, Category.Name AS Category FROM Content  "
                + "INNER JOIN Category ON Category.Id = Content.CategoryId "
				+ "WHERE isFavorite = 1 "
				+ "ORDER BY Content.Id";
		
		Cursor cursor = db.rawQuery(sql,
				null );

		return cursor;
	}
	
	/**
	 * Picks one row of the language with ORDER BY random() LIMIT 1, so repeated calls can return
	 * the same item. Returns null when no row matches, for example when onlyUnread is set and
	 * every item is read.
	 */
	public Content getRandomContent(long languageId, boolean onlyUnread) {
		Cursor cursor = null;
		
		String sql = "SELECT Content.Id, Content.LanguageId, Content.SubCategoryId, Content.Name, Content.isFavorite, "
			+ "Content.isReaded, Content.CategoryId  FROM Content  "
			+ "WHERE LanguageId = "+languageId+"";
		
		if (onlyUnread) {
			sql += " AND isReaded =  0 ";
		}
		sql +=  " ORDER BY random() LIMIT 1 ";
		cursor = db.rawQuery(sql, 
				null);		

		Content content = null;

		if (cursor.moveToFirst()) {
			content = new Content();
			content.setId(cursor.getLong(0));
			content.setLanguage(new LanguageDao(db).get(cursor.getLong(1)));		
			content.setSubCategory(new SubCategoryDao(db).get(cursor.getLong(2)));
			content.setName(cursor.getString(3));
			content.setFavorite(cursor.getLong(4) == 1);
			content.setReaded((int) cursor.getLong(5));
			content.setCategory(new CategoryDao(db).get(cursor.getLong(6)));
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		return content;
	}
	
	/**
	 * Returns the item in the category with the smallest id above currentContentId, so passing 0
	 * starts at the lowest positive id. Returns null once the last matching item has been passed.
	 */
	public Content getNextFromCategory(long languageId, long categoryId, long currentContentId, boolean onlyUnread) {
		Cursor cursor = null;
				
		String sql = "SELECT Content.Id, Content.LanguageId, Content.SubCategoryId, Content.Name, Content.isFavorite, "
			+ "Content.isReaded, Content.CategoryId  FROM Content  "
			+ "WHERE LanguageId = "+languageId+" ";
		sql += "AND Content.Id > "+String.valueOf(currentContentId);
		sql += " AND Content.CategoryId = "+String.valueOf(categoryId);
		if (onlyUnread) {
			sql += " AND isReaded =  0 ";
		}
		sql +=  " ORDER BY Content.Id LIMIT 1 ";
		cursor = db.rawQuery(sql, 
				null);		

		Content content = null;

		if (cursor.moveToFirst()) {
			content = new Content();
			content.setId(cursor.getLong(0));
			content.setLanguage(new LanguageDao(db).get(cursor.getLong(1)));		
			content.setSubCategory(new SubCategoryDao(db).get(cursor.getLong(2)));
			content.setName(cursor.getString(3));
			content.setFavorite(cursor.getLong(4) == 1);
			content.setReaded((int) cursor.getLong(5));
			content.setCategory(new CategoryDao(db).get(cursor.getLong(6)));
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		return content;
	}
	
	/**
	 * Steps by id in the same way across all favorites, whatever their language or category;
	 * returns null after the last favorite.
	 */
	public Content getContentFromFavorite(long currentContentId) {
		Cursor cursor = null;
				
		String sql = "SELECT Content.Id, Content.LanguageId, Content.SubCategoryId, Content.Name, Content.isFavorite, "
			+ "Content.isReaded, Content.CategoryId  FROM Content  "
			+ "WHERE isFavorite =  1 ";
		sql += " AND Content.Id > "+String.valueOf(currentContentId);

		sql +=  " ORDER BY Content.Id LIMIT 1 ";
		cursor = db.rawQuery(sql, 
				null);		

		Content content = null;

		if (cursor.moveToFirst()) {
			content = new Content();
			content.setId(cursor.getLong(0));
			content.setLanguage(new LanguageDao(db).get(cursor.getLong(1)));		
			content.setSubCategory(new SubCategoryDao(db).get(cursor.getLong(2)));
			content.setName(cursor.getString(3));
			content.setFavorite(cursor.getLong(4) == 1);
			content.setReaded((int) cursor.getLong(5));
			content.setCategory(new CategoryDao(db).get(cursor.getLong(6)));
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		return content;
	}
}
