/*
 * Holds view and zoom settings as read, each set and returned unchanged by a public setter and
 * getter, and copies itself through deepClone.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ViewSettings implements Cloneable {
    /**
     * The fields start as false or 0 until set.
     */
    private boolean displayBackgroundShape;
    private boolean doNotDisplayPageBoundaries;
    private boolean formsDesign;
    private int viewType;
    private int zoomPercent;
    private int zoomType;

    public void setDisplayBackgroundShape(boolean value) {
        this.displayBackgroundShape = value;
    }

    public void setDoNotDisplayPageBoundaries(boolean value) {
        this.doNotDisplayPageBoundaries = value;
    }

    public void setFormsDesign(boolean value) {
        this.formsDesign = value;
    }

    public void setViewType(int value) {
        this.viewType = value;
    }

    public void setZoomPercent(int value) {
        this.zoomPercent = value;
    }

    public void setZoomType(int value) {
        this.zoomType = value;
    }

    // The settings as read, for the DOCX writer (17.15.1 view, zoom, doNotDisplayPageBoundaries,
    // displayBackgroundShape, formsDesign).
    public boolean getDisplayBackgroundShape() {
        return displayBackgroundShape;
    }

    public boolean getDoNotDisplayPageBoundaries() {
        return doNotDisplayPageBoundaries;
    }

    public boolean getFormsDesign() {
        return formsDesign;
    }

    public int getViewType() {
        return viewType;
    }

    public int getZoomPercent() {
        return zoomPercent;
    }

    public int getZoomType() {
        return zoomType;
    }

    /**
     * Object.clone copies each field, and every field here is a primitive, so the copy shares
     * nothing with the original and later setter calls on either leave the other alone.
     */
    ViewSettings deepClone() {
        try {
            return (ViewSettings) this.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; wrapped as unchecked so callers
            // need not handle it.
            throw new IllegalStateException(e);
        }
    }
}
