package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An inline SVG element read as an SVG document (SvgReader): whether it shows, and the document
 * saved (format 2: a standalone SVG file, UTF-8).
 */
final class SvgDocument
{
	private final Document document;

	SvgDocument(Document document)
	{
		this.document = document;
	}

	/**
	 * Whether the SVG shows (SVG 1.1, 11.5): its root is not display none nor visibility hidden
	 * (by attribute or style) and has no width or height of 0.
	 */
	boolean isVisible()
	{
		Element root = document.getDocumentElement();
		if (root == null)
			return false;
		CssStyle style = CssStyleMapper.parseDeclarations(root.getAttribute("style"));
		String display = style.getValue("display") != null ? style.getValue("display") : root.getAttribute("display");
		String visibility = style.getValue("visibility") != null ? style.getValue("visibility") : root.getAttribute("visibility");
		if ("none".equalsIgnoreCase(display) || "hidden".equalsIgnoreCase(visibility) || "collapse".equalsIgnoreCase(visibility))
			return false;
		return !isZero(root.getAttribute("width")) && !isZero(root.getAttribute("height"));
	}

	private static boolean isZero(String length)
	{
		return length != null && length.trim().matches("0+(\\.0*)?[a-z%]*");
	}

	/** Saves the document (format 2, a standalone SVG file in UTF-8). */
	void save(MemoryStream stream, int format) throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		StringWriter text = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(text));
		byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
		stream.write(bytes, 0, bytes.length);
	}
}
