package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Returns the same credentials whatever is asked for; the getters turn unset fields into empty
 * strings, never null.
 */
public class NtlmCredentials implements AuthContext
{
	private String domain;
	private String user;
	private String workstation;

	/**
	 * Gets the workstation, or an empty string if it is not set.
	 *
	 * @return The workstation.
	 */
	public String getWorkstation()
	{
		String lw = workstation;
		return lw != null ? lw : StringHelper.empty;
	}

	/**
	 * Gets the domain, or an empty string if it is not set.
	 *
	 * @return The domain.
	 */
	public String getDomain()
	{
		String ld = domain;
		return ld != null ? ld : StringHelper.empty;
	}

	/**
	 * Gets the user, or an empty string if it is not set.
	 *
	 * @return The user.
	 */
	public String getUser()
	{
		String lu = user;
		return lu != null ? lu : StringHelper.empty;
	}

	/**
	 * Returns these credentials for any arguments.
	 *
	 * @param senderName Not used.
	 * @param domain Not used.
	 * @return This instance.
	 */
	@Override
	public NtlmCredentials resolve(Callback senderName, String domain)
	{
		return this;
	}
}
