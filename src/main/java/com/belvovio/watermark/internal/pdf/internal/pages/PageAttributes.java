package com.belvovio.watermark.internal.pdf.internal.pages;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

/**
 * The boxes and rotation of a page object (ISO 32000-1, 7.7.3.3, 14.11.2). MediaBox, CropBox and
 * Rotate are inheritable (7.7.3.4): a page that lacks them takes them from the nearest ancestor
 * node that has them. The values are read once and kept until invalidate is called.
 */
public class PageAttributes {
    private final PageTreeNode page;
    private boolean read;
    private PdfRectangle mediaBox;
    private PdfRectangle cropBox;
    private PdfRectangle trimBox;
    private PdfRectangle artBox;
    private PdfRectangle bleedBox;
    private IntegerValue rotation;

    public PageAttributes(PageTreeNode page) {
        this.page = page;
    }

    /**
     * The value of key on the page or, for an inheritable key, on its nearest ancestor.
     */
    private PdfEntry lookup(String key, boolean inheritable) {
        PageTreeNode node = page;
        while (node != null) {
            PdfEntry value = node.get(key);
            if (value != null) {
                return value;
            }
            if (!inheritable) {
                return null;
            }
            node = node.getParent();
        }
        return null;
    }

    private void readAll() {
        if (read) {
            return;
        }
        mediaBox = PdfRectangle.fromEntry(lookup("MediaBox", true));
        cropBox = PdfRectangle.fromEntry(lookup("CropBox", true));
        trimBox = PdfRectangle.fromEntry(lookup("TrimBox", false));
        artBox = PdfRectangle.fromEntry(lookup("ArtBox", false));
        bleedBox = PdfRectangle.fromEntry(lookup("BleedBox", false));
        rotation = IntegerValue.fromEntry(lookup("Rotate", true));
        read = true;
    }

    public PdfRectangle getMediaBox() {
        readAll();
        return mediaBox;
    }

    public PdfRectangle getCropBox() {
        readAll();
        return cropBox;
    }

    public PdfRectangle getTrimBox() {
        readAll();
        return trimBox;
    }

    public PdfRectangle getArtBox() {
        readAll();
        return artBox;
    }

    public PdfRectangle getBleedBox() {
        readAll();
        return bleedBox;
    }

    /**
     * /Rotate in degrees, or null when neither the page nor an ancestor has it.
     */
    public IntegerValue getRotation() {
        readAll();
        return rotation;
    }

    /**
     * Sets the page's own MediaBox to [0 0 width height].
     */
    public void setSize(double width, double height) {
        PdfArrayImpl box = new PdfArrayImpl(page);
        box.add(new PdfNameValue(0));
        box.add(new PdfNameValue(0));
        box.add(new PdfNameValue(width));
        box.add(new PdfNameValue(height));
        page.getDictionary().set("MediaBox", box);
        invalidate();
    }

    /**
     * Drops the values read, so that the next read takes them from the dictionaries again.
     */
    public void invalidate() {
        read = false;
    }
}
