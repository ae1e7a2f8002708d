/*
 * Maps HabitModel objects to the seventeen-column HABIT_MODEL table for greenDAO. Properties,
 * createTable, both bindValues overloads and both readEntity methods use the same column order, so
 * adding or moving a field means changing all of them. The four Date fields are stored as epoch
 * milliseconds and the int fields as INTEGER. The Long id is the key, taken from the SQLite row id
 * after an insert.
 */
package com.sytatec.habitformation.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytatec.habitformation.model.HabitModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "HABIT_MODEL", in the form greenDAO's generator writes.
 */
public class HabitModelDao extends AbstractDao<HabitModel, Long> {

    public static final String TABLENAME = "HABIT_MODEL";

    /**
     * Properties of entity HabitModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to bind index n + 1 and cursor column offset + n. For example, WeekTime
         * has ordinal 9, bind index 10 and cursor column offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property BgIndex = new Property(3, int.class, "bgIndex", false, "BG_INDEX");
        public final static Property HabitTime = new Property(4, String.class, "habitTime", false, "HABIT_TIME");
        /**
         * These Date properties, together with DakaTime, are the INTEGER columns that hold
         * milliseconds.
         */
        public final static Property StartTime = new Property(5, Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, Date.class, "endTime", false, "END_TIME");
        public final static Property CreateData = new Property(7, Date.class, "createData", false, "CREATE_DATA");
        public final static Property DakaTime = new Property(8, Date.class, "dakaTime", false, "DAKA_TIME");
        public final static Property WeekTime = new Property(9, String.class, "weekTime", false, "WEEK_TIME");
        /**
         * State through WeekHabitCount are int fields, always bound and read without a null check.
         */
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        public final static Property DakaCount = new Property(11, int.class, "dakaCount", false, "DAKA_COUNT");
        public final static Property HabitTotalCount = new Property(12, int.class, "habitTotalCount", false, "HABIT_TOTAL_COUNT");
        public final static Property HabitCount = new Property(13, int.class, "habitCount", false, "HABIT_COUNT");
        public final static Property WeekHabitCount = new Property(14, int.class, "weekHabitCount", false, "WEEK_HABIT_COUNT");
        public final static Property TextGL = new Property(15, String.class, "textGL", false, "TEXT_GL");
        public final static Property DakaTX = new Property(16, String.class, "dakaTX", false, "DAKA_TX");
    }


    /**
     * greenDAO builds this from the DaoConfig created for the class that DaoMaster passes to
     * registerDaoClass.
     */
    public HabitModelDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left alone instead of causing a failure;
        // DaoMaster.OpenHelper passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WEEK_TIME and DAKA_TX are the only TEXT columns declared NOT NULL. The other TEXT
        // columns and all four date columns accept NULL, while every int column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HABIT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"IMAGE\" TEXT," + // 2: image
                "\"BG_INDEX\" INTEGER NOT NULL ," + // 3: bgIndex
                "\"HABIT_TIME\" TEXT," + // 4: habitTime
                "\"START_TIME\" INTEGER," + // 5: startTime
                "\"END_TIME\" INTEGER," + // 6: endTime
                "\"CREATE_DATA\" INTEGER," + // 7: createData
                "\"DAKA_TIME\" INTEGER," + // 8: dakaTime
                "\"WEEK_TIME\" TEXT NOT NULL ," + // 9: weekTime
                "\"STATE\" INTEGER NOT NULL ," + // 10: state
                "\"DAKA_COUNT\" INTEGER NOT NULL ," + // 11: dakaCount
                "\"HABIT_TOTAL_COUNT\" INTEGER NOT NULL ," + // 12: habitTotalCount
                "\"HABIT_COUNT\" INTEGER NOT NULL ," + // 13: habitCount
                "\"WEEK_HABIT_COUNT\" INTEGER NOT NULL ," + // 14: weekHabitCount
                "\"TEXT_GL\" TEXT," + // 15: textGL
                "\"DAKA_TX\" TEXT NOT NULL );"); // 16: dakaTX
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HABIT_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HabitModel entity) {
        // After clearBindings every index holds NULL. A null field skipped below is therefore
        // stored as NULL, and no value leaks from an earlier entity bound to the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A missing id leaves _id unbound, so AUTOINCREMENT chooses it on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        stmt.bindLong(4, entity.getBgIndex());

        String habitTime = entity.getHabitTime();
        if (habitTime != null) {
            stmt.bindString(5, habitTime);
        }

        Date startTime = entity.getStartTime();
        if (startTime != null) {
            // getTime() gives milliseconds since the epoch, and readEntity turns them back with
            // new Date(long), so a Date survives the round trip to the millisecond.
            stmt.bindLong(6, startTime.getTime());
        }

        Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime.getTime());
        }

        Date createData = entity.getCreateData();
        if (createData != null) {
            stmt.bindLong(8, createData.getTime());
        }

        Date dakaTime = entity.getDakaTime();
        if (dakaTime != null) {
            stmt.bindLong(9, dakaTime.getTime());
        }
        // weekTime is bound without a null check, so it must be non-null before insert or update.
        // The column is NOT NULL, and a plain SQLiteStatement's bindString throws
        // IllegalArgumentException on null.
        stmt.bindString(10, entity.getWeekTime());
        // The int fields are always bound, so a zero count is stored as 0, never as NULL.
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getDakaCount());
        stmt.bindLong(13, entity.getHabitTotalCount());
        stmt.bindLong(14, entity.getHabitCount());
        stmt.bindLong(15, entity.getWeekHabitCount());

        // textGL is the only nullable TEXT column after the counts.
        String textGL = entity.getTextGL();
        if (textGL != null) {
            stmt.bindString(16, textGL);
        }
        // dakaTX follows the same rule as weekTime and must not be null when the entity is
        // written.
        stmt.bindString(17, entity.getDakaTX());
    }

    /**
     * Same mapping for a plain SQLiteStatement; each of the 17 indexes has to match the other
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HabitModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        stmt.bindLong(4, entity.getBgIndex());

        String habitTime = entity.getHabitTime();
        if (habitTime != null) {
            stmt.bindString(5, habitTime);
        }

        Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(6, startTime.getTime());
        }

        Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime.getTime());
        }

        Date createData = entity.getCreateData();
        if (createData != null) {
            stmt.bindLong(8, createData.getTime());
        }

        Date dakaTime = entity.getDakaTime();
        if (dakaTime != null) {
            stmt.bindLong(9, dakaTime.getTime());
        }
        // The non-null requirement on weekTime and dakaTX applies here as well.
        stmt.bindString(10, entity.getWeekTime());
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getDakaCount());
        stmt.bindLong(13, entity.getHabitTotalCount());
        stmt.bindLong(14, entity.getHabitCount());
        stmt.bindLong(15, entity.getWeekHabitCount());

        String textGL = entity.getTextGL();
        if (textGL != null) {
            stmt.bindString(16, textGL);
        }
        stmt.bindString(17, entity.getDakaTX());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at column offset + 0, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HabitModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Nullable columns go through isNull so that NULL
        // becomes null instead of a number, while NOT NULL columns are read directly.
        HabitModel entity = new HabitModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.getInt(offset + 3), // bgIndex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // habitTime
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // startTime
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // endTime
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // createData
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // dakaTime
            cursor.getString(offset + 9), // weekTime
            cursor.getInt(offset + 10), // state
            cursor.getInt(offset + 11), // dakaCount
            cursor.getInt(offset + 12), // habitTotalCount
            cursor.getInt(offset + 13), // habitCount
            cursor.getInt(offset + 14), // weekHabitCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // textGL
            cursor.getString(offset + 16) // dakaTX
        );
        return entity;
    }

    /**
     * Writes every column of the cursor row into the given entity, with the same mapping and null
     * handling as the constructor version.
     */
    @Override
    public void readEntity(Cursor cursor, HabitModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBgIndex(cursor.getInt(offset + 3));
        entity.setHabitTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setCreateData(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setDakaTime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        // weekTime and dakaTX are read without isNull because their columns are NOT NULL.
        entity.setWeekTime(cursor.getString(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setDakaCount(cursor.getInt(offset + 11));
        entity.setHabitTotalCount(cursor.getInt(offset + 12));
        entity.setHabitCount(cursor.getInt(offset + 13));
        entity.setWeekHabitCount(cursor.getInt(offset + 14));
        entity.setTextGL(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDakaTX(cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(HabitModel entity, long rowId) {
        // Stores the inserted row id on the entity, so a HabitModel inserted with a null id
        // carries its new id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HabitModel entity) {
        // A null entity yields a null key, while hasKey below has no such check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HabitModel entity) {
        // True once the entity has an id, whether read from a row or set by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to update existing HABIT_MODEL rows from an entity.
        return true;
    }

}
