package com.belvovio.watermark.internal.vendor.library.pd.internal.ms.System.Collections.Generic;

/**
 * A collection as callers see it (.NET ICollection).
 */
public interface Collection {
}
