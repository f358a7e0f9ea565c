/*
 * Exposes the attributes of a cell-format element, which the StyleSheet registry builds as
 * CellFormat for "xf" through CellFormatFactory. The apply* flags are tri-state bytes handled by
 * getTriStateAttr and setTriStateAttr: 0 or 1 for a present false or true value, and 255 when the
 * attribute is absent. The id properties read as 0 when missing, and the two boolean flags read as
 * false when missing.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class CellFormat extends SpreadsheetElement
{
    public CellFormat(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    static ElementFactory getFactory()
    {
        return new CellFormatFactory();
    }

    /**
     * Returns 0 for "false", "0" or "f", 1 for any other present text such as "true", and 255 when
     * applyAlignment is missing; the other apply getters follow the same rule.
     */
    public byte getApplyAlignment()
    {
        return this.getTriStateAttr("applyAlignment","");
    }

    /**
     * Passing 255 removes the attribute, 1 writes "1", and any other byte writes "0".
     */
    public void setApplyAlignment(byte value)
    {
        this.setTriStateAttr("applyAlignment","", value);
    }

    public byte getApplyBorder()
    {
        return this.getTriStateAttr("applyBorder","");
    }

    public void setApplyBorder(byte value)
    {
        this.setTriStateAttr("applyBorder","", value);
    }
    public byte getApplyFill()
    {
        return this.getTriStateAttr("applyFill","");
    }

    public void setApplyFill(byte value)
    {
        this.setTriStateAttr("applyFill","", value);
    }
    public byte getApplyFont()
    {
        return this.getTriStateAttr("applyFont","");
    }

    public void setApplyFont(byte value)
    {
        this.setTriStateAttr("applyFont","", value);
    }
    public byte getApplyNumberFormat()
    {
        return this.getTriStateAttr("applyNumberFormat","");
    }

    public void setApplyNumberFormat(byte value)
    {
        this.setTriStateAttr("applyNumberFormat","", value);
    }
    public byte getApplyProtection()
    {
        return this.getTriStateAttr("applyProtection","");
    }

    public void setApplyProtection(byte value)
    {
        this.setTriStateAttr("applyProtection","", value);
    }
    /**
     * A missing borderId reads as 0, so the result cannot tell an explicit zero from an absent
     * attribute; the fill, font, number-format and xf ids behave alike.
     */
    public long getBorderId()
    {
        return (long)this.getIntAttr("borderId","", 0);
    }

    /**
     * The value is narrowed to int before formatting, so ids above Integer.MAX_VALUE wrap; the
     * other id setters do the same.
     */
    public void setBorderId(long value)
    {
        this.setIntAttr("borderId","", (int)value);
    }
    public long getFillId()
    {
        return (long)this.getIntAttr("fillId","", 0);
    }

    public void setFillId(long value)
    {
        this.setIntAttr("fillId","", (int)value);
    }
    public long getFontId()
    {
        return (long)this.getIntAttr("fontId","", 0);
    }

    public void setFontId(long value)
    {
        this.setIntAttr("fontId","", (int)value);
    }
    public long getNumFmtId()
    {
        return (long)this.getIntAttr("numFmtId","", 0);
    }

    public void setNumFmtId(long value)
    {
        this.setIntAttr("numFmtId","", (int)value);
    }
    public boolean getPivotButton()
    {
        return this.getBoolAttr("pivotButton","", false);
    }

    /**
     * Writes "1" or "0", so false is stored explicitly rather than by removing the attribute.
     */
    public void setPivotButton(boolean value)
    {
        this.setBoolAttr("pivotButton","", value);
    }
    public boolean getQuotePrefix()
    {
        return this.getBoolAttr("quotePrefix","", false);
    }
    public void setQuotePrefix(boolean value)
    {
        this.setBoolAttr("quotePrefix","", value);
    }
    public long getXfId()
    {
        return (long)this.getIntAttr("xfId","", 0);
    }
    public void setXfId(long value)
    {
        this.setIntAttr("xfId","", (int)value);
    }

    static class CellFormatFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new CellFormat(prefix, name, namespaceUri, textIRegion);
        }
    }
}
