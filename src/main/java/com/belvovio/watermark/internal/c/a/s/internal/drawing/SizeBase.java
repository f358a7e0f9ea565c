/*
 * Empty subclass of ObjectBase that adds no fields or behavior.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

public class SizeBase extends ObjectBase {
}
