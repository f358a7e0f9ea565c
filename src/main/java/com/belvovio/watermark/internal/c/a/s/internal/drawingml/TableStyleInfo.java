/*
 * Describes a table style reference: a style name plus four three-state display flags, while child
 * elements are skipped. Each flag is a byte where -1 means not set. Parsing stores parseBoolean
 * results, and the setters store any byte. writeElement emits a flag only when it is not -1, as
 * "1" when it equals 1 and as "0" for any other value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TableStyleInfo extends XmlElementBase {
    private String name;
    /**
     * Three states: -1 is unset, 1 is written as "1", and any other value is written as "0".
     */
    private byte showFirstColumn;
    private byte showLastColumn;
    private byte showRowStripes;
    private byte showColumnStripes;

    public static abstract class TableStyleInfoVisitor extends Delegate {
        public abstract void accept(TableStyleInfo obj);
    }

    public static abstract class TableStyleInfoHandler extends Delegate {
    }


    /**
     * Attribute names by position; the five cases in readAttributes follow this order.
     */
    private static final NameTable attributeKeys;

    @Override
    protected void parseContent(XmlReader reader) {
        String initialName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isNextElementRead = false;

        while (isNextElementRead && !reader.isEndOfElement() || reader.hasNextChild()) {
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), initialName)) {
                break;
            }

            isNextElementRead = false;

            if (reader.getEventType() == 1) {
                // There is no case here, so every child element is skipped.
                switch (attributeKeys.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        isNextElementRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // The empty branch drops xmlns declarations without looking them up.
            if ("xmlns".equals(reader.getAttributeName())) {
            } else {

                switch (attributeKeys.indexOf(readLocalName(reader))) {

                    case 0:
                        name = reader.getAttributeValue();
                        break;
                    case 1:
                        // Stores the byte that parseBoolean returns; since the defaults are -1, an
                        // attribute absent from the source keeps the unset state.
                        showFirstColumn = parseBoolean(reader.getAttributeValue());
                        break;
                    case 2:
                        showLastColumn = parseBoolean(reader.getAttributeValue());
                        break;
                    case 3:
                        showRowStripes = parseBoolean(reader.getAttributeValue());
                        break;
                    case 4:
                        showColumnStripes = parseBoolean(reader.getAttributeValue());
                        break;
                    default:
                        break;
                }
            }

        }

        reader.finishAttributes();
    }


    public TableStyleInfo(XmlReader reader) {
        super();
        initFromReader(reader);
    }


    public TableStyleInfo() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        // -1 marks an attribute that is not set
        showFirstColumn = -1;
        showLastColumn = -1;
        showRowStripes = -1;
        showColumnStripes = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String tag) {

        writer.writeStartElement(prefix, tag, null);

        // name gets no default, so it stays null and is left out unless it was read from the
        // source.
        if (name != null) {
            writer.writeAttribute("name", name);
        }

        if (showFirstColumn != -1) {
            // For example, setShowFirstColumn((byte) 2) writes showFirstColumn="0", while (byte)
            // -1 writes nothing.
            writer.writeAttribute("showFirstColumn", showFirstColumn == 1 ? "1" : "0");
        }

        if (showLastColumn != -1) {
            writer.writeAttribute("showLastColumn", showLastColumn == 1 ? "1" : "0");
        }

        if (showRowStripes != -1) {
            writer.writeAttribute("showRowStripes", showRowStripes == 1 ? "1" : "0");
        }

        if (showColumnStripes != -1) {
            writer.writeAttribute("showColumnStripes", showColumnStripes == 1 ? "1" : "0");
        }

        writer.writeEndElement();
    }

    /**
     * Accepts any byte: -1 removes the attribute from the output, 1 writes "1", and anything else
     * writes "0".
     */
    public final void setShowFirstColumn(byte newVal) {
        showFirstColumn = newVal;

    }

    public final void setShowLastColumn(byte newVal) {
        showLastColumn = newVal;

    }

    public final void setShowRowStripes(byte newVal) {
        showRowStripes = newVal;

    }

    public final void setShowColumnStripes(byte newVal) {
        showColumnStripes = newVal;

    }

    static {

        attributeKeys = new NameTable
                (
                        new String[]
                                {
                                        "name",
                                        "showFirstColumn",
                                        "showLastColumn",
                                        "showRowStripes",
                                        "showColumnStripes"
                                }
                );
    }
}
