package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/** An image a loader gives; its kinds are told apart by type. */
public abstract class G {
}
