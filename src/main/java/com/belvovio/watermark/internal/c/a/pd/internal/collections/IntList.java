package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import com.belvovio.watermark.internal.c.a.pd.internal.script.ScriptValue;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The argument values of a script function call, gathered in order.
 */
public class IntList extends GenericList<ScriptValue> {
}
