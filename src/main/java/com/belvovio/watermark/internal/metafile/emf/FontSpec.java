package com.belvovio.watermark.internal.metafile.emf;

/**
 * The logical font of a font record (MS-EMF 2.2.13 LogFont), with the text effect and whether a
 * fallback face may stand in for a missing one.
 */
final class FontSpec 
{
	int height;

	int width;

	int escapementTenths;

	int spacingTenths;

	int weight;

	byte italic;

	byte underlineFlag;

	byte strikeFlag;

	byte charSet;

	byte pitchAndFamily;

	String faceName;

	int effect;

	boolean useFallback;
}
