package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * The start of a move range (ECMA-376 Part 1, 17.13.5.23 w:moveFromRangeStart, 17.13.5.26
 * w:moveToRangeStart; RTF 1.9.1 \mvfmf, \mvtof): a bookmark of the range's name, as the
 * WordprocessingML reader reads one, with the range's id, the author and date of the move, and
 * for a range over table columns its first and last column.
 */
abstract class Annotation extends BookmarkStart {
    private final int id;
    private String author;
    private DateTime date;

    /**
     * An id of 0 gives the range the next id of the document's move ranges.
     */
    Annotation(DocumentContext document, int id, String name, String author, DateTime date) {
        super(document, name);
        this.id = id != 0 ? id : AnnotationLookup.nextId(document);
        this.author = author;
        this.date = date;
    }

    /**
     * Whether the range is where the text moved from (not to).
     */
    abstract boolean isMoveFrom();

    int getId() {
        return id;
    }

    String getAuthor() {
        return author;
    }

    void setAuthor(String value) {
        author = value;
    }

    DateTime getDate() {
        return date;
    }

    /**
     * The date of the move (RTF: the packed date, MS-DOC DTTM, after the author's index).
     */
    void setBorderWidth(DateTime value) {
        date = value;
    }

    /** The date of the move (see getDate), as the DOCX writer names it (w:date). */
    DateTime getDateTime() {
        return date;
    }

    /** Whether the range spans table columns (its first and last column given). */
    boolean isColumnMoveRange() {
        return getFirstColumn() >= 0 && getLastColumn() >= 0;
    }
}
