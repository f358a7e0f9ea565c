package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.watermark.internal.lookup.Collections.Stack;

/**
 * .NET Stack&lt;T&gt; under the name this code uses: the runtime's last-in, first-out list.
 */
public class EmbeddedList<T> extends Stack<T> {
    public EmbeddedList() {
    }
}
