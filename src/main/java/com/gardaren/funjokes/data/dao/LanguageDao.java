/*
 * Stores and loads Language rows: code, name, Support flag and typeface name. Its reads touch only
 * the Language table, and the other DAOs call get here to fill in the language of each row they
 * load. save writes through a compiled insert and stores the new row id on the object.
 * getSupported narrows the list to rows with Support = 1.
 */
package com.gardaren.funjokes.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardaren.funjokes.data.model.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageDao implements Dao<Language> {

	private static final String INSERT = "insert into Language(Code, Name , Support , TypeFace ) values (?,?,?,?)";
	
    private SQLiteDatabase db;
    
    /**
     * Compiled once per instance; the other DAOs create a new LanguageDao for each lookup, so
     * every such lookup compiles it again.
     */
    private SQLiteStatement insertStatement;
    
    public LanguageDao(SQLiteDatabase db) {
        this.db = db;
        this.insertStatement = db.compileStatement(INSERT);
    }

	@Override
	public void save(Language language) {
		insertStatement.clearBindings();
		insertStatement.bindString(1, language.getCode());
		insertStatement.bindString(2, language.getName());
		insertStatement.bindLong(3, language.getSupport());	
		insertStatement.bindString(4, language.getTypeFace());
		// Row id from executeInsert, or -1 if the insert failed.
		language.setId(this.insertStatement.executeInsert());
		
	}

	@Override
	public void update(Language language) {
		ContentValues values = new ContentValues();		
		values.put("Code", language.getCode());
		values.put("Name", language.getName());
		values.put("Support", language.getSupport());
		values.put("TypeFace", language.getTypeFace());
		db.update("Language", values, "Id = ?", new String[] {String.valueOf(language.getId()) });
		
	}

	@Override
	public void delete(Language language) {
		// Ids of 0 or below are skipped, so an unsaved language or a failed insert sends no
		// DELETE.
		if (language.getId() > 0) {
			db.delete("Language", "Id = ?", new String[] { String.valueOf(language.getId())});
		}
	}

	@Override
	public Language get(long id) {
		Cursor cursor = db.query("Language", new String[] {
				"Id", "Code", "Name", "Support", "TypeFace"}, "Id = ?",
				new String[] { String.valueOf(id) }, null, null, null, "1");

		Language language = null;

		// Stays null when no row has this id, and callers store that null as the language.
		if (cursor.moveToFirst()) {
			language = new Language();
			language.setId(cursor.getLong(0));
			language.setCode(cursor.getString(1));
			language.setName(cursor.getString(2));	
			language.setSupport(cursor.getInt(3));		
			language.setTypeFace(cursor.getString(4));
		}
		
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return language;
	}
	
	@Override
	public List<Language> getAll() {
		List<Language> result = new ArrayList<Language>();

		Cursor cursor = db
				.query("Language", new String[] {
						"Id", "Code", "Name", "Support", "TypeFace"}, null, null, null,
						null, "Id", null);

		// Sorted by Id; an empty table gives an empty list.
		if (cursor.moveToFirst()) {
			do {
				Language language = new Language();
				language.setId(cursor.getLong(0));
				language.setCode(cursor.getString(1));
				language.setName(cursor.getString(2));
				language.setSupport(cursor.getInt(3));	
				language.setTypeFace(cursor.getString(4));
				result.add(language);
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return result;		
	}
	
	/**
	 * Only a Support value equal to 1 counts as supported, so any other value is excluded. No
	 * ORDER BY is given, so the order is whatever SQLite returns.
	 */
	public List<Language> getSupported() {
		List<Language> result = new ArrayList<Language>();

		Cursor cursor = db
				.query("Language", new String[] {
						"Id", "Code", "Name", "Support", "TypeFace"}, "Support = ?", new String[] { String.valueOf(1) }, null,
						null, null, null);

		if (cursor.moveToFirst()) {
			do {
				Language language = new Language();
				language.setId(cursor.getLong(0));
				language.setCode(cursor.getString(1));
				language.setName(cursor.getString(2));
				language.setSupport(cursor.getInt(3));	
				language.setTypeFace(cursor.getString(4));
				result.add(language);
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return result;		
	}
}
