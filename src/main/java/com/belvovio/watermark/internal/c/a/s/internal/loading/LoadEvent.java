package com.belvovio.watermark.internal.c.a.s.internal.loading;

/** A handler of the validation events of an XML read (.NET ValidationEventHandler). */
public interface LoadEvent extends ImageEventListener {
}
