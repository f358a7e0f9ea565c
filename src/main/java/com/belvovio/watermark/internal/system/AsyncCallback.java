package com.belvovio.watermark.internal.system;

/** The delegate called when an asynchronous operation completes. */
public abstract class AsyncCallback extends Delegate {

    public abstract void invoke(IAsyncResult result);

    public final void run(IAsyncResult result) {
        invoke(result);
    }
}
