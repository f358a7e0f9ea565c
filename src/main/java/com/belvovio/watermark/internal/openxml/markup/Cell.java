/*
 * Wraps a spreadsheet cell element, reading and writing its type, reference, style index and value
 * through the attribute and child helpers of SpreadsheetElement. The type is kept as a byte index
 * into cellTypes, and the value lives in a child "v" element in the cell's own namespace.
 * CellFactory lets the Worksheet registry build a Cell for each "c" element.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class Cell extends SpreadsheetElement
{
    public Cell(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    /**
     * getCellType and setCellType pass type bytes through indexOf and nameOf of this map, so the
     * order of entries fixes those bytes; "n" sits at index 1.
     */
    public final static StringIndexMap cellTypes;
    static
    {
        cellTypes = new StringIndexMap(new String[]{
            "b",
            "n",
            "e",
            "s",
            "str",
            "inlineStr" });
    }

    static ElementFactory getFactory()
    {
        return new CellFactory();
    }

    public byte getCellType()
    {
        return (byte)this.readEnumAttr(cellTypes, "t", "", 1);
    }

    public void setCellType(byte value)
    {
        // Type 1 is stored by removing "t", which getCellType reads back as its default 1, so the
        // attribute is only written for other types.
        if(value == 1)
            this.removeAttribute("t", "");
        else if(value != 1)
            this.writeEnumAttr(cellTypes, "t", "", value);
    }

    public String getValue()
    {
        SpreadsheetElement element = this.getChildNamed("v", this.getNamespaceURI());
        if(element != null)
            return element.getInnerText();
        return null;
    }

    public void setValue(Object value)
    {
        // A null value leaves the cell untouched, including any existing "v" child.
        if(value == null)
            return;

        SpreadsheetElement element = this.getOrAddChild("v", this.getNamespaceURI());
        element.setPrefix("");
        // The invariant culture makes the text of numbers independent of the machine's locale.
        element.setInnerText(Converter.toStr(value, Culture.getInvariant()));
    }

    public String getReference()
    {
        return this.getAttribute("r","");
    }

    public void setReference(String value)
    {
        this.setAttribute("r","", value);
    }

    public long getStyleIndex()
    {
        return (long)this.getIntAttr("s", "", 0);
    }

    public void setStyleIndex(long value)
    {
        // The long is narrowed to int, so values above Integer.MAX_VALUE wrap.
        this.setIntAttr("s","", (int)value);
    }

    static class CellFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new Cell(prefix, name, namespaceUri, textIRegion);
        }
    }
}
