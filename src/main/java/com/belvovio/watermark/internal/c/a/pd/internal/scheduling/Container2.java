package com.belvovio.watermark.internal.c.a.pd.internal.scheduling;

import com.belvovio.watermark.internal.c.a.pd.internal.actions.ActionBase;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;

/**
 * A microtask of a document context (HTML, 8.1.7.1 "queue a microtask"): it runs after the task
 * that queued it, not where it is made.
 */
public abstract class Container2 extends ActionBase {
    protected final DocumentContext documentContext;

    protected Container2(DocumentContext documentContext) {
        this.documentContext = documentContext;
    }

    protected abstract void execute();

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    protected void run() {
        this.execute();
    }
}
