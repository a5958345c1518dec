/* Stand-in for xUtils 2's Selector (no package registry serves xUtils): what DbUtils.findAll reads. */
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> entityType;
	private String orderBy;
	private int offset;
	private int limit = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy = columnName + (desc ? " DESC" : " ASC");
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getOrderBy() {
		return orderBy;
	}

	/** "offset,limit" as SQLite's LIMIT takes it; no limit gives -1 (all rows). */
	public String getLimit() {
		return offset + "," + limit;
	}
}
