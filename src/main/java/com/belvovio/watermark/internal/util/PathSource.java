package com.belvovio.watermark.internal.util;

/** The current path of a device: its handle in the path table, beside the device's handle. */
class PathSource {
    private final int deviceHandle;
    private int pathHandle;

    PathSource(int deviceHandle) {
        this.deviceHandle = deviceHandle;
        this.pathHandle = GdiHandles.createPath();
    }

    int getDeviceHandle() {
        return deviceHandle;
    }

    /** The path's handle; 0 once released. */
    int getPathHandle() {
        return pathHandle;
    }

    /** Drops the path from the table. */
    void release() {
        if (pathHandle != 0) {
            GdiHandles.release(pathHandle);
            pathHandle = 0;
        }
    }
}
