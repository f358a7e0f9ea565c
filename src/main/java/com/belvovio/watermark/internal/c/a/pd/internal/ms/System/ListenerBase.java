package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * The base of the document's event listeners: a delegate an event holds.
 */
public abstract class ListenerBase extends Delegate {
}
