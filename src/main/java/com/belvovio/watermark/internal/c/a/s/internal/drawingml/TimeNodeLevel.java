/*
 * Holds a time node list for one level: an unsigned 32-bit lvl attribute and a tnLst child parsed
 * as a Format. The level is kept in a long masked to 32 bits, so the full unsigned range fits
 * without a sign. Writing leaves lvl out when it is zero and always writes tnLst, which the empty
 * constructor supplies through initEmptyState.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 tnlst, levels
 */
public class TimeNodeLevel extends XmlElementBase {
    /**
     * Holds an unsigned 32-bit value in a long, from 0 to 4294967295.
     */
    private long level;
    /**
     * Written without a null check, so it must be set before writeElement runs.
     */
    private Format tnList;

    /**
     * Empty callback type with no members; the same holds for SetDelegate.
     */
    public static abstract class AddDelegate extends Delegate {
    }

    static public abstract class SetDelegate extends Delegate {
    }

    /**
     * Index 0 (tnLst) is a child name and index 1 (lvl) an attribute name.
     */
    private static final NameTable NAMES =
            new NameTable(
                    "tnLst",
                    "lvl"
            );

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        for (boolean needNext = false; needNext && !reader.isEnd() || reader.hasNext(); ) {
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                break;
            }
            needNext = false;

            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {

                    case 0:
                        // A later tnLst child replaces an earlier one.
                        tnList = new Format(reader);
                        continue;

                    default:
                        reader.skipNode();
                        needNext = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (NAMES.indexOf(readLocalName(reader))) {

                case 1:
                    // The mask keeps only the low 32 bits as a non-negative long. If "4294967295"
                    // is parsed into an int as -1, the mask turns it back into 4294967295.
                    level = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
            }
        }

        reader.finishAttributes();
    }

    public TimeNodeLevel(XmlReader reader) {
        initFromReader(reader);
    }

    public TimeNodeLevel() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Zero means the level is absent, because writeElement leaves lvl out in that case.
        level = 0L;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {
        // Gives the empty form the list that writeElement always writes.
        tnList = new Format();
    }

    @Override
    public void writeElement(String currentNs, XmlWriter w, String elementName) {
        w.writeStartElement(currentNs, elementName, null );

        if ((level & 0xFFFFFFFFL) != 0L) {
            // Written as unsigned text, so a level of 4294967295 comes out as "4294967295" and not
            // as a negative number.
            w.writeAttribute("lvl", LongConverter.toUnsignedString(level));
        }
        tnList.writeElement("p", w, "tnLst");
        w.writeEndElement();
    }
}
