package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.watermark.internal.pattern.ContentWriter2;

/**
 * The PDF document a writer fills: it numbers the indirect objects (ISO 32000-1, 7.3.10), holds the
 * document-level resources, the save options, the security handler and the graphics state of the
 * content being written.
 */
public class FieldEndNode {

    private final PdfDocumentWriter writer;
    private final PdfSaveOptions options;
    private final PdfResources resources;
    private final PdfSecurity security;
    private final ImageSettings imageOptions;
    private final DocumentSettings settings;
    private final ContentWriter2 contentWriter;
    private final PageGraphicsState graphicsState;
    private final FontValidator fontValidator = new FontValidator();
    /**
     * Object 0 is the head of the free list, so the first object gets number 1.
     */
    private int lastNumber;

    public FieldEndNode(PdfDocumentWriter writer, PdfSaveOptions options) {
        this.writer = writer;
        this.options = options;
        resources = new PdfResources(this);
        security = new PdfSecurity(this);
        imageOptions = new ImageSettings(options);
        settings = new DocumentSettings(options);
        contentWriter = new ContentWriter2(this);
        contentWriter.reset();
        graphicsState = new PageGraphicsState(contentWriter);
    }

    /**
     * Hands out the next object number; numbers run from 1 without gaps, as the cross-reference
     * table of the writer needs them.
     */
    public final int allocateNumber() {
        return ++lastNumber;
    }

    public final PdfDocumentWriter getWriter() {
        return writer;
    }

    /**
     * The resources shared by the whole document (resource names are counted here).
     */
    public final PdfResources getRegistry() {
        return resources;
    }

    public final PdfResources getResources() {
        return resources;
    }

    public final PdfResources getResourceManager() {
        return resources;
    }

    /**
     * Makes the patterns a brush is drawn with (a rasterized gradient comes back as a stream brush).
     */
    public final PdfResources getPatternFactory() {
        return resources;
    }

    public final PdfSaveOptions getOptions() {
        return options;
    }

    public final PdfSaveOptions getSaveOptions() {
        return options;
    }

    public final DocumentSettings getSettings() {
        return settings;
    }

    /**
     * The per-object encryption keys (ISO 32000-1, 7.6.2).
     */
    public final PdfSecurity getCache() {
        return security;
    }

    public final PdfSecurity getSecurity() {
        return security;
    }

    public final ImageSettings getImageOptions() {
        return imageOptions;
    }

    /**
     * The graphics state writer of the content streams: it skips operators that would not change
     * the state already written.
     */
    public final ContentWriter2 getContentWriter() {
        return contentWriter;
    }

    public final ContentWriter2 getGraphicsContext() {
        return contentWriter;
    }

    /**
     * The values of the information dictionary and of the XMP metadata; the file identifier is made
     * from the same values.
     */
    public final DocumentProperties getDocumentInfo() {
        return writer.getIdInfo();
    }

    /**
     * The transformation and clipping of the page being written.
     */
    public final PageGraphicsState getGraphicsState() {
        return graphicsState;
    }

    /**
     * The objects written when the document finishes (forms, signatures) and the named
     * destinations of the pages.
     */
    public final PdfResourceRegistry getAnnotations() {
        return writer.getResources();
    }

    public final AttributeIndex getPageTree() {
        return writer.getPageTree();
    }

    public final FontValidator getFontValidator() {
        return fontValidator;
    }

    public final boolean isPdfA() {
        return options.isPdfA();
    }

    /**
     * PDF/A-1 allows no transparency (ISO 19005-1, 6.4): alpha is blended with white instead.
     */
    public final boolean isTransparent() {
        return options.isPdfA();
    }

    /**
     * PDF/A-1 allows no soft-mask or constant alpha in an ExtGState (ISO 19005-1, 6.4).
     */
    public final boolean isOpaque() {
        return options.isPdfA();
    }

    /**
     * PDF/A-1 allows no transparency group on a page (ISO 19005-1, 6.4).
     */
    public final boolean isGroupDisabled() {
        return options.isPdfA();
    }

    /**
     * Images keep their own encoding (a JPEG stays DCT-encoded, alpha is dropped rather than turned
     * into a soft mask) when PDF/A output is asked for, since PDF/A-1 allows no soft masks.
     */
    public final boolean isPreserveFormat() {
        return options.isPdfA();
    }
}
