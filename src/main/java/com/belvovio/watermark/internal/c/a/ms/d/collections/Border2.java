package com.belvovio.watermark.internal.c.a.ms.d.collections;

import java.util.Iterator;

/**
 * An enumerator over a collection (the .NET IEnumerator).
 */
public interface Border2 extends Iterator<Object>
{
}
