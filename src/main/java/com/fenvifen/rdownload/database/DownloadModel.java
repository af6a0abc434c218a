/*
 * A plain mutable record mirroring one lgdownloader row. DatabaseHelper fills it column by column
 * when reading and reads it back when writing: dirPath maps to dir_path, fileName to file_name,
 * totalBytes to total_bytes, downloadedBytes to downloaded_bytes and lastModifiedAt to
 * last_modified_at. Nothing is validated. Unset fields stay null or 0, and insert and update write
 * those values as they are.
 */
package com.fenvifen.rdownload.database;

public class DownloadModel {

    /**
     * 唯一标识
     */
    private String id;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 资源的 ETag
     */
    private String etag;

    /**
     * 本地路径
     */
    private String dirPath;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 文件总长度
     */
    private long totalBytes;

    /**
     * 已下载到本地的字节数
     */
    private long downloadedBytes;

    /**
     * 最后一次更新的时间
     */
    private long lastModifiedAt;

    /**
     * The row key: queryById, update, updateProgress and delete all match rows on it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getLastModifiedAt() {
        return lastModifiedAt;
    }

    public void setLastModifiedAt(long lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }
}
