package com.belvovio.watermark.internal.rtf.writer;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the markup of an inline SVG element as an SVG document (SVG 1.1): in the SVG namespace
 * (an inline svg element of HTML is in it whether it says so or not), the CSS it stands in given
 * to its root as presentation style, and the images its image elements name embedded through the
 * binder.
 */
final class SvgReader
{
	private static final String SVG = "http://www.w3.org/2000/svg";
	private static final String XLINK = "http://www.w3.org/1999/xlink";

	private final String markup;
	private final ShapeTargetBinder binder;

	SvgReader(String markup, ShapeTargetBinder binder)
	{
		this.markup = markup;
		this.binder = binder;
	}

	SvgDocument read() throws Exception
	{
		String text = markup;
		int end = text.indexOf('>');
		if (end > 0 && !text.substring(0, end).contains("xmlns="))
		{
			int nameEnd = text.startsWith("<svg") ? 4 : text.indexOf(' ');
			text = text.substring(0, nameEnd) + " xmlns=\"" + SVG + "\"" + text.substring(nameEnd);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
		Element root = document.getDocumentElement();
		if (binder != null && binder.getStyle() != null)
		{
			String inherited = binder.getStyle().toDeclarations();
			if (inherited.length() != 0)
			{
				String own = root.getAttribute("style");
				root.setAttribute("style", own.length() == 0 ? inherited : inherited + " " + own);
			}
		}
		if (binder != null)
		{
			NodeList images = document.getElementsByTagNameNS("*", "image");
			for (int i = 0; i < images.getLength(); i++)
			{
				Element image = (Element) images.item(i);
				if (image.hasAttributeNS(XLINK, "href"))
					image.setAttributeNS(XLINK, "xlink:href", binder.embedImage(image.getAttributeNS(XLINK, "href")));
				else if (image.hasAttribute("href"))
					image.setAttribute("href", binder.embedImage(image.getAttribute("href")));
			}
		}
		return new SvgDocument(document);
	}
}
