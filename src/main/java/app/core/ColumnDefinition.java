package app.core;

/**
 * A column of a table schema: its name and SQL type.
 */
public final class ColumnDefinition {
    public final String name;
    public final String type;

    public ColumnDefinition(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
