package com.belvovio.watermark.internal.pdf.internal.layout;

import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Size;
import com.belvovio.watermark.internal.pdf.NoteArea;
import com.belvovio.watermark.internal.pdf.internal.pages.PdfRectangle;

/**
 * A page box of the HTML layout (CSS 2.1 13.2): its size, its margins and the footer drawn on
 * each page.
 */
public final class PageArea {
    private Size size;
    private final BoxModel box = new BoxModel();
    private NoteArea footer;

    public PageArea() {
    }

    /** A box of the rectangle's width and height, in points. */
    public PageArea(PdfRectangle rectangle) {
        this.size = new Size(CssValue.fromPoints(rectangle.getUrx() - rectangle.getLlx()),
                CssValue.fromPoints(rectangle.getUry() - rectangle.getLly()));
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size value) {
        size = value;
    }

    public BoxModel getBox() {
        return box;
    }

    public NoteArea getFooter() {
        return footer;
    }

    public void setFooter(NoteArea value) {
        footer = value;
    }
}
