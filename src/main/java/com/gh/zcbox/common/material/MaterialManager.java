/*
 * Downloads material archives, unpacks them, activates them by copying their files into the
 * directories MaterialDirector picks, and removes them again. It keeps a database row and an
 * in-memory status for each material id: 0 when none is recorded, 2 for downloaded and 1 for
 * activated. Listeners registered per id are told about changes. Database and file work runs on
 * one single-thread executor, so those tasks run one at a time in submission order, and each
 * listener callback from them is posted to the main thread. init must be called before any other
 * method, because it creates the maps, the executors and the DAO reference.
 */
package com.gh.zcbox.common.material;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.util.FileUtils;
import com.gh.zcbox.common.util.ZipUtils;
import com.fenvifen.config.CommonDebug;
import com.fenvifen.rdownload.DefaultDownloadManager;
import com.fenvifen.rdownload.DownloadError;
import com.fenvifen.rdownload.DownloadRequest;
import com.fenvifen.rdownload.DownloadRequestBuilder;
import com.fenvifen.rdownload.DownloadStatus;
import com.fenvifen.utils.Utils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MaterialManager {
    private static final String TAG = "MaterialManager";

    private static final String debugDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZBoxDebug";
    private static final String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZBox";
    public static final String baseDir = dataDir;
    /**
     * Downloaded archives land here as the id plus .zip; download and zipPath must build the same
     * path.
     */
    private static final String sourceDir = baseDir + "/source/";
    /**
     * Each archive is unpacked into its own folder here, named by material id, before activation
     * copies the files out.
     */
    private static final String rawDir = baseDir + "/raw/";

    /**
     * Listener lists per material id. attachDownloadListeners captures a list object, so a list
     * must be changed in place rather than replaced.
     */
    private ConcurrentHashMap<String, ArrayList<MaterialListener>> listenerMap;
    /**
     * Last known status per material id, filled from the database by loadStatuses and updated
     * after each download, activation or removal.
     */
    private ConcurrentHashMap<String, Integer> statusMap;
    private MaterialDao materialDao;
    private Executor ioExecutor;
    private Executor mainExecutor;

    private MaterialManager() {}

    /**
     * The status load is queued on the IO executor, so getStatus may report 0 until it runs, while
     * IO tasks submitted later see the loaded map.
     */
    public void init(MaterialDao dao) {
        listenerMap = new ConcurrentHashMap<>();
        statusMap = new ConcurrentHashMap<>();
        this.materialDao = dao;
        this.ioExecutor = Executors.newSingleThreadExecutor();
        this.mainExecutor = new MainThreadExecutor();
        loadStatuses();
    }

    public int getStatus(String id) {
        return statusMap.get(id) == null ? 0 : statusMap.get(id);
    }

    public DownloadStatus getDownloadStatus(String id) {
        return DefaultDownloadManager.getInstance().getStatus(id);
    }

    /**
     * The first listener for an id creates its list. If a download request already exists, the new
     * listener is told the current state at once. While downloading, it gets the status and the
     * manager's percentage. For other states it gets only a progress value computed from bytes:
     * for example, 512 of 2048 bytes gives 25.
     */
    public void addListener(String id, MaterialListener listener) {
        ArrayList<MaterialListener> listeners = listenerMap.get(id);

        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(listener);
            listenerMap.put(id, listeners);
        } else {
            listeners.add(listener);
        }

        // Try notify listener of status
        DownloadRequest request = DefaultDownloadManager.getInstance().getRequest(id);
        if (request != null) {
            DownloadStatus status = getDownloadStatus(id);
            switch (status) {
                case DOWNLOADING:
                    int percentage = DefaultDownloadManager.getInstance().getProgress(id);
                    listener.onStatusChanged(status);
                    listener.onProgress(percentage);
                    break;
                case COMPLETED:
                case QUEUED:
                case PAUSED:
                case CANCELLED:
                case UNKNOWN:
                    listener.onProgress((int) ((float) request.getDownloadedBytes() / request.getTotalBytes() * 100));
                    break;
            }
        }
    }

    /**
     * Removes every entry equal to the listener, so a listener added twice is removed completely.
     */
    public void removeListener(String id, MaterialListener listener) {
        ArrayList<MaterialListener> listeners = listenerMap.get(id);

        if (listeners != null) {
            for (Iterator<MaterialListener> it = listeners.iterator(); it.hasNext();) {
                MaterialListener current = it.next();
                if (current.equals(listener)) {
                    it.remove();
                }
            }
        }
    }



    /**
     * 下载给定素材
     * @param material 要下载的素材
     */
    public void download(Material material) {
        // A request the download manager already knows is reused, so its progress and state carry
        // over.
        DownloadRequest request = DefaultDownloadManager.getInstance().getRequest(material.getId());

        if (request == null) {
            request = new DownloadRequestBuilder()
                    .withUrl(material.getResource())
                    .withId(material.getId())
                    .withFileName(material.getId() + ".zip")
                    .withDirectory(sourceDir)
                    .build();
        }

        DownloadStatus status = getDownloadStatus(material.getId());

        // Acts as a toggle: a running download is paused, and any other state except completed
        // attaches listeners and starts the request. UNKNOWN and CANCELLED fall through into the
        // PAUSED and QUEUED branch.
        switch (status) {
            case UNKNOWN:
            case CANCELLED:
                // 注意此处没有break
            case PAUSED:
            case QUEUED:
                attachDownloadListeners(material);
                DefaultDownloadManager.getInstance().startDownload(request);
                break;
            case DOWNLOADING:
                DefaultDownloadManager.getInstance().pause(material.getId());
                break;
            case COMPLETED:
                Utils.log(TAG, "Something is wrong! A download complete material should never reach here.");
                break;
        }
    }

    /**
     * Dispatch download info to local listeners.
     */
    private void attachDownloadListeners(final Material material) {
        // Callbacks are attached only if listeners were registered before the download starts.
        // With no list for the id, the download manager gets no callbacks and finishDownload is
        // never reached from this path.
        final ArrayList<MaterialListener> listeners = listenerMap.get(material.getId());

        if (listeners != null) {
            DefaultDownloadManager.getInstance().addListeners(material.getId(), status -> {
                for (MaterialListener materialListener : listeners) {
                    materialListener.onStatusChanged(status);
                }

                // Completion triggers unpacking and the change to downloaded status.
                if (status == DownloadStatus.COMPLETED) {
                    finishDownload(material, listeners);
                }
            }, progress -> {
                for (MaterialListener materialListener : listeners) {
                    // Progress arrives as a fraction and is truncated to a whole percentage, for
                    // example 0.375 becomes 37.
                    materialListener.onProgress((int) (progress * 100));
                }
            }, speed -> {
            }, error -> {
                for (MaterialListener materialListener : listeners) {
                    materialListener.onError(error);
                }
            });
        }
    }

    /**
     * Current material download event finish routine.
     * @param material Downloaded material;
     * @param listeners Listeners that listen to current material.
     */
    private void finishDownload(final Material material, final ArrayList<MaterialListener> listeners) {
        // On the IO executor, creates the id's raw folder and unzips the archive into it. Status 2
        // is recorded in the database and the status map only after the unzip succeeds.
        ioExecutor.execute(() -> {
            try {
                FileUtils.createDirectory(materialDirPath(material.getId()));
                ZipUtils.unzip(zipPath(material.getId()), materialDirPath(material.getId()));
            } catch (IOException | NullPointerException e) {
                // An archive that does not unzip is reported as corrupted and not marked as
                // downloaded.
                e.printStackTrace();
                mainExecutor.execute(() -> {
                    for (MaterialListener l : listeners) {
                        l.onError(DownloadError.FILE_CORRUPTED);
                    }
                });
                return;
            }
            // Download finished, mark it as DOWNLOADED
            material.setStatus(2);
            materialDao.insert(material);
            // Update status map
            statusMap.put(material.getId(), 2);
            mainExecutor.execute(() -> {
                if (listeners == null) {
                    return;
                }
                for (MaterialListener l : listeners) {
                    notifyListener(l, 2);
                }
            });
        });
    }

    /**
     * 启用目标素材
     * @param material 要启用的素材
     */
    public void activate(Material material) {
        // All work runs on the IO executor. The top-level names in the unpacked folder decide
        // which active materials conflict, and those materials are removed. The folder is then
        // copied into the type's target, and the copied paths are saved with status 1.
        ioExecutor.execute(() -> {
            // 获取素材原始文件列表，如果为空，则判定地址错误或者文件损坏
            ArrayList<MaterialListener> materialListeners = listenerMap.get(material.getId());

            String[] rawFiles = FileUtils.listFileNames(materialDirPath(material.getId()));

            if (rawFiles == null || rawFiles.length == 0) {
                CommonDebug.log(this, "There is no available material to use.");
                if (materialListeners != null) {
                    mainExecutor.execute(() -> {
                        for (MaterialListener materialListener : materialListeners) {
                            materialListener.onError(DownloadError.FILE_CORRUPTED);
                        }
                    });
                }
                return;
            }

            // typeFromString throws for a type string that matches no constant, which ends this
            // task before any file is changed.
            String target = MaterialDirector.getDirectoryFor(MaterialType.typeFromString(material.getType()));
            // 删除当前生效的其他素材
            removeMaterialsWithPaths(target, rawFiles);

            // Get all files recursively from current directory
            ArrayList<String> files = new ArrayList<>();
            // files collects the copied paths, which are stored so removeMaterialFiles can later
            // delete exactly those files.
            FileUtils.copyDirectory(materialDirPath(material.getId()), target, files, false);

            // Add them to target material
            String concatenated = joinPaths(files);

            // The row is reloaded from the database instead of using the argument, so only its
            // status and path list change.
            Material m = materialDao.findById(material.getId());
            m.setStatus(1);
            m.setPathList(concatenated);
            materialDao.update(m);

            statusMap.put(material.getId(), 1);

            if (materialListeners == null) return;

            mainExecutor.execute(() -> {
                for (MaterialListener l : materialListeners) {
                    notifyListener(l, 1);
                }
            });
        });
    }

    /**
     * Remove a material physical file to free space <br/>
     * This action would discard only physical file, however entity data is kept.
     * @param id material id
     */
    public void deleteAsync(String id) {
        // Keeps the database row and returns the material to status 2, downloaded but not active.
        ioExecutor.execute(() -> { removeMaterialFiles(id); });
    }

    /**
     * 删除传入列表中对应的素材
     * @param rawFiles 待删除素材列表
     */
    private void removeMaterialsWithPaths(String target, String[] rawFiles) {
        // A set is used so that a material matched by several paths is removed only once. If the
        // material being activated is already active with the same files, it is also removed here
        // before being copied again.
        HashSet<String> toDelete = new HashSet<>();
        Material[] activatedMaterials = materialDao.findByStatus(1);

        if (activatedMaterials == null || rawFiles == null) return;

        // A candidate conflicts when one of its paths is a raw file itself or lies inside a raw
        // folder.
        for (Material candidate : activatedMaterials) {
            for (String rawFile : rawFiles) {
                String rawPath = new File(target, rawFile).getPath();
                for (String path : candidate.getPathList().split("__,__")) {
                    // The separator check keeps names that share a prefix apart: with rawPath
                    // ending in bgm, a path ending in bgm/a.mp3 matches but one ending in
                    // bgm2/a.mp3 does not.
                    if (path.equals(rawPath) || path.startsWith(rawPath + File.separator)) {
                        toDelete.add(candidate.getId());
                    }
                }
            }
        }

        for (String s : toDelete) {
            removeMaterialFiles(s);
        }
    }

    private void removeMaterialFiles(String id) {
        Material material = materialDao.findById(id);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(material.getPathList().split("__,__")));

        for (String s : paths) { // Delete every related file
            FileUtils.deleteFile(s);
        }

        // The entity stays, with an empty path list and status 2, so it can be activated again
        // from its unpacked folder, which is not deleted here.
        material.setPathList("");
        material.setStatus(2);
        materialDao.update(material);

        statusMap.put(id, 2);

        final ArrayList<MaterialListener> listeners = listenerMap.get(id);
        if (listeners == null) return;
        mainExecutor.execute(() -> {
            for (MaterialListener l : listeners) {
                notifyListener(l, 2);
            }
        });
    }

    /**
     * Read all material status from database, load them into memory <br/>
     * This method will overwrite any statuses stored before.
     */
    private void loadStatuses() {
        ioExecutor.execute(() -> {
            Material[] materials = materialDao.getAll();
            statusMap.clear();
            for (Material m : materials) {
                statusMap.put(m.getId(), (int) m.getStatus());
            }
        });
    }

    /**
     * Remove a material entity, also removing physical files
     * @param id material id
     */
    public void removeAsync(final String id) {
        ioExecutor.execute(() -> { removeMaterial(id); });
    }

    /**
     * Stops the download, deletes the archive and the unpacked folder, forgets the status, and
     * deletes the row if there is one. Any exception makes it return false. Files that activate
     * copied into target directories are not deleted here.
     */
    private boolean removeMaterial(String id) {
        try {
            DefaultDownloadManager.getInstance().cancel(id);

            FileUtils.deleteFile(zipPath(id));

            File materialFile = new File(materialDirPath(id));
            FileUtils.deleteRecursively(materialFile);

            statusMap.remove(id);

            Material existing = materialDao.findById(id);
            if (existing != null) {
                materialDao.delete(existing);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Retry download target material and remove all existing data associated with this material.
     * @param material Material to retry
     */
    public void retryDownload(Material material) {
        // removeMaterial runs on RxJava's IO scheduler, not the single IO executor. download then
        // starts on the main thread whether removal returned true or false.
        Single.create(emitter -> emitter.onSuccess(removeMaterial(material.getId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> download(material), Throwable::printStackTrace);
    }

    /**
     * Joins with __,__ and adds no trailing separator: a and b give a__,__b, and an empty list
     * gives an empty string.
     */
    private String joinPaths(ArrayList<String> paths) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            result.append(paths.get(i));
            if (i != paths.size() - 1) result.append("__,__");
        }
        return result.toString();
    }

    /**
     * Posts each command to the main looper, so listener callbacks run on the UI thread after the
     * current main-thread work.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    private String zipPath(String id) {
        return sourceDir + id + ".zip";
    }

    private void notifyListener(MaterialListener materialListener, int status) {
        if (materialListener != null) {
            materialListener.onStatusCode(status);
        }
    }

    private String materialDirPath(String id) {
        return rawDir + id;
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once; init is still required.
     */
    public static MaterialManager getInstance() {
        return MaterialManagerHolder.instance;
    }

    /**
     * Static singleton holder for MaterialManager
     */
    private static class MaterialManagerHolder {
        private final static MaterialManager instance = new MaterialManager();
    }
}
