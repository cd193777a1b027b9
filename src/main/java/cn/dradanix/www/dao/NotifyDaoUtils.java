/*
 * A lazily created singleton SQLiteOpenHelper over notify.db, built on BoxApplication.context, so
 * the application's onCreate must have run before getInstance. onCreate defines the single notify
 * table. query turns every cursor row into a NotifyMsg, ordered by id, and the public finders wrap
 * query. updateBean writes back only the status column, keyed by id.
 */
package cn.dradanix.www.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.dradanix.www.Application.BoxApplication;
import cn.dradanix.www.bean.NotifyMsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotifyDaoUtils extends SQLiteOpenHelper {

    private static NotifyDaoUtils instance;

    private NotifyDaoUtils(Context context) {
        super(context, "notify.db", null, 1);
    }

    public static synchronized NotifyDaoUtils getInstance() {
        if (instance == null) {
            instance = new NotifyDaoUtils(BoxApplication.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes 0 to 5 that query reads, so adding or
        // reordering columns means changing both places; time holds epoch milliseconds.
        db.execSQL("CREATE TABLE notify (id INTEGER PRIMARY KEY, title TEXT, content TEXT, url TEXT, time INTEGER, status INTEGER DEFAULT 0)");
    }

    /**
     * Empty, so raising the version passed to super without code here leaves existing tables as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<NotifyMsg> queryAllBean() {
        return query(null, null);
    }

    public NotifyMsg queryBeanById(long id) {
        List<NotifyMsg> list = query("id = ?", new String[]{String.valueOf(id)});
        // id is the primary key, so at most one row matches, and no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<NotifyMsg> query(String selection, String[] args) {
        List<NotifyMsg> list = new ArrayList<>();
        // A null column list selects all columns in table order; ordering by id keeps the results
        // ascending, as getAllData's JSON shows.
        Cursor c = getReadableDatabase().query("notify", null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            // A NULL time reads as 0 through getLong, giving the epoch as the Date.
            list.add(new NotifyMsg(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), new Date(c.getLong(4)), c.getInt(5)));
        }
        c.close();
        return list;
    }

    public void updateBean(NotifyMsg notifyMsg) {
        ContentValues values = new ContentValues();
        values.put("status", notifyMsg.getStatus());
        // Only status is written and the other fields are ignored; an id with no row updates
        // nothing and raises no error.
        getWritableDatabase().update("notify", values, "id = ?", new String[]{String.valueOf(notifyMsg.getId())});
    }
}
