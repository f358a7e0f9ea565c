package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Told of the errors and warnings of schema validation (.NET ValidationEventHandler).
 */
public abstract class ValidationEventHandler extends Delegate {
    public abstract void invoke(Object sender, ValidationEventArgs e);
}
