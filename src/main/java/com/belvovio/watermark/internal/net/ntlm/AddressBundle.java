/*
 * Holds an address lookup result: an address array, alias names and a domain string. Only the
 * addresses can be read back.
 */
package com.belvovio.watermark.internal.net.ntlm;

public class AddressBundle 
{
	private IPAddress[] addresses;
	private String[] aliases;
	private String domain;

	public IPAddress[] getAddresses()
	{
		return addresses;
	}
	public void setAddresses(IPAddress[] value)
	{
		this.addresses = value;
	}

	public void setAliases(String[] value)
	{
		this.aliases = value;
	}

	public void setDomain(String value)
	{
		this.domain = value;
	}
}
