/*
 * Describes one field of a PDF/A extension schema, holding a name and a value type, with prefix
 * and description kept by SchemaEntry. toXml renders the field as a single rdf:li element with
 * parseType Resource, whose children are pdfaField name, valueType and description elements in the
 * field namespace.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class SchemaField extends SchemaEntry
{
	private final String name;
	
	private final String valueType;
	
	public String getName()
	{
		return name;
	}
	
	public String getValueType()
	{
		return valueType;
	}
	
	public SchemaField(String name, String prefix, String valueType, String description)
	{
		super(prefix, description);
		// The parent constructor runs first; a null or empty name or value type is then rejected
		// with ArgumentNullException.
		if (Strings.isNullOrEmpty(name))
		{
			throw new ArgumentNullException("name");
		}
		if (Strings.isNullOrEmpty(valueType))
		{
			throw new ArgumentNullException("valueType");
		}
		this.name = name;
		this.valueType = valueType;
	}
	
	/**
	 * Returns a list holding exactly one element, created by xmlDocument; this method does not
	 * attach it anywhere in the document.
	 */
	public GenericList<XmlElement> toXml(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		
		GenericList<XmlElement> result = new GenericList<>();
		XmlElement item = xmlDocument.createElement(Strings.concat(new String[]{"rdf", ":li"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		XmlAttribute parseType = xmlDocument.createAttribute(Strings.concat(new String[]{"rdf", ":parseType"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		parseType.setValue("Resource");
		item.getAttributes().append(parseType);
		XmlElement nameElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaField", ":name"}), "http://www.aiim.org/pdfa/ns/field#");
		nameElement.setInnerText(this.name);
		item.appendChild(nameElement);
		XmlElement valueTypeElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaField", ":valueType"}), "http://www.aiim.org/pdfa/ns/field#");
		valueTypeElement.setInnerText(this.valueType);
		item.appendChild(valueTypeElement);
		XmlElement descriptionElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaField", ":description"}), "http://www.aiim.org/pdfa/ns/field#");
		descriptionElement.setInnerText(super.getDescription());
		item.appendChild(descriptionElement);
		result.addItem(item);
		return result;
	}
}
