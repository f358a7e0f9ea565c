package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the parts of a laid-out element belong to when the element is split (a table cell over
 * several pages): a part that is removed from the layout is taken out of it as well.
 */
interface Container2 {
    /**
     * Takes the part out of the container; with detach, the part no longer names the container.
     */
    void removeElement(LayoutElement part, boolean detach);
}
