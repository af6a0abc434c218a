/*
 * Maps Material objects to rows of the `Material` table and back, through a RoomDatabase passed
 * into the constructor. The constructor builds one insert adapter and two delete/update adapters.
 * Each holds a SQL string and a bind method that fills its `?` placeholders from a Material. The
 * write methods run one adapter call inside a transaction on the shared database. The read methods
 * acquire a RoomSQLiteQuery, bind their argument, and copy each cursor row into a new Material
 * using the same eleven columns. The two observe methods wrap such a query in ComputableLiveData,
 * which registers an invalidation observer on the `Material` table and recomputes after that table
 * changes.
 */
package com.gh.zcbox.common.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.gh.zcbox.common.data.Material;

import java.util.Set;

/**
 * Every method here goes through the same `database` instance, so the writes and the reads share
 * its transactions and its invalidation tracker.
 */
public class MaterialDao_Impl implements MaterialDao {
    /**
     * Supplies transactions, queries and the invalidation tracker to every method in this class.
     */
    private final  RoomDatabase database;
    /**
     * Used only by insert(); its statement replaces a conflicting row instead of failing.
     */
    private final  EntityInsertionAdapter insertionAdapter;
    /**
     * Used only by delete(); binds just the id for the WHERE clause.
     */
    private final  EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Used only by update(); binds all eleven columns plus the id again for the WHERE clause.
     */
    private final  EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * All three adapters receive the same roomDatabase that is stored in `database`. The
     * statements they build therefore run inside the transactions that insert, delete and update
     * open on it.
     */
    public MaterialDao_Impl(final RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // With INSERT OR REPLACE, if the new row breaks a uniqueness or key constraint, SQLite
        // deletes the conflicting row and inserts this one. Calling insert with a Material whose
        // key already exists therefore overwrites that row rather than throwing.
        this.insertionAdapter = new EntityInsertionAdapter<Material>(roomDatabase) {
            @Override
            public String createQuery() {
                // The eleven placeholders are positional. Index 1 is `id` and index 11 is
                // `pathList`, and bind() must fill them in exactly this column order.
                return "INSERT OR REPLACE INTO `Material`(`id`,`status`,`category`,`img`,`title`,`desc`,`type`,`warshipGirlName`,`resource`,`time`,`pathList`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each String field that may be null is bound with bindNull instead of bindString, so
            // a null field is stored as SQL NULL. `status` is bound as a long with no null check.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Material material) {
                if (material.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, material.getId());
                }
                // `status` has no null branch, so position 2 is filled from getStatus() on every
                // call.
                supportSQLiteStatement.bindLong(2, material.getStatus());
                if (material.getCategory() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, material.getCategory());
                }
                if (material.getImg() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, material.getImg());
                }
                if (material.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, material.getTitle());
                }
                if (material.getDesc() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, material.getDesc());
                }
                if (material.getType() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, material.getType());
                }
                if (material.getWarshipGirlName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, material.getWarshipGirlName());
                }
                if (material.getResource() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, material.getResource());
                }
                if (material.getTime() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, material.getTime());
                }
                if (material.getPathList() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, material.getPathList());
                }
            }
        };
        // The delete statement needs only the id, so bind() fills a single placeholder.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Material>(roomDatabase) {
            @Override
            public String createQuery() {
                // Rows are matched by `id` alone; the other fields of the Material passed in play
                // no part in which row is removed.
                return "DELETE FROM `Material` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Material material) {
                // A null id binds NULL. In SQL, `id = NULL` is not true for any row, so delete()
                // with a null id removes nothing.
                if (material.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, material.getId());
                }
            }
        };
        // Update is built on the same adapter type as delete, with a twelve-placeholder statement.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Material>(roomDatabase) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE sets all columns, including `id` itself, on the row whose
                // current `id` matches the twelfth parameter. If the update hits a constraint
                // conflict, SQLite removes the conflicting row instead of aborting.
                return "UPDATE OR REPLACE `Material` SET `id` = ?,`status` = ?,`category` = ?,`img` = ?,`title` = ?,`desc` = ?,`type` = ?,`warshipGirlName` = ?,`resource` = ?,`time` = ?,`pathList` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Material material) {
                if (material.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, material.getId());
                }
                supportSQLiteStatement.bindLong(2, material.getStatus());
                if (material.getCategory() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, material.getCategory());
                }
                if (material.getImg() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, material.getImg());
                }
                if (material.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, material.getTitle());
                }
                if (material.getDesc() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, material.getDesc());
                }
                if (material.getType() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, material.getType());
                }
                if (material.getWarshipGirlName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, material.getWarshipGirlName());
                }
                if (material.getResource() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, material.getResource());
                }
                if (material.getTime() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, material.getTime());
                }
                if (material.getPathList() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, material.getPathList());
                }
                // Position 12 feeds the WHERE clause. For a Material with id "a", positions 1 and
                // 12 are both "a", so the row keeps its id and only the other columns change. A
                // null id matches no row.
                if (material.getId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, material.getId());
                }
            }
        };
    }

    @Override
    public void insert(Material material) {
        // endTransaction() sits in finally, so it runs whether the adapter call returns or throws.
        // setTransactionSuccessful() is reached only when the adapter call returns normally, and
        // removing the try would skip endTransaction() on an exception.
        this.database.beginTransaction();
        try {
            // The adapter compiles its statement on the database and binds this Material before it
            // executes.
            this.insertionAdapter.insert(material);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(Material material) {
        // Same order as insert: setTransactionSuccessful() only on success, endTransaction() on
        // every path.
        this.database.beginTransaction();
        try {
            // handle() binds the id and runs the DELETE; a Material with no matching row leaves
            // the table unchanged.
            this.deletionAdapter.handle(material);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Material material) {
        // Same order as insert: setTransactionSuccessful() only on success, endTransaction() on
        // every path.
        this.database.beginTransaction();
        try {
            // handle() binds all twelve parameters and runs the UPDATE, so every column of the
            // matched row is overwritten, including with NULL for null fields.
            this.updateAdapter.handle(material);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Material findById(String id) {
        // The second argument to acquire is the number of bind arguments, which matches the single
        // `?` in the SQL.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from Material where id = ?", 1);
        // A null id binds NULL, which matches no row, so the method then returns null.
        if (id == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, id);
        }
        // The query runs at once on the calling thread; unlike the observe methods, nothing here
        // watches for later changes.
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            // getColumnIndexOrThrow throws if a column is missing from the result. The lookups
            // happen before the row is read, so a schema mismatch fails here even when no row
            // matches.
            int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            Material material;
            int cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
            int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int cursorIndexOfImg = cursor.getColumnIndexOrThrow("img");
            int cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            int cursorIndexOfDesc = cursor.getColumnIndexOrThrow("desc");
            int cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
            int cursorIndexOfWarshipGirlName = cursor.getColumnIndexOrThrow("warshipGirlName");
            int cursorIndexOfResource = cursor.getColumnIndexOrThrow("resource");
            int cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
            int cursorIndexOfPathList = cursor.getColumnIndexOrThrow("pathList");
            // Only the first matching row is read. Any further rows with the same id are ignored.
            if (cursor.moveToFirst()) {
                material = new Material();
                material.setId(cursor.getString(cursorIndexOfId));
                material.setStatus(cursor.getLong(cursorIndexOfStatus));
                material.setCategory(cursor.getString(cursorIndexOfCategory));
                material.setImg(cursor.getString(cursorIndexOfImg));
                material.setTitle(cursor.getString(cursorIndexOfTitle));
                material.setDesc(cursor.getString(cursorIndexOfDesc));
                material.setType(cursor.getString(cursorIndexOfType));
                material.setWarshipGirlName(cursor.getString(cursorIndexOfWarshipGirlName));
                material.setResource(cursor.getString(cursorIndexOfResource));
                material.setTime(cursor.getString(cursorIndexOfTime));
                material.setPathList(cursor.getString(cursorIndexOfPathList));
            } else {
                // No matching row gives null rather than an empty Material, so callers must check
                // for null.
                material = null;
            }
            return material;
        } finally {
            // Both calls run on every path, including when a column lookup throws. The cursor is
            // closed before release() is called on the query.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public Material[] getAll() {
        // No arguments are bound, so the count passed to acquire is 0.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from Material", 0);
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
            int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int cursorIndexOfImg = cursor.getColumnIndexOrThrow("img");
            int cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            int cursorIndexOfDesc = cursor.getColumnIndexOrThrow("desc");
            int cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
            int cursorIndexOfWarshipGirlName = cursor.getColumnIndexOrThrow("warshipGirlName");
            int cursorIndexOfResource = cursor.getColumnIndexOrThrow("resource");
            int cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
            int cursorIndexOfPathList = cursor.getColumnIndexOrThrow("pathList");
            // The array is sized from the row count before iterating. An empty table yields a
            // zero-length array, not null.
            Material[] materialArr = new Material[cursor.getCount()];
            int i = 0;
            // The cursor starts before the first row, so the first moveToNext() lands on row 0.
            // With three rows, the array has length 3, the loop fills indices 0, 1 and 2, and `i`
            // ends at 3.
            while (cursor.moveToNext()) {
                Material material = new Material();
                material.setId(cursor.getString(cursorIndexOfId));
                material.setStatus(cursor.getLong(cursorIndexOfStatus));
                material.setCategory(cursor.getString(cursorIndexOfCategory));
                material.setImg(cursor.getString(cursorIndexOfImg));
                material.setTitle(cursor.getString(cursorIndexOfTitle));
                material.setDesc(cursor.getString(cursorIndexOfDesc));
                material.setType(cursor.getString(cursorIndexOfType));
                material.setWarshipGirlName(cursor.getString(cursorIndexOfWarshipGirlName));
                material.setResource(cursor.getString(cursorIndexOfResource));
                material.setTime(cursor.getString(cursorIndexOfTime));
                material.setPathList(cursor.getString(cursorIndexOfPathList));
                materialArr[i] = material;
                i++;
            }
            // Every slot is filled, because `i` advances once per row and the loop runs exactly
            // getCount() times.
            return materialArr;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public LiveData<Material[]> observeAll() {
        // The query is acquired once here and reused on every recompute. Unlike getAll, release()
        // is not called after each read; it is called only from finalize.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from Material", 0);
        // ComputableLiveData calls compute() when its LiveData becomes active and again after
        // invalidate(), then posts the result to the LiveData's observers.
        return new ComputableLiveData<Material[]>() {
            // Created lazily on the first compute and kept for the life of this object, so the
            // tracker's addWeakObserver(observer) runs at most once per LiveData.
            private InvalidationTracker.Observer observer;

            // finalize is the only place the shared query is released. The query must stay usable
            // until this object is collected, because every recompute reuses it.
            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }

            @Override
            protected Material[] compute() {
                // compute() delegates to queryItems(), so the observer registration and the table
                // read happen on every recompute.
                return queryItems();
            }

            protected Material[] queryItems() {
                // Only the first call creates the observer. Later calls skip registration and go
                // straight to the query.
                if (this.observer == null) {
                    // Material 表变化时重新计算
                    this.observer = new InvalidationTracker.Observer("Material") {
                        @Override
                        public void onInvalidated(Set<String> set) {
                            // A change to the `Material` table marks the data stale.
                            // ComputableLiveData then reruns compute() and emits a fresh array.
                            invalidate();
                        }
                    };
                    // The tracker keeps the observer only weakly, so the `observer` field is what
                    // keeps it alive while this ComputableLiveData is alive.
                    MaterialDao_Impl.this.database.getInvalidationTracker().addWeakObserver(this.observer);
                }
                // The same RoomSQLiteQuery runs on each recompute; a new cursor is opened each
                // time.
                Cursor cursor = MaterialDao_Impl.this.database.query(roomSQLiteQuery);
                try {
                    int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                    int cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
                    int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
                    int cursorIndexOfImg = cursor.getColumnIndexOrThrow("img");
                    int cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                    int cursorIndexOfDesc = cursor.getColumnIndexOrThrow("desc");
                    int cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
                    int cursorIndexOfWarshipGirlName = cursor.getColumnIndexOrThrow("warshipGirlName");
                    int cursorIndexOfResource = cursor.getColumnIndexOrThrow("resource");
                    int cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
                    int cursorIndexOfPathList = cursor.getColumnIndexOrThrow("pathList");
                    // As in getAll, the array length equals the current row count, and an empty
                    // table emits a zero-length array.
                    Material[] materialArr = new Material[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        Material material = new Material();
                        material.setId(cursor.getString(cursorIndexOfId));
                        material.setStatus(cursor.getLong(cursorIndexOfStatus));
                        material.setCategory(cursor.getString(cursorIndexOfCategory));
                        material.setImg(cursor.getString(cursorIndexOfImg));
                        material.setTitle(cursor.getString(cursorIndexOfTitle));
                        material.setDesc(cursor.getString(cursorIndexOfDesc));
                        material.setType(cursor.getString(cursorIndexOfType));
                        material.setWarshipGirlName(cursor.getString(cursorIndexOfWarshipGirlName));
                        material.setResource(cursor.getString(cursorIndexOfResource));
                        material.setTime(cursor.getString(cursorIndexOfTime));
                        material.setPathList(cursor.getString(cursorIndexOfPathList));
                        materialArr[i] = material;
                        i++;
                    }
                    return materialArr;
                } finally {
                    // Only the cursor is closed here; the query is left open so the next compute()
                    // can run it again.
                    cursor.close();
                }
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Material[]> observeByType(String type) {
        // The type argument is bound once, when the LiveData is created. Every later recompute
        // filters by this same value.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from Material where type = ?", 1);
        // A null type binds NULL, and `type = NULL` matches no row, so this LiveData emits an
        // empty array on each recompute.
        if (type == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, type);
        }
        // Uses the same ComputableLiveData pattern as observeAll, but with the query filtered by
        // `type`.
        return new ComputableLiveData<Material[]>() {
            // Set on the first queryItems() call and reused afterwards. This keeps the weakly held
            // tracker observer reachable for the life of this object.
            private InvalidationTracker.Observer observer;

            // The bound query is released only when this object is collected, since every
            // recompute reuses it with the same argument.
            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }

            @Override
            protected Material[] compute() {
                return queryItems();
            }

            protected Material[] queryItems() {
                // Registration happens once per LiveData. Any change to the `Material` table
                // invalidates it, including rows of other types.
                if (this.observer == null) {
                    // Material 表变化时重新计算
                    this.observer = new InvalidationTracker.Observer("Material") {
                        @Override
                        public void onInvalidated(Set<String> set) {
                            invalidate();
                        }
                    };
                    // The observer watches the whole `Material` table, not only rows with this
                    // type, so unrelated writes also trigger a recompute.
                    MaterialDao_Impl.this.database.getInvalidationTracker().addWeakObserver(this.observer);
                }
                // Runs the prebuilt query with the type bound at creation, opening a new cursor
                // each time.
                Cursor cursor = MaterialDao_Impl.this.database.query(roomSQLiteQuery);
                try {
                    int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                    int cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
                    int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
                    int cursorIndexOfImg = cursor.getColumnIndexOrThrow("img");
                    int cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                    int cursorIndexOfDesc = cursor.getColumnIndexOrThrow("desc");
                    int cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
                    int cursorIndexOfWarshipGirlName = cursor.getColumnIndexOrThrow("warshipGirlName");
                    int cursorIndexOfResource = cursor.getColumnIndexOrThrow("resource");
                    int cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
                    int cursorIndexOfPathList = cursor.getColumnIndexOrThrow("pathList");
                    // The array holds only the rows whose `type` matched, sized from the filtered
                    // count.
                    Material[] materialArr = new Material[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        Material material = new Material();
                        material.setId(cursor.getString(cursorIndexOfId));
                        material.setStatus(cursor.getLong(cursorIndexOfStatus));
                        material.setCategory(cursor.getString(cursorIndexOfCategory));
                        material.setImg(cursor.getString(cursorIndexOfImg));
                        material.setTitle(cursor.getString(cursorIndexOfTitle));
                        material.setDesc(cursor.getString(cursorIndexOfDesc));
                        material.setType(cursor.getString(cursorIndexOfType));
                        material.setWarshipGirlName(cursor.getString(cursorIndexOfWarshipGirlName));
                        material.setResource(cursor.getString(cursorIndexOfResource));
                        material.setTime(cursor.getString(cursorIndexOfTime));
                        material.setPathList(cursor.getString(cursorIndexOfPathList));
                        materialArr[i] = material;
                        i++;
                    }
                    return materialArr;
                } finally {
                    // As in observeAll, the query is not released here; finalize releases it.
                    cursor.close();
                }
            }
        }.getLiveData();
    }

    @Override
    public Material[] findByStatus(int status) {
        // One placeholder, so acquire is given a bind count of 1.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from Material where status = ?", 1);
        // The int argument is widened to long for bindLong. Because an int cannot be null, there
        // is no null branch here.
        roomSQLiteQuery.bindLong(1, status);
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
            int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int cursorIndexOfImg = cursor.getColumnIndexOrThrow("img");
            int cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            int cursorIndexOfDesc = cursor.getColumnIndexOrThrow("desc");
            int cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
            int cursorIndexOfWarshipGirlName = cursor.getColumnIndexOrThrow("warshipGirlName");
            int cursorIndexOfResource = cursor.getColumnIndexOrThrow("resource");
            int cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
            int cursorIndexOfPathList = cursor.getColumnIndexOrThrow("pathList");
            // Filled the same way as in getAll. A status with no rows returns a zero-length array,
            // not null.
            Material[] materialArr = new Material[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                Material material = new Material();
                material.setId(cursor.getString(cursorIndexOfId));
                material.setStatus(cursor.getLong(cursorIndexOfStatus));
                material.setCategory(cursor.getString(cursorIndexOfCategory));
                material.setImg(cursor.getString(cursorIndexOfImg));
                material.setTitle(cursor.getString(cursorIndexOfTitle));
                material.setDesc(cursor.getString(cursorIndexOfDesc));
                material.setType(cursor.getString(cursorIndexOfType));
                material.setWarshipGirlName(cursor.getString(cursorIndexOfWarshipGirlName));
                material.setResource(cursor.getString(cursorIndexOfResource));
                material.setTime(cursor.getString(cursorIndexOfTime));
                material.setPathList(cursor.getString(cursorIndexOfPathList));
                materialArr[i] = material;
                i++;
            }
            return materialArr;
        } finally {
            // Both calls run on every path. The cursor is closed first, then release() is called on
            // the query.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
