/*
 * Holds one ruby-properties style element: it reads ruby position and alignment into int codes,
 * keeps every other attribute as a name/value pair and every child element as a ChildElement, and
 * writes them back. Construction goes through the inherited initFromReader or initEmpty, which use
 * the override hooks. writeElement emits the two known attributes when they are non-zero, then the
 * kept attributes and children in the order they were read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class RubyStyle extends AnimationElement
{
	/**
	 * Codes from RubyPositionCodec and RubyAlignCodec; 0 means unset and is not written.
	 */
	private int rubyPosition;
	private int rubyAlign;
	/**
	 * Holds attributes not in attributeNames, as ColorChoice2 pairs of qualified name and string
	 * value.
	 */
	private GenericList<ColorChoice2> rubyAttributes;
	private GenericList<ChildElement> children;
	private ChildElement.AnyElementAddDelegate anyElementAddDelegate;
	private ChildElement.AnyElementAppendDelegate anyElementAppendDelegate;
	
	public RubyStyle(XmlReader reader) {
		initFromReader(reader);
	}
	
	public RubyStyle()
	{
		initEmpty();
	}
	
	/**
	 * Both lists must exist before parsing, because parseAttributes and parseContent add to them.
	 */
	@Override
	protected void initDefaults()
	{
		rubyPosition = 0;
		rubyAlign = 0;
		rubyAttributes = new GenericList<ColorChoice2>();
		children = new GenericList<ChildElement>();
	}
	
	/**
	 * Same walk as other elements: attributes first, return at once for a self-closing tag,
	 * otherwise read until the end node (type 15) whose local name equals the start element's.
	 */
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startValue = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 1 is an element start, 15 an element end
		boolean loopCond = false;
		while ((loopCond && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startValue))) {
			loopCond = false;
			if (reader.getNodeType() == 1) {
				// The switch has no cases, so every child element, whatever its name, is wrapped
				// in a ChildElement.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					default:
						ChildElement child = new ChildElement(reader);
						children.addItem(child);
						continue;
				}
			}
		}
	}
	
	/**
	 * Namespace declarations (prefix "xmlns") are skipped, so they are not kept as unknown
	 * attributes and not written again.
	 */
	private void parseAttributes(XmlReader reader) {
		String value;
		while (reader.moveToNextAttribute()) {
			String name = reader.getPrefix();
			if ("xmlns".equals(name)) {
				continue;
			}
			// Matched by qualified name, so a ruby attribute under a different prefix falls to the
			// default branch and is kept as a raw pair.
			switch (attributeNames.indexOf(reader.getName())) {
				case 0:
					value = reader.getValue();
					rubyPosition = RubyPositionCodec.parse(value);
					break;
				case 1:
					value = reader.getValue();
					rubyAlign = RubyAlignCodec.parse(value);
					break;
				default:
					// unknown attributes are kept and written back as they are
					rubyAttributes.addItem(ColorChoice2.create(reader.getName(), reader.getValue()));
					break;
			}
		}
		// Returns the reader to the element node before parseContent checks isEmptyElement and
		// reads children.
		reader.moveToElement();
	}
	
	/**
	 * Indices 0 and 1 are the cases in parseAttributes; reordering this list swaps which codec
	 * handles each attribute.
	 */
	private static final NameTable attributeNames = new NameTable("style:ruby-position", "style:ruby-align");
	
	/**
	 * Creates two delegate objects; each only returns a fixed identifier string.
	 */
	@Override
	protected void initDelegates()
	{
		anyElementAddDelegate = new ChildElement.AnyElementAddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleRubyPropertiesContentElementData.AddAnyElementInternal()";
			}
		};
		anyElementAppendDelegate = new ChildElement.AnyElementAppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleRubyPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}
		};
	}
	
	@Override
	protected void initEmptyState() { }
	
	@Override
	public void writeElement(String prefixOfNamespace, XmlWriter writer, String name) {
		writer.writeStartElement(prefixOfNamespace, name, null);
		if (this.rubyPosition != 0) {
			writer.writeAttributeString("style:ruby-position", RubyPositionCodec.format(this.rubyPosition));
		}
		if (this.rubyAlign != 0) {
			writer.writeAttributeString("style:ruby-align", RubyAlignCodec.format(this.rubyAlign));
		}
		// Kept attributes follow the two known ones, in the order they were read; the value is
		// cast to String for the writer.
		Iterator<ColorChoice2> enumerator = this.rubyAttributes.getEnumerator();
		try
		{
			while (enumerator.hasNext()) {
				ColorChoice2 colorChoice;
				writer.writeAttributeString((colorChoice = enumerator.next()).getKey(), (String)colorChoice.getValue());
			}
		} finally {
			if (TypeUtils.isInstance(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}
		// Children are written with empty prefix and name, and the enumerator is disposed in
		// finally when it implements Disposable.
		Iterator<ChildElement> enumerator2 = this.children.getEnumerator();
		try
		{
			while (enumerator2.hasNext()) {
				ChildElement child = enumerator2.next();
				child.writeElement("", writer, "");
			}
		} finally {
			if (TypeUtils.isInstance(enumerator2, Disposable.class)) {
				((Disposable) enumerator2).dispose();
			}
		}
		writer.writeEndElement();
	}
}
