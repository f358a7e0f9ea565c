package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of a move range (ECMA-376 Part 1, 17.13.5.22 w:moveFromRangeEnd, 17.13.5.25
 * w:moveToRangeEnd; RTF 1.9.1 \mvfml, \mvtol): the end of the bookmark its start is, found by the
 * id of its start.
 */
abstract class AnnotationRef extends BookmarkEnd {
    private int id;

    AnnotationRef(DocumentContext document, int id) {
        super(document, null);
        this.id = id;
    }

    /**
     * Whether the range is where the text moved from (not to).
     */
    abstract boolean isMoveFrom();

    int getId() {
        return id;
    }

    void setId(int value) {
        id = value;
    }

    /**
     * The name of the range's start (the bookmark it ends); null before its start is known.
     */
    @Override
    public String getName() {
        Annotation start = AnnotationLookup.findById(getDocument(), id, isMoveFrom());
        return start != null ? start.getName() : null;
    }
}
