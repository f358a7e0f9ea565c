package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.pdf.internal.layout.TextSpan;

/**
 * A text run of a render tree: its characters (U+FFFF marks a filler that only adds to the
 * preceding character's advance), its text properties, its origin, the glyph data it was shaped
 * to (null for none) and the brush it is filled with; optionally the area of a link.
 */
public class RenderText extends RenderElement {
    private final String text;
    private final PageSize origin;
    private final TextSpan span;
    private Object glyphData;
    private Object brush;
    private RenderLink link;

    public RenderText(String text, TextSpan span, PageSize origin) {
        this.text = text;
        this.span = span;
        this.origin = origin;
    }

    public String getText() {
        return text;
    }

    public TextSpan getSpan() {
        return span;
    }

    public PageSize getOrigin() {
        return origin;
    }

    public Object getGlyphData() {
        return glyphData;
    }

    public void setGlyphData(Object value) {
        this.glyphData = value;
    }

    public Object getBrush() {
        return brush;
    }

    public void setBrush(Object value) {
        this.brush = value;
    }

    /** The link whose area the text is, or null. */
    public RenderLink getLink() {
        return link;
    }

    public void setLink(RenderLink value) {
        this.link = value;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitText(this);
    }
}
