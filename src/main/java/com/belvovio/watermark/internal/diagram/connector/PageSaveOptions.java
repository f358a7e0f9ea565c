package com.belvovio.watermark.internal.diagram.connector;

/**
 * How the pages of a diagram are exported: in which format (its save format code), which pages
 * (from an index, at most a count of them: all by default), whether hidden pages go too and whether
 * background pages are left out.
 */
class PageSaveOptions extends RenderOptions {
    private int pageIndex;
    private int pageCount = Integer.MAX_VALUE;
    private boolean exportHiddenPage;
    private boolean saveForegroundPagesOnly;

    PageSaveOptions(int saveFormat) {
        super(saveFormat, 96.0F, "Arial");
    }

    int getSaveFormat() {
        return getFormat();
    }

    int getPageIndex() {
        return pageIndex;
    }

    void setPageIndex(int value) {
        pageIndex = value;
    }

    int getPageCount() {
        return pageCount;
    }

    void setPageCount(int value) {
        pageCount = value;
    }

    boolean getExportHiddenPage() {
        return exportHiddenPage;
    }

    void setExportHiddenPage(boolean value) {
        exportHiddenPage = value;
    }

    boolean getSaveForegroundPagesOnly() {
        return saveForegroundPagesOnly;
    }

    void setSaveForegroundPagesOnly(boolean value) {
        saveForegroundPagesOnly = value;
    }
}
