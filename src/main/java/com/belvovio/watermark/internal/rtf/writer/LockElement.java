package com.belvovio.watermark.internal.rtf.writer;

/**
 * The saver's callback around a lock handler: each lock or unlock request the saver makes is
 * passed on to the handler; with no handler it does nothing.
 */
public final class LockElement {
    private final LockHandler handler;

    public LockElement(final LockHandler handler) {
        this.handler = handler;
    }

    public LockHandler getHandler() {
        return this.handler;
    }

    public void handle(final FormatLocker locker) {
        if (this.handler != null) {
            this.handler.handle(locker);
        }
    }
}
