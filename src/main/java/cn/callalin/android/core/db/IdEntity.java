package cn.callalin.android.core.db;

/**
 * Base of the entities that Db maps to tables: the row id, column _id.
 */
public abstract class IdEntity {
    private long id;

    /**
     * Zero until setId is called.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
