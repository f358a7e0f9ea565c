package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * The base of event handlers (the .NET delegate): a handler type extends it with its own
 * invocation method.
 */
public abstract class EventBase {
}
