package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeHelper;

import java.util.Iterator;

/**
 * The outer x:xmpmeta element. Its XML value is a template, and XmpDocument.serialize fills its
 * "{0}" with the serialized RDF root.
 */
public final class XmpMeta extends XmpObject implements XmpNode
{

    public XmpMeta(String adobeXmpToolkit)
    {
        this.setAdobeXmpToolkit(adobeXmpToolkit);
    }

    public XmpMeta()
    {
        this(null);
    }

    /**
     * Gets the adobe's xmp toolkit.
     * 
     * @return adobe xmp meta toolkit
     */
    public String getAdobeXmpToolkit()
    {
        return this.adobeXmpToolkit;
    }

    /**
     * Sets the adobe's xmp toolkit.
     * 
     * @param value adobe xmp meta toolkit
     */
    public void setAdobeXmpToolkit(String value)
    {
        this.adobeXmpToolkit = value;
    }

    /**
     * Adds the attribute.
     * 
     * @param attribute the attribute
     * @param value the value
     */
    @Override
    public void addAttribute(String attribute, String value)
    {
        // getXmlValue writes these attributes itself, so they are dropped here to keep them from
        // appearing twice. Any attribute whose value is the meta namespace is dropped, whatever
        // its name.
        if ("xmlns:x".equals(attribute) || "adobe:ns:meta/".equals(value))
        {
            // the namespace declaration is written by getXmlValue
        }
        else if ("x:xmptk".equals(attribute))
        {
            // the toolkit is written by getXmlValue
        }
        else
        {
            super.addAttribute(attribute, value);
        }
    }

    /**
     * Gets the value of XML entity
     * 
     * @return the XML value with a "{0}" placeholder for the nested content
     */
    @Override
    public String getXmlValue()
    {
        TextBuilder builder = new TextBuilder();

        builder.appendFormat("<{0} ", "x:xmpmeta");

        builder.appendFormat("xmlns:x=\"{0}\" ", "adobe:ns:meta/");
        // The toolkit attribute is always written, even when no toolkit is set.
        builder.appendFormat("{0}=\"{1}\"", "x:xmptk", getAdobeXmpToolkit());

        Iterator iterator = this.attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair item = (KeyValuePair) iterator.next();
                builder.appendFormat(" {0}=\"{1}\" ", item.getKey(), item.getValue());
            }
        }
        finally
        {
            // The iterator is disposed only if it implements Disposable.
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        builder.append(">");

        // The "{0}" is appended unformatted so that it stays a placeholder for the nested RDF
        // content.
        builder.append("{0}");

        builder.appendFormat("</{0}>", "x:xmpmeta");

        return builder.toString();
    }

    /**
     * Determines whether the specified xmp packets are equals.
     * 
     * @param meta The object to compare with this instance.
     * @return True if equals, otherwise false
     */
    public boolean equalsPacket(XmpMeta meta)
    {
        if (meta == null)
        {
            return false;
        }

        boolean toolkit = false;

        // A null toolkit and an empty toolkit count as equal to each other, but not to any
        // non-empty toolkit.
        if (ErrorCodes.isNullOrEmpty(this.getAdobeXmpToolkit()) && ErrorCodes.isNullOrEmpty(meta.getAdobeXmpToolkit()))
        {
            toolkit = true;
        }
        else if (ErrorCodes.isNullOrEmpty(this.getAdobeXmpToolkit()) || ErrorCodes.isNullOrEmpty(meta.getAdobeXmpToolkit()))
        {
            toolkit = false;
        }
        else
        {
            toolkit = ErrorCodes.equals(this.getAdobeXmpToolkit(), meta.getAdobeXmpToolkit(), (short) 5);
        }

        if (!toolkit)
        {
            return false;
        }

        return super.equalsObject(meta);
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * 
     * @param obj The object to compare with the current object.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (ObjectUtil.referenceEquals(this, obj))
        {
            return true;
        }

        if (this.getClass() != obj.getClass())
        {
            return false;
        }

        return this.equalsPacket(TypeHelper.cast(obj, XmpMeta.class));
    }

    /**
     * Serves as a hash function for a particular type.
     */
    @Override
    public int hashCode()
    {
        // A null toolkit adds nothing, so the hash is then just five times the base hash.
        int hash = 5 * super.hashCode();

        if (this.getAdobeXmpToolkit() != null)
        {
            hash += this.getAdobeXmpToolkit().hashCode();
        }

        return hash;
    }

    private String adobeXmpToolkit;

}
