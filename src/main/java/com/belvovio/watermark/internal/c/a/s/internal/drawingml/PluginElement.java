/*
 * Reads and writes a plugin drawing element: a linked resource described by a MIME type and xlink
 * attributes, with an ordered list of parameter children. parseContent stores the attributes
 * through parseAttributes, then builds a DrawParamElement for each param child and appends it to
 * params; all other children are skipped. writeElement writes the attributes back, leaving out
 * type, show and actuate when they equal their initDefaults values. It then writes each stored
 * parameter as a draw:param child, in list order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class PluginElement extends AnimationElement {
    private String mimeType;
    private String href;
    /**
     * An XLink type code; it defaults to TYPE_SIMPLE and is written only when it differs from
     * that.
     */
    private int type;
    /**
     * show and actuate use 0 as unset and are not written when 0.
     */
    private int show;
    private int actuate;
    /**
     * Filled in document order during parsing and written back in the same order.
     */
    private ResizableList<DrawParamElement> params;
    private DrawParamElement.AddDelegate paramAdder;
    private DrawParamElement.AppendDelegate paramAppender;
    /**
     * The code that XLinkType gives for the text simple; it serves both as the default and as the
     * skip test in writeElement.
     */
    public static final int TYPE_SIMPLE = XLinkType.parse("simple");
    /**
     * Position 0 is the param child, matched by local name; positions 1 to 5 are the attribute
     * names matched in parseAttributes.
     */
    private static final NameTable attributeIndex = new NameTable(
            "param",
            "draw:mime-type",
            "xlink:href",
            "xlink:type",
            "xlink:show",
            "xlink:actuate");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        // Set after a skip, because skip already leaves the reader on the next node and the loop
        // must not call moveNext again.
        boolean skipRead = false;
        
        parseAttributes(reader);
        
        if (reader.isEmptyElement()) {
            return;
        }
        
        // The loop stops at a node of type 15 whose name matches this element's own name.
        while ((skipRead && !reader.isEof() || reader.moveNext()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            if (reader.getNodeType() == 1) {
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each param child is passed to the DrawParamElement constructor with the
                        // reader on that node, and the result is appended in order.
                        DrawParamElement param = new DrawParamElement(reader);
                        this.params.addItem(param);
                        break;
                    }
                    default:
                        // Unknown children are skipped whole; skipRead makes the next loop pass
                        // reuse the node that skip reached.
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            // Namespace declarations named exactly xmlns are passed over.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeIndex.indexOf(reader.getName())) {
                case 1:
                    this.mimeType = reader.getAttributeValue();
                    break;
                case 2:
                    this.href = reader.getAttributeValue();
                    break;
                case 3:
                    this.type = XLinkType.parse(reader.getAttributeValue());
                    break;
                case 4:
                    this.show = XLinkShow.parse(reader.getAttributeValue());
                    break;
                case 5:
                    this.actuate = XlinkActuate.parse(reader.getAttributeValue());
                    break;
            }
        }
        // Called after the attribute loop, before parseContent tests isEmptyElement.
        reader.closeAttributes();
    }

    public PluginElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PluginElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // type starts at the simple code rather than 0, so a missing xlink:type reads back as
        // simple and is not written.
        this.type = TYPE_SIMPLE;
        this.show = 0x00;
        this.actuate = 0x00;
        this.params = new ResizableList<DrawParamElement>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate only overrides getDelegateId, returning a fixed identifier string.
        this.paramAdder = new DrawParamElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PluginElementData.AddParamInternal()";
            }
        };
        this.paramAppender = new DrawParamElement.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PluginElementData.AppendParamInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ParamElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (this.mimeType != null) {
            writer.writeAttribute("draw:mime-type", this.mimeType);
        }
        // href is written with no null test, unlike the other attributes.
        writer.writeAttribute("xlink:href", this.href);
        if (this.type != TYPE_SIMPLE) {
            writer.writeAttribute("xlink:type", XLinkType.format(this.type));
        }
        if (this.show != 0x00) {
            writer.writeAttribute("xlink:show", XLinkShow.format(this.show));
        }
        if (this.actuate != 0x00) {
            writer.writeAttribute("xlink:actuate", XlinkActuate.format(this.actuate));
        }
        // Parameters are written as draw:param children; the finally block disposes the iterator
        // when it implements Disposable, even if a write throws.
        Iterator paramIterator = this.params.getEnumerator();
        try {
            while (paramIterator.hasNext()) {
                ((DrawParamElement) paramIterator.next()).writeElement("draw", writer, "param");
            }
        } finally {
            if (TypeUtils.isInstanceOf(paramIterator, Disposable.class)) {
                ((Disposable) paramIterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
