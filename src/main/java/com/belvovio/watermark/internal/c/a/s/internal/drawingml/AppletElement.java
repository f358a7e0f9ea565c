/*
 * Reads one XML element into fields and writes it back out. parseContent records the element name,
 * lets readAttributes store the recognised attributes, then turns each param child into a
 * DrawParamElement in params and skips every other child. writeElement emits the start tag, the
 * attributes that are non-null or differ from the values set in initDefaults, every stored param,
 * then the end tag. ATTRIBUTES serves both passes: its positions are the case labels in the
 * switches, so reordering it remaps every case.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class AppletElement extends XmlElementBase {
    @Override
    protected void parseContent(XmlReader reader) {
        // Captured while the reader still sits on the start tag; only an end node with this exact
        // name stops the child loop below.
        String name = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // set when skipElement has already advanced the reader to the next node
        boolean moved = false;

        // When moved is set, the current node is examined without another moveNext unless
        // isAtEndOfElement reports true; the loop also ends when moveNext returns false.
        while ((moved && !reader.isAtEndOfElement()) || reader.moveNext()) {
            moved = false;
            if (reader.nodeType() == 1) {
                // Children are matched by local name, so param under any prefix is accepted; every
                // other name, known or not, is skipped whole.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0:
                        DrawParamElement child = new DrawParamElement(reader);
                        // Params accumulate in document order and duplicates are all kept.
                        params.addItem(child);
                        break;
                    default:
                        reader.skipElement();
                        moved = true;
                }
            } else if (reader.nodeType() == 15 && StringHelper.equals(reader.getName(), name)) {
                // Only the end node of type 15 whose name equals the one captured at the start
                // ends parsing; end nodes with other names are ignored.
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.attributeName())) continue;

            // Attributes are matched by their full prefixed name, so only these exact prefixes are
            // recognised and any other falls to default and is dropped; a repeated attribute
            // overwrites the earlier value.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 1:
                    this.code = reader.attributeValue();
                    break;
                case 2:
                    this.objectUrl = reader.attributeValue();
                    break;
                case 3:
                    this.archive = reader.attributeValue();
                    break;
                case 4:
                    // A plain boolean, so an explicit false reads the same as an absent attribute
                    // and is not written back.
                    this.mayScript = LongConverter.parseBool(reader.attributeValue());
                    break;
                case 5:
                    this.href = reader.attributeValue();
                    break;
                case 6:
                    this.type = XLinkType.parse(reader.attributeValue());
                    break;
                case 7:
                    this.show = XLinkShow.parse(reader.attributeValue());
                    break;
                case 8:
                    this.actuate = XlinkActuate.parse(reader.attributeValue());
                    break;
                default:
                    break;
            }
        }

        // Returns the reader from the attributes to the element, so the isEmptyElement check and
        // child loop in parseContent start from the element itself.
        reader.moveToElement();
    }

    private String code;
    private String objectUrl;
    private String archive;
    private boolean mayScript;
    private String href;
    private int type;
    private int show;
    private int actuate;

    private ResizableList<DrawParamElement> params;

    public AppletElement(XmlReader reader) {
        initFromReader(reader);
    }

    public AppletElement() {
        initEmpty();
    }

    /**
     * These values double as absent markers for writeElement: type equal to defaultType and show
     * or actuate equal to 0 are left out, and params starts empty.
     */
    @Override
    protected void initDefaults() {
        this.mayScript = false;
        this.type = defaultType;
        this.show = 0;
        this.actuate = 0;
        this.params = new ResizableList<DrawParamElement>();
    }

    /**
     * Each delegate overrides only getDelegateId, returning a fixed identifier string.
     */
    private DrawParamElement.AddDelegate addParamDelegate;
    private DrawParamElement.AppendDelegate appendParamDelegate;

    @Override
    protected void initDelegates() {
        this.addParamDelegate = new DrawParamElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_AppletElementData.AddParamInternal()";
            }
        };
        this.appendParamDelegate = new DrawParamElement.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_AppletElementData.AppendParamInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ParamElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // String attributes are written only when non-null, so a null field drops its attribute.
        if (this.code != null) {
            writer.writeAttribute("draw:code", code);
        }
        if (this.objectUrl != null) {
            writer.writeAttribute("draw:object", objectUrl);
        }
        if (this.archive != null) {
            writer.writeAttribute("draw:archive", archive);
        }
        if (this.mayScript) {
            // Inside this branch mayScript is true, so only true is ever written.
            writer.writeAttribute("draw:may-script", mayScript ? "true" : "false");
        }
        if (this.href != null) {
            writer.writeAttribute("xlink:href", href);
        }
        // An explicit "simple" read from input equals defaultType and so is omitted here.
        if (type != defaultType) {
            writer.writeAttribute("xlink:type", XLinkType.toName(type));
        }
        if (show != 0) {
            writer.writeAttribute("xlink:show", XLinkShow.toName(show));
        }
        if (actuate != 0) {
            writer.writeAttribute("xlink:actuate", XlinkActuate.toName(actuate));
        }
        // Params follow all attributes, each written as param under the draw prefix whatever
        // prefix it had on input.
        Iterator<DrawParamElement> enumerator = params.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                DrawParamElement item = enumerator.next();
                item.writeElement("draw", writer, "param");
            }
        } finally {
            // Runs even when a child write throws, and disposes the iterator only if it implements
            // Disposable.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                (Disposable.class).cast(enumerator).dispose();
        }

        writer.writeEndElement();
    }

    public static final int defaultType = XLinkType.parse("simple");

    /**
     * Position 0 is the child name and positions 1 to 8 the attribute names, matching the case
     * labels above.
     */
    private static final NameTable ATTRIBUTES = new NameTable(
            "param",
            "draw:code",
            "draw:object",
            "draw:archive",
            "draw:may-script",
            "xlink:href",
            "xlink:type",
            "xlink:show",
            "xlink:actuate"
    );
}
