/*
 * Represents a cancellable operation whose listener, state and context are copied from an
 * AppearanceContext when it is built. cancel() sets the flag and signals the completion event
 * under the object lock, then tells the listener. getCompletionEvent() creates that event on first
 * request, seeded with the current flag, so an event made after cancel still starts cancelled.
 */
package com.belvovio.watermark.internal.async;

import com.belvovio.watermark.internal.compat.net.system.internal.threading.AppearanceContext;
import com.belvovio.watermark.internal.compat.net.system.internal.threading.Brush;
import com.belvovio.watermark.internal.compat.net.system.internal.support.CancelListener;
import com.belvovio.watermark.internal.compat.net.system.internal.threading.Container2;
import com.belvovio.watermark.internal.compat.net.system.internal.threading.FieldBeginNode;

public class CancelableTask implements Brush {

    private CancelListener listener;
    private Object state;
    private Container2 completionEvent;
    private boolean cancelled;
    private Object context;

    public CancelableTask(AppearanceContext appearance) {
        this.listener = appearance.getListener();
        this.state = appearance.getState();
        this.context = appearance.getContext();
    }

    // Created lazily, starting in the current cancellation state.
    private void ensureCompletionEvent() {
        synchronized (this) {
            if (this.completionEvent == null) {
                this.completionEvent = new Container2(this.cancelled);
            }
        }
    }

    public void cancel() {
        synchronized (this) {
            this.cancelled = true;
            // The event may not exist yet; because creation and cancel share this lock, a later
            // event is seeded from cancelled and the signal is not lost.
            if (this.completionEvent != null) {
                this.completionEvent.signal();
            }
        }

        // The listener is called after the lock is released, so its callback runs without this
        // task's monitor held.
        if (this.listener != null) {
            this.listener.onCancel(this);
        }
    }

    @Override
    public Object getState() {
        return this.state;
    }

    @Override
    public FieldBeginNode getCompletionEvent() {
        ensureCompletionEvent();
        return completionEvent;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }
}
