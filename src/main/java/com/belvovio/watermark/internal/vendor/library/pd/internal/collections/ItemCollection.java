package com.belvovio.watermark.internal.vendor.library.pd.internal.collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.vendor.library.pd.internal.ms.System.Collections.Generic.Collection;

/**
 * A list of items.
 */
public class ItemCollection<T> extends GenericList<T> implements Collection {
}
