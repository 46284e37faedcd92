/*
 * Persists SubCategory rows, each tied to a parent category by CategoryId. Reads load that parent
 * through CategoryDao.get, which also loads its language, so a single get costs three queries.
 * save binds the parent's id and writes the new row id back to the object.
 */
package com.gardaren.funjokes.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardaren.funjokes.data.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryDao implements Dao<SubCategory> {

	private static final String INSERT = "insert into SubCategory(CategoryId, Name ) values (?,?)";
	
    private SQLiteDatabase db;
    
    private SQLiteStatement insertStatement;
    
    public SubCategoryDao(SQLiteDatabase db) {
        this.db = db;
        this.insertStatement = db.compileStatement(INSERT);
    }

	@Override
	public void save(SubCategory subCategory) {
		insertStatement.clearBindings();
		// Needs a parent category; a null one throws NullPointerException and nothing is inserted.
		insertStatement.bindLong(1, subCategory.getCategory().getId());
		insertStatement.bindString(2, subCategory.getName());
		// Gets -1 if the insert failed, an id that delete then skips.
		subCategory.setId(insertStatement.executeInsert());
		
	}

	@Override
	public void update(SubCategory subCategory) {
		ContentValues values = new ContentValues();		
		values.put("CategoryId", subCategory.getCategory().getId());
		values.put("Name", subCategory.getName());
		db.update("SubCategory", values, "Id = ?", new String[] { String.valueOf(subCategory.getId())});	
		
	}

	@Override
	public void delete(SubCategory subCategory) {
		// Ids of 0 or below never reach the database.
		if (subCategory.getId() > 0) {
			db.delete("SubCategory", "Id = ?", new String[] { String.valueOf(subCategory.getId())});
		}
	}

	@Override
	public SubCategory get(long id) {
		Cursor cursor = db.query("SubCategory", new String[] {
				"Id", "CategoryId", "Name" }, "Id = ?",
				new String[] { String.valueOf(id) }, null, null, null, "1");

		SubCategory subCategory = null;

		if (cursor.moveToFirst()) {
			subCategory = new SubCategory();
			subCategory.setId(cursor.getLong(0));
			// The category is null if CategoryId matches no row.
			subCategory.setCategory(new CategoryDao(db).get(cursor.getLong(1)));
			subCategory.setName(cursor.getString(2));	
		}
		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return subCategory;
	}

	@Override
	public List<SubCategory> getAll() {
		List<SubCategory> result = new ArrayList<SubCategory>();

		// Sorted by Id; n rows cost 1 + 2n queries with the category and language lookups, for
		// example 11 for five rows.
		Cursor cursor = db
				.query("SubCategory", new String[] {
						"Id", "CategoryId", "Name" }, null, null, null,
						null, "Id", null);

		if (cursor.moveToFirst()) {
			do {
				SubCategory subCategory = new SubCategory();
				subCategory.setId(cursor.getLong(0));
				subCategory.setCategory(new CategoryDao(db).get(cursor.getLong(1)));
				subCategory.setName(cursor.getString(2));
				result.add(subCategory);
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return result;		
	}
}
