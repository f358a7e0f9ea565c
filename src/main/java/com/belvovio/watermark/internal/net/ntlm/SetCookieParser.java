package com.belvovio.watermark.internal.net.ntlm;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cookies of a Set-Cookie header value (RFC 6265 5.2). The values of several headers
 * joined by commas give several cookies; a comma inside an Expires date does not start one.
 */
public class SetCookieParser
{
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	public SetCookieParser(String header)
	{
		List<String> pieces = new ArrayList<String>();
		for (String piece : header.split(",", -1))
		{
			int semicolon = piece.indexOf(';');
			String first = semicolon < 0 ? piece : piece.substring(0, semicolon);
			// A piece without a name-value pair goes on the cookie before it (the rest of a date).
			if (first.indexOf('=') < 0 && !pieces.isEmpty())
			{
				pieces.set(pieces.size() - 1, pieces.get(pieces.size() - 1) + "," + piece);
			}
			else
			{
				pieces.add(piece);
			}
		}
		for (String piece : pieces)
		{
			Cookie cookie = parseCookie(piece);
			if (cookie != null)
			{
				cookies.add(cookie);
			}
		}
	}

	public List<Cookie> getCookies()
	{
		return cookies;
	}

	private static Cookie parseCookie(String text)
	{
		String[] parts = text.split(";", -1);
		int equals = parts[0].indexOf('=');
		if (equals < 0)
		{
			return null;
		}
		String name = parts[0].substring(0, equals).trim();
		if (name.length() == 0)
		{
			return null;
		}
		Cookie cookie = new Cookie(name, parts[0].substring(equals + 1).trim());
		for (int i = 1; i < parts.length; i++)
		{
			int eq = parts[i].indexOf('=');
			String attribute = (eq < 0 ? parts[i] : parts[i].substring(0, eq)).trim();
			String value = eq < 0 ? "" : parts[i].substring(eq + 1).trim();
			if ("Domain".equalsIgnoreCase(attribute) && value.length() > 0)
			{
				cookie.setDomain(value);
				cookie.setExplicitDomain(true);
			}
			else if ("Path".equalsIgnoreCase(attribute))
			{
				cookie.setPath(value);
			}
		}
		return cookie;
	}
}
