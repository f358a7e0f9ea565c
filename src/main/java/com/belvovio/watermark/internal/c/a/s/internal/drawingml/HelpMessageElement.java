/*
 * Reads and writes an element with a title attribute, a display flag and a list of paragraph
 * children named "p". parseContent reads the attributes, then builds an OdfParagraphElement for
 * each "p" child in document order and skips every other child. writeElement writes the title if
 * set, the display flag only when true, and then each paragraph under the "text" prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class HelpMessageElement extends XmlElementBase {
	private String title;
	private boolean display;
	private GenericList<OdfParagraphElement> paragraphs;
	private OdfParagraphElement.TextNodeBase addParagraphDelegate;
	private OdfParagraphElement.TextContentBase appendParagraphDelegate;
	/**
	 * One table serves both lookups: index 0 is the child name "p", matched by local name, while
	 * indices 1 and 2 are the prefixed attribute names, matched by getName.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable(
			"p",
			"table:title",
			"table:display");

	@Override
	protected void parseContent(XmlReader xmlReader) {
		String elementName = xmlReader.getLocalName();
		this.parseAttributes(xmlReader);

		if (xmlReader.isEmptyElement()) {
			return;
		}

		// after skip() the reader already stands on the next node, so it is not read again
		boolean unrecognizedElementReturned = false;
		while (unrecognizedElementReturned && !xmlReader.isEof() || xmlReader.read()) {
			unrecognizedElementReturned = false;
			if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
				return;
			}

			if (xmlReader.getNodeType() == 1) {
				switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
					case 0: {
						OdfParagraphElement paragraphElement = new OdfParagraphElement(xmlReader);
						// Paragraphs are appended, so several "p" children keep their order and
						// none replaces another.
						this.paragraphs.addItem(paragraphElement);
						break;
					}
					default:
						xmlReader.skip();
						unrecognizedElementReturned = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			String attributeName = xmlReader.getName();
			// An attribute whose name hits index 0 has no case here and is ignored like any
			// unknown attribute.
			switch (ELEMENT_NAMES.indexOf(attributeName)) {
				case 1:
					this.title = xmlReader.getValue();
					break;
				case 2:
					this.display = LongConverter.toBoolean(xmlReader.getValue());
					break;
			}

		}
		// Brings the reader back to the element so the empty-element check in parseContent sees
		// the element, not its last attribute.
		xmlReader.moveToElement();
	}

	public HelpMessageElement(XmlReader xmlReader) {
		this.initFromReader(xmlReader);
	}

	public HelpMessageElement() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.display = false;
		// The paragraph list is created here; parseContent appends to it and writeElement
		// enumerates it, so both need it to exist.
		this.paragraphs = new GenericList<OdfParagraphElement>();
	}

	@Override
	protected void initDelegates() {
		this.addParagraphDelegate = new OdfParagraphElement.TextNodeBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_HelpMessageElementData.AddPInternal()";
			}
		};
		this.appendParagraphDelegate = new OdfParagraphElement.TextContentBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_HelpMessageElementData.AppendPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String namespacePrefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(namespacePrefix, elementName, null);

		if (title != null) {
			xmlWriter.writeAttributeString("table:title", title);
		}

		// display is only ever written as "true"; false is the default and produces no attribute,
		// so an input "false" is not echoed.
		if (display) {
			xmlWriter.writeAttributeString("table:display", display ? "true" : "false");
		}

		Iterator<OdfParagraphElement> iterator = paragraphs.getEnumerator();
		try {
			while (iterator.hasNext()) {
				OdfParagraphElement paragraphElement = iterator.next();
				// Every paragraph is written as "p" under the "text" prefix, whatever prefix it
				// had in the input.
				paragraphElement.writeElement("text", xmlWriter, "p");
			}
		} finally {
			// Released in finally so the enumerator is disposed even when a paragraph fails to
			// write.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		xmlWriter.writeEndElement();
	}

	public abstract static class HelpMessageElementFactory extends Delegate {
	}

	public abstract static class AppendParagraphDelegate extends Delegate {
	}
}
