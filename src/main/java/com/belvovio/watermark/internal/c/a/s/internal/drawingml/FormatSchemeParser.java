/*
 * Reads and writes a format-scheme element made of an optional name attribute and four child style
 * lists for fills, lines, effects and background fills. parseContent first takes attributes
 * through readAttributes. It then walks child nodes until the closing tag of the element it
 * started on, and hands each recognised child to the reader constructor of the matching list type.
 * initDefaults sets the name to empty and initEmptyState gives all four lists new empty instances.
 * writeElement emits the name and the lists back in a fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class FormatSchemeParser extends XmlElementBase
{
    private String name;
    private FillStyleList fillStyleList;
    private FormatType34 lnStyleList;
    private EffectStyleList effectStyleList;
    private BackgroundFillStyleList bgFillStyleList;
    /**
     * One table serves both passes: positions 0 to 3 are child element names for parseContent, and
     * position 4, "name", is the only attribute readAttributes keeps.
     */
    private static final NameTable elementNameTable = new NameTable("fillStyleLst", "lnStyleLst", "effectStyleLst", "bgFillStyleLst", "name");

    @Override
    protected void parseContent(XmlReader xmlReader)
    {
        // Kept so the loop can tell this element's own closing tag apart from the closing tags of
        // nested children.
        String elementName = xmlReader.getLocalName();
        readAttributes(xmlReader);

        // A self-closing element has no children, so reading on would step past it into sibling
        // content.
        if (xmlReader.isEmptyElement())
        {
            return;
        }
        // ensureNext: the reader already stands on the next node after a skip
        boolean ensureNext = false;
        // After a skip the short-circuit avoids calling read() and so keeps that node; at end of
        // input read() is called instead. Example with children fillStyleLst then extLst: the
        // first read lands on fillStyleLst (case 0), extLst falls to default and is skipped, and
        // the next pass looks straight at the node after it, here the closing tag, which breaks
        // the loop.
        while ((ensureNext && !xmlReader.isEof()) || xmlReader.read())
        {
            ensureNext = false;

            if (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), elementName))
            {
                if (xmlReader.getNodeType() == 1)
                {
                    // Cases follow the positions in elementNameTable. A child element called
                    // "name" gets index 4, which has no case here, so it is skipped like any
                    // unknown name. A repeated list child replaces the earlier one.
                    switch(elementNameTable.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            fillStyleList = new FillStyleList(xmlReader);
                            break;

                        case 1:
                            lnStyleList = new FormatType34(xmlReader);
                            break;

                        case 2:
                            effectStyleList = new EffectStyleList(xmlReader);
                            break;

                        case 3:
                            bgFillStyleList = new BackgroundFillStyleList(xmlReader);
                            break;

                        default:
                            xmlReader.skip();
                            ensureNext = true;
                            break;
                    }
                }
            }
            else
            {
                break;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader)
    {
        while (xmlReader.moveToNextAttribute())
        {
            // Attributes with the xmlns prefix are namespace declarations and are never matched
            // against the table.
            if("xmlns".equals(xmlReader.getPrefix())) continue;
            switch(elementNameTable.indexOf(readLocalName(xmlReader))) {
                case 4:
                    name = xmlReader.getValue();
                    break;
                default:
                    break;
            }
        }

        // Moves the reader back from the last attribute to the element, which parseContent needs
        // before it checks isEmptyElement.
        xmlReader.moveToElement();
    }

    public FormatSchemeParser()
    {
        initEmpty();
    }

    public FormatSchemeParser(XmlReader xmlReader)
    {
        initFromReader(xmlReader);
    }

    @Override
    protected void initDefaults()
    {
        // An empty name stands for "no attribute": writeElement leaves it out in that case.
        name = "";
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
        fillStyleList = new FillStyleList();
        lnStyleList = new FormatType34();
        effectStyleList = new EffectStyleList();
        bgFillStyleList = new BackgroundFillStyleList();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName)
    {
        // The outer element uses the caller's prefix and name, while every child below always gets
        // prefix "a" and a fixed name.
        xmlWriter.writeStartElement(prefix, elementName, null);

        if (!("".equals(name)))
        {
            xmlWriter.writeAttributeString("name", name);
        }

        // The four lists are written without null checks, in the order fill, line, effect,
        // background fill, so each field must be non-null by this point.
        fillStyleList.writeElement("a", xmlWriter, "fillStyleLst");
        lnStyleList.writeElement("a", xmlWriter, "lnStyleLst");
        effectStyleList.writeElement("a", xmlWriter, "effectStyleLst");
        bgFillStyleList.writeElement("a", xmlWriter, "bgFillStyleLst");

        xmlWriter.writeEndElement();
    }

    public abstract static class FormatSchemeSetDelegate extends Delegate
    {
    }

    public abstract static class FormatSchemeAddDelegate extends Delegate
    {
        public abstract FormatSchemeParser create();
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final FillStyleList getFillStyleList()
    {
        return fillStyleList;
    }

    public final FormatType34 getLnStyleList()
    {
        return lnStyleList;
    }

    public final EffectStyleList getEffectStyleList()
    {
        return effectStyleList;
    }

    public final BackgroundFillStyleList getBgFillStyleList()
    {
        return bgFillStyleList;
    }
}
