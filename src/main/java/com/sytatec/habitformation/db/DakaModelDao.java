/*
 * Maps HabitDetail objects to rows of the HABIT_DETAIL table and back for greenDAO. Properties,
 * createTable, bindValues and the readEntity methods all follow one column order, so they must
 * change together. The key is the Long id, filled in from SQLite's row id after an insert. A Date
 * is stored as its epoch milliseconds.
 */
package com.sytatec.habitformation.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytatec.habitformation.model.HabitDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "HABIT_DETAIL" (check-ins), in the form greenDAO's generator writes.
 */
public class DakaModelDao extends AbstractDao<HabitDetail, Long> {

    public static final String TABLENAME = "HABIT_DETAIL";

    /**
     * Properties of entity HabitDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. bindValues binds at ordinal plus one
         * and readEntity reads offset plus ordinal, so Text at ordinal 2 is bind index 3 and
         * cursor column offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HabitId = new Property(1, long.class, "habitId", false, "HABIT_ID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property BgIndex = new Property(3, int.class, "bgIndex", false, "BG_INDEX");
        public final static Property HabitTime = new Property(4, String.class, "habitTime", false, "HABIT_TIME");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property WeekTime = new Property(6, String.class, "weekTime", false, "WEEK_TIME");
        public final static Property CreateData = new Property(7, Date.class, "createData", false, "CREATE_DATA");
    }


    /**
     * greenDAO builds this from the DaoConfig created for the class that DaoMaster passes to
     * registerDaoClass.
     */
    public DakaModelDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HABIT_ID and BG_INDEX are NOT NULL because their Java fields are primitives and always
        // bound; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HABIT_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HABIT_ID\" INTEGER NOT NULL ," + // 1: habitId
                "\"TEXT\" TEXT," + // 2: text
                "\"BG_INDEX\" INTEGER NOT NULL ," + // 3: bgIndex
                "\"HABIT_TIME\" TEXT," + // 4: habitTime
                "\"IMAGE\" TEXT," + // 5: image
                "\"WEEK_TIME\" TEXT," + // 6: weekTime
                "\"CREATE_DATA\" INTEGER);"); // 7: createData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HABIT_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HabitDetail entity) {
        // clearBindings resets every index to NULL first. A null field skipped below is therefore
        // written as NULL, not as a value left over from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, and SQLite's AUTOINCREMENT assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHabitId());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.getBgIndex());

        String habitTime = entity.getHabitTime();
        if (habitTime != null) {
            stmt.bindString(5, habitTime);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String weekTime = entity.getWeekTime();
        if (weekTime != null) {
            stmt.bindString(7, weekTime);
        }

        Date createData = entity.getCreateData();
        if (createData != null) {
            // The Date is stored as getTime() milliseconds, matching the INTEGER column and the
            // new Date(long) in readEntity.
            stmt.bindLong(8, createData.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but for a plain SQLiteStatement; both must
     * list the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HabitDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHabitId());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.getBgIndex());

        String habitTime = entity.getHabitTime();
        if (habitTime != null) {
            stmt.bindString(5, habitTime);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String weekTime = entity.getWeekTime();
        if (weekTime != null) {
            stmt.bindString(7, weekTime);
        }

        Date createData = entity.getCreateData();
        if (createData != null) {
            stmt.bindLong(8, createData.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HabitDetail readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Only nullable columns are checked with
        // isNull, while habitId and bgIndex are read directly.
        HabitDetail entity = new HabitDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // habitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.getInt(offset + 3), // bgIndex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // habitTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weekTime
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // createData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HabitDetail entity, int offset) {
        // Fills an existing entity in place with the same mapping as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHabitId(cursor.getLong(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBgIndex(cursor.getInt(offset + 3));
        entity.setHabitTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeekTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateData(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(HabitDetail entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted with a null id
        // has its id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HabitDetail entity) {
        // A null entity gives a null key here, whereas hasKey calls getId directly and needs a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HabitDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing HABIT_DETAIL rows from an entity.
        return true;
    }

}
