/*
 * Reads and writes a polygon-shaped area element. It has the same link attributes as the other
 * area elements (href, link type, target frame, show mode, name, no-href flag) and adds a bounding
 * box (x, y, width, height), a viewBox and the polygon points. Optional title, desc and
 * event-listeners children may follow. parseContent first collects attributes through
 * parseAttributes and then scans child nodes up to the element's own end node. writeElement writes
 * the data back and leaves out nulls and ints still equal to the initDefaults values, but always
 * writes viewBox and points.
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
public class AreaPolygonElement extends XmlElementBase {
    private String href;
    private int type;
    private String targetFrameName;
    private int show;
    private String name;
    private int noHref;
    /**
     * The box, viewBox and points are kept as the raw attribute text, so a points list or a unit
     * suffix is written back exactly as read.
     */
    private String x;
    private String y;
    private String width;
    private String height;
    private String viewBox;
    private String points;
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
        // Captured before parseAttributes moves the reader onto attributes; only an end node with
        // this name ends the child loop, so an end node of a nested child with another name does
        // not.
        java.lang.String startName = reader.getName();
        this.parseAttributes(reader);
        // An empty element has no children and no end node of its own; reading on would consume
        // the parent's content.
        if (reader.isEmptyElement()) {
            return;
        }

        // Becomes true only after an unknown child is skipped, so the next test reuses the node
        // the skip left the reader on instead of calling read() and passing over a sibling.
        boolean breakByElementEnd = false;
        // After a skip the reader already stands on the next node; node type 15 is the end of an element.
        while ((breakByElementEnd == true && reader.isEOF() == false || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startName))) {
            breakByElementEnd = false;
            // Only nodes of type 1 are matched against the child names; other nodes between
            // children are just read past.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so the prefix used for title, desc or
                // event-listeners does not matter.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        this.title = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        // Text from further readString calls is appended until an end node is
                        // reached; a repeated desc or title child replaces the earlier text.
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
                        // EventListeners reads its own subtree; a later event-listeners child
                        // replaces an earlier one.
                        this.eventListeners = new EventListeners(reader);
                        break;
                    default:
                        // The whole subtree of any unrecognised child is skipped.
                        reader.skip();
                        breakByElementEnd = true;

                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped, since they carry no data for this element.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Child-name indices 0 to 2 fall to default here, so attributes with those names, like
            // unknown ones, are ignored.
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
                    this.x = reader.getValue();
                    break;
                case 10:
                    this.y = reader.getValue();
                    break;
                case 11:
                    this.width = reader.getValue();
                    break;
                case 12:
                    this.height = reader.getValue();
                    break;
                case 13:
                    this.viewBox = reader.getValue();
                    break;
                // The points string is stored unparsed; nothing here checks that it is a valid
                // coordinate list.
                case 14:
                    this.points = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // Moves the reader back from the attributes to the element, which the isEmptyElement check
        // and the child loop in parseContent rely on.
        reader.moveToElement();
    }

    public AreaPolygonElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public AreaPolygonElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These match the comparisons in writeElement, so an element read with no xlink:type,
        // xlink:show or draw:nohref writes none of them back.
        this.type = simpleType;
        this.show = 0;
        this.noHref = 0;
    }

    @Override
    protected void initDelegates() {
        // Each anonymous class only returns a fixed identifier string from getDelegateId.
        this.addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public java.lang.String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_AreaPolygonElementData.AddEventListenersInternal()";
            }
        };

        this.setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public java.lang.String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_AreaPolygonElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };

    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Attributes must be written before the first child element, so children come last.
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
        // The four box attributes are optional and written only when set.
        if (this.x != null) {
            writer.writeAttributeString("svg:x", this.x);
        }
        if (this.y != null) {
            writer.writeAttributeString("svg:y", this.y);
        }
        if (this.width != null) {
            writer.writeAttributeString("svg:width", this.width);
        }
        if (this.height != null) {
            writer.writeAttributeString("svg:height", this.height);
        }
        // viewBox and points are written with no null check, unlike every attribute above them.
        writer.writeAttributeString("svg:viewBox", this.viewBox);
        writer.writeAttributeString("draw:points", this.points);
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
     * Computed once at class load and shared by initDefaults and writeElement.
     */
    public static final int simpleType = XLinkType.parse("simple");
    /**
     * The position of each name here is the case number used in both switches; adding a name in
     * the middle shifts every later case.
     */
    private final static NameTable attributeNames = new NameTable("title", "desc", "event-listeners", "xlink:href", "xlink:type", "office:target-frame-name", "xlink:show", "office:name", "draw:nohref", "svg:x", "svg:y", "svg:width", "svg:height", "svg:viewBox", "draw:points");
}
