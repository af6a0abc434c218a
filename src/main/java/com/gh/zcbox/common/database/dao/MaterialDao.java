package com.gh.zcbox.common.database.dao;

import android.arch.lifecycle.LiveData;

import com.gh.zcbox.common.data.Material;

/**
 * Interface for reading and writing Material rows; MaterialDao_Impl implements it.
 */
public interface MaterialDao {

    void insert(Material material);

    void delete(Material material);

    void update(Material material);

    /**
     * 通过id查询Material
     *
     * @param id id
     */
    Material findById(String id);

    Material[] getAll();

    Material[] findByStatus(int status);

    LiveData<Material[]> observeAll();

    /**
     * Emits again after any change to the Material table; a null type only ever emits empty
     * arrays.
     */
    LiveData<Material[]> observeByType(String type);

}
