/*
 * Defines the schema behind DbUtils through one shared SQLiteOpenHelper: three id/name/userid
 * tables plus two username-keyed tables added in version 2. A fresh install runs onCreate, which
 * builds all five; an older database reaching version 2 runs onUpgrade, which adds only the two
 * newer tables.
 */
package mdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDb extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "zcsoftsql";

    public static final String carTabName = "car_table";
    public static final String wlTabName = "wl_table";
    public static final String driverTabName = "driver_table";

    public static final String historyTabName = "history_table";
    public static final String logisticsTabName = "lcn_table";

    /**
     * Created lazily by get and returned for every later call, whatever Context is passed.
     */
    private static MyDb myDb;

    public MyDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static MyDb get(Context context){
        if(myDb == null){
            myDb = new MyDb(context);
        }
        return myDb;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {//用户选择的车历史，物流历史
        sqLiteDatabase.execSQL("create table "+carTabName+" ( id integer primary key autoincrement, carname text, carid text, userid text) ");
        sqLiteDatabase.execSQL("create table "+wlTabName+" ( id integer primary key autoincrement, wlname text, wlid text, userid text) ");
        sqLiteDatabase.execSQL("create table "+driverTabName+" ( id integer primary key autoincrement, drivername text, driverid text, userid text) ");

        onUpgrage2(sqLiteDatabase);
    }

    /**
     * Ignores the old and new version numbers and always runs the version-2 step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        //version2
        onUpgrage2(sqLiteDatabase);

    }

    /**
     * Shared by onCreate and onUpgrade so both paths end with the same tables.
     */
    private void onUpgrage2(SQLiteDatabase sqLiteDatabase){
        sqLiteDatabase.execSQL("create table "+historyTabName+" ( id integer primary key autoincrement, username text, history text) ");
        sqLiteDatabase.execSQL("create table "+logisticsTabName+" ( id integer primary key autoincrement, username text, lcnid text) ");
    }

}
