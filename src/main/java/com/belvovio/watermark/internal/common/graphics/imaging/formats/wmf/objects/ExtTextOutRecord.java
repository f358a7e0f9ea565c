/*
 * Holds the fields of one META_EXTTEXTOUT record as stored values with getters and setters, with
 * no checks between them. stringLength is stored apart from text, so the two can differ, and the
 * length of dx is not checked against either.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_EXTTEXTOUT (MS-WMF 2.3.3.5): the reference point, the string length, the options, the
 * optional rectangle, the string and the optional character spacing.
 */
public class ExtTextOutRecord extends Pen {
    private PointS pointRecord;
    /**
     * A short, so no length above 32767 can be stored here.
     */
    private short stringLength;
    private int fwOpts;
    /**
     * Null until set; the record keeps no flag of its own for whether a rectangle is present.
     */
    private WmfRect record;
    private String text;
    /**
     * Spacing values as shorts; null until setDx is called.
     */
    private short[] dx;

    public PointS getPointRecord() {
        return this.pointRecord;
    }

    public void setPointRecord(PointS value) {
        this.pointRecord = value;
    }

    public short getStringLength() {
        return this.stringLength;
    }

    public void setStringLength(short value) {
        this.stringLength = value;
    }

    public int getFwOpts() {
        return this.fwOpts;
    }

    public void setFwOpts(int value) {
        this.fwOpts = value;
    }

    public WmfRect getRecord() {
        return this.record;
    }

    public void setRecord(WmfRect value) {
        this.record = value;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public short[] getDx() {
        return this.dx;
    }

    public void setDx(short[] value) {
        this.dx = value;
    }
}
