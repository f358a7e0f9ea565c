package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_COMMENT (MS-EMF 2.3.3: a comment; its identifier tells its kind (EMR_COMMENT_EMFPLUS 0x2B464D45, EMR_COMMENT_EMFSPOOL, EMR_COMMENT_PUBLIC)), record type 70.
 */
public class EmfComment extends EmfRecord {
    /** The comment identifier. */
    private int commentIdentifier;

    public EmfComment() {
        setType(70);
    }

    public EmfComment(EmfRecord source) {
        super(source);
    }

    public int getCommentIdentifier() {
        return commentIdentifier;
    }

    public void setCommentIdentifier(int value) {
        commentIdentifier = value;
    }
}
