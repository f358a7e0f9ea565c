/*
 * Reads and writes a circle-shaped area element. It carries link attributes (href, link type,
 * target frame, show mode, name and a no-href flag) and the circle's cx, cy and r. It may also
 * hold optional title, desc and event-listeners children. Reading starts in parseContent, which
 * first pulls attributes through parseAttributes and then walks child nodes until the element's
 * own end node. writeElement emits the same data back and leaves out attributes that are null or
 * still equal to the values set in initDefaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * A null string or a default int in these fields means the attribute is absent, and writeElement
 * omits it.
 */
public class AreaCircleElement extends XmlElementBase {
    private String href;
    private int type;
    private String targetFrameName;
    private int show;
    private String name;
    private int noHref;
    /**
     * The circle geometry is kept as raw attribute text and never parsed to numbers, so values and
     * units are written back exactly as read.
     */
    private String cx;
    private String cy;
    private String r;
    private String title;
    private String desc;
    /**
     * Stays null unless an event-listeners child was read.
     */
    private EventListeners eventListeners;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured while the reader still stands on the element, because
        // parseAttributes moves it onto attributes; the loop below stops only at an end node with
        // this same name.
        java.lang.String startName = reader.getName();
        this.parseAttributes(reader);
        // An empty element has no children and no end node of its own, so reading on would consume
        // the parent's content.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after an unknown child is skipped, so the next loop test uses the current node
        // instead of calling read(), which would step over a sibling; the isEOF check stops the
        // loop at the end of input.
        boolean breakByElementEnd = false;
        // After a skip the reader already stands on the next node; node type 15 is the end of an element.
        while ((breakByElementEnd == true && reader.isEOF() == false || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startName))) {
            breakByElementEnd = false;
            // Only nodes of type 1 are matched against child names; text and other nodes between
            // children are simply read past.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so any prefix on title, desc or
                // event-listeners is accepted.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        this.title = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        // Further readString results are appended until an end node is reached; a
                        // second title child replaces the first rather than adding to it.
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            this.title = StringHelper.concat(this.title, reader.readString());
                        }
                        break;
                    case 1:
                        this.desc = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            this.desc = StringHelper.concat(this.desc, reader.readString());
                        }
                        break;
                    case 2:
                        // EventListeners consumes its own subtree from the reader; if the child
                        // appears twice, only the last one is kept.
                        this.eventListeners = new EventListeners(reader);
                        break;
                    default:
                        // The whole subtree of an unrecognised child is skipped.
                        reader.skip();
                        breakByElementEnd = true;

                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data of this element.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Indices 0 to 2 belong to child names and fall to default here, so an attribute named
            // title, desc or event-listeners is ignored like any unknown one.
            switch (attributeNames.indexOf(this.readLocalName(reader))) {
                case 3:
                    this.href = reader.getValue();
                    break;
                case 4:
                    this.type = XLinkType.parse(reader.getValue());
                    break;
                case 5:
                    this.targetFrameName = reader.getValue();
                    break;
                case 6:
                    this.show = XlinkShowConverter.parse(reader.getValue());
                    break;
                case 7:
                    this.name = reader.getValue();
                    break;
                case 8:
                    this.noHref = NoHrefConverter.parse(reader.getValue());
                    break;
                case 9:
                    this.cx = reader.getValue();
                    break;
                case 10:
                    this.cy = reader.getValue();
                    break;
                case 11:
                    this.r = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // Returns the reader from the last attribute to the element, so the isEmptyElement and
        // read calls in parseContent see the element itself.
        reader.moveToElement();
    }

    public AreaCircleElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public AreaCircleElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These values match the checks in writeElement; an element read with xlink:type="simple",
        // or with no xlink:type at all, writes no xlink:type back.
        this.type = simpleType;
        this.show = 0;
        this.noHref = 0;
    }

    @Override
    protected void initDelegates() {
        // Each anonymous class here only supplies a fixed identifier string through getDelegateId.
        this.addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public java.lang.String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_AreaCircleElementData.AddEventListenersInternal()";
            }
        };

        this.setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public java.lang.String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_AreaCircleElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };

    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // All attributes are written before the first child element, as the writer needs them
        // ahead of any content, so this order cannot be swapped.
        writer.writeStartElement(prefix, name, null);
        if (this.href != null) {
            writer.writeAttributeString("xlink:href", this.href);
        }
        if (this.type != simpleType) {
            writer.writeAttributeString("xlink:type", XLinkType.format(this.type));
        }
        if (this.targetFrameName != null) {
            writer.writeAttributeString("office:target-frame-name", this.targetFrameName);
        }
        if (this.show != 0) {
            writer.writeAttributeString("xlink:show", XlinkShowConverter.format(this.show));
        }
        if (this.name != null) {
            writer.writeAttributeString("office:name", this.name);
        }
        if (this.noHref != 0) {
            writer.writeAttributeString("draw:nohref", NoHrefConverter.format(this.noHref));
        }
        // Unlike the optional attributes above, cx, cy and r are written with no null check.
        writer.writeAttributeString("svg:cx", this.cx);
        writer.writeAttributeString("svg:cy", this.cy);
        writer.writeAttributeString("svg:r", this.r);
        if (this.title != null)
            this.writeTextElement("svg", writer, "title", this.title, false);
        if (this.desc != null)
            this.writeTextElement("svg", writer, "desc", this.desc, false);
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }

    /**
     * Computed once at class load; both initDefaults and writeElement compare against it.
     */
    public static final int simpleType = XLinkType.parse("simple");
    /**
     * The order of this table fixes every case number in both switches; inserting a name shifts
     * all indices after it.
     */
    private final static NameTable attributeNames = new NameTable("title", "desc", "event-listeners", "xlink:href", "xlink:type", "office:target-frame-name", "xlink:show", "office:name", "draw:nohref", "svg:cx", "svg:cy", "svg:r");
}
