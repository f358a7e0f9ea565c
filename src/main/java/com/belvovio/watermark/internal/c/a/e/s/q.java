package com.belvovio.watermark.internal.c.a.e.s;

/**
 * The base of the e-mail engine's file format handlers.
 */
public abstract class q
{
}
