/*
 * Abstract class with no members; it only implements ObjectData.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

public abstract class BaseRecord implements ObjectData {
}
