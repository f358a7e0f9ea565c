package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

/**
 * The settings a page's paragraphs are laid out with: the page margins.
 */
public class ParagraphSettings implements DeepCloneable {
    private Margins margin;

    public void setMargin(Margins value) {
        margin = value;
    }

    /**
     * True while no margin is set.
     */
    public boolean isEmpty() {
        return margin == null;
    }

    /**
     * A copy with a copy of the margins.
     */
    @Override
    public Object deepClone() {
        ParagraphSettings copy = new ParagraphSettings();
        copy.margin = margin == null ? null : (Margins) margin.deepClone();
        return copy;
    }
}
