package com.belvovio.watermark.internal.system;

/** The delegate called when an asynchronous operation completes. */
public abstract class AsyncCallback extends Delegate {
}
