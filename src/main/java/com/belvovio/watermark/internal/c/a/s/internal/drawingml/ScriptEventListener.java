/*
 * Represents a script event listener element that binds an event name and script language to a
 * macro name or an xlink href, plus an xlink type and actuate mode. readAttributes fills the
 * fields by their index in attributeNames, and parseContent skips every child element.
 * writeElement always writes event-name and language, writes macro-name and href only when they
 * are non-null, and writes type and actuate only when they differ from SIMPLE_TYPE and 0, the
 * values initDefaults sets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ScriptEventListener extends XmlElementBase
{
    private String eventName;

    private String language;

    private String macroName;

    private String href;

    /**
     * Code produced by XLinkType; it starts as SIMPLE_TYPE, and while it still equals that, no
     * xlink:type attribute is written.
     */
    private int type;

    /**
     * Starts at 0 from initDefaults; writeElement treats 0 as the value that needs no
     * xlink:actuate attribute.
     */
    private int actuate;

    /**
     * Parsed with the same XLinkType.parse that readAttributes uses, so the != test in
     * writeElement compares like with like.
     */
    public static final int SIMPLE_TYPE = XLinkType.parse("simple");

    /**
     * All six entries are attribute names. Child elements are also looked up here, but the child
     * switch has only a default branch, so every child is skipped.
     */
    private static final NameTable attributeNames = new NameTable(
        "script:event-name",
        "script:language",
        "script:macro-name",
        "xlink:href",
        "xlink:type",
        "xlink:actuate");

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean read = false;
        while (read && !reader.isDone() || reader.hasMore())
        { // Reader read element
            read = false;
            // Node type 15 is an end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
            { // If closing element for current level is here then we need to break
                break;
            }

            switch (reader.getNodeType())
            {
                case 1: // element
                switch (attributeNames.indexOf(reader.getName()))
                {
                default:
                { // unknown child
                    reader.skipElement();
                    read = true;
                }
                break;
                }
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // Read attributes of current element and go to the element containing it
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            // Full-name matching: the attributes must carry exactly the "script:" or "xlink:"
            // prefix listed in the table to be recognised.
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 0:
                    this.eventName = reader.getAttributeValue();
                    break;
                case 1:
                    this.language = reader.getAttributeValue();
                    break;
                case 2:
                    this.macroName = reader.getAttributeValue();
                    break;
                case 3:
                    this.href = reader.getAttributeValue();
                    break;
                case 4:
                    this.type = XLinkType.parse(reader.getAttributeValue());
                    break;
                case 5:
                    this.actuate = XlinkActuateConverter.parse(reader.getAttributeValue());
                    break;
            }
        }

        reader.endAttributes();
    }

    public ScriptEventListener(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ScriptEventListener()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.type = SIMPLE_TYPE;
        // 0 works as a "not given" marker, because writeElement omits the actuate attribute
        // whenever the value is 0.
        this.actuate = 0;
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
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // These two are written whether or not they were read, so they are null unless the
        // attributes were present.
        writer.writeAttribute("script:event-name", eventName);
        writer.writeAttribute("script:language", language);

        if (macroName != null)
        {
            writer.writeAttribute("script:macro-name", macroName);
        }

        if (href != null)
        {
            writer.writeAttribute("xlink:href", href);
        }

        if (type != SIMPLE_TYPE)
        {
            writer.writeAttribute("xlink:type", XLinkType.format(type));
        }

        if (actuate != 0)
        {
            writer.writeAttribute("xlink:actuate", XlinkActuateConverter.format(actuate));
        }

        writer.writeEndElement();
    }
}
