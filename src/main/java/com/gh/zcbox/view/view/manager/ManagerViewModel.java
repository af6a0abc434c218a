/*
 * Turns all stored materials into six grid cards, each showing one type and its item count.
 * loadCounts subscribes to the DAO query over every material. Each emission is counted on the disk
 * IO executor into typeCounts, and the finished card list is posted to cardsLiveData. The counts
 * map is rebuilt from scratch for each emission, so the cards reflect only the latest rows.
 */
package com.gh.zcbox.view.view.manager;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.R;
import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.arch.LocalViewModel;
import com.gh.zcbox.common.data.GridCardItem;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.material.MaterialType;

import java.util.ArrayList;
import java.util.HashMap;

public class ManagerViewModel extends LocalViewModel<ArrayList<GridCardItem>> {

    private MediatorLiveData<ArrayList<GridCardItem>> cardsLiveData = new MediatorLiveData<>();
    private MaterialDao materialDao;
    /**
     * Rows per type for the latest emission. A type with no rows has no key, which getCount reads
     * as 0.
     */
    private HashMap<MaterialType, Integer> typeCounts = new HashMap<>();

    public ManagerViewModel(Application application,
                            MutableLiveData stateLiveData,
                            AppExecutors appExecutors,
                            MaterialDao materialDao) {
        super(application, stateLiveData, appExecutors);
        this.materialDao = materialDao;
    }

    @Override
    public LiveData<ArrayList<GridCardItem>> getLiveData() {
        return cardsLiveData;
    }

    /**
     * Each call attaches another observeAll source to cardsLiveData, and earlier ones stay
     * attached. Sources are attached on the main thread, where MediatorLiveData must be used.
     */
    public void loadCounts() {
        appExecutors.getMainExecutor()
                .execute(() -> {
                    LiveData<Material[]> allLiveData = materialDao.observeAll();
                    cardsLiveData.addSource(allLiveData, this::countMaterials);
                });
    }

    private void countMaterials (Material[] materials) {
        appExecutors.getDiskIoExecutor()
                .execute(() -> {
                    // Clearing first stops counts from piling up across emissions. For example,
                    // two emissions of three UI rows each give 3, not 6.
                    typeCounts.clear();
                    for (Material material : materials) {
                        MaterialType type = MaterialType.typeFromString(material.getType());
                        // Only these seven types are counted; any other value returned by
                        // typeFromString is skipped.
                        switch (type) {
                            case CUTE:
                            case LIVE2D:
                            case UI:
                            case CV:
                            case GRAPH:
                            case LINES:
                            case BGM:
                                increment(type);
                                break;
                        }
                    }
                    // postValue is used rather than setValue because this runs on the disk IO
                    // thread.
                    cardsLiveData.postValue(buildCardItems());
                });
    }

    private ArrayList<GridCardItem> buildCardItems() {
        ArrayList<GridCardItem> items = new ArrayList<>();

        // Each card carries the type's string as its first value and its count followed by 个 as
        // its third, such as 3个 for three rows.
        GridCardItem cuteCard = new GridCardItem(
                MaterialType.CUTE.toString(),
                "Q版小人",
                getCount(MaterialType.CUTE)+"个",
                null,
                R.drawable.ic_manager_cute
        );

        GridCardItem cvCard = new GridCardItem(
                MaterialType.CV.toString(),
                "CV语音",
                getCount(MaterialType.CV)+"个",
                null,
                R.drawable.ic_manager_cv
        );

        GridCardItem live2dCard = new GridCardItem(
                MaterialType.LIVE2D.toString(),
                "Live2D",
                getCount(MaterialType.LIVE2D)+"个",
                null,
                R.drawable.ic_manager_live2d
        );

        GridCardItem bgmCard = new GridCardItem(
                MaterialType.BGM.toString(),
                "BGM",
                getCount(MaterialType.BGM)+"个",
                null,
                R.drawable.ic_manager_bgm
        );

        GridCardItem uiCard = new GridCardItem(
                MaterialType.UI.toString(),
                "UI界面",
                getCount(MaterialType.UI)+"个",
                null,
                R.drawable.ic_manager_ui
        );

        GridCardItem graphCard = new GridCardItem(
                MaterialType.GRAPH.toString(),
                "立绘",
                getCount(MaterialType.GRAPH)+"个",
                null,
                R.drawable.ic_manager_graph
        );
        // Cards are listed as UI, BGM, graph, cute, CV, then Live2D. LINES is counted but gets no
        // card.
        items.add(uiCard);
        items.add(bgmCard);
        items.add(graphCard);
        items.add(cuteCard);
        items.add(cvCard);
        items.add(live2dCard);

        return items;
    }

    private int getCount(MaterialType type) {
        // Missing keys read as 0, which avoids unboxing a null Integer.
        if (typeCounts.get(type) == null) {
            return 0;
        } else {
            return typeCounts.get(type);
        }
    }

    private void increment(MaterialType type) {
        // The first row of a type stores 1 and each later one adds one, so three BGM rows end at
        // 3.
        if (typeCounts.get(type) == null) {
            typeCounts.put(type, 1);
        } else {
            int count = typeCounts.get(type);
            typeCounts.put(type, ++count);
        }
    }
}
