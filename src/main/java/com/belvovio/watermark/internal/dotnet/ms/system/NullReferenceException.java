/*
 * A NullPointerException with a default message, a caller's message, or a message plus a cause
 * attached through initCause after construction.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public class NullReferenceException extends NullPointerException
{
	public NullReferenceException()
	{
		super("Object reference not set to an instance of an object.");
	}

	public NullReferenceException(String message)
	{
		super(message);
	}

	public NullReferenceException(String message, Throwable cause)
	{
		super(message);
		super.initCause(cause);
	}
}
