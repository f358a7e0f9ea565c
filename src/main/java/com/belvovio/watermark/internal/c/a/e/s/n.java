package com.belvovio.watermark.internal.c.a.e.s;

/**
 * The .NET IDisposable of the e-mail engine.
 */
public interface n extends com.belvovio.watermark.internal.system.Disposable
{
}
