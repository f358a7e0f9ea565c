/*
 * A delegate whose single abstract method tests a value and returns true or false.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.system.Delegate;

public abstract class Predicate<T> extends Delegate
{
	public abstract boolean invoke(T obj);
}
