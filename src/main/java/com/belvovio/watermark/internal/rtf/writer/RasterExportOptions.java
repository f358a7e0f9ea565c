/*
 * Base for save options that render pages to images. Subclasses supply the save format. The class
 * keeps a page window made of a start index and a count, where the count defaults to
 * Integer.MAX_VALUE. It also keeps the render options and a JPEG quality from 0 to 100, which
 * defaults to 95.
 */
package com.belvovio.watermark.internal.rtf.writer;

public abstract class RasterExportOptions extends SaveOptionsBase
{
    private int pageCount;
    private int pageIndex;
    private SourceDocument sourceDocument;
    private int flags;
    private RenderOptions drawingOptions;
    private int jpegQuality;
    private boolean optimizeOutput;
    
    public RasterExportOptions() {
        // Integer.MAX_VALUE as the count lets the page range run to the last page unless narrowed.
        this.pageCount = Integer.MAX_VALUE;
        this.flags = 0;
        this.drawingOptions = new RenderOptions();
        this.jpegQuality = 95;
    }
    
    /** The save format these options write (a SaveFormat code). */
    public abstract int getSaveFormat();

    @Override
    final boolean isSupported() {
        return false;
    }
    
    final PageRange getPageRange() {
        // A new PageRange is built on each call from the current index and count.
        return new PageRange(this.pageIndex, this.pageCount);
    }
    
    final SourceDocument getSourceDocument() {
        return this.sourceDocument;
    }
    
    final int getFlags() {
        return this.flags;
    }
    
    public int getPageIndex() {
        return this.pageIndex;
    }
    
    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
    public int getPageCount() {
        return this.pageCount;
    }
    
    public void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }
    
    public RenderOptions getDrawingOptions() {
        return this.drawingOptions;
    }
    
    public int getJpegQuality() {
        return this.jpegQuality;
    }
    
    public void setJpegQuality(final int jpegQuality) {
        // Both bounds are inclusive, so 0 and 100 are accepted and anything outside them throws.
        if (jpegQuality < 0 || jpegQuality > 100) {
            throw new IllegalArgumentException("value");
        }
        this.jpegQuality = jpegQuality;
    }
    
    public boolean getOptimizeOutput() {
        return this.optimizeOutput;
    }
}
