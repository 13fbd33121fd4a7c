package app.core;

public final class TableBuilder {
	
	public StringBuilder sql;
	
	
	int columnCount = 0;
	
	public TableBuilder(String tableName) {
		sql = new StringBuilder();
		columnCount = 0;
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(tableName);
		sql.append(" ( ");
	}
	
	/**
	 * Name, type and default are appended verbatim, so defaultValue must already be an SQL literal
	 * such as 0 or ''. In SQLite, AUTOINCREMENT is accepted only on an INTEGER PRIMARY KEY column.
	 */
	public final TableBuilder addColumn(String columnName, String columnType, boolean isPrimaryKey, boolean isAutoIncremenet, String defaultValue) {

		if(columnCount > 0) { // no comma needed in front of th first column
			sql.append(",");
		}
		columnCount++;
		// adding column name and type
		sql.append(" ");
		sql.append(columnName);
		sql.append(" ");
		sql.append(columnType);
		
		// adding primary key definition if needed
		if(isPrimaryKey) {
			sql.append(" ");
			sql.append("PRIMARY KEY");
		}
		// adding auto increment if needed
		if(isAutoIncremenet) {
			sql.append(" ");
			sql.append("AUTOINCREMENT"); // autoincrement keyword
		}
		
		// adding default value if needed
		if(defaultValue != null) {
			sql.append(" DEFAULT "); 
			sql.append(defaultValue);
		}
		
		return this;
	}
}
