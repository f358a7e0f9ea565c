/*
 * Holds an ordered list of content-validation entries, parsed from and written back to XML.
 * parseContent appends a new ContentValidation for each content-validation child in document order
 * and skips any other child; the element's attributes are not read. initDefaults supplies the
 * empty list that parsing fills. writeElement writes the entries back in list order, each as a
 * table-prefixed content-validation child of the tag the caller chooses.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ContentValidations extends XmlElementBase
{
	/**
	 * Created in initDefaults; if it stays empty, writeElement emits just the start and end tags.
	 */
	private ResizableList<ContentValidation> validations;

	private ContentValidation.AddContentValidationDelegate addValidationDelegate;

	private ContentValidation.AppendContentValidationDelegate appendValidationDelegate;

	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean expectWhiteSpace = false;
		String localName = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		// After a skip the reader already stands on the next node; stop at the matching end element
		while (((expectWhiteSpace && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName)))
		{
			expectWhiteSpace = false;
			if (reader.getNodeType() == 1)
			{
				// Only one name is known, so index 0 is the sole match; for example, two
				// content-validation children yield two list entries in the same order.
				switch(CONTENT_VALIDATION_NAME.indexOf(reader.getLocalName()))
				{
					case 0:
						ContentValidation validation = new ContentValidation(reader);
						validations.addItem(validation);
						break;
					default:
						// Skipping moves past the unknown child; the flag keeps the next loop test
						// from reading past the node the skip left the reader on.
						reader.skip();
						expectWhiteSpace = true;
						break;
				}
			}
		}
	}

	/**
	 * Reads no attributes, so any on the element are ignored and the reader is left where it was.
	 */
	private void parseAttributes(XmlReader reader)
	{
	}

	public ContentValidations(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public ContentValidations()
	{
		super();
		initEmpty();
	}

	/**
	 * Protected virtual method for initials default values
	 */
	@Override
	protected void initDefaults()
	{
		validations = new ResizableList<ContentValidation>();
	}

	@Override
	protected void initEmptyState()
	{
	}

	/**
	 * Protected virtual method for init event delegates
	 */
	@Override
	protected void initDelegates()
	{
		// As in the other element classes, these delegates only report a fixed identifier string.
		addValidationDelegate = new ContentValidation.AddContentValidationDelegate() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationsElementData.AddContentValidationInternal()"; }
		 };
		appendValidationDelegate = new ContentValidation.AppendContentValidationDelegate() {
			@Override
			public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationsElementData.AppendContentValidationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationElementData)"; }
		 };
	}

	/**
	 * Write ContentValidationsElementData element to parent tag
	 * 
	 * @param prefix Namespace prefix
	 * @param writer Xml writer
	 * @param parentTag Parent tag name
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String parentTag)
	{
		writer.writeStartElement(prefix, parentTag, null);

		// Element table:content-validation
		Iterator validations_enumerator = validations.iterator();
		// The finally block disposes the iterator if it is Disposable, even when writing an entry
		// throws.
		try {
			while (validations_enumerator.hasNext())
			{
				ContentValidation data = (ContentValidation)validations_enumerator.next();
			
				data.writeElement("table", writer, "content-validation");
			}
		} finally { if (TypeUtils.isInstanceOf(validations_enumerator, Disposable.class)) ((Disposable)validations_enumerator).dispose(); }

		writer.writeEndElement();
	}

	private static final NameTable CONTENT_VALIDATION_NAME = new NameTable
	(
		"content-validation"
	);

	/**
	 * Empty abstract delegate types, separate from the ContentValidation delegate types the fields
	 * use.
	 */
	public static abstract class AddValidationDelegate extends Delegate
	{ 
	}

	public static abstract class AppendValidationDelegate extends Delegate
	{ 
	}

}
