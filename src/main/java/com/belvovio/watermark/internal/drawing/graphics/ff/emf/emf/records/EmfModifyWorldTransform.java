/*
 * Holds an EMR_MODIFYWORLDTRANSFORM record as an XForm and the mode that says how it combines with
 * the current transform; the two fields are set independently and neither is checked.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_MODIFYWORLDTRANSFORM (MS-EMF 2.3.12.1: changes the world transform), record type 36.
 */
public class EmfModifyWorldTransform extends EmfRecord {
    /** The transform. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm xform;
    /** The mode (1 identity, 2 left multiply, 3 right multiply, 4 set). */
    private int modifyWorldTransformMode;

    public EmfModifyWorldTransform() {
        setType(36);
    }

    public EmfModifyWorldTransform(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm getXform() {
        return xform;
    }

    public void setXform(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm value) {
        xform = value;
    }

    public int getModifyWorldTransformMode() {
        return modifyWorldTransformMode;
    }

    /**
     * Any int is stored unchanged; a record built by either constructor has mode 0, outside the
     * listed values, until this is called.
     */
    public void setModifyWorldTransformMode(int value) {
        modifyWorldTransformMode = value;
    }
}
