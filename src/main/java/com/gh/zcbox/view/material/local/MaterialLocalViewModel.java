/*
 * Exposes the locally stored materials of one type as a live list. loadMaterials attaches the
 * DAO's observable query for that type to a MediatorLiveData. Every later emission of that query
 * copies its rows into one shared list and posts it.
 */
package com.gh.zcbox.view.material.local;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.arch.LocalViewModel;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.material.MaterialType;

import java.util.ArrayList;
import java.util.Arrays;

public class MaterialLocalViewModel extends LocalViewModel<ArrayList<Material>> {
    public MaterialLocalViewModel(Application application,
                                  MutableLiveData stateLiveData,
                                  AppExecutors appExecutors,
                                  MaterialDao materialDao) {
        super(application, stateLiveData, appExecutors);
        this.materialDao = materialDao;
    }

    /**
     * The same list instance is cleared, refilled and posted on each emission, so observers always
     * receive this one object.
     */
    private ArrayList<Material> materials = new ArrayList<>();
    private MediatorLiveData<ArrayList<Material>> materialsLiveData = new MediatorLiveData<>();
    private MaterialDao materialDao;

    public void loadMaterials(MaterialType type) {
        if (type == null) {
            return;
        }
        // The source is attached on the main thread, where MediatorLiveData must be used; the DAO
        // query itself runs when the source is observed.
        appExecutors.getMainExecutor()
                .execute(() -> {
                    // The key is type.toString(), the same string that
                    // MaterialNetworkViewModel.deliver stores as each material's type.
                    LiveData<Material[]> source = materialDao.observeByType(type.toString());
                    materialsLiveData.addSource(source,
                            materials -> {
                                this.materials.clear();
                                // A null result from the query posts an empty list, which the
                                // fragment then shows as its error view.
                                if (materials != null) {
                                    this.materials.addAll(Arrays.asList(materials));
                                }
                                materialsLiveData.postValue(this.materials);
                            });
                });
    }

    @Override
    public LiveData<ArrayList<Material>> getLiveData() {
        return materialsLiveData;
    }
}
