/*
 * Empty base class that implements Cloneable, so Object.clone on subclasses copies fields instead
 * of throwing CloneNotSupportedException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.common;

public class CloneableBase implements Cloneable {
}
