/*
 * Reads the presentation:name and presentation:pages attributes of an element into two strings and
 * skips every child node, so only those two attributes survive a round trip. writeElement always
 * writes both back in that order. The class also declares four nested abstract Delegate subclasses
 * with no members of their own. Its init hooks are empty, so both strings stay null unless the
 * matching attribute is present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NamePagesElement
     extends XmlElementBase
{
    private String name;
    private String pages;
    /**
     * One table serves both attribute and child lookups. Attributes are matched by full qualified
     * name, so the same local name under another prefix is ignored.
     */
    private static final NameTable ATTRIBUTES = new NameTable("presentation:name", "presentation:pages");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String str = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // A skipped node leaves the reader on the next node, so read again only when nothing was skipped.
        boolean obj = false;
        while (((obj && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || !StringHelper.equals(reader.getName(), str)))
        {
            obj = false;
            switch (reader.getNodeType())
            {
                case 1:
                    // Whatever the lookup returns, the only branch is default, so any child
                    // element, even one named presentation:name, is skipped. Other node kinds are
                    // read past without effect.
                    switch (ATTRIBUTES.indexOf(reader.getName()))
                    {
                        default:
                            reader.skip();
                            obj = true;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Visits every attribute, ignores namespace declarations and names outside the table, and
     * stores the two known ones as raw strings with no conversion.
     */
    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 0:
                    this.name = reader.getValue();
                    break;
                case 1:
                    this.pages = reader.getValue();
                    break;
            }
        }
        // Puts the reader back on the element so parseContent's isEmptyElement check and loop
        // start from the element rather than the last attribute.
        reader.moveToElement();
    }

    public NamePagesElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public NamePagesElement()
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
    public void writeElement(String namespace, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(namespace, tagName, null);
        // Both attributes are written with no null check, unlike the optional attributes in
        // sibling element classes.
        writer.writeAttribute("presentation:name", this.name);
        writer.writeAttribute("presentation:pages", this.pages);
        writer.writeEndElement();
    }

    public static abstract class NameHook extends Delegate
    {
    }

    public static abstract class PagesHook extends Delegate
    {
    }

    public static abstract class AddShowDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class AppendShowDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
