/*
 * Abstract base for disposable sources, adding only a protected no-argument constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.base;

import com.belvovio.watermark.internal.system.Disposable;

public abstract class AbstractSource implements Disposable
{
	protected AbstractSource()
	{
	}
}
