package com.belvovio.watermark.internal.c.a.s.internal.storage;

/**
 * The settings a presentation's blob store is made with: its temporary folder, whether the
 * source a presentation is loaded from is read into memory (caching) and how many bytes of blobs
 * are kept in memory.
 */
public final class BlobStoreBuilder {
    private final TempFolder tempFolder;
    private boolean caching;
    private long maxBlobsBytesInMemory;

    public BlobStoreBuilder(TempFolder tempFolder) {
        this.tempFolder = tempFolder;
    }

    public TempFolder getTempFolder() {
        return tempFolder;
    }

    public boolean isCaching() {
        return caching;
    }

    public void setCaching(boolean value) {
        caching = value;
    }

    public long getMaxBlobsBytesInMemory() {
        return maxBlobsBytesInMemory;
    }

    public void setMaxBlobsBytesInMemory(long value) {
        maxBlobsBytesInMemory = value;
    }
}
