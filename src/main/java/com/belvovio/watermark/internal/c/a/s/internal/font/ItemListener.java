package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Listens to the items added to and removed from a {@link FontValueList}.
 */
interface ItemListener extends ItemAddedHandler {
}
