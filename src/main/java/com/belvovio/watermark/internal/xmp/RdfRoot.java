package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.base.imaging.system.xml.AttributeIndex;

import java.util.Iterator;

/**
 * RDF root implementation according XMP specification
 * 
 */
public final class RdfRoot extends XmpObject implements XmpNode
{
    /**
     * Initialize new instance
     */
    public RdfRoot()
    {
        // Every root starts with the rdf namespace registered, because the document writes rdf:RDF
        // and rdf:Description elements.
        this.registerNamespaceUri("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    }

    /**
     * Add namespace prefix and URI
     * 
     * @param prefix namespace prefix
     * @param namespaceUri namespace URI
     */
    public void registerNamespaceUri(String prefix, String namespaceUri)
    {
        // Both the prefix and the URI must be non-empty, otherwise an ArgumentException is
        // thrown.
        if (ErrorCodes.isNullOrEmpty(prefix))
        {
            throw new ArgumentException("prefix", "Prefix is not provided");
        }

        if (ErrorCodes.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentException("prefix", "Prefix is not provided");
        }

        // Stored under the key from AttributeIndex.toAttributeKey. getNamespaceUri converts its
        // prefix the same way, so lookups must use the same prefix form as registration.
        super.addAttribute(AttributeIndex.toAttributeKey(prefix), namespaceUri);
    }

    /**
     * Gets the registered namespace URI.
     * 
     * @param prefix the prefix
     * @return the namespace URI
     */
    public String getNamespaceUri(String prefix)
    {
        if (ErrorCodes.isNullOrEmpty(prefix))
        {
            throw new ArgumentException("prefix", "Prefix is not provided");
        }

        return super.getAttribute(AttributeIndex.toAttributeKey(prefix));
    }

    /**
     * Gets the value of XML entity
     * 
     * @return the value
     */
    @Override
    public String getXmlValue()
    {
        TextBuilder builder = new TextBuilder();
        builder.appendChar('\n');
        builder.appendFormat("<{0}", "rdf:RDF");

        Iterator iterator = this.attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair item = (KeyValuePair) iterator.next();
                // Each stored attribute is written as an xmlns declaration on rdf:RDF.
                builder.appendFormat(" xmlns:{0}=\"{1}\"", item.getKey(), item.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        builder.append(" >");

        builder.appendChar('\n');
        // Left as a placeholder that XmpDocument.serialize fills with the rdf:Description
        // elements.
        builder.append("{0}");
        builder.appendFormat("</{0}>", "rdf:RDF");

        return builder.toString();
    }

}
