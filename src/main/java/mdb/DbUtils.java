/*
 * Keeps small recently-used lists in a local SQLite database: car, wl and driver selections, whose
 * rows keep a userid while reads and caps span the whole table, plus search history and lcnid
 * entries kept per username. Each add method reads the ids already stored, returns early when the
 * new id is present, evicts the first id read once the list is at its cap, and then inserts. Each
 * query method returns the whole list as beans or strings. All calls go through the MyDb helper
 * fetched once in the constructor, so table and column names must match its schema.
 */
package mdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrinix.app.bean.QueryCarBean;
import com.solrinix.app.bean.WlBean;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    /**
     * Comes from MyDb.get, so every DbUtils reuses the same open-helper instance.
     */
    private MyDb myHelper;
    private Context context;

    public DbUtils(Context context){
        this.context = context;
        myHelper = MyDb.get(context);
    }

    /**
     * Adds a car to the recent list unless its id is already stored; the duplicate check and the
     * cap cover every row in the table, not just rows for this userid. Example: with ids A, B, C,
     * D, E stored, adding F deletes the rows for A (the first id read) and inserts F, leaving
     * five; adding C again changes nothing.
     */
    public void addCar(QueryCarBean.ResultBean info, String userid){
        String carid = info.getId();
        String carname = info.getName();
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.carTabName, null);
        List<String> carids = new ArrayList<>();
        while (cursor.moveToNext()){
            carids.add(cursor.getString(cursor.getColumnIndex("carid")));
        }
        if(carids.contains(carid)){
            cursor.close();
            return;
        }
        // The cap triggers only at exactly five ids, and the delete matches by carid, so it
        // removes every row holding that id.
        if(carids.size()==5){
            db.delete(MyDb.carTabName,"carid = ?",new String[]{carids.get(0)});
        }
        db.execSQL("insert into "+ MyDb.carTabName +" (carname,carid,userid) values (?,?,?)",
                new Object[]{carname,carid,userid});

        db.close();
        cursor.close();
    }

    /**
     * Builds one ResultBean per row, copying carid into id and carname into name; an empty table
     * gives an empty list.
     */
    public List<QueryCarBean.ResultBean> queryCar(){
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.carTabName, null);
        List<QueryCarBean.ResultBean> caridandname = new ArrayList<>();
        while (cursor.moveToNext()){
            QueryCarBean.ResultBean bean = new QueryCarBean.ResultBean();
            bean.setId(cursor.getString(cursor.getColumnIndex("carid")));
            bean.setName(cursor.getString(cursor.getColumnIndex("carname")));
            caridandname.add(bean);
        }
        db.close();
        cursor.close();
        return caridandname;
    }

    /**
     * Same mapping as queryCar, reading wlid and wlname from the wl table.
     */
    public List<WlBean.ResultBean> queryWl(){
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.wlTabName, null);
        List<WlBean.ResultBean> caridandname = new ArrayList<>();
        while (cursor.moveToNext()){
            WlBean.ResultBean bean = new WlBean.ResultBean();
            bean.setId(cursor.getString(cursor.getColumnIndex("wlid")));
            bean.setName(cursor.getString(cursor.getColumnIndex("wlname")));
            caridandname.add(bean);
        }
        db.close();
        cursor.close();
        return caridandname;
    }

    /**
     * Mirrors addCar for the wl table: skip if the wlid is already stored, drop the first-read id
     * when five are stored, then insert with the userid.
     */
    public void addwl(WlBean.ResultBean info, String userid){
        String wlid = info.getId();
        String wlname = info.getName();
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.wlTabName, null);
        List<String> wlids = new ArrayList<>();
        while (cursor.moveToNext()){
            wlids.add(cursor.getString(cursor.getColumnIndex("wlid")));
        }
        if(wlids.contains(wlid)){
            cursor.close();
            return;
        }
        if(wlids.size()==5){
            db.delete(MyDb.wlTabName,"wlid = ?",new String[]{wlids.get(0)});
        }
        db.execSQL("insert into "+ MyDb.wlTabName +" (wlname,wlid,userid) values (?,?,?)",
                new Object[]{wlname,wlid,userid});

        db.close();
        cursor.close();
    }

    //driver
    public List<QueryCarBean.ResultBean> queryDriver(){
        // Drivers reuse QueryCarBean.ResultBean, with driverid as id and drivername as name, so
        // cars and drivers share one bean type.
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.driverTabName, null);
        List<QueryCarBean.ResultBean> caridandname = new ArrayList<>();
        while (cursor.moveToNext()){
            QueryCarBean.ResultBean bean = new QueryCarBean.ResultBean();
            bean.setId(cursor.getString(cursor.getColumnIndex("driverid")));
            bean.setName(cursor.getString(cursor.getColumnIndex("drivername")));
            caridandname.add(bean);
        }
        db.close();
        cursor.close();
        return caridandname;
    }

    /**
     * Same add-with-cap flow as addCar on the driver table, keyed by driverid; it takes the bean
     * type that queryDriver returns.
     */
    public void addDriver(QueryCarBean.ResultBean info, String userid){
        String driverid = info.getId();
        String drivername = info.getName();
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.driverTabName, null);
        List<String> driverids = new ArrayList<>();
        while (cursor.moveToNext()){
            driverids.add(cursor.getString(cursor.getColumnIndex("driverid")));
        }
        if(driverids.contains(driverid)){
            cursor.close();
            return;
        }
        if(driverids.size()==5){
            db.delete(MyDb.driverTabName,"driverid = ?",new String[]{driverids.get(0)});
        }
        db.execSQL("insert into "+ MyDb.driverTabName +" (drivername,driverid,userid) values (?,?,?)",
                new Object[]{drivername,driverid,userid});

        db.close();
        cursor.close();
    }

    //history
    public void addHistory(String username, String history){
        // Unlike the car lists, history is scoped to one username and capped at ten. Example: a
        // user with ten stored strings who adds a new term loses the first string read, deleted
        // only for that username, then gains the new one; repeating a stored term leaves the list
        // untouched.
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.historyTabName+" where username = ?",new String[]{username});
        List<String> historys = new ArrayList<>();
        while (cursor.moveToNext()){
            historys.add(cursor.getString(cursor.getColumnIndex("history")));
        }
        if(historys.contains(history)){
            cursor.close();
            return;
        }
        if(historys.size()==10){
            db.execSQL("delete from "+MyDb.historyTabName+" where username = ? and history = ?",new Object[]{username, historys.get(0)});
        }
        db.execSQL("insert into "+ MyDb.historyTabName +" (username,history) values (?,?)",new Object[]{username, history});
        db.close();
        cursor.close();
    }

    /**
     * Deletes every row for this username whose history text equals the argument; no match leaves
     * the table unchanged.
     */
    public void deleteHistory(String username, String history){
        SQLiteDatabase db = myHelper.getWritableDatabase();
        db.execSQL("delete from "+MyDb.historyTabName+" where username = ? and history = ?",new Object[]{username, history});
        db.close();
    }

    /**
     * Clears one username's history, leaving other users' rows in place.
     */
    public void deleteAllHistory(String username){
        SQLiteDatabase db = myHelper.getWritableDatabase();
        db.execSQL("delete from "+MyDb.historyTabName+" where username = ?",new Object[]{username});
        db.close();
    }

    /**
     * Returns the user's history strings in cursor order; an unknown username gives an empty list.
     */
    public List<String> queryHistory(String username){
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.historyTabName+" where username = ?", new String[]{username});
        List<String> history = new ArrayList<>();
        while (cursor.moveToNext()){
            history.add(cursor.getString(cursor.getColumnIndex("history")));
        }
        db.close();
        cursor.close();
        return history;
    }

    //物流accout
    public void addLogistics(String username, String lcnid){
        // Same per-username flow as addHistory for lcnid values, but capped at five: a sixth lcnid
        // removes the first one read for that user before inserting.
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.logisticsTabName+" where username = ?", new String[]{username});
        List<String> lcnids = new ArrayList<>();
        while (cursor.moveToNext()){
            lcnids.add(cursor.getString(cursor.getColumnIndex("lcnid")));
        }
        if(lcnids.contains(lcnid)){
            cursor.close();
            return;
        }
        if(lcnids.size() == 5){
            db.execSQL("delete from "+MyDb.logisticsTabName+" where username = ? and lcnid = ?", new Object[]{username, lcnids.get(0)});
        }
        db.execSQL("insert into "+ MyDb.logisticsTabName +" (username,lcnid) values (?,?)",new Object[]{username, lcnid});
        db.close();
        cursor.close();
    }

    /**
     * Returns the lcnid strings stored for one username, or an empty list when there are none.
     */
    public List<String> queryLogistics(String username){
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+MyDb.logisticsTabName+" where username = ?", new String[]{username});
        List<String> lcnids = new ArrayList<>();
        while (cursor.moveToNext()){
            lcnids.add(cursor.getString(cursor.getColumnIndex("lcnid")));
        }
        db.close();
        cursor.close();
        return lcnids;
    }
}
