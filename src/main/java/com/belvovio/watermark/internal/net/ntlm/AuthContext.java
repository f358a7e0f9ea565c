package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;

/**
 * Defines credentials used by the {@link AuthProvider} instance.
 */
public interface AuthContext
{
	/**
	 * Gets the credentials for the given arguments.
	 *
	 * @param senderName The object the credentials are requested for.
	 * @param domain The string the credentials are requested for.
	 * @return An object containing the credentials.
	 */
	NtlmCredentials resolve(Callback senderName, String domain);
}
