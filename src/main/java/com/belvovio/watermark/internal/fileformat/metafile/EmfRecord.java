package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

/**
 * Base of the EMF records of this package (MS-EMF 2.3): a record is stored as its type (4 bytes),
 * its size in bytes (4 bytes) and its data; read and write handle the data only, which follows the
 * 8-byte header, and getInheritedSize gives its size in bytes.
 */
abstract class EmfRecord implements Cloneable {
    /**
     * Gets the record type (MS-EMF 2.1.1).
     */
    public abstract int getId();

    /**
     * Reads the data that starts at offset and takes size bytes.
     */
    public abstract void read(byte[] data, int offset, int size) throws ImageFormatException, IOException;

    /**
     * Gets the size of the data in bytes.
     */
    protected abstract int getInheritedSize();

    /**
     * Writes the data at offset and returns the offset after it.
     */
    public abstract int write(byte[] data, int offset);

    /**
     * Rewrites the object-table indexes the record holds through the given map. A record holds
     * none by default.
     */
    public void replaceObjectIndex(int[] map) {
    }

    /**
     * Gets the index that the map gives for the given object index; an index the map does not
     * cover (such as a stock object, whose index has the high bit set) stays as it is.
     */
    protected static int remapIndex(int[] map, int index) {
        if (map == null || index < 0 || index >= map.length) {
            return index;
        }
        return map[index];
    }

    /**
     * Gets the object-table index the record refers to; -1 for a record that refers to none.
     */
    int getIndex() {
        return -1;
    }

    /**
     * Plays the record on the device (MS-EMF): a record creates, selects or deletes an object
     * or draws with the selected ones; a record that does none of these leaves the device as it
     * is.
     */
    public void render(EmfRenderContext context, ObjectTable table, int depth) throws ImageFormatException {
    }

    /**
     * Plays the record on the EMF device; a record that plays the same on either device does it
     * in render(EmfRenderContext, ...).
     */
    public void render(ColorTransform ct, ObjectTable objectTable, int playMetafileRecordFlags) throws ImageFormatException {
        render((EmfRenderContext) ct, objectTable, playMetafileRecordFlags);
    }
}
