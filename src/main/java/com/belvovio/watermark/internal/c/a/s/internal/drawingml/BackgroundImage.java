/*
 * Holds one background-image element: its repeat, position, filter, opacity and link attributes,
 * plus optional inline data taken from a binary-data child. parseContent reads the attributes
 * through readAttributes, then walks child nodes until the matching end tag, keeping binary-data
 * text and skipping any other child. writeElement emits the element again and leaves out
 * attributes that are null or equal to their defaults. It writes binary-data as an office-prefixed
 * text child. One table, attributeNames, serves both lookups: index 0 is matched against child
 * local names and indices 1 to 8 against qualified attribute names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BackgroundImage extends XmlElementBase {
    private int repeat;
    private String position;
    private String filterName;
    private String opacity;
    private String href;
    private int type;
    private int show;
    private int actuate;
    /**
     * writeElement compares against these two defaults, so a parsed value equal to one of them is
     * dropped on output; for example, an explicit style:repeat="repeat" parses to repeatDefault
     * and is not written back.
     */
    public static final int repeatDefault = RepeatCodec.parse("repeat");
    public static final int typeDefault = XLinkType.parse("simple");
    /**
     * Stays null when no binary-data child was read, which also keeps writeElement from emitting
     * that child.
     */
    private String binaryData;
    @Override
    protected void parseContent(XmlReader reader) {
        // The start tag's qualified name is captured before attributes are read so that the loop
        // can recognise this element's own end tag.
        String _rootElement = reader.getName();
        readAttributes(reader);

        // A self-closing element has no children, so parsing ends after its attributes.
        if (reader.isEmpty()) {
            return;
        }

        // After skipElement, this flag makes the loop condition short-circuit past hasNext, so the
        // node the reader now rests on is examined directly; hasNext runs only if the reader has
        // closed.
        boolean skipReading = false;

        // Read contents of the element.
        while ((skipReading && !reader.isClosed()) || reader.hasNext()) {
            skipReading = false;

            // Break when end of the root element (node type 15) is reached.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), (_rootElement))) {
                break;
            }

            // If reader reached a child element (node type 1) then try to parse it.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Children are matched by local name, so binary-data is recognised whatever prefix it
            // carries; only index 0 has a case, and every other child goes to default.
            XmlElementSwitch: switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    binaryData = reader.readText();

                    if (reader.isEmpty()) {
                        break;
                    }

                    // Append text chunks until the end element is reached.
                    while (reader.getNodeType() != 15) {
                        // Advancing before each read lets the loop test see every new node, so
                        // data split over several text nodes ends up as one string.
                        reader.hasNext();
                        binaryData = StringHelper.concat(binaryData, reader.readText());
                    }

                    break;
                // Skip unknown child element.
                default:
                    reader.skipElement();
                    skipReading = true;
                    break;
            }
        }
    }

    /**
     * Attributes are matched by qualified name, so each must carry the exact prefix listed in
     * attributeNames. Index 0 has no case here, so a binary-data attribute is ignored, and a
     * repeated attribute overwrites the earlier value.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {
            // Skip namespace declarations.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 1:
                    // Enumerated attributes become ints through their codecs; position, filter
                    // name, opacity and href stay as raw strings.
                    this.repeat = RepeatCodec.parse(reader.getAttributeValue());
                    break;
                case 2:
                    position = reader.getAttributeValue();
                    break;
                case 3:
                    filterName = reader.getAttributeValue();
                    break;
                case 4:
                    opacity = reader.getAttributeValue();
                    break;
                case 5:
                    href = reader.getAttributeValue();
                    break;
                case 6:
                    type = XLinkType.parse(reader.getAttributeValue());
                    break;
                case 7:
                    show = XLinkShow.parse(reader.getAttributeValue());
                    break;
                case 8:
                    actuate = XlinkActuate.parse(reader.getAttributeValue());
                    break;
            // Other attributes are ignored.
            }
        }
        reader.endAttributes();
    }

    public BackgroundImage(XmlReader reader) {
        initFromReader(reader);
    }

    public BackgroundImage() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // show and actuate start at 0, the value writeElement treats as absent.
        repeat = repeatDefault;
        type = typeDefault;
        show = 0;
        actuate = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, (name), null);

        if (repeat != repeatDefault) {
            writer.writeAttribute("style:repeat", (RepeatCodec.format(repeat)));
        }

        // Unlike every other attribute, position is written with no null or default check.
        writer.writeAttribute("style:position", position);

        if (filterName != null) {
            writer.writeAttribute("style:filter-name", filterName);
        }

        if (opacity != null) {
            writer.writeAttribute("draw:opacity", opacity);
        }

        if (href != null) {
            writer.writeAttribute("xlink:href", href);
        }

        if (type != typeDefault) {
            writer.writeAttribute("xlink:type", (XLinkType.format(type)));
        }

        if (show != 0) {
            writer.writeAttribute("xlink:show", (XLinkShow.format(show)));
        }

        if (actuate != 0) {
            writer.writeAttribute("xlink:actuate", (XlinkActuate.format(actuate)));
        }

        if (binaryData != null) {
            // binary-data goes out after all attributes, as the element's only child.
            writeTextElement("office", writer, ("binary-data"), binaryData, false);
        }
        writer.writeEndElement();
    }

    private static final NameTable attributeNames = new NameTable(
            "binary-data",
            "style:repeat",
            "style:position",
            "style:filter-name",
            "draw:opacity",
            "xlink:href",
            "xlink:type",
            "xlink:show",
            "xlink:actuate");

    public abstract static class ReadHandler extends Delegate {
    }

    public abstract static class WriteHandler extends Delegate {
    }

}
