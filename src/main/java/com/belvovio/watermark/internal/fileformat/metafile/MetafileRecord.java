package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

/**
 * Base of the WMF records of this package. A record is stored as its size in 16-bit words (4
 * bytes), its function (2 bytes) and its parameters; read and write handle the parameters only,
 * and getInheritedSize gives their size in bytes.
 */
abstract class MetafileRecord implements Cloneable {
    /**
     * Gets the record function (the low byte is the function number, the high byte the
     * parameter count hint).
     */
    public abstract short getId();

    /**
     * Reads the parameters that start at start and take size bytes.
     */
    public abstract void read(byte[] buf, int start, int size) throws ImageFormatException, IOException;

    /**
     * Gets the size of the parameters in bytes.
     */
    protected abstract int getInheritedSize();

    /**
     * Writes the parameters at start and returns the offset after them.
     */
    public abstract int write(byte[] buf, int start);

    /**
     * Rewrites the object-table indexes the record holds through the given map. A record holds
     * none by default.
     */
    public void replaceObjectIndex(int[] map) {
    }

    /**
     * Gets the index that the map gives for the given object index; an index the map does not
     * cover stays as it is.
     */
    protected static short remapObjectIndex(int[] map, short index) {
        if (map == null || index < 0 || index >= map.length) {
            return index;
        }
        return (short) map[index];
    }

    /**
     * Plays the record on the device: its render step. A record that overrides play does its
     * drawing there and calls this last.
     */
    public void play(EmfRenderContext context, RenderContext render, int xOffset) throws ImageFormatException {
        render(context, render, xOffset);
    }

    /**
     * The record's drawing step on the device (MS-WMF: a record creates or selects an
     * object, or draws with the selected ones). A record that draws nothing, such as a header or
     * a state record that this device keeps no state for, leaves the device as it is.
     */
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException {
    }
}
