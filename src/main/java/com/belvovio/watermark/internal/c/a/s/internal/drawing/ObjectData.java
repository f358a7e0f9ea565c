package com.belvovio.watermark.internal.c.a.s.internal.drawing;

/**
 * The data of an object that an object record carries, as the object readers give it.
 */
public interface ObjectData {
}
