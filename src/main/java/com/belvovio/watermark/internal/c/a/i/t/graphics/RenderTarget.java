package com.belvovio.watermark.internal.c.a.i.t.graphics;

import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The EMF+ records of one EMF+ comment block (MS-EMFPLUS 2.3), in order, with what they are
 * drawn with: the object table and the EMF+ world transform, which last from block to block.
 */
public class RenderTarget {
    private final List<EmfPlusRecord> records = new ArrayList<EmfPlusRecord>();
    private final ParseContext objects;
    private final AffineTransform worldTransform;

    public RenderTarget(ParseContext objects, AffineTransform worldTransform) {
        this.objects = objects;
        this.worldTransform = worldTransform;
    }

    public void add(EmfPlusRecord record) {
        records.add(record);
    }

    public int getCount() {
        return records.size();
    }

    public List<EmfPlusRecord> getRecords() {
        return Collections.unmodifiableList(records);
    }

    /** The EMF+ objects (brushes, pens, paths...) by object id. */
    public ParseContext getObjects() {
        return objects;
    }

    /** The EMF+ world transform; drawing the records changes it in place. */
    public AffineTransform getWorldTransform() {
        return worldTransform;
    }
}
