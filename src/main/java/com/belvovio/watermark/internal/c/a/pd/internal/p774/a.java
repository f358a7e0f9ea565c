package com.belvovio.watermark.internal.c.a.pd.internal.p774;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * .NET List&lt;T&gt;, the base of the engine's typed lists.
 */
public class a<T> extends GenericList<T> {
}
