/*
 * Builds the text of a SQL CREATE TABLE IF NOT EXISTS statement in the public sql buffer, with one
 * chained addColumn call per column.
 */
package app.core;

public final class CreateTableBuilder {
    int columnCount = 0;

    public StringBuilder sql = new StringBuilder();

    public CreateTableBuilder(String tableName) {
        columnCount = 0;
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(tableName);
        sql.append(" ( ");
    }

    public final CreateTableBuilder addColumn(String columnName, String columnDefinition, boolean primaryKey, boolean autoincrement, String columnDefault) {
        // A comma precedes every column but the first, e.g. id and name give "(  id INTEGER
        // PRIMARY KEY AUTOINCREMENT, name TEXT".
        if (columnCount > 0) {
            sql.append(",");
        }
        columnCount++;

        sql.append(" ");

        sql.append(columnName);
        sql.append(" ");
        sql.append(columnDefinition);
        if (primaryKey) {
            sql.append(" " + "PRIMARY KEY");
        }
        if (autoincrement) {
            sql.append(" " + "AUTOINCREMENT");
        }
        if (columnDefault != null) {
            sql.append(" " + "DEFAULT");
            sql.append(" ");
            // All parts are appended verbatim, so a text default must carry its own quotes, such
            // as "''".
            sql.append(columnDefault);
        }

        return this;
    }
}
