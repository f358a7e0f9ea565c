/*
 * An InvalidOperationException for NTLM failures, built with or without a message for the base
 * class.
 */
package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class NtlmException extends InvalidOperationException
{
	public NtlmException()
	{
	}

	public NtlmException(String message)
	{
		super(message);
	}
}
