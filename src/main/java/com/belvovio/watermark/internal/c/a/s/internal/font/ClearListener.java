package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Listens to the clearing of a {@link FontValueList}.
 */
interface ClearListener extends ChangeListener {
}
