package com.belvovio.watermark.internal.rtf.writer;

public class ViewSettings {
    private boolean displayBackgroundShape;
    private boolean doNotDisplayPageBoundaries;
    private boolean formsDesign;
    private int viewType;
    private int zoomPercent;
    private Object zoomType;

    public com.belvovio.watermark.internal.rtf.writer.ViewSettings deepClone() {
        return null;
    }

    public Object setDisplayBackgroundShape(boolean value) {
        return null;
    }

    public Object setDoNotDisplayPageBoundaries(boolean value) {
        return null;
    }

    public Object setFormsDesign(boolean value) {
        return null;
    }

    public Object setViewType(int value) {
        return null;
    }

    public Object setZoomPercent(int value) {
        return null;
    }

    public Object setZoomType(Object value) {
        return null;
    }
}
