/*
 * Maps one XML element describing a DDE link onto fields and back. parseContent copies the six
 * office attributes through readAttributes and then skips every child element, because its lookup
 * switch has no case except default. writeElement emits the fields as attributes in a fixed order.
 * It leaves out the conversion mode and the automatic-update flag when they hold the values
 * initDefaults assigns, so those defaults round-trip as absent attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class DdeSource extends XmlElementBase {
    /**
     * Parsed once at class load; initDefaults assigns it and writeElement compares against it to
     * decide whether to omit office:conversion-mode.
     */
    public static final int DEFAULT_STYLE = ConversionModeCodec.parse("into-default-style-data-style");
    /**
     * Each name's position is the case label readAttributes switches on, so reordering these
     * entries changes which field each attribute fills.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("office:name", "office:conversion-mode", "office:dde-application", "office:dde-topic", "office:dde-item", "office:automatic-update");
    private boolean automaticUpdate;
    private int conversionMode;
    private String ddeApplication;
    private String ddeItem;
    private String ddeTopic;
    private String officeName;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowNextRead = false;
        String startTag = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // After a skipped node the reader already stands on the next node, so no further read is needed
        while ((allowNextRead && !reader.isClosed() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startTag))) {
            allowNextRead = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped whole;
                // non-element nodes go straight back to the loop test.
                switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                    default:
                        reader.skipNode();
                        allowNextRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes named exactly xmlns are passed over; the rest are matched by their full
            // prefixed name, and a repeated attribute overwrites the earlier value.
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                    case 0:
                        this.officeName = reader.getAttributeValue();
                        break;
                    case 1:
                        this.conversionMode = ConversionModeCodec.parse(reader.getAttributeValue());
                        break;
                    case 2:
                        this.ddeApplication = reader.getAttributeValue();
                        break;
                    case 3:
                        this.ddeTopic = reader.getAttributeValue();
                        break;
                    case 4:
                        this.ddeItem = reader.getAttributeValue();
                        break;
                    case 5:
                        this.automaticUpdate = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                }
            }
        }
        // Runs once the attribute loop ends, before parseContent checks isEmpty and walks the
        // children.
        reader.finishAttributes();
    }

    public DdeSource(XmlReader reader) {
        initFromReader(reader);
    }

    public DdeSource() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.conversionMode = DEFAULT_STYLE;
        // With this default, writeElement emits office:automatic-update only when the flag is
        // false, so a parsed value of true disappears on output.
        this.automaticUpdate = true;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (this.officeName != null) {
            writer.writeAttribute("office:name", this.officeName);
        }
        if (this.conversionMode != DEFAULT_STYLE) {
            writer.writeAttribute("office:conversion-mode", ConversionModeCodec.format(this.conversionMode));
        }
        // These three attributes are written on every call with no null check, unlike office:name
        // above.
        writer.writeAttribute("office:dde-application", this.ddeApplication);
        writer.writeAttribute("office:dde-topic", this.ddeTopic);
        writer.writeAttribute("office:dde-item", this.ddeItem);
        if (!this.automaticUpdate) {
            // Only reached when the flag is false, so the value written here is always false.
            writer.writeAttribute("office:automatic-update", this.automaticUpdate ? "true" : "false");
        }
        writer.endElement();
    }

    public static abstract class DdeSourceAttributes extends Delegate {
    }

    public static abstract class DdeSourceContent extends Delegate {
    }
}
