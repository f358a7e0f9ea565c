package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Which pages of a multi-page image are saved, and at what size: by a list of page indexes
 * (mode 0, or 2 for a range given as its indexes) or every page (mode 3); the export area, where
 * not empty, is the part of each page that is saved, and the page titles name the layers of a
 * layered output.
 */
public class MultipageOptions {
    public static final int PAGES = 0;
    public static final int RANGE = 2;
    public static final int ALL_PAGES = 3;

    private int mode = ALL_PAGES;
    private int[] pageIndexes = new int[0];
    private Rectangle2 exportArea = Rectangle2.getEmpty();
    private String[] pageTitles;

    /** Every page. */
    public MultipageOptions() {
    }

    /** The pages of these indexes (0-based), in this order. */
    public MultipageOptions(int[] pageIndexes) {
        this.mode = PAGES;
        this.pageIndexes = pageIndexes;
    }

    /** The pages from the first index to the last, both included. */
    public MultipageOptions(int first, int last) {
        this.mode = RANGE;
        this.pageIndexes = new int[Math.max(0, last - first + 1)];
        for (int i = 0; i < this.pageIndexes.length; i++) {
            this.pageIndexes[i] = first + i;
        }
    }

    public int getMode() {
        return this.mode;
    }

    public int[] getPageIndexes() {
        return this.pageIndexes;
    }

    public Rectangle2 getExportArea() {
        return this.exportArea;
    }

    public void setExportArea(Rectangle2 value) {
        this.exportArea = value == null ? Rectangle2.getEmpty() : value;
    }

    public String[] getPageTitles() {
        return this.pageTitles;
    }

    public void setPageTitles(String[] value) {
        this.pageTitles = value;
    }
}
