/*
 * Reports the name "NTLM" and passes the session-key form of authenticate to a delegate, returning
 * its result unchanged. The form without a session key always returns null and never reaches the
 * delegate.
 */
package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.ntlm.DefaultAuthProvider;

/**
 * Provides an authentication provider based on the NT LAN Manager (NTLM) protocol.
 */
class NtlmAuthProvider implements AuthProvider
{
	private AuthProvider delegate;

	public NtlmAuthProvider()
	{
		// The delegate is fixed here for the life of the instance.
		delegate = new DefaultAuthProvider();
	}

	@Override
	public AuthResult authenticate(String sessionKey, AuthOptions options, AuthContext context)
	{
		if (delegate == null)
		{
			return null;
		}
		return delegate.authenticate(sessionKey, options, context);
	}

	@Override
	public AuthResult authenticate(AuthOptions options, AuthContext context)
	{
		return null;
	}

	@Override
	public String getName()
	{
		return "NTLM";
	}
}
