package com.belvovio.watermark.internal.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * The handlers registered for an event, in the order they were registered.
 */
public class HandlerCollection<T> {
    protected final List<T> items = new ArrayList<T>();
}
