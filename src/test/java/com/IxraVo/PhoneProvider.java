/*
 * Serves insert and query for each authority it is registered under from one in-memory SQLite
 * database, so the contacts, call-log and SMS URIs the app uses land in phones, calls and inbox.
 * The table is chosen by the URI's last segment. Delete and update change nothing and report zero
 * rows.
 */
package com.IxraVo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's contacts, call log and SMS store for the tests: one in-memory table a kind, named
 * by the URI's last segment (data/phones, calls, inbox), with the columns the app reads.
 */
public class PhoneProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // data1 is the column that Phone.NUMBER names, so the app's contacts query finds its
        // number column.
        db.execSQL("create table phones(_id integer primary key, contact_id integer, display_name text, data1 text)");
        db.execSQL("create table calls(_id integer primary key, number text, name text, date integer, duration integer, type integer, new integer)");
        db.execSQL("create table inbox(_id integer primary key, address text, body text, date integer, read integer, type integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort go to SQLite unchanged, so the names used must match this
        // table's columns.
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI; a failed insert gives -1 and still returns a URI.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getLastPathSegment(), null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
