/*
 * Stores each user's search keywords in SQLite. Every write runs on RxJava's single shared
 * scheduler, one after another in submission order, and then calls the current listener on that
 * same thread. Reads run on whatever thread calls them. closeDatabase goes through the same
 * scheduler, so it runs only after writes queued before it have finished.
 */
package com.veltatec.app_home.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltatec.base.constants.DBConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * 搜索历史记录：按用户保存关键词和搜索时间，最新的在前。
 * 增删在后台线程依次执行，每次改动后通知监听者；读取由调用方放在后台线程。
 */
public class RecordsDao {

    /**
     * The table lives in the database named by DBConfig.DB_NAME.
     */
    private static final String TABLE = "records";

    /**
     * The helper wraps the application context, so holding it does not keep an activity alive.
     */
    private final RecordsHelper helper;
    /**
     * Every query filters on this username, so two instances with different users never see each
     * other's rows.
     */
    private final String username;
    /**
     * volatile because the listener is set on the caller's thread and read on the scheduler
     * thread.
     */
    private volatile NotifyDataChanged notifyDataChanged;

    public RecordsDao(Context context, String username) {
        helper = new RecordsHelper(context.getApplicationContext());
        this.username = username;
    }

    /**
     * 保存关键词；已有的同名记录换成这一次
     */
    public void addRecords(final String keyword) {
        // Deleting first and then inserting leaves one row per user and keyword, with a fresh
        // time. Searching "java" twice keeps a single row dated at the second search.
        change(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = helper.getWritableDatabase();
                db.execSQL("DELETE FROM " + TABLE + " WHERE username = ? AND keyword = ?", new Object[]{username, keyword});
                db.execSQL("INSERT INTO " + TABLE + " (username, keyword, time) VALUES (?, ?, ?)",
                        new Object[]{username, keyword, System.currentTimeMillis()});
            }
        });
    }

    public void deleteRecord(final String keyword) {
        change(new Runnable() {
            @Override
            public void run() {
                helper.getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE username = ? AND keyword = ?",
                        new Object[]{username, keyword});
            }
        });
    }

    /**
     * 删除该用户的全部记录
     */
    public void deleteUsernameAllRecords() {
        change(new Runnable() {
            @Override
            public void run() {
                helper.getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE username = ?", new Object[]{username});
            }
        });
    }

    /**
     * 最新的 number 条关键词，没有时为空列表
     */
    public List<String> getRecordsByNumber(int number) {
        List<String> records = new ArrayList<>();
        // Ordering by _id after time breaks ties between rows written in the same millisecond, so
        // the newer insert still comes first. SQLite treats a negative LIMIT as no limit, so
        // number = -1 returns every keyword.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT keyword FROM " + TABLE
                + " WHERE username = ? ORDER BY time DESC, _id DESC LIMIT ?", new String[]{username, String.valueOf(number)});
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * The listener is called on the scheduler thread, not the main thread, so any UI update inside
     * it must switch threads itself.
     */
    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        this.notifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        notifyDataChanged = null;
    }

    /**
     * 等前面的增删做完再关闭
     */
    public void closeDatabase() {
        // Scheduled on the same single-thread scheduler as the writes, so it queues behind any
        // pending addRecords or delete calls.
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                helper.close();
            }
        });
    }

    /**
     * Wraps each write so the listener is notified only after the SQL has run. Writes that throw
     * skip the notification.
     */
    private void change(final Runnable change) {
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                change.run();
                // Reading the field once into a local keeps the null check and the call on the
                // same value if another thread clears it in between.
                NotifyDataChanged listener = notifyDataChanged;
                if (listener != null) {
                    listener.notifyDataChanged();
                }
            }
        });
    }

    /**
     * 记录有改动
     */
    public interface NotifyDataChanged {
        void notifyDataChanged();
    }

    private static class RecordsHelper extends SQLiteOpenHelper {

        RecordsHelper(Context context) {
            // Schema version 1; onUpgrade does nothing, so a version bump would need a migration
            // added there.
            super(context, DBConfig.DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // There is no unique constraint, so one row per keyword depends on addRecords deleting
            // before it inserts.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, keyword TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
