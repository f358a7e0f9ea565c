package com.belvovio.watermark.internal.rtf.writer;

/**
 * Makes the boxes over the elements of a laid-out page.
 */
interface BoxFactory {
    /**
     * The box over an element; null where the element is null. following tells that the box
     * is asked for as the one after another.
     */
    LayoutBox create(LayoutItem element, boolean following) throws Exception;
}
