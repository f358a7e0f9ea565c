package com.belvovio.watermark.internal.c.a.i.ff.emf;

/** The metafile whose records a renderer turns into a scene; its callers name it by type only. */
public class AppearanceContext {
}
