/*
 * Generic CRUD contract for each DAO: save, update, delete, get by id, list all.
 */
package com.gardaren.funjokes.data.dao;

import java.util.List;

public interface Dao<T> {

	public void save(T object);
	public void update(T object);
	public void delete(T object);	
	public T get(long id);	
	public List<T> getAll();

}
