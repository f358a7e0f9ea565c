package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.xml.XmpAttribute;
import com.belvovio.watermark.internal.pdf.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.pdf.internal.xml.XmpElement;

/**
 * A PDF/A extension schema field, written as an rdf:li resource holding name, value type and
 * description in the pdfaField namespace.
 */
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
		// Null and empty are both rejected with the same exception, for name and for valueType.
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
	
	public GenericList<XmpElement> toXml(XmpDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		
		GenericList<XmpElement> result = new GenericList<>();
		// Always returns a single-element list; the prefix is not written.
		XmpElement item = xmlDocument.createElement(Strings.concat(new String[]{"rdf", ":li"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		XmpAttribute parseType = xmlDocument.createAttribute(Strings.concat(new String[]{"rdf", ":parseType"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		parseType.setValue("Resource");
		item.getAttributes().add(parseType);
		XmpElement nameElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaField", ":name"}), "http://www.aiim.org/pdfa/ns/field#");
		nameElement.setValue(this.name);
		item.appendChild(nameElement);
		XmpElement valueTypeElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaField", ":valueType"}), "http://www.aiim.org/pdfa/ns/field#");
		valueTypeElement.setValue(this.valueType);
		item.appendChild(valueTypeElement);
		XmpElement descriptionElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaField", ":description"}), "http://www.aiim.org/pdfa/ns/field#");
		descriptionElement.setValue(super.getDescription());
		item.appendChild(descriptionElement);
		result.addItem(item);
		return result;
	}
}
