/*
 * Holds one comment's author, page and shape ids, date and text as plain strings, with no checks
 * on set, so each stays null until its setter is called.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * A comment of a diagram (MS-VSDX CommentEntry): its author, page, shape, date and text.
 */
class DiagramComment {
    private String authorId;
    private String pageId;
    private String shapeId;
    /**
     * Kept as text: nothing here parses or checks it as a date.
     */
    private String date;
    private String text;

    String getAuthorId() {
        return authorId;
    }

    void setAuthorId(String value) {
        this.authorId = value;
    }

    String getPageId() {
        return pageId;
    }

    void setPageId(String value) {
        this.pageId = value;
    }

    String getShapeId() {
        return shapeId;
    }

    void setShapeId(String value) {
        this.shapeId = value;
    }

    String getDate() {
        return date;
    }

    void setDate(String value) {
        this.date = value;
    }

    String getText() {
        return text;
    }

    void setText(String value) {
        this.text = value;
    }
}
