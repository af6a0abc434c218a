/*
 * Room database whose only exposed data access is the Material DAO, supplied by a concrete
 * subclass.
 */
package com.gh.zcbox.common.database;

import android.arch.persistence.room.RoomDatabase;

import com.gh.zcbox.common.database.dao.MaterialDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MaterialDao getMaterialDao();

}
