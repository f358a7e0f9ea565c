/*
 * Declares a record type with no fields or methods of its own; all its behavior comes from
 * ObjectBase.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

public class EmptyBrush extends ObjectBase {}
