/*
 * Holds the attributes of one presentation animation node, covering preset identity, grouping, a
 * link, an audio level and SMIL timing, and converts them between XML and fields. parseContent
 * saves the element name, readAttributes stores each recognised attribute by its position in a
 * name table, and all child elements are skipped through to the end tag. writeElement writes an
 * attribute only when its field differs from the initDefaults value or, for strings, is non-null.
 * The audio level uses NaN rather than 0 to mean "absent".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class PresetAnimationNode extends XmlElementBase
{
    /**
     * A NodeTypeEnum code that starts at NODE_TYPE_DEFAULT, and is written only when it differs
     * from it.
     */
    private int nodeType;
    private String presetId;
    private String presetSubType;
    /**
     * A PresetClassEnum code whose unset value is PRESET_CLASS_CUSTOM, so an explicit preset-class
     * of "custom" is not written back.
     */
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String id;
    private String href;
    /**
     * NaN marks the level as not given, so a real 0.0 level is kept and written, unlike zero
     * doubles elsewhere.
     */
    private double audioLevel;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    public static final int NODE_TYPE_DEFAULT = NodeTypeEnum.parse("default");
    public static final int PRESET_CLASS_CUSTOM = PresetClassEnum.parse("custom");
    /**
     * Positions here are the readAttributes case numbers, from 0 for presentation:node-type to 13
     * for smil:repeatCount; reordering one list without the other misroutes values.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "xlink:href", "anim:audio-level", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount");

    /**
     * The name is taken before the attributes are read so the loop can recognise this element's
     * closing tag.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        var elementName = reader.getName();
        this.readAttributes(reader);
        if (!reader.isEmptyElement())
        {
            // Set after skip(), which already advances the reader, so the next pass tests that
            // node instead of reading past it.
            var skipped = false;

            // Walk the children up to this element's end tag (node type 15); child elements (node type 1) are skipped
            while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName)))
            {
                skipped = false;
                if (reader.getNodeType() == 1)
                {
                    var childIndex = ATTRIBUTE_NAMES.indexOf(reader.getName());
                    // Only the default branch exists, so each child element is skipped with its
                    // subtree.
                    switch (childIndex)
                    {
                        default:
                            reader.skip();
                            skipped = true;
                    }
                }
            }

        }
    }

    /**
     * A name whose index has no case is ignored, and the last of any duplicate attributes wins.
     */
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Prefixed namespace declarations are not attributes of the node and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            var localName = readLocalName(reader);
            var index = ATTRIBUTE_NAMES.indexOf(localName);
            switch (index)
            {
                case 0:
                    this.nodeType = NodeTypeEnum.parse(reader.getValue());
                    break;
                case 1:
                    this.presetId = reader.getValue();
                    break;
                case 2:
                    this.presetSubType = reader.getValue();
                    break;
                case 3:
                    this.presetClass = PresetClassEnum.parse(reader.getValue());
                    break;
                case 4:
                    this.masterElement = reader.getValue();
                    break;
                case 5:
                    this.groupId = reader.getValue();
                    break;
                case 6:
                    this.id = reader.getValue();
                    break;
                case 7:
                    this.href = reader.getValue();
                    break;
                case 8:
                    this.audioLevel = parseDouble(reader.getValue());
                    break;
                case 9:
                    this.begin = reader.getValue();
                    break;
                case 10:
                    this.end = reader.getValue();
                    break;
                case 11:
                    this.dur = reader.getValue();
                    break;
                case 12:
                    this.repeatDur = reader.getValue();
                    break;
                case 13:
                    this.repeatCount = reader.getValue();
            }
        }

        // Puts the reader back on the element after the attribute walk, so parseContent's
        // isEmptyElement check concerns the element.
        reader.moveToElement();
    }

    public PresetAnimationNode(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public PresetAnimationNode()
    {
        this.initEmpty();
    }

    /**
     * Strings keep their null default; only the two enum codes and the NaN audio level need
     * explicit starting values.
     */
    @Override
    protected void initDefaults()
    {
        this.nodeType = NODE_TYPE_DEFAULT;
        this.presetClass = PRESET_CLASS_CUSTOM;
        this.audioLevel = Double.NaN;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Attributes follow this fixed order whatever the input order was; only the element itself is
     * written with namespaceUri.
     */
    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespaceUri)
    {
        writer.writeStartElement(elementName, namespaceUri, null);
        if (this.nodeType != NODE_TYPE_DEFAULT)
        {
            writer.writeAttribute("presentation:node-type", NodeTypeEnum.format(this.nodeType));
        }

        if (this.presetId != null)
        {
            writer.writeAttribute("presentation:preset-id", this.presetId);
        }

        if (this.presetSubType != null)
        {
            writer.writeAttribute("presentation:preset-sub-type", this.presetSubType);
        }

        if (this.presetClass != PRESET_CLASS_CUSTOM)
        {
            writer.writeAttribute("presentation:preset-class", PresetClassEnum.format(this.presetClass));
        }

        if (this.masterElement != null)
        {
            writer.writeAttribute("presentation:master-element", this.masterElement);
        }

        if (this.groupId != null)
        {
            writer.writeAttribute("presentation:group-id", this.groupId);
        }

        if (this.id != null)
        {
            writer.writeAttribute("anim:id", this.id);
        }

        if (this.href != null)
        {
            writer.writeAttribute("xlink:href", this.href);
        }

        // Example: an audio level that parses to 0.0 passes this check and is written, while one
        // never read stays NaN and is left out.
        if (!DoubleHelper.isNaN(this.audioLevel))
        {
            writer.writeAttribute("anim:audio-level", LongConverter.formatDouble(this.audioLevel));
        }

        if (this.begin != null)
        {
            writer.writeAttribute("smil:begin", this.begin);
        }

        if (this.end != null)
        {
            writer.writeAttribute("smil:end", this.end);
        }

        if (this.dur != null)
        {
            writer.writeAttribute("smil:dur", this.dur);
        }

        if (this.repeatDur != null)
        {
            writer.writeAttribute("smil:repeatDur", this.repeatDur);
        }

        if (this.repeatCount != null)
        {
            writer.writeAttribute("smil:repeatCount", this.repeatCount);
        }

        writer.writeEndElement();
    }
}
