/*
 * Holds one embedded-object element: the draw:notify-on-update-of-ranges attribute, the xlink
 * attributes, and at most one child, either an office document or a math element, kept in a
 * ColorChoice2 wrapper tagged with its name. The child comes either from parsing, where
 * parseContent builds it from the reader, or from code through childFactory, which calls
 * addObjectChild to create an empty one. writeElement emits the attributes that differ from their
 * defaults and then switches on the wrapper's name to cast the value and write it under the
 * matching prefix. A single NameTable maps the two child names to 0 and 1 and the five attribute
 * names to 2 through 6.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ObjectElement extends XmlElementBase {
    private String notifyOnUpdate;
    private String href;
    private int type;
    private int show;
    private int actuate;
    private ColorChoice2 element;
    private ColorChoice2.ElementFactory childFactory;
    public static final int simpleType;
    private static final NameTable childElementNames;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean flag = false;
        String localName = reader.getLocalName();
        parseAttributes(reader);
        // With no children and no end tag, reading on would consume nodes that belong to the
        // parent.
        if (reader.isEmptyElement())
            return;
        // After a skip the reader already stands on the next node; stop at the matching end element (node type 15).
        while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
            flag = false;
            if (reader.getNodeType() != 1)
                continue;
            // Children are matched by local name only, so any namespace prefix on a document or
            // math child plays no part in picking case 0 or 1.
            switch (childElementNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Assigning instead of appending means a second document or math child in the
                    // input replaces the first; only the last one is kept and written.
                    element = ColorChoice2.create("document", new OfficeDocumentElement(reader));
                    break;
                case 1:
                    element = ColorChoice2.create("math", new MixedContentElement(reader));
                    break;
                default:
                    // Any other child is skipped whole; flag stops the loop condition from reading
                    // again past the node the skip landed on.
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Attributes use the same table by qualified name; positions 0 and 1 hold child names,
            // so an attribute named plain "document" or "math" matches no case and is ignored.
            switch (childElementNames.indexOf(reader.getName())) {
                case 2:
                    notifyOnUpdate = reader.getValue();
                    break;
                case 3:
                    href = reader.getValue();
                    break;
                case 4:
                    type = XLinkType.parse(reader.getValue());
                    break;
                case 5:
                    show = XLinkShow.parse(reader.getValue());
                    break;
                case 6:
                    actuate = XlinkActuate.parse(reader.getValue());
                    break;
            }
        }

        // Puts the reader back on the element node so parseContent's empty-element test and child
        // loop see the element, not the last attribute.
        reader.moveToElement();
    }

    public ObjectElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ObjectElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Type starts as the parsed "simple" code, which writeElement treats as absent; 0 plays
        // that role for show and actuate.
        this.type = simpleType;
        show = 0;
        actuate = 0;
    }

    @Override
    protected void initDelegates() {
        // The factory is the route by which callers create the child: createElement goes to
        // addObjectChild, and getDelegateId only returns a fixed identifier string.
        childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ObjectElementData.AddObjectInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addObjectChild(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (notifyOnUpdate != null)
            writer.writeAttributeString("draw:notify-on-update-of-ranges", notifyOnUpdate);
        if (href != null)
            writer.writeAttributeString("xlink:href", href);
        if (this.type != simpleType)
            writer.writeAttributeString("xlink:type", XLinkType.toXmlString(this.type));
        if (show != 0)
            writer.writeAttributeString("xlink:show", XLinkShow.toXmlString(show));
        if (actuate != 0)
            writer.writeAttributeString("xlink:actuate", XlinkActuate.toXmlString(actuate));
        if (element != null) {
            // The stored name is always "document" or "math", indexing to 0 and 1; the cast relies
            // on the value type paired with that name in parseContent or addObjectChild.
            switch (childElementNames.indexOf(element.getName())) {
                case 0:
                    ((OfficeDocumentElement) element.getValue()).writeElement("office", writer, element.getName());
                    break;
                case 1:
                    ((MixedContentElement) element.getValue()).writeElement("math", writer, element.getName());
                    break;
            }

        }
        writer.writeEndElement();
    }

    private ColorChoice2 addObjectChild(String name) {
        // Unlike parsing, this path refuses a second child and throws InvalidOperationException
        // while one is already set.
        if (element != null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Object already is initialized.");
        }
        // Any other name reaches the default and throws with the name in the message; for example
        // "draw:notify-on-update-of-ranges" indexes to 2 and is rejected.
        switch (childElementNames.indexOf(name)) {
            case 0:
                element = ColorChoice2.create("document", new OfficeDocumentElement());
                break;
            case 1:
                element = ColorChoice2.create("math", new MixedContentElement());
                break;
            default:
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringHelper.concatAll("Wrong element: ", name));
        }
        return element;
    }

    static {
        // The array order fixes the case numbers in parseContent, parseAttributes, writeElement
        // and addObjectChild, which must change together.
        simpleType = XLinkType.parse("simple");
        childElementNames = new NameTable(new String[]
                {
                        "document",
                        "math",
                        "draw:notify-on-update-of-ranges",
                        "xlink:href",
                        "xlink:type",
                        "xlink:show",
                        "xlink:actuate"
                });
    }
}
