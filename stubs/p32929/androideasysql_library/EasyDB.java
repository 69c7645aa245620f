// Stand-in for the EasyDB library (p32929.androideasysql_library), which can't be had here.
// A real SQLite table through SQLiteOpenHelper: column 0 is an autoincrement "id", the columns
// added with addColumn follow it. Values always go in as SQL parameters; table and column names
// come from the app's code.
package p32929.androideasysql_library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

public class EasyDB extends SQLiteOpenHelper {

    private String tableName;
    private final List<String> columnNames = new ArrayList<>();
    private final List<String> columnDefinitions = new ArrayList<>();
    private final ContentValues data = new ContentValues();

    private EasyDB(Context context, String dbName) {
        super(context, dbName, null, 1);
        columnNames.add("id");
    }

    public static EasyDB init(Context context, String dbName) {
        return new EasyDB(context, dbName);
    }

    public EasyDB setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    /** E.g. addColumn("phone", "text", "unique"). */
    public EasyDB addColumn(String name, String... type) {
        columnNames.add(name);
        columnDefinitions.add(name + " " + String.join(" ", type));
        return this;
    }

    /** Creates the table unless it is there already. */
    public EasyDB doneTableColumn() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String definition : columnDefinitions) {
            sql.append(", ").append(definition);
        }
        getWritableDatabase().execSQL(sql.append(")").toString());
        return this;
    }

    public EasyDB addData(String column, String value) {
        data.put(column, value);
        return this;
    }

    /**
     * Inserts the row built with addData. A row that breaks a constraint (e.g. a duplicate in a
     * unique column) is refused and false is returned.
     */
    public boolean doneDataAdding() {
        long rowId = getWritableDatabase().insert(tableName, null, data);
        data.clear();
        return rowId != -1;
    }

    /** All rows, ordered by the column at columnIndex (0 is the id). */
    public Cursor getAllDataOrderedBy(int columnIndex, boolean ascending) {
        String orderBy = columnNames.get(columnIndex) + (ascending ? " ASC" : " DESC");
        return getReadableDatabase().query(tableName, null, null, null, null, null, orderBy);
    }

    /** True when the row with that id was there and is gone. */
    public boolean deleteRow(int id) {
        return getWritableDatabase().delete(tableName, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table is created by doneTableColumn, once its columns are known.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
