/*
 * Reads and adds rows of the QuizDays table in a database that SQLiteAssetHelper ships from the
 * app's assets; getDays returns every stored Day value as a string, and addDay appends one.
 */
package in.soltazo.quiznew.custom;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class CalendarRecordDatabase extends SQLiteAssetHelper {
    public CalendarRecordDatabase(Context context) {
        // The helper opens the database by this name from the app's assets, at schema version 1.
        super(context,"AptitudeCalendarRecord.db", null, 1);
    }

    public List<String> getDays(){
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = { "Day" };
        String sqlTable = "QuizDays";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db,sqlSelect,null,null,null,null,null);

        final List<String> result = new ArrayList<>();
        // moveToFirst is false on an empty table, so the list then comes back empty; rows arrive
        // in whatever order SQLite returns them, as the query gives no ordering.
        if (c.moveToFirst()){
            do {
                result.add(c.getString(c.getColumnIndex("Day")));
            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    public void addDay(String day){
        SQLiteDatabase db = getReadableDatabase();
        String query = "INSERT INTO QuizDays(Day) VALUES(?);";

        // The day is bound to the placeholder rather than joined into the SQL text.
        db.execSQL(query, new Object[]{day});
    }

}
