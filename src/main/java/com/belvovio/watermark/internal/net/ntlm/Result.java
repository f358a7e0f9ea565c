package com.belvovio.watermark.internal.net.ntlm;

/**
 * The outcome of one step of a connection: its value, or the error that ended it.
 */
public final class Result
{
	private final Object value;
	private final RuntimeException error;

	Result(Object value, RuntimeException error)
	{
		this.value = value;
		this.error = error;
	}

	public boolean hasError()
	{
		return error != null;
	}

	public RuntimeException getError()
	{
		return error;
	}

	public Object getValue()
	{
		return value;
	}
}
