package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;

/**
 * A node filter that selects the elements of an element list.
 */
public interface NodeFilter extends TraversalFilter {
}
