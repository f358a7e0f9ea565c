/*
 * Reads and writes an element holding two attributes, a layout mode code and an add-empty-lines
 * flag, and keeps no child content. parseContent reads the attributes and skips every child.
 * writeElement always writes both attributes, so a value missing on input comes out as its
 * default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// Element carrying the table:layout-mode and table:add-empty-lines attributes.
/// </summary>
public class TableLayout extends XmlElementBase {
    /**
     * Code from PivotLayoutForm.parse. It is 0 by default and is written through
     * PivotLayoutForm.format.
     */
    private int layoutMode;

    /**
     * initDefaults does not set it, so it is false unless table:add-empty-lines is read.
     */
    private boolean addEmptyLines;

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before the attributes are visited, so the end-tag check uses the element's own
        // name.
        String startName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // The skip flag lets the node reached by skipNode be checked without another hasNextNode
        // call.
        while ((skip && !reader.isEndOfElement()) || reader.hasNextNode()) {
            skip = false;

            if (reader.getNodeType() == 15/*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1/*XmlNodeType.Element*/) {
                // The table holds only attribute names and the switch has only a default branch,
                // so every child is skipped with its subtree.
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
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Example: table:add-empty-lines="true" hits index 1, and LongConverter.parseBoolean
            // sets addEmptyLines. Unlisted attributes are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    layoutMode
                            = PivotLayoutForm.parse(reader.getValue());
                    break;
                }
                case 1: {
                    addEmptyLines
                            = LongConverter.parseBoolean(reader.getValue());
                    break;
                }
            }
        }
        reader.endAttributes();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "table:layout-mode",                  //$NON-NLS-1$
            "table:add-empty-lines"               //$NON-NLS-1$
    );

    public TableLayout(XmlReader reader) {
        initFromReader(reader);
    }

    public TableLayout() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        layoutMode = 0;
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

                // Both attributes are written unconditionally, with add-empty-lines as the literal
                // true or false.
                writer.writeAttribute("table:layout-mode", PivotLayoutForm.format(layoutMode));
                writer.writeAttribute("table:add-empty-lines", addEmptyLines ? "true" : "false");
        writer.writeEndElement();
    }

}
