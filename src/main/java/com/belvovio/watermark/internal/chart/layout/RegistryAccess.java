package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;

/**
 * The slides of a presentation (ECMA-376 PresentationML p:sldIdLst), as the presentation hands
 * them out: walked in their order.
 */
public interface RegistryAccess {
    Iterator getEnumerator();
}
