/*
 * Base for asynchronous actions bound to a document context and a mode. run performs the
 * subclass's work only when the context is present and enables that mode, and then clears the
 * context's state for that mode.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.scheduling;

import com.belvovio.watermark.internal.c.a.pd.internal.actions.ActionBase;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;

public abstract class ScheduledAction extends ActionBase {
    protected final DocumentContext documentContext;
    private int mode;

    public int getMode() {
        return this.mode;
    }

    private void setMode(int value) {
        this.mode = value;
    }

    protected ScheduledAction(DocumentContext documentContext, int mode) {
        this.documentContext = documentContext;
        this.setMode(mode);
    }

    protected abstract void execute();

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    protected void run() {
        // With a null context or a disabled mode, nothing runs and no state is cleared.
        if (this.documentContext != null && this.documentContext.isEnabled(this.getMode())) {
            this.execute();
            // Reached only when execute returns normally, so an exception from execute leaves the
            // mode's state in place.
            this.documentContext.clearState(this.getMode());
        }

    }
}
