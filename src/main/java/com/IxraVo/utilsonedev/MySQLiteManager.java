/*
 * Wraps one SQLite database file that is copied from the app's assets the first time the class is
 * constructed. It offers insert, update, delete and query methods for a blacklist, a whitelist,
 * time windows, a blocked-call log and a blocked-SMS log grouped into threads. Each method that
 * runs SQL itself calls openDB first, except clear, so they all share the single sqlDB handle
 * until closeDB. Number checks compare against semicolon-joined strings cached in
 * OmniApplicationone's static fields, which are built from the database on first use.
 */
package com.IxraVo.utilsonedev;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.IxraVo.callingblacklist.entityone.Calling_Recordone;
import com.IxraVo.callingblacklist.entityone.Connectone;
import com.IxraVo.callingblacklist.entityone.MySMSLog;
import com.IxraVo.callingblacklist.entityone.ThreadsRecordSmsone;
import com.IxraVo.callingblacklist.entityone.TimeListone;
import com.calling.blacklist.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MySQLiteManager {

    private static final String TAG = "MySQLiteManager";

    private static final String DB_NAME = "blacklist.sqlite";


    private Context context;
    private String pathDB;
    private SQLiteDatabase sqlDB;
    /**
     * Reused by every writer. Each writer clears it before filling it, so no column left from an
     * earlier call reaches the next insert or update.
     */
    private ContentValues contentValues = new ContentValues();

    public MySQLiteManager(Context context) {
        this.context = context;
        // The app's private databases directory, with a trailing slash so DB_NAME can be appended
        // directly, for example /data/data/<package>/databases/.
        pathDB = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/";
        copyDB();
    }

    /**
     * Copies only when the file is absent. A changed asset therefore never replaces a database
     * already on the device. An IOException is printed and the partial file removed, so the next
     * start copies it again.
     */
    private void copyDB() {

        Log.d("MySQLiteManager", "copyDB");
        try {
            File file = new File(pathDB);
            // mkdir creates only the last directory and its result is ignored, so an existing
            // directory does no harm.
            file.mkdir();
            File file1 = new File(pathDB + DB_NAME);
            if (!file1.exists()) {
                InputStream inputStream = context.getAssets().open(DB_NAME);
                FileOutputStream outputStream = new FileOutputStream(file1);
                // A 1024-byte buffer. Only length bytes are written on each pass because the last
                // read usually fills it partly.
                byte b[] = new byte[1024];
                int length = 0;

                while ((length = inputStream.read(b)) != -1) {

                    outputStream.write(b, 0, length);
                }
                outputStream.close();
                inputStream.close();
                Log.d("MySQLiteManager", "Write ok");
            } else {
                Log.d("MySQLiteManager", "File " + file1.toString() + " exists");
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(pathDB + DB_NAME).delete();
        }
    }

    public void openDB() {
        // Opened without a create flag, so a missing file makes this throw instead of producing an
        // empty database. A handle that is still open is kept, so calls share one connection.
        if (sqlDB == null || !sqlDB.isOpen())
            sqlDB = SQLiteDatabase.openDatabase(pathDB + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Does nothing before the first open or when called twice. A later openDB reopens because the
     * handle then reports closed.
     */
    public void closeDB() {

        if (sqlDB != null) {
            if (sqlDB.isOpen()) {
                sqlDB.close();
            }
        }
    }

    /**
     * enable is stored as an int. getUserBlack treats any value above 0 as enabled, and
     * blackListToString keeps only rows where enable equals 1.
     */
    public void insertToDBBlackList(String name, String number, int enable) {

        contentValues.clear();
        contentValues.put("name", name);
        contentValues.put("number", number);
        contentValues.put("enable", enable);

        openDB();

        // nếu không có trong blacklist, đồng thờ không có trong whitelit
        if (!checkMatchBlack(number)) {
            // A number that already matches the blacklist cache is skipped with no message. A
            // number that matches the whitelist cache gets the toast and is not written.
            if (!checkMatchWhite(number)) {
                sqlDB.insert("blacklist", null, contentValues);

            } else {
                toast(number + " " + context.getString(R.string.match_whitelist));
            }
        }

    }

    /**
     * Only the blacklist cache is checked. On a match the toast is shown and no whitelist row is
     * written.
     */
    public void insertToDBWhiteList(String name, String number) {
        contentValues.clear();
        contentValues.put("name", name);
        contentValues.put("number", number);

        openDB();

        if (!checkMatchBlack(number)) {
            sqlDB.insert("whitelist", null, contentValues);
        } else {
            toast(number + " " + context.getString(R.string.match_blacklist));
        }

    }

    /**
     * getLogBlockCall reads this column with getLong and sorts on it.
     */
    public void insertToDBLogCall(String name, String number, String time) {
        contentValues.clear();
        contentValues.put("name", name);
        contentValues.put("number", number);
        contentValues.put("time", time);
        openDB();
        sqlDB.insert("logcallblock", null, contentValues);
    }


    public void insertToDBLogSms(int thread_id, String address, String body, long date, int type) {
        contentValues.clear();
        contentValues.put("thread_id", thread_id);
        contentValues.put("address", address);
        contentValues.put("body", body);
        contentValues.put("date", date);
        contentValues.put("type", type);

        openDB();
        sqlDB.insert("logsmsblock", null, contentValues);
        Log.d(TAG, "insert: " + thread_id);
    }

    /**
     * Adds a blocked SMS to the thread for its address, or starts a new thread when the address
     * has no logged messages.
     */
    public void insertToSms(String address, String body, long date, int type) {

        int message_count = getCountSms(address);
        if (message_count > 0) {
            int thread_id = getThreadIdFromAddress(address);
            // Writes count plus one, with the new date and snippet, before inserting the message.
            // updateThreadSms then recounts from logsmsblock, and updateReadThreadSms sets read to
            // 0 to mark the thread unread.
            updateToThreadsLogSms(thread_id, date, message_count + 1, body);
            insertToDBLogSms(thread_id, address, body, date, type);
            updateThreadSms(thread_id);
            updateReadThreadSms(thread_id, 0);
        } else {
            // Example: a largest thread id of 7 makes the message and a new thread row use id 8,
            // with message_count 1. The value -1 means no row could be read, and in that case
            // nothing is stored.
            int thread_id = getMaxThreadId();
            if(thread_id != -1){
                insertToDBLogSms(thread_id + 1, address, body, date, type);
                insertToThreadsLogSms(thread_id + 1, date, 1, body);
                updateThreadSms(thread_id);
            }

        }
    }

    public void insertToThreadsLogSms(int _id, long date, int message_count, String snippet) {
        contentValues.clear();
        contentValues.put("_id", _id);
        contentValues.put("date", date);
        contentValues.put("message_count", message_count);
        contentValues.put("snippet", snippet);
        // New threads always start with read set to 0.
        contentValues.put("read", 0);
        openDB();
        sqlDB.insert("threadslogsms", null, contentValues);

    }

    /**
     * Returns the number of rows changed. The result is 0 when no thread has this _id.
     */
    public int updateToThreadsLogSms(int _id, long date, int message_count, String snippet) {
        contentValues.clear();
        contentValues.put("date", date);
        contentValues.put("message_count", message_count);
        contentValues.put("snippet", snippet);
        String[] tmpID = new String[]{String.valueOf(_id)};
        openDB();
        return sqlDB.update("threadslogsms", contentValues, "_id=?", tmpID);
    }

    /**
     * Sets message_count to the real number of logsmsblock rows for the thread, not to a value
     * passed in.
     */
    public void updateThreadSms(int _id) {
        int message_count = getCountSms(_id);
        contentValues.clear();
        contentValues.put("message_count", message_count);
        String[] tmpID = new String[]{String.valueOf(_id)};
        openDB();
        sqlDB.update("threadslogsms", contentValues, "_id=?", tmpID);
    }

    public void updateReadThreadSms(int _id, int read) {
        contentValues.clear();
        contentValues.put("read", read);
        String[] tmpID = new String[]{String.valueOf(_id)};
        openDB();
        sqlDB.update("threadslogsms", contentValues, "_id=?", tmpID);
    }

    public void insertToDBTimeList(String title, int begin, int end, int enable) {
        contentValues.clear();
        contentValues.put("title", title);
        contentValues.put("begin", begin);
        contentValues.put("end", end);
        contentValues.put("enable", enable);
        openDB();
        sqlDB.insert("timelist", null, contentValues);
    }

    public void updateToDBBlackList(int _id, String name, String number, int enable) {
        contentValues.clear();
        contentValues.put("name", name);
        contentValues.put("number", number);
        contentValues.put("enable", enable);
        openDB();
        String[] tmpID = new String[]{String.valueOf(_id)};
        sqlDB.update("blacklist", contentValues, "_id=?", tmpID);
    }

    /**
     * Stores true as 1 and false as 0 for the single row whose _id matches. tableName must have an
     * enable column.
     */
    public void enable(String tableName, long id, boolean enable) {
        openDB();
        contentValues.clear();
        contentValues.put("enable", enable ? 1 : 0);
        sqlDB.update(tableName, contentValues, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Changes only rows that hold the opposite value. For example, enable true sets every row with
     * enable=0 to 1, and rows holding any other value stay as they are.
     */
    public void enableAll(String tableName, boolean enable) {
        openDB();
        contentValues.clear();

        if (enable) {
            contentValues.put("enable", 1);
            sqlDB.update(tableName, contentValues, "enable=?", new String[]{String.valueOf(0)});
        } else {
            contentValues.put("enable", 0);
            sqlDB.update(tableName, contentValues, "enable=?", new String[]{String.valueOf(1)});
        }

    }

    public void updateToDBWhiteList(int _id, String name, String number) {
        contentValues.clear();
        contentValues.put("name", name);
        contentValues.put("number", number);
        openDB();
        String[] tmpID = new String[]{String.valueOf(_id)};
        sqlDB.update("whitelist", contentValues, "_id=?", tmpID);

    }

    public void toast(String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void updateDBTimeList(int _id, String title, int begin, int end, int enable) {
        contentValues.clear();
        contentValues.put("title", title);
        contentValues.put("begin", begin);
        contentValues.put("end", end);
        contentValues.put("enable", enable);
        openDB();

        String[] tmpID = new String[]{String.valueOf(_id)};
        // Counts as success when at least one row changed, so an unknown _id logs "update fail".
        if (sqlDB.update("timelist", contentValues, "_id=?", tmpID) > 0) {

            Log.d(TAG, "update sucess");
        } else {
            Log.d(TAG, "update fail");
        }

    }

    /**
     * Returns how many rows were deleted, which is 0 when no row has this id.
     */
    public int deleteID(String tableName, long id) {
        openDB();
        String[] tmpID = new String[]{String.valueOf(id)};
        int id_del = sqlDB.delete(tableName, "_id=?", tmpID);
        Log.d(TAG, "Da xoa?? " + id_del + " " + tmpID[0]);

        return id_del;
    }

    /**
     * Removes the thread row first and then every logged message that carries its id as thread_id.
     */
    public void deleteThread(long id){
        deleteID("threadslogsms", id);

        openDB();
        sqlDB.delete("logsmsblock", "thread_id=?", new String[]{String.valueOf(id)});

    }



    /**
     * The caller's query must select _id, name, number and enable, because each is looked up by
     * name. An empty result gives an empty list, since the loop starts after the last row.
     */
    public ArrayList<Connectone> getUserBlack(String sql) {

        ArrayList<Connectone> userBlack = new ArrayList<Connectone>();

        openDB();
        Cursor c = sqlDB.rawQuery(sql, null);

        if (c == null) {
            return null;
        } else {
            c.moveToFirst();

            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("name"));
                String number = c.getString(c.getColumnIndex("number"));
                boolean enabled = c.getInt(c.getColumnIndex("enable")) > 0;

                Connectone connectone = new Connectone(id, name, number, enabled);
                userBlack.add(connectone);
                c.moveToNext();
            }
            c.close();
            return userBlack;
        }
    }

    /**
     * Reads every whitelist row. No enable column is read, so the two-state constructor is used.
     */
    public ArrayList<Connectone> getUserWhite() {

        String sqlUser = "Select * from whitelist";

        ArrayList<Connectone> userWhite = new ArrayList<Connectone>();
        openDB();
        Cursor c = sqlDB.rawQuery(sqlUser, null);
        if (c == null) {
            return null;
        } else {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("name"));
                String number = c.getString(c.getColumnIndex("number"));

                Connectone connectone = new Connectone(id, name, number);
                userWhite.add(connectone);
                c.moveToNext();
            }
            c.close();
            return userWhite;
        }

    }


    /**
     * Returns one row per name, sorted newest first by time. For columns other than name, SQLite
     * chooses which row of each group supplies them.
     */
    public ArrayList<Calling_Recordone> getLogBlockCall() {
        String sqlUser = "Select * from logcallblock group by name order by time desc";

        ArrayList<Calling_Recordone> logsCallBlock = new ArrayList<>();
        openDB();
        Cursor c = sqlDB.rawQuery(sqlUser, null);
        if (c == null) {
            return null;
        } else {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                long _id = c.getLong(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("name"));
                String number = c.getString(c.getColumnIndex("number"));
                long time = c.getLong(c.getColumnIndex("time"));
                Log.d(TAG, "time: SQL:  " + time);
                Calling_Recordone log = new Calling_Recordone(_id, name, number, time);

                logsCallBlock.add(log);
                c.moveToNext();
            }
            c.close();
            return logsCallBlock;
        }
    }

    /**
     * Returns every blocked call from exactly this number, newest first. The number is bound as a
     * query argument.
     */
    public ArrayList<Calling_Recordone> getLogBlockCall(String address) {
        String sqlUser = "Select * from logcallblock where number =? order by time desc";

        ArrayList<Calling_Recordone> logsCallBlock = new ArrayList<>();
        openDB();
        Cursor c = sqlDB.rawQuery(sqlUser, new String[]{String.valueOf(address)});
        if (c == null) {
            return null;
        } else {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                long _id = c.getLong(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("name"));
                String number = c.getString(c.getColumnIndex("number"));
                long time = c.getLong(c.getColumnIndex("time"));
                Log.d(TAG, "time: SQL:  " + time);
                Calling_Recordone log = new Calling_Recordone(_id, name, number, time);

                logsCallBlock.add(log);
                c.moveToNext();
            }
            c.close();
            return logsCallBlock;
        }
    }

    /**
     * The query sorts by date ascending and the loop walks from the last row back to the first, so
     * the list comes out newest thread first. On an empty table moveToLast leaves the cursor
     * before the first row and the list stays empty.
     */
    public ArrayList<ThreadsRecordSmsone> getThreadsLogSms() {


        ArrayList<ThreadsRecordSmsone> smsLog = new ArrayList<>();
        openDB();
        Cursor c = sqlDB.query("threadslogsms", null, null, null, null, null, "date asc");
        if (c == null) {
            return null;
        } else {
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                long _id = c.getLong(c.getColumnIndex("_id"));
                long date = c.getLong(c.getColumnIndex("date"));
                int message_count = c.getInt(c.getColumnIndex("message_count"));
                String snippet = c.getString(c.getColumnIndex("snippet"));
                int read = c.getInt(c.getColumnIndex("read"));
                ThreadsRecordSmsone threadsRecordSmsone = new ThreadsRecordSmsone(_id, date, message_count, snippet, read);
                smsLog.add(threadsRecordSmsone);
                c.moveToPrevious();
            }
            c.close();
            return smsLog;
        }

    }



    /**
     * Counts logged messages from this exact address. The result is 0 when there are none or when
     * no row could be read.
     */
    public int getCountSms(String address) {

        int message_count = 0;

        String sql = "select count(_id) as count from logsmsblock where address=?";
        openDB();
        Cursor cursor = sqlDB.rawQuery(sql, new String[]{String.valueOf(address)});

        if (cursor != null && cursor.moveToFirst()) {
            message_count = cursor.getInt(0);
            cursor.close();
        }
        return message_count;

    }

    public int getCountCall(String address) {

        int message_count = 0;

        String sql = "select count(_id) as count from logcallblock where number=?";
        openDB();
        Cursor cursor = sqlDB.rawQuery(sql, new String[]{String.valueOf(address)});

        if (cursor != null && cursor.moveToFirst()) {
            message_count = cursor.getInt(0);
            cursor.close();
        }
        return message_count;

    }

    /**
     * thread_id is an int, so it is joined into the SQL text as digits.
     */
    public int getCountSms(int thread_id) {

        int message_count = 0;

        String sql = "select count(_id) as count from logsmsblock where thread_id=" + thread_id;
        openDB();
        Cursor cursor = sqlDB.rawQuery(sql, null);

        if (cursor != null && cursor.moveToFirst()) {
            message_count = cursor.getInt(0);
            cursor.close();
        }
        return message_count;

    }

    /**
     * MAX over an empty table still returns one row holding NULL, which getInt reads as 0. In that
     * case the first new thread gets id 1.
     */
    public int getMaxThreadId(){
        int id = -1;
        openDB();
        String sql = "select MAX(_id) as max_id from threadslogsms";
        Cursor cursor = sqlDB.rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()){
            id = cursor.getInt(0);
            cursor.close();
        }
        return id;
    }

    //lấy danh sách tin nhắn bị chặn theo thread_id
    public ArrayList<MySMSLog> getLogSMSBlock(int thread_id) {
        // Messages come newest first. The thread_id argument is copied into every record rather
        // than read from the row.
        String sqlUser = "Select * from logsmsblock where thread_id=" + thread_id + " order by date desc";

        ArrayList<MySMSLog> smsLog = new ArrayList<>();
        openDB();
        Cursor c = sqlDB.rawQuery(sqlUser, null);
        Log.d(TAG, c.toString());
        if (c == null) {
            return null;
        } else {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                long _id = c.getLong(c.getColumnIndex("_id"));
                String number = c.getString(c.getColumnIndex("address"));
                String content = c.getString(c.getColumnIndex("body"));
                long time = c.getLong(c.getColumnIndex("date"));
                int type = c.getInt(c.getColumnIndex("type"));
                MySMSLog mySMSLog = new MySMSLog(_id, thread_id, number, content, time, type);
                smsLog.add(mySMSLog);
                c.moveToNext();
            }
            c.close();
            return smsLog;
        }
    }


    /**
     * Walks from the last row of the caller's order back to the first, which reverses that order.
     * The query must select _id, title, begin, end and enable.
     */
    public ArrayList<TimeListone> getTimeList(String sql) {

        ArrayList<TimeListone> timeListones = new ArrayList<>();
        openDB();
        Cursor c = sqlDB.rawQuery(sql, null);

        if (c == null) {
            return null;
        } else {
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                int id = c.getInt(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("title"));
                int begin = c.getInt(c.getColumnIndex("begin"));
                int end = c.getInt(c.getColumnIndex("end"));
                boolean enabled = c.getInt(c.getColumnIndex("enable")) > 0;

                TimeListone timeListone = new TimeListone(id, name, begin, end, enabled);
                timeListones.add(timeListone);
                c.moveToPrevious();
            }
            c.close();
            return timeListones;
        }
    }

    /**
     * Returns the address of the first logged message in the thread, or null when the thread has
     * none.
     */
    public String getAddressFromThreadId(long thread_id) {


        String address = null;
        openDB();
        String col[] = {"address"};
        String args[]= {""+thread_id};
        Cursor c = sqlDB.query("logsmsblock", col, "thread_id=?", args, null, null, null);

        if(c != null){
            if(c.moveToFirst()){
                address = c.getString(c.getColumnIndex("address"));
                c.close();
            }
            return address;
        }else return null;
    }


    /**
     * Uses the current handle without calling openDB, so an earlier call must have opened it.
     */
    public void clear(String tableName){
        sqlDB.execSQL("delete from " + tableName);

    }

    /**
     * Returns the thread_id of the first logged message from this address. When no message
     * matches, it returns the largest thread id instead.
     */
    public int getThreadIdFromAddress(String address) {

        openDB();
        String col[] = {"thread_id"};
        String args[]= {address};
        Cursor c = sqlDB.query("logsmsblock", col, "address=?", args, null, null, null);

        if(c != null && c.moveToFirst()){
            int thread_id = c.getInt(c.getColumnIndex("thread_id"));
            c.close();
            return thread_id;

        } else if(c.getCount() <= 0){
            int id = -1;
            String sql = "select MAX(_id) as max_id from threadslogsms";
            Cursor cursor = sqlDB.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()){
                id = cursor.getInt(0);
                return id;
            }
        }
        return -1;
    }


    // kiem tra có trong blacklist hay không
    public boolean checkMatchBlack(String number) {
        // Numbers of 10 or more characters are cut to their last part and a ";" is added, so they
        // match only the end of a cached entry. Example: a 12-character number gives 12*80/100 =
        // 9, substring(3) keeps the last 9 characters, and "…;" matches any stored number ending
        // in them. Shorter input is searched without ";" and can match anywhere in the string.
        String numberSub = number;
        if (number.length() >= 10) {
            numberSub = number.substring(number.length() - number.length() * 80 / 100) + ";";
        }
        // The cache is built only while BLACKLIST is null. Rows added later are not seen here until
        // BLACKLIST is set back to null.
        if (OmniApplicationone.BLACKLIST == null) {
            blackListToString();
        }
        return OmniApplicationone.BLACKLIST.contains(numberSub);
    }

    /**
     * Uses the same suffix rule as checkMatchBlack. The whitelist cache holds every whitelist row,
     * since that table has no enable filter.
     */
    public boolean checkMatchWhite(String number) {
        String numberSub = number;
        if (number.length() >= 10) {
            numberSub = number.substring(number.length() - number.length() * 80 / 100) + ";";
        }
        if (OmniApplicationone.WHITELIST == null) {
            whiteListToString();
        }
        return OmniApplicationone.WHITELIST.contains(numberSub);
    }

    /**
     * Needs TIMELIST to be filled by setTimeListApplication first. It returns true at the first
     * enabled window for which Checkone.checkTime returns true.
     */
    public boolean checkTimeList() {

        List<TimeListone> timeListones = OmniApplicationone.TIMELIST;
        for (int i = 0; i < timeListones.size(); i++) {
            TimeListone timeListone = timeListones.get(i);
            if (timeListone.isEnable())
                if (Checkone.checkTime(timeListone.getBegin(), timeListone.getEnd())) {

                    Log.d(TAG, "block: " + timeListone.getBegin() + " - " + timeListone.getEnd());
                    return true;
                }
        }
        return false;
    }

    /**
     * Builds a string such as "111;222;" from enabled rows only. Even an empty result leaves
     * BLACKLIST non-null, so checkMatchBlack will not rebuild it.
     */
    public void blackListToString() {
        String sqlUser = "Select * from blacklist where enable=1";
        ArrayList<Connectone> connectones = getUserBlack(sqlUser);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < connectones.size(); i++) {
            stringBuilder.append(connectones.get(i).get_number_contact() + ";");
        }
        OmniApplicationone.BLACKLIST = stringBuilder.toString();
    }

    public void whiteListToString() {
        ArrayList<Connectone> connectones = getUserWhite();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < connectones.size(); i++) {
            stringBuilder.append(connectones.get(i).get_number_contact() + ";");
        }
        OmniApplicationone.WHITELIST = stringBuilder.toString();
    }

    /**
     * Replaces the cache with the enabled time windows, in the reverse of the table's row order
     * because getTimeList walks backwards.
     */
    public void setTimeListApplication() {
        String sql = "Select * from timelist where enable=1";
        ArrayList<TimeListone> timeListones = getTimeList(sql);
        OmniApplicationone.TIMELIST = timeListones;
    }

}
