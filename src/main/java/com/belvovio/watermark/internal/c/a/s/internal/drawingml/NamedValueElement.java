/*
 * Holds a name string and a val string taken from an element's attributes, and writes them back as
 * attributes of a childless element. Parsing fills both fields from the attributes and discards
 * any child elements. Writing emits each attribute only when its field is non-null, so an element
 * read without val is written without it. The two nested abstract types extend Delegate, and only
 * the creator declares a method, one that returns a NamedValueElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NamedValueElement extends XmlElementBase
{
    public static abstract class NamedValueCreator extends Delegate
    {
        public abstract NamedValueElement createNamedValue();
    }

    public static abstract class NamedValueLoader extends Delegate
    {
    }
    private String name;
    private String val;
    private static final NameTable CHILD_NAMES = new NameTable(
            "name", "val");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        // Set after reader.skip(), which leaves the reader on the next node; the loop condition
        // then tests that node rather than reading past it.
        boolean skip = false;
        // read child nodes until the end element that closes this element
        while (((skip && !reader.isEof()) || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    // Both table names are attribute names, so every child element lands here and
                    // is skipped with its subtree.
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // An attribute name outside the table selects no case and leaves both fields
            // unchanged, so a field stays null when its attribute is absent.
            switch (CHILD_NAMES.indexOf(readLocalName(reader)))
            {
                case 0:
                    name = reader.getValue();
                    continue;
                case 1:
                    val = reader.getValue();
                    continue;
            }
        }

        reader.moveToElement();
    }

    public NamedValueElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public NamedValueElement()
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

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The parameter name shadows the field, hence this.name; a null field omits the attribute
        // rather than writing it empty.
        if (this.name != null) 
            writer.writeAttributeString("name", this.name);

        if (val != null) writer.writeAttributeString("val", val);
        writer.writeEndElement();
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getVal()
    {
        return val;
    }

    public final void setVal(String val)
    {
        this.val = val;
    }
}
