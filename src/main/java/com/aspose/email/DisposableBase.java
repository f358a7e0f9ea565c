/*
 * The public dispose() always forwards to dispose(true), whose body is empty here, so any real
 * cleanup comes from overrides.
 */
package com.aspose.email;

/**
 * Base class that contains dispose logic.
 */
public abstract class DisposableBase implements com.belvovio.watermark.internal.system.Disposable {

    private static Object lockObject = new Object();

    @Override
    public void dispose() {
        dispose(true);
    }

    protected void dispose(boolean canWipeOutUserData) {
    }
}
