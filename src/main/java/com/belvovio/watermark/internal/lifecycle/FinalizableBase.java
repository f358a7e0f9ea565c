/*
 * Abstract base whose finalizer only delegates to Object.finalize.
 */
package com.belvovio.watermark.internal.lifecycle;

public abstract class FinalizableBase {

    protected FinalizableBase() {
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
