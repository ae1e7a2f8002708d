/*
 * Maps HabitRecord objects to the HABIT_RECORD table for greenDAO, using five columns: id, title,
 * subtitle, dakaCount and image. createTable, Properties, bindValues and both readEntity methods
 * share one column order. id is the key and is set from the SQLite row id after an insert.
 */
package com.sytatec.habitformation.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytatec.habitformation.model.HabitRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HABIT_RECORD" (focus records), in the form greenDAO's generator writes.
 */
public class FocusModelDao extends AbstractDao<HabitRecord, Long> {

    public static final String TABLENAME = "HABIT_RECORD";

    /**
     * Properties of entity HabitRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n. For example, DakaCount at
         * ordinal 3 is bound at index 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property DakaCount = new Property(3, int.class, "dakaCount", false, "DAKA_COUNT");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
    }


    public FocusModelDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The constraint is empty unless ifNotExists is set, in which case an existing table is
        // left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only DAKA_COUNT is NOT NULL, matching the one primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"HABIT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SUBTITLE\" TEXT," + // 2: subtitle
                "\"DAKA_COUNT\" INTEGER NOT NULL ," + // 3: dakaCount
                "\"IMAGE\" TEXT);"); // 4: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HABIT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HabitRecord entity) {
        // Every index is NULL after clearBindings, so a null title, subtitle or image ends up as
        // SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, the _id column stays unbound and AUTOINCREMENT picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
        // dakaCount is an int and is always bound, zero included.
        stmt.bindLong(4, entity.getDakaCount());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain SQLiteStatement, so any column change has
     * to go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HabitRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
        stmt.bindLong(4, entity.getDakaCount());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HabitRecord readEntity(Cursor cursor, int offset) {
        // dakaCount is read with getInt and no isNull check because its column is NOT NULL.
        HabitRecord entity = new HabitRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.getInt(offset + 3), // dakaCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HabitRecord entity, int offset) {
        // Overwrites every field of a caller-supplied entity from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDakaCount(cursor.getInt(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HabitRecord entity, long rowId) {
        // The row id from the insert becomes both the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HabitRecord entity) {
        // Tolerates a null entity, unlike hasKey below.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HabitRecord entity) {
        // An entity without an id has no key yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing HABIT_RECORD rows.
        return true;
    }

}
