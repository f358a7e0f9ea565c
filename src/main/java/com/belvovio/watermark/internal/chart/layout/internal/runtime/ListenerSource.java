package com.belvovio.watermark.internal.chart.layout.internal.runtime;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.DelegateList;

/**
 * The handlers of a change event, under the name the picture fill formats give their list.
 */
public class ListenerSource<T extends Delegate> extends DelegateList<T> {
}
