package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.xml.XmpAttribute;
import com.belvovio.watermark.internal.pdf.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.pdf.internal.xml.XmpElement;
import com.belvovio.watermark.internal.pdf.internal.xml.XmpNode;

public final class SchemaProperty extends SchemaField
{
	/**
	 * 0 means internal and 1 means external, matching parseProperty and toXml.
	 */
	private final int category;
	
	public SchemaProperty(String name, String prefix,
						  String valueType, int category, String description)
	{
		super(name, prefix, valueType, description);
		this.category = category;
	}
	
	static GenericList<SchemaProperty> parseProperties(XmpNode propertyBag)
	{
		GenericList<SchemaProperty> result = new GenericList<>();
		XmpNode container = propertyBag.getContainer();
		if (container == null)
		{
			// Null when there is no container, but an empty list when the container has no li
			// children.
			return null;
		}
		for (XmpNode temp : (Iterable<XmpNode>) container.getChildren())
		{
			// Children other than li are skipped.
			if ("li".equals(temp.getName()))
			{
				SchemaProperty property = parseProperty(temp);
				if (property != null)
				{
					result.addItem(property);
				}
			}
		}
		return result;
	}
	
	static SchemaProperty parseProperty(XmpNode propertyBag)
	{
		String name = Strings.EMPTY;
		String valueType = Strings.EMPTY;
		int category = 0;
		String description = Strings.EMPTY;
		// Parsing stops at the first unrecognized child, so fields after it keep their defaults. A
		// missing name or valueType stays empty and makes the constructor throw.
		for (XmpNode temp : (Iterable<XmpNode>) propertyBag.getChildren())
		{
			if ("name".equals(temp.getName()))
			{
				name = temp.getValue();
			}
			else if ("valueType".equals(temp.getName()))
			{
				valueType = temp.getValue();
			}
			else if ("category".equals(temp.getName()))
			{
				// Any value other than "internal", including an empty one, is read as external.
				category = "internal".equals(temp.getValue()) ? 0 : 1;
			}
			else if ("description".equals(temp.getName()))
			{
				description = temp.getValue();
			}
			else
			{
				break;
			}
		}
		// The prefix is not read from the XML and is always empty.
		return new SchemaProperty(name, Strings.EMPTY, valueType, category, description);
	}
	
	@Override
	public GenericList<XmpElement> toXml(XmpDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		
		GenericList<XmpElement> result = new GenericList<XmpElement>();
		XmpElement item =
				xmlDocument.createElement(
						Strings.concat(new String[]{ "rdf", ":li" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		XmpAttribute parseType =
				xmlDocument.createAttribute(
						Strings.concat(new String[]{ "rdf", ":parseType" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		parseType.setText("Resource");
		item.getAttributes().add(parseType);
		XmpElement nameElement =
				xmlDocument.createElement(
						Strings.concat(new String[]{ "pdfaProperty", ":name" }), "http://www.aiim.org/pdfa/ns/property#");
		nameElement.setValue(super.getName());
		item.appendChild(nameElement);
		XmpElement valueTypeElement =
				xmlDocument
						.createElement(
								Strings.concat(new String[]{ "pdfaProperty", ":valueType" }), "http://www.aiim.org/pdfa/ns/property#");
		valueTypeElement.setValue(super.getValueType());
		item.appendChild(valueTypeElement);
		XmpElement categoryElement =
				xmlDocument
						.createElement(
								Strings.concat(new String[]{ "pdfaProperty", ":category" }),
								"http://www.aiim.org/pdfa/ns/property#");
		// Only category 1 is written as external; every other value is written as internal.
		categoryElement.setValue(category == 1 ? "external" : "internal");
		item.appendChild(categoryElement);
		XmpElement descriptionElement =
				xmlDocument
						.createElement(
								Strings.concat(new String[]{ "pdfaProperty", ":description" }),
								"http://www.aiim.org/pdfa/ns/property#");
		descriptionElement.setValue(super.getDescription());
		item.appendChild(descriptionElement);
		result.addItem(item);
		return result;
	}
}
