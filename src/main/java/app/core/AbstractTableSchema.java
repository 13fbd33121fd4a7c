/*
 * Builds SQLite statements from a subclass's table name and columns. createTable joins the column
 * definitions into a CREATE TABLE statement and runs it through New Relic's SQLite
 * instrumentation. buildSelectQuery makes a SELECT over any given columns, and getDatabase hands
 * out the provider's database only when called off the main thread.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public abstract class AbstractTableSchema {
    protected final DatabaseProvider dbHelper;

    protected AbstractTableSchema(DatabaseProvider dbProvider) {
        this.dbHelper = dbProvider;
    }

    /**
     * Columns are joined with ", " and no trailing comma, so columns a and b on table t give
     * "SELECT a, b FROM t". An empty array makes the last-column lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String buildSelectQuery(String tableName, ColumnDefinition[] columns) {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT ");

        for(int columnIndex = 0; columnIndex < columns.length - 1; ++columnIndex) {
            queryBuilder.append(columns[columnIndex].name);
            queryBuilder.append(", ");
        }

        queryBuilder.append(columns[columns.length - 1].name);
        queryBuilder.append(" FROM ");
        queryBuilder.append(tableName);
        return queryBuilder.toString();
    }

    public final void createTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE ");
        sqlBuilder.append(this.getTableName());
        sqlBuilder.append(" (");
        // With no columns the definitions come back null, and StringBuilder appends the text
        // "null" between the parentheses.
        sqlBuilder.append(this.buildColumnDefinitions());

        sqlBuilder.append(")");
        String sql = sqlBuilder.toString();
        // db is already typed SQLiteDatabase, so any non-null db takes the instrumented branch.
        if (db instanceof SQLiteDatabase) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)db;
            SQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
        } else {
            db.execSQL(sql);
        }
    }

    protected final SQLiteDatabase getDatabase() {
        DatabaseProvider provider = this.dbHelper;
        // Comparing the current thread's Looper with the main Looper rejects UI-thread calls
        // before the provider is touched.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot call getDatabase from the UI thread!");
        } else {
            return provider.getDatabase();
        }
    }

    public abstract ColumnDefinition[] getColumns();

    public abstract String getTableName();

    // Returns null when there are no columns
    private String buildColumnDefinitions() {
        ColumnDefinition[] columns = this.getColumns();
        if (columns.length <= 0) {
            return null;
        }
        String columnDefinitions = "";

        for(int columnIndex = 0; columnIndex < columns.length - 1; ++columnIndex) {
            ColumnDefinition column = columns[columnIndex];
            // Each column but the last adds "name type, ", so id INTEGER becomes "id INTEGER, ".
            // The last column is appended after the loop with no separator.
            columnDefinitions = columnDefinitions + column.name + " " + column.type + ", ";
        }

        ColumnDefinition lastColumn = columns[columns.length - 1];
        return columnDefinitions + lastColumn.name + " " + lastColumn.type;
    }
}
