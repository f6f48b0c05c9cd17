package cn.callalin.android.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * An open database with a small mapping of IdEntity classes to tables. The table of a class is "t_"
 * plus its simple name in snake case, less a trailing "Entity" (AdvertEntity is t_advert); a field
 * is the column of its name in snake case (spaceId is space_id) and IdEntity's id is _id. int and
 * long are INTEGER, boolean is INTEGER 1 or 0, String is TEXT.
 */
public class Db {

    public interface OnUpgradeListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;

    Db(SQLiteDatabase db) {
        this.db = db;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    /**
     * Deletes from the table of cls; a null where clause deletes every row.
     */
    public int deleteEntities(Class<? extends IdEntity> cls, String whereClause, String[] whereArgs) {
        return db.delete(tableName(cls), whereClause, whereArgs);
    }

    /**
     * Inserts every mapped field but the id, then gives the entity its new row id.
     */
    public long insert(IdEntity entity) {
        // The id column is left out of the values so SQLite assigns it. A failed insert returns
        // -1, and the entity gets -1 too.
        long id = db.insert(tableName(entity.getClass()), null, toValues(entity));
        entity.setId(id);
        return id;
    }

    public int update(IdEntity entity) {
        // Matches on _id only; returns 0 when no row has the entity's id.
        return db.update(tableName(entity.getClass()), toValues(entity), "_id=?",
                new String[]{String.valueOf(entity.getId())});
    }

    public <T extends IdEntity> T queryFirst(Class<T> cls, SqlQuery query) {
        // Maps every matching row, then keeps the first; returns null when there are none.
        List<T> list = queryList(cls, query);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T extends IdEntity> List<T> queryList(Class<T> cls, SqlQuery query) {
        List<T> list = new ArrayList<T>();
        List<Field> fields = fields(cls);
        Cursor cursor = db.rawQuery(query.getSql(), query.getArgs());
        try {
            while (cursor.moveToNext()) {
                // Each entity class needs an accessible no-argument constructor.
                T entity = cls.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    // Fields with no column in the result keep their default values.
                    if (index >= 0) {
                        readColumn(cursor, index, field, entity);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can not map a row to " + cls.getName(), e);
        } finally {
            // Closed even when mapping a row fails.
            cursor.close();
        }
        return list;
    }

    static String tableName(Class<?> cls) {
        String name = cls.getSimpleName();
        // Example: AdvertEntity gives t_advert, and UserInfo gives t_user_info.
        if (name.endsWith("Entity")) {
            name = name.substring(0, name.length() - "Entity".length());
        }
        return "t_" + snakeCase(name);
    }

    static String columnName(Field field) {
        // Every field declared in IdEntity maps to _id, whatever its name.
        return field.getDeclaringClass() == IdEntity.class ? "_id" : snakeCase(field.getName());
    }

    private static String snakeCase(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Each capital gets its own underscore except at the start: URLItem becomes
            // u_r_l_item.
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        // Superclass fields up to Object are included, so IdEntity's id is among them.
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static ContentValues toValues(IdEntity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                if (field.getDeclaringClass() == IdEntity.class) {
                    continue;
                }
                Object value = field.get(entity);
                String column = columnName(field);
                // A null field falls to the String branch and is stored as NULL. Any Number is
                // stored as a long, so a fraction is dropped.
                if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void readColumn(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            // Any non-zero integer reads back as true.
            field.set(entity, cursor.getInt(index) != 0);
        } else {
            field.set(entity, cursor.getString(index));
        }
    }
}
