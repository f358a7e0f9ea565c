package com.belvovio.watermark.internal.net.ntlm;

/**
 * An HTTP cookie (RFC 6265): its name, value, domain and path. The domain is explicit where the
 * Set-Cookie header named it, and empty where it did not.
 */
public class Cookie
{
	private final String name;
	private final String value;
	private String domain = "";
	private String path = "";
	private boolean explicitDomain;

	public Cookie(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String value)
	{
		domain = value;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String value)
	{
		path = value;
	}

	public boolean isExplicitDomain()
	{
		return explicitDomain;
	}

	public void setExplicitDomain(boolean value)
	{
		explicitDomain = value;
	}
}
