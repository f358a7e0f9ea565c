package com.belvovio.watermark.internal.metafile.emf;

/**
 * The error of EMF data that does not hold what its record type says ("This is not EMF file").
 */
public class HeaderFooter extends Exception 
{
	public HeaderFooter(String message) 
	{
		super(message);
	}
}
