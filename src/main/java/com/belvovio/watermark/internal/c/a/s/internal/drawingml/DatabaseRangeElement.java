/*
 * Reads and writes a database-range XML element made only of attributes. They give a name, the
 * last spanned column and row, xlink type, actuate and href, filter name and options, and a
 * refresh delay. readAttributes converts each value into a typed field, and parseContent skips
 * every child node. writeElement always writes the name, the spans, the href and the refresh
 * delay, and writes the other attributes only when they differ from the defaults or are non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class DatabaseRangeElement extends XmlElementBase {
    private String name;
    /**
     * Stored as a long so the unsigned 32-bit value parsed below stays non-negative.
     */
    private long lastColumnSpanned;
    private long lastRowSpanned;
    private int linkType;
    private int actuate;
    private String href;
    private String filterName;
    private String filterOptions;
    /**
     * Created once and refilled with copyTo, so parsing and initDefaults change this instance
     * instead of replacing it.
     */
    private TimeSpan refreshDelay = new TimeSpan();
    /**
     * Computed once, when the class is initialised, from XLinkType.parse; it serves both as the
     * default and as the value that writeElement leaves out.
     */
    public final static int TYPE_SIMPLE = XLinkType.parse("simple");

    public static abstract class AddDelegate extends Delegate {
    }

    public static abstract class SetDelegate extends Delegate {
    }

    private static final NameTable ATTRIBUTE_NAMES;

    static {
        // Every entry is an attribute qualified name; with no child names present, parseContent
        // has nothing to match.
        ATTRIBUTE_NAMES = new NameTable("table:name",
                "table:last-column-spanned", "table:last-row-spanned",
                "xlink:type", "xlink:actuate", "xlink:href", "table:filter-name",
                "table:filter-options", "table:refresh-delay");
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        boolean unknownElement = false;
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        while (unknownElement && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 with this element's name ends its content
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), localName)) {
                break;
            }
            unknownElement = false;

            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            // The switch holds only a default, so every child of this element is skipped.
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {

                default:
                    xmlReader.skip();
                    unknownElement = true;
                    continue;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                case 0: {
                    name = xmlReader.getValue();
                    break;
                }
                case 1: {
                    // The mask keeps the low 32 bits as a non-negative long, so an all-ones 32-bit
                    // pattern becomes 4294967295 rather than -1.
                    lastColumnSpanned = LongConverter.parseUInt(xmlReader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 2: {
                    lastRowSpanned = LongConverter.parseUInt(xmlReader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 3: {
                    String linkTypeValue = xmlReader.getValue();
                    linkType = XLinkType.parse(linkTypeValue);
                    break;
                }
                case 4: {
                    String actuateValue = xmlReader.getValue();
                    actuate = XlinkActuateConverter.parse(actuateValue);
                    break;
                }
                case 5: {
                    String hrefValue = xmlReader.getValue();
                    href = hrefValue;
                    break;
                }
                case 6: {
                    filterName = xmlReader.getValue();
                    break;
                }
                case 7: {
                    filterOptions = xmlReader.getValue();
                    break;
                }
                case 8: {
                    String value = xmlReader.getValue();
                    // The parsed duration is copied into the existing refreshDelay object instead
                    // of replacing the field.
                    parseDuration(value).copyTo(refreshDelay);
                    break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public DatabaseRangeElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public DatabaseRangeElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // A zero refresh delay is still written, because writeElement has no check on this
        // attribute.
        linkType = TYPE_SIMPLE;
        actuate = 0;
        TimeSpan.ZERO.copyTo(refreshDelay);
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // this.name is needed because the parameter called name, the element name, hides the
        // field.
        xmlWriter.writeAttributeString("table:name", this.name);
        xmlWriter.writeAttributeString("table:last-column-spanned", LongConverter.formatLong(lastColumnSpanned));
        xmlWriter.writeAttributeString("table:last-row-spanned", LongConverter.formatLong(lastRowSpanned));
        if (linkType != TYPE_SIMPLE)
            xmlWriter.writeAttributeString("xlink:type", XLinkType.format(linkType));
        if (actuate != 0)
            xmlWriter.writeAttributeString("xlink:actuate", XlinkActuateConverter.format(actuate));
        xmlWriter.writeAttributeString("xlink:href", href);
        if (filterName != null)
            xmlWriter.writeAttributeString("table:filter-name", filterName);
        if (filterOptions != null)
            xmlWriter.writeAttributeString("table:filter-options", filterOptions);
        // A copy of refreshDelay is passed, so formatDuration receives its own instance rather
        // than the stored field.
        xmlWriter.writeAttributeString("table:refresh-delay", formatDuration(refreshDelay.copy()));
        xmlWriter.writeEndElement();
    }

}
