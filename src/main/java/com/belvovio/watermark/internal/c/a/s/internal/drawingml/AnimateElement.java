/*
 * Holds the attribute values of one SMIL animate element, reading them from an XmlReader and
 * writing them back through an XmlWriter. parseContent records the element name and lets
 * readAttributes fill the fields by matching each attribute against a name table whose positions
 * are the switch case numbers. It then skips every child element up to the matching end tag.
 * initDefaults puts the enum and numeric fields at the values that writeElement compares against,
 * so a field left at its default produces no attribute, and so does a string field left null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class AnimateElement extends XmlElementBase
{
    /**
     * String fields keep the raw attribute text unparsed and stay null until the matching
     * attribute is read.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    /**
     * Holds an int code from AccumulateEnum; 0 is both the initDefaults value and the value
     * writeElement treats as absent.
     */
    private int accumulate;
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    private int type;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    /**
     * Zero doubles as "unset": a value that parses to 0.0 is dropped on output, so
     * smil:accelerate="0" does not survive a round trip.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    /**
     * Computed once at class load by parsing the keyword; writeElement omits restart and
     * restartDefault while they equal these codes.
     */
    public static final int RESTART_DEFAULT = ActivationOption.parse("default");
    public static final int RESTART_DEFAULT_INHERIT = ActivationMode.parse("inherit");
    /**
     * The position of each name is the case number in readAttributes, from 0 for
     * smil:targetElement up to 22 for smil:autoReverse, so inserting or reordering a name shifts
     * every later case.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:accumulate", "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "svg:type", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");

    /**
     * The name is captured before readAttributes moves across the attributes, because the loop
     * needs it to recognise the closing tag; an empty element has no content to walk.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        var elementName = reader.getName();
        this.readAttributes(reader);
        if (!reader.isEmptyElement())
        {
            // skip() already moves the reader past the skipped subtree, so the next test looks at
            // the current node instead of calling read(), which would pass over a node; at end of
            // input it falls back to read().
            var skipped = false;

            // Walk the children up to this element's end tag (node type 15); child elements (node type 1) are skipped
            while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName)))
            {
                skipped = false;
                if (reader.getNodeType() == 1)
                {
                    // The switch has only a default branch, so every child element is skipped with
                    // its whole subtree whatever index the lookup returns.
                    var childIndex = ATTRIBUTE_NAMES.indexOf(reader.getName());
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
     * An index with no case is ignored, and a repeated attribute overwrites the earlier value.
     */
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Prefixed namespace declarations such as xmlns:smil are not data and must not reach
            // the lookup.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            var localName = readLocalName(reader);
            var index = ATTRIBUTE_NAMES.indexOf(localName);
            switch (index)
            {
                case 0:
                    this.targetElement = reader.getValue();
                    break;
                case 1:
                    this.subItem = reader.getValue();
                    break;
                case 2:
                    this.attributeName = reader.getValue();
                    break;
                case 3:
                    this.accumulate = AccumulateEnum.parse(reader.getValue());
                    break;
                case 4:
                    this.additive = AdditiveEnum.parse(reader.getValue());
                    break;
                case 5:
                    this.values = reader.getValue();
                    break;
                case 6:
                    this.formula = reader.getValue();
                    break;
                case 7:
                    this.to = reader.getValue();
                    break;
                case 8:
                    this.from = reader.getValue();
                    break;
                case 9:
                    this.by = reader.getValue();
                    break;
                case 10:
                    this.type = TransformTypeMapper.parseValue(reader.getValue());
                    break;
                case 11:
                    this.begin = reader.getValue();
                    break;
                case 12:
                    this.end = reader.getValue();
                    break;
                case 13:
                    this.dur = reader.getValue();
                    break;
                case 14:
                    this.repeatDur = reader.getValue();
                    break;
                case 15:
                    this.repeatCount = reader.getValue();
                    break;
                case 16:
                    this.restart = ActivationOption.parse(reader.getValue());
                    break;
                case 17:
                    this.restartDefault = ActivationMode.parse(reader.getValue());
                    break;
                case 18:
                    this.fill = FillBehavior.parse(reader.getValue());
                    break;
                case 19:
                    this.fillDefault = FillMode.parse(reader.getValue());
                    break;
                case 20:
                    this.accelerate = parseDouble(reader.getValue());
                    break;
                case 21:
                    this.decelerate = parseDouble(reader.getValue());
                    break;
                case 22:
                    this.autoReverse = LongConverter.parseBoolean(reader.getValue());
            }
        }

        // Returns the reader from the last attribute to the element node, so parseContent's
        // isEmptyElement check applies to the element itself.
        reader.moveToElement();
    }

    public AnimateElement(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public AnimateElement()
    {
        this.initEmpty();
    }

    /**
     * Only non-string fields are set here; restart and restartDefault take the keyword codes
     * rather than 0 because those are what writeElement compares them with.
     */
    @Override
    protected void initDefaults()
    {
        this.accumulate = 0;
        this.additive = 0;
        this.type = 0;
        this.restart = RESTART_DEFAULT;
        this.restartDefault = RESTART_DEFAULT_INHERIT;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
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
     * Attributes come out in this fixed order, not in input order; namespaceUri applies only to
     * the element, and attributes use literal qualified names.
     */
    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespaceUri)
    {
        writer.writeStartElement(elementName, namespaceUri, null);
        if (this.targetElement != null)
        {
            writer.writeAttribute("smil:targetElement", this.targetElement);
        }

        if (this.subItem != null)
        {
            writer.writeAttribute("anim:sub-item", this.subItem);
        }

        // Written without a null check, unlike the optional strings around it.
        writer.writeAttribute("smil:attributeName", this.attributeName);
        if (this.accumulate != 0)
        {
            writer.writeAttribute("smil:accumulate", AccumulateEnum.format(this.accumulate));
        }

        if (this.additive != 0)
        {
            writer.writeAttribute("smil:additive", AdditiveEnum.format(this.additive));
        }

        if (this.values != null)
        {
            writer.writeAttribute("smil:values", this.values);
        }

        if (this.formula != null)
        {
            writer.writeAttribute("anim:formula", this.formula);
        }

        if (this.to != null)
        {
            writer.writeAttribute("smil:to", this.to);
        }

        if (this.from != null)
        {
            writer.writeAttribute("smil:from", this.from);
        }

        if (this.by != null)
        {
            writer.writeAttribute("smil:by", this.by);
        }

        // Also unconditional, so a type left at 0 is still formatted and written.
        writer.writeAttribute("svg:type", TransformTypeMapper.formatValue(this.type));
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

        if (this.restart != RESTART_DEFAULT)
        {
            writer.writeAttribute("smil:restart", ActivationOption.format(this.restart));
        }

        if (this.restartDefault != RESTART_DEFAULT_INHERIT)
        {
            writer.writeAttribute("smil:restartDefault", ActivationMode.format(this.restartDefault));
        }

        if (this.fill != 0)
        {
            writer.writeAttribute("smil:fill", FillBehavior.format(this.fill));
        }

        if (this.fillDefault != 0)
        {
            writer.writeAttribute("smil:fillDefault", FillMode.format(this.fillDefault));
        }

        if (this.accelerate != 0.0)
        {
            writer.writeAttribute("smil:accelerate", LongConverter.formatDouble(this.accelerate));
        }

        if (this.decelerate != 0.0)
        {
            writer.writeAttribute("smil:decelerate", LongConverter.formatDouble(this.decelerate));
        }

        // Reached only when autoReverse is true, so the conditional yields "true" here.
        if (this.autoReverse)
        {
            writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
        }

        writer.writeEndElement();
    }
}
