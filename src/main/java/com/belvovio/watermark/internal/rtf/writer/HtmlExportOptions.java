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

	private int cssStyleSheetType = 0;

	/** How CSS is written: 0 inline in style attributes, 1 embedded in a style element, 2 an external style sheet. */
	public int getCssStyleSheetType()
	{
		return cssStyleSheetType;
	}

	public void setCssStyleSheetType(int value)
	{
		cssStyleSheetType = value;
	}

	private boolean allowNegativeIndent = false;

	/** Whether negative paragraph indents are written as they are (off: as 0). */
	public boolean getAllowNegativeIndent()
	{
		return allowNegativeIndent;
	}

	public void setAllowNegativeIndent(boolean value)
	{
		allowNegativeIndent = value;
	}

	private int documentSplitCriteria = 0;

	/** Where the document is split into parts (bit flags: 1 page breaks, 2 column breaks, 4 section breaks, 8 heading paragraphs); 0 not at all. */
	public int getDocumentSplitCriteria()
	{
		return documentSplitCriteria;
	}

	public void setDocumentSplitCriteria(int value)
	{
		documentSplitCriteria = value;
	}

	private int officeMathOutputMode = 0;

	/** How equations are written: 0 as images, 1 as text, 2 as MathML. */
	public int getOfficeMathOutputMode()
	{
		return officeMathOutputMode;
	}

	public void setOfficeMathOutputMode(int value)
	{
		officeMathOutputMode = value;
	}

	private String imagesFolder = "";

	/** The folder images are saved to; "" for the folder of the document. */
	public String getImagesFolder()
	{
		return imagesFolder;
	}

	public void setImagesFolder(String value)
	{
		imagesFolder = value;
	}

	private String imagesFolderAlias = "";

	/** The address the markup refers to the images folder by; "" for the folder itself. */
	public String getImagesFolderAlias()
	{
		return imagesFolderAlias;
	}

	public void setImagesFolderAlias(String value)
	{
		imagesFolderAlias = value;
	}

	private String fontsFolder = "";

	/** The folder the fonts exported with the document are saved to; "" for the folder of the document. */
	public String getFontsFolder()
	{
		return fontsFolder;
	}

	public void setFontsFolder(String value)
	{
		fontsFolder = value;
	}

	private String fontsFolderAlias = "";

	/** The address the markup refers to the fonts folder by; "" for the folder itself. */
	public String getFontsFolderAlias()
	{
		return fontsFolderAlias;
	}

	public void setFontsFolderAlias(String value)
	{
		fontsFolderAlias = value;
	}

	private boolean exportOriginalUrlForLinkedImages = false;

	/**
	 * Whether a linked picture is referred to by the address it is linked from, rather than by a
	 * copy saved with the document (off by default).
	 */
	public boolean getExportOriginalUrlForLinkedImages()
	{
		return exportOriginalUrlForLinkedImages;
	}

	public void setExportOriginalUrlForLinkedImages(boolean value)
	{
		exportOriginalUrlForLinkedImages = value;
	}

	private com.belvovio.watermark.internal.util.Charset2 encoding = com.belvovio.watermark.internal.util.Charset2.forName("UTF-8");

	/** The encoding the markup is written in (UTF-8). */
	public com.belvovio.watermark.internal.util.Charset2 getEncoding()
	{
		return encoding;
	}

	public void setEncoding(com.belvovio.watermark.internal.util.Charset2 value)
	{
		encoding = value;
	}

	private String mediaType = "";

	/** The media type of the document written; "" for text/html. */
	public String getMediaType()
	{
		return mediaType;
	}

	public void setMediaType(String value)
	{
		mediaType = value;
	}

	private boolean exportGeneratorName = false;

	/** Whether a generator meta element names the writer. */
	public boolean getExportGeneratorName()
	{
		return exportGeneratorName;
	}

	public void setExportGeneratorName(boolean value)
	{
		exportGeneratorName = value;
	}

	private boolean exportDocumentProperties = false;

	/** Whether the document properties are written in an XML island of the head. */
	public boolean getExportDocumentProperties()
	{
		return exportDocumentProperties;
	}

	public void setExportDocumentProperties(boolean value)
	{
		exportDocumentProperties = value;
	}

	private boolean exportFontResources = false;

	/** Whether the fonts the document uses are saved with it (@font-face). */
	public boolean getExportFontResources()
	{
		return exportFontResources;
	}

	public void setExportFontResources(boolean value)
	{
		exportFontResources = value;
	}

	private boolean exportPageSetup = false;

	/** Whether the page setup of the sections is written (@page rules). */
	public boolean getExportPageSetup()
	{
		return exportPageSetup;
	}

	public void setExportPageSetup(boolean value)
	{
		exportPageSetup = value;
	}

	private boolean exportPageMargins = false;

	/** Whether the page margins are written as the paddings of the section blocks. */
	public boolean getExportPageMargins()
	{
		return exportPageMargins;
	}

	public void setExportPageMargins(boolean value)
	{
		exportPageMargins = value;
	}

	private boolean exportLanguageInformation = false;

	/** Whether the languages of the text are written (lang attributes). */
	public boolean getExportLanguageInformation()
	{
		return exportLanguageInformation;
	}

	public void setExportLanguageInformation(boolean value)
	{
		exportLanguageInformation = value;
	}

	private int exportHeadersFootersMode = 0;

	/** How headers and footers are written: 0 not at all, 1 per section, 2 the first section's header and the last section's footer. */
	public int getExportHeadersFootersMode()
	{
		return exportHeadersFootersMode;
	}

	public void setExportHeadersFootersMode(int value)
	{
		exportHeadersFootersMode = value;
	}

	/** Whether the save makes an EPUB publication (save code 45). */
	public boolean isEpub()
	{
		return getSaveFormat() == 45;
	}
}
