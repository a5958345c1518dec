/*
 * Stand-in for xUtils 2's DbUtils, which no package registry serves: a small working replacement with
 * only the members this app calls. It hands on to Android's SQLite: a table per bean class, a column per
 * field, "id" the autoincrement key, values always as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	private static final String ID = "id";

	private final SQLiteDatabase database;

	private DbUtils(final DaoConfig config) {
		database = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are made by createTableIfNotExist
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (config.dbUpgradeListener != null) {
					config.dbUpgradeListener.onUpgrade(new DbUtils(db), oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * xUtils keeps one shared instance per database name; this stub opens a new database helper on
	 * every call.
	 */
	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(entityType))
				.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(entityType)) {
			if (!ID.equals(field.getName())) {
				sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
			}
		}
		execute(sql.append(')').toString());
	}

	public void dropTable(Class<?> entityType) throws DbException {
		execute("DROP TABLE IF EXISTS " + tableName(entityType));
	}

	/**
	 * xUtils's save first creates the entity's table when it is missing; this stub inserts
	 * straight away, so createTableIfNotExist must already have run for the class or the insert
	 * fails with a DbException.
	 */
	public void save(Object entity) throws DbException {
		try {
			ContentValues values = new ContentValues();
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				if (!ID.equals(field.getName())) {
					values.put(field.getName(), value == null ? null : value.toString());
				}
			}
			database.insertOrThrow(tableName(entity.getClass()), null, values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			Field id = entity.getClass().getDeclaredField(ID);
			id.setAccessible(true);
			database.delete(tableName(entity.getClass()), ID + "=?", new String[] { String.valueOf(id.get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			database.delete(tableName(entityType), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> entityType = selector.getEntityType();
		List<T> list = new ArrayList<T>();
		try (Cursor cursor = database.query(tableName(entityType), null, null, null, null, null,
				selector.getOrderBy(), selector.getLimit())) {
			while (cursor.moveToNext()) {
				Object entity = entityType.getDeclaredConstructor().newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, columnValue(cursor, index, field.getType()));
					}
				}
				list.add((T) entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	public void close() {
		database.close();
	}

	private void execute(String sql) throws DbException {
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnType(Class<?> type) {
		if (type == int.class || type == long.class || type == Integer.class || type == Long.class) {
			return "INTEGER";
		}
		if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static Object columnValue(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getString(index);
	}

	public static class DaoConfig {
		private final Context context;
		private String dbName;
		private int dbVersion = 1;
		private DbUpgradeListener dbUpgradeListener;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
			this.dbUpgradeListener = dbUpgradeListener;
		}
	}

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}
}
