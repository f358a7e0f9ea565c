package com.belvovio.watermark.internal.c.a.i.t.reflect;

/**
 * An event of a type (.NET {@code EventInfo}).
 */
public class EventInfo {
}
