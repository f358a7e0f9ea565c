package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Keeps the guards of the live document contexts: each context registers its own guard with the
 * current instance when it is made.
 */
public class DateTimeHelper {
    private static final DateTimeHelper current = new DateTimeHelper();
    private final GenericList<DateTimeHelper> registered = new GenericList<DateTimeHelper>();

    public static DateTimeHelper getCurrent() {
        return current;
    }

    public void register(DateTimeHelper guard) {
        synchronized (registered) {
            registered.addItem(guard);
        }
    }
}
