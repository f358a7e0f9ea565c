/*
 * Holds one command animation node: parseContent reads its attributes into fields and its param
 * child elements into a list, and writeElement writes them back out. The fields start from
 * initDefaults, so an element without those attributes keeps the default node type, the custom
 * preset class and an empty param list. writeElement leaves out any field that is null or still at
 * its default, except command, so unset values do not appear in the output. ATTRIBUTE_NAMES holds
 * both the child element name at index 0 and the attribute names at 1 to 12.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class CommandElement extends XmlElementBase {
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private String command;
    private String begin;
    private String end;
    private String targetElement;
    private String subItem;
    /**
     * Filled in document order by parseContent with one AnimationParam per param child, and
     * written back in that same order.
     */
    private GenericList<AnimationParam> params;
    /**
     * Set in initDelegates; in this class these objects only report a fixed identifier string from
     * getDelegateId.
     */
    private AnimationParam.ParamFactory paramFactory;
    private AnimationParam.ParamBase paramBase;
    /**
     * writeElement treats a field holding one of these values as unset and does not write it.
     */
    public static final int NODE_TYPE_DEFAULT = NodeTypeEnum.parse("default");
    public static final int PRESET_CLASS_CUSTOM = PresetClassEnum.parse("custom");
    /**
     * A name's position in this table is the switch key: index 0 is matched against child local
     * names, and the rest are matched against full attribute names, prefix included.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("param", "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "anim:command", "smil:begin", "smil:end", "smil:targetElement", "anim:sub-item");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before readAttributes moves onto the attributes, so the loop can recognise this
        // element's own end tag; the reader must stand on the element's start tag at this point.
        String elementName = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag, so reading on would consume nodes that belong to
        // the parent.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean hasUnknownElements = false;
        // after skip() the reader already stands on the next node, so it is not read again
        while (hasUnknownElements && !reader.isEof() || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)) {
                hasUnknownElements = false;
                if (reader.getNodeType() == 1) {
                    // Any child other than param is skipped, so it is lost when the element is
                    // written again.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // The AnimationParam constructor reads the param child from the
                            // reader's current position.
                            AnimationParam param = new AnimationParam(reader);
                            this.params.addItem(param);
                            break;
                        default:
                            reader.skip();
                            hasUnknownElements = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are attributes to the reader but carry no data for this
            // element.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Attributes not in the table, and the name at index 0, match no case and are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 1:
                    nodeType = NodeTypeEnum.parse(reader.getValue());
                    break;
                case 2:
                    presetId = reader.getValue();
                    break;
                case 3:
                    presetSubType = reader.getValue();
                    break;
                case 4:
                    presetClass = PresetClassEnum.parse(reader.getValue());
                    break;
                case 5:
                    masterElement = reader.getValue();
                    break;
                case 6:
                    groupId = reader.getValue();
                    break;
                case 7:
                    animId = reader.getValue();
                    break;
                case 8:
                    command = reader.getValue();
                    break;
                case 9:
                    begin = reader.getValue();
                    break;
                case 10:
                    end = reader.getValue();
                    break;
                case 11:
                    targetElement = reader.getValue();
                    break;
                case 12:
                    subItem = reader.getValue();
                    break;
            }
        }
        // Moves the reader from the last attribute back to the element node, so the isEmptyElement
        // check and the child loop in parseContent act on the element itself.
        reader.moveToElement();
    }

    public CommandElement(XmlReader reader) {
        initFromReader(reader);
    }

    public CommandElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These values match the comparisons in writeElement, so a node type or preset class that
        // was never set is left out of the output.
        this.nodeType = NODE_TYPE_DEFAULT;
        this.presetClass = PRESET_CLASS_CUSTOM;
        this.params = new GenericList<>();
    }

    @Override
    protected void initDelegates() {
        this.paramFactory = new AnimationParam.ParamFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfanim_CT_CommandElementData.AddParamInternal()";
            }
        };
        this.paramBase = new AnimationParam.ParamBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfanim_CT_CommandElementData.AppendParamInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfanim_CT_ParamElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.nodeType != NODE_TYPE_DEFAULT) {
            writer.writeAttributeString("presentation:node-type", NodeTypeEnum.format(this.nodeType));
        }
        if (this.presetId != null) {
            writer.writeAttributeString("presentation:preset-id", this.presetId);
        }
        if (this.presetSubType != null) {
            writer.writeAttributeString("presentation:preset-sub-type", this.presetSubType);
        }
        if (this.presetClass != PRESET_CLASS_CUSTOM) {
            writer.writeAttributeString("presentation:preset-class", PresetClassEnum.format(this.presetClass));
        }
        if (this.masterElement != null) {
            writer.writeAttributeString("presentation:master-element", this.masterElement);
        }
        if (this.groupId != null) {
            writer.writeAttributeString("presentation:group-id", this.groupId);
        }
        if (this.animId != null) {
            writer.writeAttributeString("anim:id", this.animId);
        }
        // Unlike every other attribute here, anim:command is written whether or not it was set.
        writer.writeAttributeString("anim:command", this.command);
        if (this.begin != null) {
            writer.writeAttributeString("smil:begin", this.begin);
        }
        if (this.end != null) {
            writer.writeAttributeString("smil:end", this.end);
        }
        if (this.targetElement != null) {
            writer.writeAttributeString("smil:targetElement", this.targetElement);
        }
        if (this.subItem != null) {
            writer.writeAttributeString("anim:sub-item", this.subItem);
        }
        Iterator it = this.params.getEnumerator();
        // The finally block disposes the enumerator when it implements Disposable, even if writing
        // a param throws.
        try {
            while (it.hasNext()) {
                AnimationParam param = (AnimationParam) it.next();
                // Each param is written as anim:param, whatever prefix it was read with.
                param.writeElement("anim", writer, "param");
            }
        } finally {
            if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                Disposable disposable = (Disposable) it;
                disposable.dispose();
            }
        }
        writer.writeEndElement();
    }
}
