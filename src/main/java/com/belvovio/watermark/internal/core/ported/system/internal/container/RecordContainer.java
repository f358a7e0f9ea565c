package com.belvovio.watermark.internal.core.ported.system.internal.container;

import com.belvovio.watermark.internal.c.a.s.internal.core.RecordOwner;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The EMF+ records read from the comments of a metafile, in order, with the objects that the
 * object records among them have defined, by object id.
 */
public class RecordContainer implements RecordOwner {
    private final ResizableList<BaseRecord> records = new ResizableList<BaseRecord>();
    private final GenericDictionary<Integer, Object> objects = new GenericDictionary<Integer, Object>();

    public ResizableList<BaseRecord> getRecords() {
        return records;
    }

    @Override
    public GenericDictionary<Integer, Object> getObjects() {
        return objects;
    }
}
