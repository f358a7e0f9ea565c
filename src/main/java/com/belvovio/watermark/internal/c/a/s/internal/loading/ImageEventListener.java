package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.system.EventArgs;

/** Takes the events a load raises, with the object that raised them. */
public interface ImageEventListener {
    void onEvent(Object sender, EventArgs eventArgs);
}
