/*
 * Wraps an element grouping table rows and exposes its alignment attributes as strings. getRows
 * builds a fresh list of child elements filtered to TR each time it is called. insertRow and
 * deleteRow use that list to validate an index, treat -1 as the end, and throw an IndexSizeError
 * DOM exception from DomExceptionFactory when the index is out of range.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNameFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;

public class TableSection extends DocumentInfo
{
    public TableSection(QualifiedName name,
                        HtmlDocument2 owner)
    {
        super(name, owner);
    }

    public String getAlign()
    {
        return getAttribute("align", Strings.EMPTY);
    }

    public void setAlign(String value)
    {
        setAttribute("align", value);
    }

    public String getChar()
    {
        return getAttribute("char", Strings.EMPTY);
    }

    public void setChar(String value)
    {
        setAttribute("char", value);
    }

    public String getCharoff()
    {
        return getAttribute("charoff", Strings.EMPTY);
    }

    public void setCharoff(String value)
    {
        setAttribute("charoff", value);
    }

    public String getVAlign()
    {
        return getAttribute("valign", Strings.EMPTY);
    }

    public void setVAlign(String value)
    {
        setAttribute("valign", value);
    }

    public ChildElementList getRows()
    {
        // Built fresh on every call, so counts and positions match the children present right now.
        return new ChildElementList(this, new TagNameFilter("TR"));
    }

    public DocumentInfo insertRow(int index)
    {
        ChildElementList rows = getRows();
        // Valid insert positions run from -1 to the row count inclusive; with 3 rows, -1 and 0 to
        // 3 are accepted and 4 throws.
        if (index < -1 || index > rows.getLength())
        {
            throw DomExceptionFactory.getInstance().create("IndexSizeError");
        }

        // The TR is created through the owner document before the position is chosen, so both
        // branches insert the same new element.
        DocumentInfo row = TypeConverter.convert(getOwnerDocument().createElement("TR"), DocumentInfo.class);
        // -1 or the row count appends at the end
        if (index == -1 || index == rows.getLength())
        {
            return TypeConverter.convert(appendChild(row), DocumentInfo.class);
        }
        // The new row goes before the row currently at index; with 3 rows, index 1 makes it the
        // second row.
        return TypeConverter.convert(insertBefore(row, TypeConverter.convert(rows.itemAt(index), Node2.class)),
            DocumentInfo.class);
    }

    public void deleteRow(int index)
    {
        ChildElementList rows = getRows();
        // Valid delete positions are -1 and 0 to count minus 1; with 3 rows, index 3 throws.
        if (index < -1 || index >= rows.getLength())
        {
            throw DomExceptionFactory.getInstance().create("IndexSizeError");
        }

        // -1 removes the last row
        DocumentInfo row = TypeConverter.convert(
            index != -1 ? rows.itemAt(index) : rows.itemAt(rows.getLength() - 1), DocumentInfo.class);
        // Removal goes through the row's own parent element instead of through this section.
        row.getParentElement().removeChild(row);
    }
}
