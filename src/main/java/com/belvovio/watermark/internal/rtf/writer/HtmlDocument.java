package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.Charset2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * An HTML document parsed into the importer's tree (HtmlElement, HtmlText) through the JDK's HTML
 * parser, which supplies the html, head and body elements a document leaves out; element and
 * attribute names in lower case. Its encoding is the one given, else a byte order mark's, else a
 * meta charset of its first 1024 bytes (the HTML Standard's prescan), else windows-1252. Its
 * mode (the HTML Standard, 13.2.6.4.1): 0 no-quirks, 1 quirks, 2 limited-quirks, from its DOCTYPE.
 */
final class HtmlDocument
{
	private static final Pattern DOCTYPE = Pattern.compile("<!DOCTYPE\\s+([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern META_CHARSET = Pattern.compile("<meta[^>]*charset\\s*=\\s*[\"']?([A-Za-z0-9._:-]+)", Pattern.CASE_INSENSITIVE);

	private final HtmlElement documentElement;
	private final int mode;

	private HtmlDocument(HtmlElement documentElement, int mode)
	{
		this.documentElement = documentElement;
		this.mode = mode;
	}

	HtmlElement getDocumentElement()
	{
		return documentElement;
	}

	int getMode()
	{
		return mode;
	}

	static HtmlDocument parse(DataStream stream, Charset2 charset, HtmlExtensionSet extensions) throws Exception
	{
		InputStream input = stream.getBaseStream().toInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = input.read(buffer)) > 0)
		{
			bytes.write(buffer, 0, n);
		}
		byte[] data = bytes.toByteArray();
		Charset encoding = charset != null ? Charset.forName(charset.getName()) : sniff(data);
		int skip = 0;
		if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF)
			skip = 3;
		else if (data.length >= 2 && ((data[0] & 0xFF) == 0xFE || (data[0] & 0xFF) == 0xFF))
			skip = 2;
		return parse(new String(data, skip, data.length - skip, encoding), extensions);
	}

	static HtmlDocument parse(String html, HtmlExtensionSet extensions) throws Exception
	{
		final HtmlElement root = new HtmlElement("html");
		final HtmlExtensionSet kept = extensions == null ? new HtmlExtensionSet() : extensions;
		HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback()
		{
			private final ArrayList<HtmlElement> open = new ArrayList<HtmlElement>();
			private int skipped;

			private HtmlElement current()
			{
				return open.isEmpty() ? root : open.get(open.size() - 1);
			}

			private HtmlElement element(HTML.Tag tag, MutableAttributeSet attributes)
			{
				HtmlElement element = new HtmlElement(tag.toString().toLowerCase(Locale.ROOT));
				for (Enumeration<?> names = attributes.getAttributeNames(); names.hasMoreElements(); )
				{
					Object name = names.nextElement();
					if (name == HTML.Attribute.ENDTAG || name == javax.swing.text.html.HTMLEditorKit.ParserCallback.IMPLIED)
						continue;
					Object value = attributes.getAttribute(name);
					element.setAttribute(name.toString().toLowerCase(Locale.ROOT), value == null ? "" : value.toString());
				}
				return element;
			}

			@Override
			public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int position)
			{
				if (skipped > 0 || !kept.keepsElement(tag.toString()))
				{
					skipped++;
					return;
				}
				if (tag == HTML.Tag.HTML)
				{
					open.add(root);
					return;
				}
				HtmlElement element = element(tag, attributes);
				current().appendChild(element);
				open.add(element);
			}

			@Override
			public void handleEndTag(HTML.Tag tag, int position)
			{
				if (skipped > 0)
				{
					skipped--;
					return;
				}
				String name = tag == HTML.Tag.HTML ? "html" : tag.toString().toLowerCase(Locale.ROOT);
				for (int i = open.size() - 1; i >= 0; i--)
				{
					if (open.get(i).getElementName().equals(name))
					{
						while (open.size() > i)
						{
							open.remove(open.size() - 1);
						}
						return;
					}
				}
			}

			@Override
			public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int position)
			{
				if (skipped > 0 || !kept.keepsElement(tag.toString()))
					return;
				if (attributes.isDefined(HTML.Attribute.ENDTAG))
				{
					handleEndTag(tag, position);
					return;
				}
				if (tag instanceof HTML.UnknownTag)
				{
					// The parser's DTD knows no content model of an element it does not know (svg,
					// math, the Office markups): it is opened, and its end tag or its parent's closes it.
					handleStartTag(tag, attributes, position);
					return;
				}
				current().appendChild(element(tag, attributes));
			}

			@Override
			public void handleText(char[] data, int position)
			{
				if (skipped == 0)
					current().appendChild(new HtmlText(new String(data)));
			}

			/**
			 * The content of a style element wrapped in a comment (HTML 4.01, 14.5: hidden so from
			 * browsers that do not know the element; Office writes its style sheets so) reaches
			 * the parser as a comment: it is the element's text.
			 */
			@Override
			public void handleComment(char[] data, int position)
			{
				if (skipped == 0 && !open.isEmpty() && "style".equals(current().getElementName()))
					current().appendChild(new HtmlText(new String(data)));
			}
		};
		new ParserDelegator().parse(new StringReader(html), callback, true);
		return new HtmlDocument(root, modeOf(html));
	}

	private static Charset sniff(byte[] data)
	{
		if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF)
			return StandardCharsets.UTF_8;
		if (data.length >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF)
			return StandardCharsets.UTF_16BE;
		if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE)
			return StandardCharsets.UTF_16LE;
		Matcher meta = META_CHARSET.matcher(new String(data, 0, Math.min(data.length, 1024), StandardCharsets.ISO_8859_1));
		if (meta.find())
		{
			try
			{
				return Charset.forName(meta.group(1));
			}
			catch (RuntimeException e)
			{
				// An encoding the platform does not know: the default below.
			}
		}
		return Charset.forName("windows-1252");
	}

	private static int modeOf(String html)
	{
		Matcher doctype = DOCTYPE.matcher(html.length() > 4096 ? html.substring(0, 4096) : html);
		if (!doctype.find())
			return 1;
		String text = doctype.group(1).trim().toLowerCase(Locale.ROOT);
		if (text.equals("html"))
			return 0;
		boolean systemId = text.indexOf("http://www.w3.org/tr/") >= 0 || text.split("\"").length > 3;
		if (text.contains("-//w3c//dtd xhtml 1.0 transitional//") || text.contains("-//w3c//dtd xhtml 1.0 frameset//"))
			return 2;
		if (text.contains("-//w3c//dtd html 4.01 transitional//") || text.contains("-//w3c//dtd html 4.01 frameset//"))
			return systemId ? 2 : 1;
		if (text.contains("-//w3c//dtd html 3") || text.contains("-//w3c//dtd html 4.0 transitional//") || text.contains("-//ietf//dtd html"))
			return 1;
		return 0;
	}
}
