package com.belvovio.watermark.internal.c.a.pd.internal.annotations;

/**
 * The annotations of a DjVu document (DjVu 3 specification, 8.3.4: ANTa/ANTz), or the defaults
 * where it has none.
 */
public interface DjvuAnnotations {
}
