package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

import java.util.Locale;

/**
 * The cookies kept for the requests of a client (.NET CookieContainer), with the domain rule of
 * RFC 6265 5.1.3.
 */
public class CookiePolicy
{
	private final CookieContainer cookies = new CookieContainer();

	/**
	 * Keeps the cookie that the response to the request set.
	 */
	public void add(Uri request, Cookie cookie)
	{
		if ("".equals(cookie.getDomain()))
		{
			cookie.setDomain(request.getHost());
		}
		cookies.add(cookie);
	}

	/**
	 * True where a cookie of that domain may be set by a response from the request's host: the
	 * host is the domain or a name under it (RFC 6265 5.1.3 domain-match). A leading dot of the
	 * domain is ignored.
	 */
	public static boolean isDomainAllowed(Uri request, String domain)
	{
		String host = request.getHost();
		if (host == null || domain == null)
		{
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		domain = domain.toLowerCase(Locale.ROOT);
		if (domain.startsWith("."))
		{
			domain = domain.substring(1);
		}
		if (domain.length() == 0)
		{
			return false;
		}
		if (host.equals(domain))
		{
			return true;
		}
		return host.endsWith("." + domain) && !isIpAddress(host);
	}

	private static boolean isIpAddress(String host)
	{
		if (host.indexOf(':') >= 0)
		{
			return true;
		}
		String[] parts = host.split("\\.", -1);
		if (parts.length != 4)
		{
			return false;
		}
		for (String part : parts)
		{
			if (part.length() == 0 || part.length() > 3)
			{
				return false;
			}
			for (int i = 0; i < part.length(); i++)
			{
				if (!Character.isDigit(part.charAt(i)))
				{
					return false;
				}
			}
		}
		return true;
	}
}
