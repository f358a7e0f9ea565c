/*
 * A system exception with only a no-argument constructor, which always supplies a fixed message
 * about reading or writing protected memory.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public class AccessViolationException extends com.belvovio.watermark.internal.exceptions.SystemException
{
	public AccessViolationException()
	{
		super("Attempted to read or write protected memory. This is often an indication that other memory is corrupt.");
	}
}
