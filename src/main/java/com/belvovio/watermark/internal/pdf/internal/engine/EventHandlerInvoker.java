package com.belvovio.watermark.internal.pdf.internal.engine;

import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

/**
 * Calls the script function that an event handler holds, with the object it is called on and the
 * event.
 */
public interface EventHandlerInvoker {
    void invoke(PropertyValue function, PropertyValue thisValue, PropertyValue event);
}
