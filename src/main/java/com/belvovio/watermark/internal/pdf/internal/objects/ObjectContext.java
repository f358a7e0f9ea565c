package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * The context an object sequence belongs to, as its callers pass it on.
 */
public interface ObjectContext {
}
