/*
 * Abstract class with no members, usable only as a base type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public abstract class BaseLayer {

}
