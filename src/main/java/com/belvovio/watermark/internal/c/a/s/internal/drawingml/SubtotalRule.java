/*
 * Holds a subtotal rule: the field number to group by and an ordered list of SubtotalField
 * children. Reading takes the group-by number from its attribute and appends one SubtotalField for
 * each subtotal-field child, in document order. Writing emits that attribute, then each field as a
 * table:subtotal-field child in list order. The delegate fields hold anonymous subclasses that
 * only report a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class SubtotalRule extends XmlElementBase {
	private long groupByFieldNumber;	// groupByFieldNumber			
	private GenericList<SubtotalField> subtotalFields;		// subtotalFields		
	
	private SubtotalField.AddHandler addSubtotalFieldDelegate; 	
	private SubtotalField.AppendHandler appendSubtotalFieldDelegate; 		
	
	public SubtotalRule(XmlReader reader) {
		super();
		initFromReader(reader);
	}

	public SubtotalRule() {
		super();
		this.initEmpty();
	}

	/**
	 * Entry 0 is compared with child element local names and entry 1 with attribute qualified
	 * names.
	 */
	private static final NameTable attributeNames = new NameTable("subtotal-field",
		"table:group-by-field-number"
	);

	@Override
	protected void initDefaults() {
		// parseContent and writeElement both use this list with no null check, so it must exist
		// before either runs.
		subtotalFields = new GenericList<SubtotalField>();
	}
	
	@Override
	protected void initDelegates() {
		// Each anonymous subclass overrides only getDelegateId, returning a constant string.
		addSubtotalFieldDelegate = new SubtotalField.AddHandler() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalRuleElementData.AddSubtotalFieldInternal()";
			}
		};
		
		appendSubtotalFieldDelegate = new SubtotalField.AppendHandler() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalRuleElementData.AppendSubtotalFieldInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalFieldElementData)";
			}
		};
	}
	@Override
	protected void initEmptyState() {}	
	
	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		parseAttributes(reader);
		
		if (reader.isEmptyElement())
			return;
				
		// after a skip the reader already stands on the next node; node type 15 is the end element
		boolean skipCurrent = false;
		while ((skipCurrent && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startName))) {
			skipCurrent = false;
			// node type 1 is an element
			if (reader.getNodeType() == 1) {
				// Matching on the local name lets a subtotal-field child match whatever its
				// prefix; other children are skipped whole.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					
					case 0:
						// The SubtotalField constructor reads the child from the reader; every
						// such child is added, so repeated children are all kept in order.
						SubtotalField subtotalField = new SubtotalField(reader);
						subtotalFields.addItem(subtotalField);
					break;
					default:
					reader.skip();
					skipCurrent = true;
					break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			switch (attributeNames.indexOf(reader.getName())) {
				case 1:
					// kept as an unsigned 32-bit value
					groupByFieldNumber = (LongConverter.parseUInt(reader.getValue()) & 0xffffffffL);
				break;
				default:
				break;
			}
		}
		reader.moveToElement();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttributeString("table:group-by-field-number", LongConverter.formatLong(groupByFieldNumber));
		// The iterator from getEnumerator walks the list in insertion order, which is the order
		// the children were read.
		Iterator iterator = subtotalFields.getEnumerator();
		try {
			while (iterator.hasNext()) {
				((SubtotalField) iterator.next()).writeElement("table", writer, "subtotal-field");
			}
		} finally {
			// The finally block disposes the iterator when it implements Disposable, even if
			// writing a child throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	public static abstract class AddSubtotalFieldDelegate extends Delegate {
		
	}
	
	public static abstract class AppendSubtotalFieldDelegate extends Delegate {
		
	}
	
}
