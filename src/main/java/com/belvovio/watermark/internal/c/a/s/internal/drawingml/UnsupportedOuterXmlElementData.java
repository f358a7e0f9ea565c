/*
 * Holds an element that is not modelled, as one XML string. Parsing stores the reader's whole
 * outer XML. writeElement emits that string raw and ignores the prefix and name passed in, since
 * the string carries its own tags. Before writing, it removes declarations of four known
 * namespaces that the writer already binds, so they are not declared again inside the output.
 * Subclasses can override getInnerXml to supply the string that gets written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class UnsupportedOuterXmlElementData extends AnimationElement
{
	private String innerXml;
	
	@Override
	protected void parseContent(XmlReader reader)
	{
	    // Stores the whole element, its own tags included, as one string; no child is interpreted.
	    innerXml = reader.readOuterXml();
	}
	
	UnsupportedOuterXmlElementData(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	UnsupportedOuterXmlElementData()
	{
		initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{

	}
	
	@Override
	protected void initDelegates()
	{

	}
	
	@Override
	protected void initEmptyState()
	{

	}
	
	/**
	 * These are the namespaces whose declarations writeElement may remove from the stored XML.
	 */
	private String[] namespaces = new String[] {
            "http://schemas.openxmlformats.org/presentationml/2006/main",
            "http://schemas.openxmlformats.org/drawingml/2006/main",
            "http://schemas.openxmlformats.org/drawingml/2006/chart",
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
        };
	
    @Override
    public void writeElement(String prefix, XmlWriter writer, String optionalName)
    {
        String writeXml = getInnerXml();
        for (String ns : namespaces)
        {
            // Example: if the writer binds prefix a to the drawingml main namespace, the exact
            // text xmlns:a="…" for that namespace is removed. A declaration of that namespace with
            // another prefix or single quotes does not match this text and stays in the output.
            String ownerNsPrefix = writer.lookupPrefix(ns);
            if (ownerNsPrefix != null)
                writeXml = StringHelper.replace(writeXml, StringHelper.concatAll(" xmlns:", ownerNsPrefix, "=\"", ns, "\""), StringHelper.empty);
        }
        writer.writeRaw(writeXml);
    }
	
	public String getInnerXml()
	{
		return this.innerXml;
	}
	
	public void setInnerXml(String value)
	{
		this.innerXml = value;
	}
	
	abstract public static class Setter extends Delegate
	{
		public abstract void set(UnsupportedOuterXmlElementData parser);
	}
	
	abstract public static class Adder extends Delegate
	{
	}
}
