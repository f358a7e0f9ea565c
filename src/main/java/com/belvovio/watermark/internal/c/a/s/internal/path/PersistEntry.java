package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The entry that registers a persisted slide, master or notes in the document container's lists
 * (MS-PPT 2.4.14.5 SlidePersistAtom).
 */
public interface PersistEntry {
}
