/*
 * An arithmetic failure exception for overflows, with a fixed default message or one supplied by
 * the caller.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public class OverflowException extends com.belvovio.watermark.internal.exceptions.ArithmeticFailureException
{
	public OverflowException()
	{
		super("Arithmetic operation resulted in an overflow.");
	}

	public OverflowException(String message)
	{
		super(message);
	}
}
