/*
 * Reads one XML element's draw:class-id attribute, its xlink:href, type, show and actuate
 * attributes, and an optional office:binary-data text child into fields, then writes them back
 * through writeElement. parseContent calls parseAttributes first, which leaves the reader back on
 * the element, and only then walks the children, so attribute values are set before any child is
 * handled. One static NameTable serves both steps: position 0 holds the child's local name and
 * positions 1 to 5 hold the attribute qualified names. The three xlink values are kept as integer
 * codes whose defaults mean "leave the attribute out" on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ObjectDataElement extends XmlElementBase {
    private String classId;
    private String href;
    private int type;
    private int show;
    private int actuate;
    private String binaryData;
    public static final int simpleType;
    private static final NameTable attributeNames;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean flag = false;
        String localName = reader.getLocalName();
        parseAttributes(reader);
        // An empty element has no children and no end tag, so the child loop must not run or it
        // would read into the parent's following nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node; stop at the matching end element (node type 15).
        while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
            flag = false;
            // Only element nodes (type 1) are dispatched; text, comments and whitespace directly
            // inside this element are passed over.
            if (reader.getNodeType() != 1)
                continue;
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    binaryData = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    // Text split across several nodes is joined in order: each pass advances and
                    // appends the next readString result until an end element is reached, so an
                    // empty binary-data element keeps just the first result.
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        binaryData = StringHelper.concat(binaryData, reader.readString());
                    }
                    break;
                default:
                    // An unknown child is skipped whole, and flag tells the loop condition not to
                    // call read again.
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no data for this element and are dropped.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Lookup is by qualified name, so "xlink:href" matches only when written with that
            // exact prefix; names not in the table leave every field unchanged.
            switch (attributeNames.indexOf(reader.getName())) {
                case 1:
                    classId = reader.getValue();
                    break;
                case 2:
                    href = reader.getValue();
                    break;
                case 3:
                    type = XLinkType.parse(reader.getValue());
                    break;
                case 4:
                    show = XLinkShow.parse(reader.getValue());
                    break;
                case 5:
                    actuate = XlinkActuate.parse(reader.getValue());
                    break;
            }
        }

        // Returns the reader from the last attribute to the element node, so isEmptyElement and
        // the child loop in parseContent test the element itself.
        reader.moveToElement();
    }

    public ObjectDataElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ObjectDataElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Type starts as the parsed "simple" code, so writeElement omits xlink:type unless another
        // value was read; show and actuate use 0 in the same way.
        this.type = simpleType;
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
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (classId != null)
            writer.writeAttributeString("draw:class-id", classId);
        if (href != null)
            writer.writeAttributeString("xlink:href", href);
        // A type equal to "simple" is never written, so an input that spelled it out comes back
        // without the attribute.
        if (this.type != simpleType)
            writer.writeAttributeString("xlink:type", XLinkType.toXmlString(this.type));
        if (show != 0)
            writer.writeAttributeString("xlink:show", XLinkShow.toXmlString(show));
        if (actuate != 0)
            writer.writeAttributeString("xlink:actuate", XlinkActuate.toXmlString(actuate));
        if (binaryData != null)
            writeTextElement("office", writer, "binary-data", binaryData, false);
        writer.writeEndElement();
    }

    static {
        // The array order fixes the case numbers in both parseContent and parseAttributes, so
        // reordering it silently remaps every value.
        simpleType = XLinkType.parse("simple");
        attributeNames = new NameTable(new String[]
                {
                        "binary-data",
                        "draw:class-id",
                        "xlink:href",
                        "xlink:type",
                        "xlink:show",
                        "xlink:actuate"
                });
    }
}
