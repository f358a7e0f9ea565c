package com.belvovio.watermark.internal.core.engine.pdf.internal.inlines;

import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.Dictionary;

/**
 * An inline area.
 */
public class Attachment extends Dictionary {
}
