package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.rtf.writer.ResourceContext;

/**
 * The options of a fixed-layout HTML output: where its images go when they are not embedded, and
 * whether they are embedded as data URIs (RFC 2397), whether each page shows a border, whether
 * only a fragment (the pages' markup, no html, head and body) is written, and whether the markup
 * is indented.
 */
public final class HtmlFixedOptions
{
	private final ResourceContext resources;
	private boolean prettyFormat;
	private boolean exportEmbeddedImages;
	private boolean showPageBorder = true;
	private boolean fragmentMode;

	public HtmlFixedOptions(ResourceContext resources)
	{
		this.resources = resources;
	}

	public ResourceContext getResources()
	{
		return resources;
	}

	public boolean getPrettyFormat()
	{
		return prettyFormat;
	}

	public void setPrettyFormat(boolean value)
	{
		prettyFormat = value;
	}

	public boolean getExportEmbeddedImages()
	{
		return exportEmbeddedImages;
	}

	public void setExportEmbeddedImages(boolean value)
	{
		exportEmbeddedImages = value;
	}

	public boolean getShowPageBorder()
	{
		return showPageBorder;
	}

	public void setShowPageBorder(boolean value)
	{
		showPageBorder = value;
	}

	public boolean getFragmentMode()
	{
		return fragmentMode;
	}

	public void setFragmentMode(boolean value)
	{
		fragmentMode = value;
	}
}
