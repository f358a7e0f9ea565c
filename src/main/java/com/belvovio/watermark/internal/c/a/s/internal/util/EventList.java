package com.belvovio.watermark.internal.c.a.s.internal.util;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.DelegateList;

/**
 * The handlers of an event, under the name the effect formats give their list.
 */
public class EventList<T extends Delegate> extends DelegateList<T> {
}
