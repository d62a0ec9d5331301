/*
 * A small working replacement for the LitePal library (org.litepal), written for this project; it
 * has only the members the app calls. It reads assets/litepal.xml (dbname, version, the mapped
 * classes) and keeps each mapped class in a table named after the class: an "id" column and one
 * column per declared non-static int/long/boolean/String field, on Android's SQLite.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;

    /** Called by the Application's onCreate; a new context (a new process or test) opens the database anew. */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        if (app != context) {
            if (helper != null) {
                helper.close();
                helper = null;
            }
            context = app;
        }
    }

    /** Every row of the class's table, oldest first. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = getDatabase().query(tableName(modelClass), null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    Class<?> type = field.getType();
                    if (cursor.isNull(index)) {
                        continue;
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
                ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Used by LitePalSupport.save(): inserts the model (id 0) or updates its row; returns its id. */
    public static synchronized long save(LitePalSupport model, long id) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String column = field.getName().toLowerCase();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else {
                    values.put(column, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + model.getClass().getName(), e);
        }
        String table = tableName(model.getClass());
        if (id == 0) {
            return getDatabase().insertOrThrow(table, null, values);
        }
        getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static synchronized int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    private static SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (helper == null) {
            readConfig();
        }
        return helper.getWritableDatabase();
    }

    /** Reads assets/litepal.xml and makes the helper that creates the tables. */
    private static void readConfig() {
        String dbName = null;
        int version = 1;
        final List<Class<?>> classes = new ArrayList<Class<?>>();
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A version upgrade here only adds missing tables and columns, and columns whose
                // fields were removed stay in the table, unlike LitePal, which drops them on
                // upgrade.
                createTables(db, classes);
            }
        };
    }

    /** Creates the missing tables and adds the missing columns, keeping the rows. */
    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        for (Class<?> modelClass : classes) {
            String table = tableName(modelClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            List<String> columns = new ArrayList<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
            cursor.close();
            for (Field field : fields(modelClass)) {
                String column = field.getName().toLowerCase();
                if (!columns.contains(column)) {
                    Class<?> type = field.getType();
                    boolean integer = type == int.class || type == long.class || type == boolean.class;
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + (integer ? " INTEGER" : " TEXT"));
                }
            }
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The model's declared non-static fields of the stored types, made accessible. */
    private static List<Field> fields(Class<?> modelClass) {
        // Only int, long, boolean and String fields are kept, so fields of other types, such as
        // float, double or Date, are never stored or read back, unlike LitePal, which maps those
        // types too.
        List<Field> list = new ArrayList<Field>();
        for (Field field : modelClass.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (Modifier.isStatic(field.getModifiers()) || !(type == int.class || type == long.class
                    || type == boolean.class || type == String.class)) {
                continue;
            }
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }
}
