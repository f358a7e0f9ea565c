package com.belvovio.watermark.internal.c.a.i.t.pixelops;

/** The callbacks of the drawing state. */
public final class PixelOpsCallbacks {
    private PixelOpsCallbacks() {
    }

    /** Told when a saved drawing state is restored. */
    public interface StateRestoreListener {
        void onRestore();
    }
}
