/*
 * Reads and writes an element whose only kept content is its table:name attribute. Child elements
 * are skipped on input, and none are written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// Element carrying a single table:name attribute.
/// </summary>
public class TableName extends XmlElementBase {
    /**
     * Null until table:name is read. writeElement passes it to the writer either way.
     */
    private String tableName;

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes, because on an attribute getName returns that attribute's
        // name.
        String startName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // The skip flag examines the node left by skipNode without hasNextNode moving past it.
        while ((skip && !reader.isEndOfElement()) || reader.hasNextNode()) {
            skip = false;

            if (reader.getNodeType() == 15/*XmlNodeType.EndElement*/ && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1/*XmlNodeType.Element*/) {
                // Only the default branch exists, so every child element is skipped with its
                // subtree.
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
            // Index 0 is table:name. Any other attribute is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: { //string
                    tableName
                            = reader.getValue();
                    break;
                }
            }
        }
        reader.endAttributes();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:name" //$NON-NLS-1$
        );

    public TableName(XmlReader reader) {
        initFromReader(reader);
    }

    public TableName() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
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

                // Written even when no table:name was parsed.
                writer.writeAttribute("table:name", tableName);
        writer.writeEndElement();
    }

}
