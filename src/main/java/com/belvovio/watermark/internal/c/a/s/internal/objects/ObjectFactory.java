package com.belvovio.watermark.internal.c.a.s.internal.objects;

/**
 * Builds a new instance of one type, such as its default value.
 */
public abstract class ObjectFactory {

	public abstract Object createObject();
}
