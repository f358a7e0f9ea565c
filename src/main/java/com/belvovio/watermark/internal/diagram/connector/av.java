package com.belvovio.watermark.internal.diagram.connector;

/**
 * A step of building a package: a() gathers what a part holds, b() writes it out. Each step fills
 * the one it does; the other does nothing.
 */
abstract class av
{
	public void a() throws Exception
	{
	}

	public void b() throws Exception
	{
	}
}
