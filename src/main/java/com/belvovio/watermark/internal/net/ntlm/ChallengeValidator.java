/*
 * Declares one yes-or-no check over an NtlmHeader, an NtlmMessage, the attempt's options and an
 * int.
 */
package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.names.NtlmMessage;

public interface ChallengeValidator
{
	boolean validate(NtlmHeader header, NtlmMessage message, AuthOptions options, int node);
}
