/*
 * Creates and upgrades the local SQLite database "eDecDB", whose two tables hold declarations and
 * per-traveller answers, with most columns stored as short VARCHAR codes.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper class for working with the database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "eDecDB";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use IF NOT EXISTS, so running this again on a database that already has
        // these tables does not recreate them or raise an error.
        db.execSQL("CREATE TABLE IF NOT EXISTS Declaration(_id INTEGER PRIMARY KEY ASC, arriving_from VARCHAR(3));");
        db.execSQL("CREATE TABLE IF NOT EXISTS Traveller(_id INTEGER PRIMARY KEY ASC, nickname VARCHAR(30), canadian_citizen VARCHAR(1), country_residence VARCHAR, province_state_residence VARCHAR(2), active_declaration VARCHAR(1), absence VARCHAR(1), value_goods VARCHAR(10), exceed_exemptions VARCHAR(1), exceed_alcohol_tobacco VARCHAR(1), purpose_trip VARCHAR, duration_stay VARCHAR, exceed_allowances VARCHAR(1), q1 VARCHAR(1), q2 VARCHAR(1), q3 VARCHAR(1), q4 VARCHAR(1), q5 VARCHAR(1), q6 VARCHAR(1));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // The upgrade path only reruns the creation statements, so tables that already exist are
        // kept as they are and only missing tables are added.
        onCreate(db);
    }
}
