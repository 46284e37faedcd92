/*
 * Maps rows of the Category table to Category objects and back, using one compiled insert
 * statement and ad hoc queries on the shared database handle. Reads turn each row's LanguageId
 * into a full Language through a new LanguageDao, so a loaded category carries its language, or
 * null if that id has no row. getAllByLanguage adds per-category content counts from a join with
 * Content, and getSubThemeAll loads subcategories through SubCategoryDao. Every read method closes
 * its cursor before returning, and returns null or an empty list when nothing matches.
 */
package com.gardaren.funjokes.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Language;
import com.gardaren.funjokes.data.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao implements Dao<Category> {
	
	private static final String LOG_TAG = CategoryDao.class.getName();
	
	private static final String INSERT = "insert into Category(Name, LanguageId ) values (?,?)";
	
    private SQLiteDatabase db;
    
    /**
     * Compiled once per instance and reused by each save; clearing bindings first leaves no value
     * from an earlier call on the statement.
     */
    private SQLiteStatement insertStatement;
    
    public CategoryDao(SQLiteDatabase db) {
        this.db = db;
        this.insertStatement = db.compileStatement(INSERT);
    }

	@Override
	public void save(Category category) {
		insertStatement.clearBindings();
		// Needs a non-null language, else getLanguage().getId() throws NullPointerException before
		// anything is written.
		insertStatement.bindString(1, category.getName());
		insertStatement.bindLong(2, category.getLanguage().getId());
		// executeInsert returns the new row id, or -1 if the insert failed, and that value becomes
		// the category's id.
		category.setId(this.insertStatement.executeInsert());		
	}

	@Override
	public void update(Category category) {
		ContentValues values = new ContentValues();		
		values.put("Name", category.getName());
		values.put("LanguageId", category.getLanguage().getId());
		// Rows are matched by id only; an id that matches no row leaves the table unchanged.
		db.update("Category", values, "Id = ?", new String[] {String.valueOf(category.getId())});		
	}

	@Override
	public void delete(Category category) {
		// Ids of 0 or below, such as an unsaved category or one whose insert returned -1, never
		// reach the database.
		if (category.getId() > 0) {
			db.delete("Category", "Id = ?", new String[] { String.valueOf(category.getId())});
		}
		
	}

	@Override
	public Category get(long id) {
		Cursor cursor = db.query("Category", new String[] {
				"Id", "Name", "LanguageId"}, "Id = ?",
				new String[] { String.valueOf(id) }, null, null, null, "1");

		Category category = null;

		if (cursor.moveToFirst()) {
			category = new Category();
			category.setId(cursor.getLong(0));
			category.setName(cursor.getString(1));	
			// Runs a second query for the language; a LanguageId with no matching row leaves the
			// language null.
			category.setLanguage(new LanguageDao(db).get(cursor.getLong(2)));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return category;
	}

	@Override
	public List<Category> getAll() {
		List<Category> result = new ArrayList<Category>();

		// Sorted by Id; each row costs one more query to load its language.
		Cursor cursor = db
				.query("Category", new String[] {
						"Id", "Name", "LanguageId"}, null, null, null,
						null, "Id", null);

		if (cursor.moveToFirst()) {
			do {
				Category category = new Category();
				category.setId(cursor.getLong(0));
				category.setName(cursor.getString(1));
				category.setLanguage(new LanguageDao(db).get(cursor.getLong(2)));
				result.add(category);
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return result;		
	}
	
	public List<Category> getAllByLanguage(Language language) {
		List<Category> result = new ArrayList<Category>();

		// Per category of the language: total content count and count of read content
		String sql = "SELECT      Category.Id,       \t     "
                + "Category.Name,\t\t     "
                + "Category.LanguageId,     COUNT(Content.Id) ,\t     SUM(CASE WHEN Content.isReaded > 0 THEN 1 \t\t\t\t\t"
                + " WHEN Content.isReaded = 0 THEN 0\t \t\tEND)  FROM Category\t\t\t\t\t "
                + "INNER JOIN Content ON Category.Id = Content.CategoryId\t "
                + "WHERE Category.LanguageId = ?\t\t\t\t\t\t\t\t "
                + "GROUP BY Category.Id,Category.LanguageId,Category.Name";
                
		// The inner join drops categories that have no content rows. The CASE maps isReaded above
		// 0 to 1 and 0 to 0, so a category whose items have isReaded 2, 0 and 1 gets a COUNT of 3
		// and a SUM of 2.
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(language.getId()) });		

		Log.i(LOG_TAG, "getAllByLanguage() sql="+sql);
		Log.i(LOG_TAG, "getAllByLanguage() language="+language);

		if (cursor.moveToFirst()) {
			do {
				Category category = new Category();
				category.setId(cursor.getLong(0));
				category.setName(cursor.getString(1));
				category.setLanguage(new LanguageDao(db).get(cursor.getLong(2)));
				// Column 3 is the total count, column 4 the read count from the CASE sum.
				category.setCountAllContent(cursor.getInt(3));
				category.setCountReadedContent(cursor.getInt(4));
				result.add(category);
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return result;		
	}
	
	/**
	 * Loads only the ids first, then each subcategory through SubCategoryDao.get, which reloads
	 * its category and that category's language, so n subcategories cost 1 + 3n queries, for
	 * example 7 for two.
	 */
	public List<SubCategory> getSubThemeAll(Category category) {
		List<SubCategory> result = new ArrayList<SubCategory>();

		Cursor cursor = db
				.query("SubCategory", new String[] {
						"Id" }, "CategoryId = ?",
						new String[] { String.valueOf(category.getId())}, null, null, null,
						null);

		if (cursor.moveToFirst()) {
			do {
				result.add(new SubCategoryDao(db).get(cursor.getLong(0)));
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return result;		
	}
	
	/**
	 * Returns the first category row SQLite yields for the language; with no ORDER BY this is not
	 * tied to Id. The result is null when the language has no categories.
	 */
	public Category getFirstInCategory(Language language) {
		Cursor cursor = db
				.query("Category", new String[] {
						"Id", "Name", "LanguageId"}, "LanguageId = ?",
						new String[] { String.valueOf(language.getId()) }, null, null, null,
						"1");

		Category category = null;
		
		if (cursor.moveToFirst()) {
			category = new Category();
			category.setId(cursor.getLong(0));
			category.setName(cursor.getString(1));	
			category.setLanguage(new LanguageDao(db).get(cursor.getLong(2)));
		}
		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return category;
		
	}
}
