/*
 * Base type whose subclasses create a FormatReader from a path and map.
 */
package com.aspose.email;

abstract class FileFormatHandler extends com.belvovio.watermark.internal.c.a.e.s.q
{
	public abstract FormatReader createHandler(FormatPath path, FormatMap map);
}
