package com.belvovio.watermark.internal.c.a.s.internal.runtime;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.DelegateList;

/**
 * The handlers of a format's change event, under the name the camera format gives its list.
 */
public class ListenerCollection<T extends Delegate> extends DelegateList<T> {
}
