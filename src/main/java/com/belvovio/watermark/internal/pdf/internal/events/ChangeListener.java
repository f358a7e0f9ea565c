package com.belvovio.watermark.internal.pdf.internal.events;

/**
 * Told when the object it listens to has changed.
 */
public abstract class ChangeListener {
    public abstract void onChange();
}
