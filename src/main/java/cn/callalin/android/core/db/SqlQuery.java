package cn.callalin.android.core.db;

/**
 * A select statement with the values bound to its '?' marks.
 */
public class SqlQuery {
    private final String sql;
    private final String[] args;

    private SqlQuery(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    /**
     * The args array is kept as passed, without copying, and must match the '?' marks in order and
     * count.
     */
    public static SqlQuery create(String sql, String... args) {
        return new SqlQuery(sql, args);
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args;
    }
}
