package com.belvovio.watermark.internal.rtf.writer;

/**
 * A layout element that others belong to: a paragraph for its spans, a table cell for the parts
 * it is split into over pages. A part taken out of the layout is taken out of its container too.
 */
abstract class Container extends LayoutElement implements Container2 {
    @Override
    public void removeElement(LayoutElement part, boolean detach) {
        if (detach && part.getContainer() == this) {
            part.setContainer((Container) null);
        }
    }
}
