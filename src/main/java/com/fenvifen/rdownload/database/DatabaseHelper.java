/*
 * Stores download records as rows of the lgdownloader table and maps each column to a
 * DownloadModel field. The constructor opens a writable database through DatabaseOpenHelper, and
 * every method then shares that one handle. Rows are found by id with ? placeholders. Every method
 * catches and prints its own exceptions, so a failure shows up only as a null result, a short or
 * empty list, or a write that did not happen.
 */
package com.fenvifen.rdownload.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {

    private final SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        database = new DatabaseOpenHelper(context).getWritableDatabase();
    }

    /**
     * 根据id查找任务
     * @param id lgdownloader表的id
     * @return downloadModel
     */
    public DownloadModel queryById(String id) {
        // Stays null when no row matches or the query fails. The model's id comes from the
        // argument, not from the row.
        DownloadModel downloadModel = null;
        Cursor cursor = null;
        try {
            // String.valueOf turns a null id into the text "null", so queryById(null) looks for a
            // row whose id is "null".
            cursor = database.rawQuery("SELECT * FROM " + "lgdownloader" +
                    " WHERE id = ?", new String[]{String.valueOf(id)});
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                downloadModel = new DownloadModel();
                downloadModel.setId(id);
                downloadModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                downloadModel.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                downloadModel.setDirPath(cursor.getString(cursor.getColumnIndex("dir_path")));
                downloadModel.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                downloadModel.setTotalBytes(cursor.getLong(cursor.getColumnIndex("total_bytes")));
                downloadModel.setDownloadedBytes(cursor.getLong(cursor.getColumnIndex("downloaded_bytes")));
                downloadModel.setLastModifiedAt(cursor.getLong(cursor.getColumnIndex("last_modified_at")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadModel;
    }

    /**
     * 插入一条任务
     * @param model DownloadModel
     */
    public void insert(DownloadModel model) {
        try {
            ContentValues contentValues = new ContentValues();
            // Only insert writes the id column. The other three write methods use the id solely to
            // pick the row.
            contentValues.put("id", model.getId());
            contentValues.put("url", model.getUrl());
            contentValues.put("etag", model.getEtag());
            contentValues.put("dir_path", model.getDirPath());
            contentValues.put("file_name", model.getFileName());
            contentValues.put("total_bytes", model.getTotalBytes());
            contentValues.put("downloaded_bytes", model.getDownloadedBytes());
            contentValues.put("last_modified_at", model.getLastModifiedAt());
            // SQLiteDatabase.insert returns -1 instead of throwing when a constraint fails, so
            // such a failure never reaches the catch below.
            database.insert("lgdownloader", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新任务
     * @param model DownloadModel
     */
    public void update(DownloadModel model) {
        try {
            ContentValues contentValues = new ContentValues();
            // Rewrites every column except id. If no row has that id, nothing changes and no row
            // is created.
            contentValues.put("url", model.getUrl());
            contentValues.put("etag", model.getEtag());
            contentValues.put("dir_path", model.getDirPath());
            contentValues.put("file_name", model.getFileName());
            contentValues.put("total_bytes", model.getTotalBytes());
            contentValues.put("downloaded_bytes", model.getDownloadedBytes());
            contentValues.put("last_modified_at", model.getLastModifiedAt());
            database.update("lgdownloader", contentValues,
                    "id = ? ", new String[]{String.valueOf(model.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touches only downloaded_bytes and last_modified_at, leaving the other columns of the row as
     * they were.
     */
    public void updateProgress(String id, long downloadedBytes, long lastModifiedAt) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded_bytes", downloadedBytes);
            contentValues.put("last_modified_at", lastModifiedAt);
            database.update("lgdownloader", contentValues, "id = ? ", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除任务
     */
    public void delete(String id) {
        try {
            database.execSQL("DELETE FROM " + "lgdownloader" + " WHERE id = ?",
                    new Object[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有任务
     */
    public List<DownloadModel> queryAll() {
        // Returned even on failure, and then it may hold the rows read before the error.
        List<DownloadModel> taskList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM " + "lgdownloader", null);
            // moveToFirst is false for an empty table, which yields an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DownloadModel downloadModel = new DownloadModel();
                    downloadModel.setId(cursor.getString(cursor.getColumnIndex("id")));
                    downloadModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    downloadModel.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                    downloadModel.setDirPath(cursor.getString(cursor.getColumnIndex("dir_path")));
                    downloadModel.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                    downloadModel.setTotalBytes(cursor.getLong(cursor.getColumnIndex("total_bytes")));
                    downloadModel.setDownloadedBytes(cursor.getLong(cursor.getColumnIndex("downloaded_bytes")));
                    downloadModel.setLastModifiedAt(cursor.getLong(cursor.getColumnIndex("last_modified_at")));
                    taskList.add(downloadModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }
}
