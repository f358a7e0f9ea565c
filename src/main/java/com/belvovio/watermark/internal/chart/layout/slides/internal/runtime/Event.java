package com.belvovio.watermark.internal.chart.layout.slides.internal.runtime;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.DelegateList;

/**
 * The handlers of an event of the text model, under the name the paragraph formats and
 * collections give their lists.
 */
public class Event<T extends Delegate> extends DelegateList<T> {
}
