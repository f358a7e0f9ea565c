/*
 * An OutOfMemoryError subtype with a default message, a caller's message, or a message with a
 * cause set via initCause.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public class OutOfMemoryException extends OutOfMemoryError
{
	public OutOfMemoryException()
	{
		super("There was not enough memory to continue the execution of the program");
	}

	public OutOfMemoryException(String message)
	{
		super(message);
	}

	public OutOfMemoryException(String message, Throwable cause)
	{
		super(message);
		super.initCause(cause);
	}
}
