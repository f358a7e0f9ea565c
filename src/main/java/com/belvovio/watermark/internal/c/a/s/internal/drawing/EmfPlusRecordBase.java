/*
 * Empty abstract subclass of ObjectBase that declares no members of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

public abstract class EmfPlusRecordBase extends ObjectBase {
}
