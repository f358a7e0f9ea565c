/*
 * Extends a schema field with a category and a value, and reads and writes property descriptions
 * in PDF/A extension schema XML. parseProperties walks the li children of the container under a
 * property bag and builds each one with parseProperty. toXml mirrors SchemaField.toXml in the
 * property namespace and adds a category element between valueType and description.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

public final class SchemaProperty extends SchemaField
{
	/**
	 * 0 stands for internal and 1 for external, the mapping used by both parseProperty and toXml.
	 */
	private final int category;
	
	/**
	 * The property's value, set from the metadata and written as the text of its element.
	 */
	private String value;
	
	public String getValue()
	{
		return value;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public SchemaProperty(String name, String prefix,
						  String valueType, int category, String description)
	{
		super(name, prefix, valueType, description);
		this.category = category;
	}
	
	static GenericList<SchemaProperty> parseProperties(XmlNode propertyBag)
	{
		GenericList<SchemaProperty> result = new GenericList<>();
		// A bag with no child returns null, while a container with no li children returns an empty
		// list.
		XmlNode container = propertyBag.getFirstChild();
		if (container == null)
		{
			return null;
		}
		for (XmlNode temp : (Iterable<XmlNode>) container.getChildNodes())
		{
			if ("li".equals(temp.getLocalName()))
			{
				// A property with a missing or empty name or valueType makes the constructor
				// throw, which ends the whole parse.
				SchemaProperty property = parseProperty(temp);
				if (property != null)
				{
					result.addItem(property);
				}
			}
		}
		return result;
	}
	
	static SchemaProperty parseProperty(XmlNode propertyBag)
	{
		String name = Strings.EMPTY;
		String valueType = Strings.EMPTY;
		int category = 0;
		String description = Strings.EMPTY;
		for (XmlNode temp : (Iterable<XmlNode>) propertyBag.getChildNodes())
		{
			if ("name".equals(temp.getLocalName()))
			{
				name = temp.getInnerText();
			}
			else if ("valueType".equals(temp.getLocalName()))
			{
				valueType = temp.getInnerText();
			}
			else if ("category".equals(temp.getLocalName()))
			{
				// Any text other than exactly "internal" maps to external; for example, "Internal"
				// gives 1.
				category = "internal".equals(temp.getInnerText()) ? 0 : 1;
			}
			else if ("description".equals(temp.getLocalName()))
			{
				description = temp.getInnerText();
			}
			else
			{
				// Reading stops at the first child with any other local name, so later name or
				// description children are ignored.
				break;
			}
		}
		return new SchemaProperty(name, Strings.EMPTY, valueType, category, description);
	}
	
	@Override
	public GenericList<XmlElement> toXml(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		
		GenericList<XmlElement> result = new GenericList<XmlElement>();
		XmlElement item =
				xmlDocument.createElement(
						Strings.concat(new String[]{ "rdf", ":li" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		XmlAttribute parseType =
				xmlDocument.createAttribute(
						Strings.concat(new String[]{ "rdf", ":parseType" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		parseType.setValue("Resource");
		item.getAttributes().append(parseType);
		XmlElement nameElement =
				xmlDocument.createElement(
						Strings.concat(new String[]{ "pdfaProperty", ":name" }), "http://www.aiim.org/pdfa/ns/property#");
		nameElement.setInnerText(super.getName());
		item.appendChild(nameElement);
		XmlElement valueTypeElement =
				xmlDocument
						.createElement(
								Strings.concat(new String[]{ "pdfaProperty", ":valueType" }), "http://www.aiim.org/pdfa/ns/property#");
		valueTypeElement.setInnerText(super.getValueType());
		item.appendChild(valueTypeElement);
		XmlElement categoryElement =
				xmlDocument
						.createElement(
								Strings.concat(new String[]{ "pdfaProperty", ":category" }),
								"http://www.aiim.org/pdfa/ns/property#");
		// Any category other than 1 is written as internal.
		categoryElement.setInnerText(category == 1 ? "external" : "internal");
		item.appendChild(categoryElement);
		XmlElement descriptionElement =
				xmlDocument
						.createElement(
								Strings.concat(new String[]{ "pdfaProperty", ":description" }),
								"http://www.aiim.org/pdfa/ns/property#");
		descriptionElement.setInnerText(super.getDescription());
		item.appendChild(descriptionElement);
		result.addItem(item);
		return result;
	}
}
