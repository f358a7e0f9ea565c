package com.belvovio.watermark.internal.util;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * The device and path handle tables of metafile playback: a device is an ARGB surface of a size,
 * a path the Java2D path kept under its handle. Handles start at 1; 0 names nothing.
 */
final class GdiHandles {
    private static final Map<Integer, BufferedImage> DEVICES = new HashMap<Integer, BufferedImage>();
    private static final Map<Integer, GeneralPath> PATHS = new HashMap<Integer, GeneralPath>();
    private static int next = 1;

    private GdiHandles() {
    }

    /** A new transparent device of the size; its handle. */
    static synchronized int createDevice(int width, int height) {
        int handle = next++;
        DEVICES.put(handle, new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
        return handle;
    }

    /** The device's surface; null for a handle that names no device. */
    static synchronized BufferedImage getDevice(int handle) {
        return DEVICES.get(handle);
    }

    /** A graphics on the device's surface; null for a handle that names no device. */
    static Graphics2D createGraphics(int handle) {
        BufferedImage surface = getDevice(handle);
        return surface == null ? null : surface.createGraphics();
    }

    /** A new empty path; its handle. */
    static synchronized int createPath() {
        int handle = next++;
        PATHS.put(handle, new GeneralPath());
        return handle;
    }

    /** The path under the handle (the table's own); null for a handle that names no path. */
    static synchronized GeneralPath getPath(int handle) {
        return PATHS.get(handle);
    }

    /** Puts the path under the handle. */
    static synchronized void setPath(int handle, GeneralPath path) {
        PATHS.put(handle, path);
    }

    /** Drops what the handle names. */
    static synchronized void release(int handle) {
        DEVICES.remove(handle);
        PATHS.remove(handle);
    }
}
