/*
 * An UnsupportedOperationException carrying either a fixed "not supported" message or one supplied
 * by the caller.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public class NotSupportedException extends UnsupportedOperationException
{
	public NotSupportedException()
	{
		super("Specified method is not supported.");
	}

	public NotSupportedException(String message)
	{
		super(message);
	}
}
