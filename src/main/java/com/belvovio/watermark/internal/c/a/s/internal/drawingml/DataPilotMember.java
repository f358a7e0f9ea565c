/*
 * Reads and writes a data-pilot member element with three attributes: a name string and two
 * optional booleans kept as tri-state bytes. parseContent reads the attributes and then skips
 * every child element. writeElement emits the name and whichever booleans were set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// Type: CT_DataPilotMemberElementData   (part: odf-table)
/// </summary>
public class DataPilotMember extends XmlElementBase {
    /**
     * Always written by writeElement, whether null or not.
     */
    private String tableName;

    // -1 = not set, 1 = true, otherwise false
    private byte display;

    // -1 = not set, 1 = true, otherwise false
    private byte showDetails;

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            // A self-closing element has no end tag to look for, so parsing stops after the
            // attributes.
            return;
        }

        boolean skip = false;
        // The skip flag lets the node left by skipNode be examined without another hasNextNode
        // call moving past it.
        while ((skip && !reader.isEndOfElement()) || reader.hasNextNode()) {
            skip = false;

            if (reader.getNodeType() == 15/*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1/*XmlNodeType.Element*/) {
                // The lookup table holds only attribute names, and the switch has only a default
                // branch. Every child element is therefore skipped with its subtree.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default: {
                        reader.skipNode();
                        skip = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) //$NON-NLS-1$
            {
                continue;
            }
            // Example: table:display="true" hits index 1, and parseBooleanByte's result is stored
            // in display. Attributes not in the table are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: { //string
                    tableName
                            = reader.getValue();
                    break;
                }
                case 1: {
                    display
                            = parseBooleanByte(reader.getValue());
                    break;
                }
                case 2: {
                    showDetails
                            = parseBooleanByte(reader.getValue());
                    break;
                }
            }
        }
        reader.endAttributes();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "table:name",                         //$NON-NLS-1$
            "table:display",                      //$NON-NLS-1$
            "table:show-details"                  //$NON-NLS-1$
    );

    public DataPilotMember(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPilotMember() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 lets writeElement tell an absent attribute from an explicit false, so each boolean is
        // written back only when it was present.
        display = -1;
        showDetails = -1;
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    public abstract static class AddDelegate extends Delegate {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

                writer.writeAttribute("table:name", tableName);
        // Any value other than -1 and 1 is written as false. For example, 0 gives
        // table:display="false".
        if (display != -1) {
                    writer.writeAttribute("table:display", display == 1 ? "true" : "false");
        }
        if (showDetails != -1) {
                    writer.writeAttribute("table:show-details", showDetails == 1 ? "true" : "false");
        }
        writer.writeEndElement();
    }

}
