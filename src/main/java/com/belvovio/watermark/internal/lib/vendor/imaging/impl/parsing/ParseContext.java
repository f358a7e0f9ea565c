package com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The state that the EMF+ record readers share while they read one metafile.
 */
public class ParseContext {
    /** The object being read across continued records, or -1 when none is. */
    private short currentId = -1;
    private final GenericDictionary<Short, Object> objectTable = new GenericDictionary<Short, Object>();
    private final GenericDictionary<Integer, Object> partialBuffers = new GenericDictionary<Integer, Object>();

    public short getCurrentId() {
        return currentId;
    }

    public void setCurrentId(short value) {
        currentId = value;
    }

    /** The objects read so far, by object id. */
    public GenericDictionary<Short, Object> getObjectTable() {
        return objectTable;
    }

    /** The partly read data of continued objects, by object id. */
    public GenericDictionary<Integer, Object> getPartialBuffers() {
        return partialBuffers;
    }
}
