package com.belvovio.watermark.internal.chart.layout;

/**
 * How a presentation being loaded keeps its large data (blobs: the media and pictures it holds):
 * whether its source stays locked while it is loaded (the locking behaviour: 1 keeps the source
 * locked, so that a video's or sound's blob is read from it; 255 the legacy temporary default,
 * which the load warns about), whether blobs may go to temporary files and in which folder, and
 * how many bytes of blobs are kept in memory. No file sets them: each has its type's default
 * (locking behaviour 0, no temporary files, the temporary folder unset, 0 bytes).
 */
public class BlobManagementOptions {
    private int presentationLockingBehavior;
    private boolean temporaryFilesAllowed;
    private String tempFilesRootPath;
    private long maxBlobsBytesInMemory;

    public int getPresentationLockingBehavior() {
        return presentationLockingBehavior;
    }

    public boolean isTemporaryFilesAllowed() {
        return temporaryFilesAllowed;
    }

    /** The folder of the temporary files, null for the system's. */
    public String getTempFilesRootPath() {
        return tempFilesRootPath;
    }

    public long getMaxBlobsBytesInMemory() {
        return maxBlobsBytesInMemory;
    }
}
