package com.belvovio.watermark.internal.rtf.writer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Brings the documents of a frameset (HTML 4.01, 16.2 frameset and frame) into the Word
 * document: each frame's document, in document order (nested framesets' frames where they
 * stand), is loaded from its src, resolved against the base URI, and its HTML added at the end of
 * the document, each frame's from a new paragraph. A frame without a src, or whose document
 * cannot be loaded, adds nothing; noframes content is not read, the frames being there.
 */
final class FramesetConverter
{
	private final WordDocument document;
	private final String baseUri;
	private final HtmlImporterContext loader;

	FramesetConverter(WordDocument document, String baseUri, HtmlImporterContext loader)
	{
		this.document = document;
		this.baseUri = baseUri == null ? "" : baseUri;
		this.loader = loader;
	}

	void convert(HtmlElement frameset) throws Exception
	{
		for (Object child : frameset.getChildren())
		{
			if (!(child instanceof HtmlElement))
			{
				continue;
			}
			HtmlElement element = (HtmlElement) child;
			String name = element.getName() == null ? "" : element.getName().toLowerCase(Locale.ROOT);
			if ("frameset".equals(name))
			{
				convert(element);
			}
			else if ("frame".equals(name))
			{
				convertFrame(element.getAttributeValue("src", ""));
			}
		}
	}

	private void convertFrame(String src) throws Exception
	{
		if (src == null || src.trim().isEmpty() || loader == null)
		{
			return;
		}
		byte[] data;
		try
		{
			data = loader.loadData(baseUri, src.trim());
		}
		catch (java.io.IOException e)
		{
			return;
		}
		if (data == null || data.length == 0)
		{
			return;
		}
		DocumentBuilder builder = new DocumentBuilder(document);
		document.ensureMinimum();
		ParaHost last = document.getLastSection().getBody().getLastParagraph();
		builder.moveToParagraphOffset(last, -1);
		if (!AlignmentMap.isBlankParagraph(last))
		{
			builder.insertParagraph();
		}
		builder.insertHtml(decode(data));
	}

	/** The frame document's text: in the encoding its byte order mark gives, UTF-8 where it has none. */
	static String decode(byte[] data)
	{
		Charset charset = StandardCharsets.UTF_8;
		int skip = 0;
		if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF)
		{
			skip = 3;
		}
		else if (data.length >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF)
		{
			charset = StandardCharsets.UTF_16BE;
			skip = 2;
		}
		else if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE)
		{
			charset = StandardCharsets.UTF_16LE;
			skip = 2;
		}
		return new String(data, skip, data.length - skip, charset);
	}
}
