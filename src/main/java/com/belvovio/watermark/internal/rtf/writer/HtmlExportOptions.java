package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of a save to HTML: the HTML version written (0 XHTML 1.0 Transitional, 1 HTML5),
 * whether table cell spacing goes to CSS (border-spacing) in place of the cellspacing and
 * cellpadding attributes, whether what the document needs to be read back as it was is written
 * as -aw- CSS properties, and whether the markup is indented.
 */
public class HtmlExportOptions extends SaveOptions
{
	private int htmlVersion;
	private boolean exportCssTableSpacing;
	private boolean exportRoundtripInformation;
	private boolean prettyFormat;

	public HtmlExportOptions(int saveFormat)
	{
		super(saveFormat);
	}

	public int getHtmlVersion()
	{
		return htmlVersion;
	}

	public void setHtmlVersion(int value)
	{
		htmlVersion = value;
	}

	/** Whether HTML5 is written (HTML version 1). */
	public boolean isHtml5()
	{
		return htmlVersion == 1;
	}

	public boolean getExportCssTableSpacing()
	{
		return exportCssTableSpacing;
	}

	public void setExportCssTableSpacing(boolean value)
	{
		exportCssTableSpacing = value;
	}

	public boolean getExportRoundtripInformation()
	{
		return exportRoundtripInformation;
	}

	public void setExportRoundtripInformation(boolean value)
	{
		exportRoundtripInformation = value;
	}

	public boolean getPrettyFormat()
	{
		return prettyFormat;
	}

	public void setPrettyFormat(boolean value)
	{
		prettyFormat = value;
	}
}
