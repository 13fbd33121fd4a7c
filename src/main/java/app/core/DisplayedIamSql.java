/*
 * SQL for a displayed_iam table whose rows hold a campaign id, an integer timestamp and an event
 * name. The statements create the table if missing, select all rows, select rows for one event
 * name bound as the single parameter, and delete all rows.
 */
package app.core;

public final class DisplayedIamSql {

    public static final String CREATE_TABLE_SQL = String.format(
            "CREATE TABLE IF NOT EXISTS %s (%s TEXT,%s INTEGER,%s TEXT);",
            "displayed_iam",
            "campaign_id",
            "timestamp",
            "event_name");

    public static final String SELECT_ALL_SQL = String.format(
            "SELECT * FROM %s;",
            "displayed_iam");

    public static final String SELECT_BY_EVENT_SQL = String.format(
            "SELECT * FROM %s WHERE event_name=?;",
            "displayed_iam");

    public static final String DELETE_ALL_SQL = String.format(
            "DELETE FROM %s;",
            "displayed_iam");
}
