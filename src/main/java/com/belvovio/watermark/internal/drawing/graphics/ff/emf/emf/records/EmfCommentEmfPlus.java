package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * An EMR_COMMENT_EMFPLUS comment (MS-EMF 2.3.3.2): the EMF+ records it carries (MS-EMFPLUS), as
 * stored after the comment identifier.
 */
public class EmfCommentEmfPlus extends EmfComment {
    private byte[] emfPlusData;

    public EmfCommentEmfPlus() {
        setCommentIdentifier(0x2B464D45);
    }

    public EmfCommentEmfPlus(EmfRecord source) {
        super(source);
        setCommentIdentifier(0x2B464D45);
    }

    public byte[] getEmfPlusData() {
        return emfPlusData;
    }

    public void setEmfPlusData(byte[] value) {
        emfPlusData = value;
    }
}
