package com.belvovio.watermark.internal.rtf.writer;

import java.util.Base64;
import java.util.HashMap;

/**
 * What an inline SVG refers to outside itself, resolved for the document: the images its image
 * elements name, loaded through the resources against the base address (each address once, kept
 * in the image cache) and embedded as data URIs (RFC 2397), and the CSS it stands in.
 */
final class ShapeTargetBinder
{
	private final WordDocument document;
	private final String baseUri;
	private final HtmlImporterContext loader;
	private final WarningCallback warnings;
	private final HashMap styleSheetCache;
	private final HashMap imageCache;
	private CssStyleAdapter style;

	ShapeTargetBinder(WordDocument document, String baseUri, HtmlImporterContext loader, WarningCallback warnings,
		HashMap styleSheetCache, HashMap imageCache)
	{
		this.document = document;
		this.baseUri = baseUri;
		this.loader = loader;
		this.warnings = warnings;
		this.styleSheetCache = styleSheetCache;
		this.imageCache = imageCache;
	}

	void setStyle(CssStyleAdapter value)
	{
		style = value;
	}

	CssStyleAdapter getStyle()
	{
		return style;
	}

	/**
	 * The address as the SVG keeps it: a data URI as it stands, another loaded and embedded as a
	 * data URI of its media type (by its signature), or as it stands where it cannot be loaded
	 * (reported as a warning of lost data, source 17).
	 */
	@SuppressWarnings("unchecked")
	String embedImage(String href) throws Exception
	{
		if (href == null || href.length() == 0 || href.regionMatches(true, 0, "data:", 0, 5) || href.startsWith("#"))
			return href;
		Object known = imageCache.get(href);
		if (known instanceof String)
			return (String) known;
		byte[] data = loader == null ? null : loader.loadImage(baseUri, href);
		if (data == null)
		{
			if (warnings != null)
				warnings.warning(new WarningInfo(1, 17, "The image '" + href + "' of an SVG element could not be loaded."));
			return href;
		}
		String uri = "data:" + mediaType(data) + ";base64," + Base64.getEncoder().encodeToString(data);
		imageCache.put(href, uri);
		return uri;
	}

	private static String mediaType(byte[] data)
	{
		if (data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P')
			return "image/png";
		if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8)
			return "image/jpeg";
		if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F')
			return "image/gif";
		if (data.length > 2 && data[0] == 'B' && data[1] == 'M')
			return "image/bmp";
		return "image/svg+xml";
	}
}
