/*
 * Holds the seven lock flags of a group shape plus its extension list, read from and written back
 * to the XML element. parseContent first reads the attributes through readAttributes, then walks
 * child nodes up to the end tag bearing the start element's name. On that walk it builds extLst
 * and skips every other child. writeElement writes only the flags that are true, each as "1", and
 * the extension list last, so an instance with no flags set and no list writes a bare element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Group shape lock flags (grpSpLocks) stored as boolean attributes, plus an optional extension
 * list child. Every flag defaults to false.
 */
public class GroupLocking extends XmlElementBase
{
    private boolean noGrp;
    private boolean noUngrp;
    private boolean noSelect;
    private boolean noRot;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    /**
     * Null unless an extLst child was read; writeElement then leaves the child out.
     */
    private ExtensionList3 extLst;

    /**
     * Index 0 is the only child element handled; indices 1 to 7 are attributes.
     */
    private static final NameTable NAMES =
        new NameTable(
            "extLst",
            "noGrp",
            "noUngrp",
            "noSelect",
            "noRot",
            "noChangeAspect",
            "noMove",
            "noResize");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before the attributes are visited; the loop's end test compares end nodes
        // against this name to stop at this element's own close.
        String startName = reader.getName();

        readAttributes(reader);

        // An empty element has no children and no separate end tag to walk, so parsing stops once
        // the attributes are read.
        if (reader.isEmpty())
        {
            return;
        }

        boolean skipped = false;

        while ((skipped && !reader.wasSkipped()) || reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
            {
                break;
            }

            // Reset only after the end test, so each pass records afresh whether the child it
            // handles was skipped.
            skipped = false;

            // 1: element node
            if (reader.getNodeType() == 1)
            {
                switch (NAMES.getIndex(reader.getLocalName()))
                {
                    case 0:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        // Unknown children are skipped whole, including any child whose name
                        // matches one of the attribute entries 1 to 7. The skipped flag tells the
                        // loop the reader has already moved.
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Attributes named exactly xmlns are passed over. The rest are matched by local name,
            // and a name missing from NAMES matches no case and is ignored.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            switch (NAMES.getIndex(readLocalName(reader)))
            {
                case 1:
                    // A flag whose attribute is absent keeps the false that initDefaults set.
                    noGrp = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 2:
                    noUngrp = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 3:
                    noSelect = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 4:
                    noRot = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 5:
                    noChangeAspect = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 6:
                    noMove = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 7:
                    noResize = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public GroupLocking(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GroupLocking()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        noGrp = false;
        noUngrp = false;
        noSelect = false;
        noRot = false;
        noChangeAspect = false;
        noMove = false;
        noResize = false;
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
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        // Flags go out in a fixed order, whatever order they were read in. The extension list is
        // always written with prefix a, whatever ns is.
        writer.writeStartElement(ns, localName, null);

        // Flags that are false are omitted, as the schema's default is false.
        if (noGrp)
            writer.writeAttributeString("noGrp", "1");
        if (noUngrp)
            writer.writeAttributeString("noUngrp", "1");
        if (noSelect)
            writer.writeAttributeString("noSelect", "1");
        if (noRot)
            writer.writeAttributeString("noRot", "1");
        if (noChangeAspect)
            writer.writeAttributeString("noChangeAspect", "1");
        if (noMove)
            writer.writeAttributeString("noMove", "1");
        if (noResize)
            writer.writeAttributeString("noResize", "1");

        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    public final boolean getNoGrp()
    {
        return noGrp;
    }

    public final boolean getNoUngrp()
    {
        return noUngrp;
    }

    public final boolean getNoSelect()
    {
        return noSelect;
    }

    public final boolean getNoRot()
    {
        return noRot;
    }

    public final boolean getNoChangeAspect()
    {
        return noChangeAspect;
    }

    public final boolean getNoMove()
    {
        return noMove;
    }

    public final boolean getNoResize()
    {
        return noResize;
    }

    /**
     * The field holds an ExtensionList3, which is returned here as ExtensionListData.
     */
    public final ExtensionListData getExtLst()
    {
        return extLst;
    }
}
