package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;

import java.util.Iterator;

/**
 * The timed values of an animation behaviour (ECMA-376 Part 1, 19.5.79 p:tavLst): a read-only list
 * of ITimedValue that can be counted and walked.
 */
public interface ITimedValueCollection extends Iterable<ITimedValue> {
    int getCount();

    IEnumerable<ITimedValue> getGenericEnumerator();

    Iterator getUntypedEnumerator();
}
