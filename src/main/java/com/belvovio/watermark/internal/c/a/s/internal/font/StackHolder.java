/*
 * Exposes a Stack; AbstractParser.onStart pops a Double from a parent that implements it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Stack;

interface StackHolder {
    Stack getStack();
}
