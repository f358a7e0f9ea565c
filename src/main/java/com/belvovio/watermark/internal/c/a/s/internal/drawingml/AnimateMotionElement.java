/*
 * Holds the attribute values of one SMIL motion animation element and converts them between XML
 * and fields. The flow matches the plain animate element: parseContent saves the element name,
 * readAttributes maps each attribute through a positional name table, and every child element is
 * skipped until the matching end tag. On top of the shared timing attributes it adds a path, an
 * origin, an interpolation mode and key times and splines. writeElement emits each attribute only
 * when it differs from what initDefaults assigned, or when its string is non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class AnimateMotionElement extends XmlElementBase
{
    /**
     * Path data is kept as raw text; it is neither parsed nor validated, and it is written back
     * only when non-null.
     */
    private String path;
    private String origin;
    /**
     * Holds an InterpolationMode code, initialised to PACED_CALC_MODE rather than 0, so an unset
     * mode means paced.
     */
    private int calcMode;
    private String targetElement;
    private String subItem;
    private String attributeName;
    private int accumulate;
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    /**
     * Codes from ActivationOption and ActivationMode; their defaults are the keyword constants
     * below, not 0.
     */
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    /**
     * Exactly 0.0 stands for "not given": initDefaults stores it and writeElement leaves the
     * attribute out when it is seen.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    /**
     * Both key strings stay raw; nothing here checks that their entry counts match each other or
     * the values list.
     */
    private String keyTimes;
    private String keySplines;
    /**
     * Each constant is fixed at class load by parsing its keyword, and acts both as the starting
     * value and as the value that suppresses output.
     */
    public static final int PACED_CALC_MODE = InterpolationMode.parse("paced");
    public static final int RESTART_DEFAULT = ActivationOption.parse("default");
    public static final int RESTART_DEFAULT_INHERIT = ActivationMode.parse("inherit");
    /**
     * Case numbers in readAttributes follow these positions, 0 for svg:path through 26 for
     * smil:keySplines, so the two lists must change together.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("svg:path", "svg:origin", "smil:calcMode", "smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:accumulate", "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:keyTimes", "smil:keySplines");

    /**
     * The element name is read before readAttributes moves the reader, because the loop compares
     * end tags against it.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        var elementName = reader.getName();
        this.readAttributes(reader);
        if (!reader.isEmptyElement())
        {
            // After skip() the reader already sits on the next node, so the loop condition uses
            // that node instead of reading again; without the flag, the node after each skipped
            // child would be passed over.
            var skipped = false;

            // Walk the children up to this element's end tag (node type 15); child elements (node type 1) are skipped
            while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName)))
            {
                skipped = false;
                if (reader.getNodeType() == 1)
                {
                    // The lookup result is unused because the default branch catches every index.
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
     * Unmatched names produce an index with no case and are dropped; a duplicate attribute keeps
     * the last value.
     */
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Prefixed namespace declarations such as xmlns:svg are not data attributes and are
            // skipped.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            var localName = readLocalName(reader);
            var index = ATTRIBUTE_NAMES.indexOf(localName);
            switch (index)
            {
                case 0:
                    this.path = reader.getValue();
                    break;
                case 1:
                    this.origin = reader.getValue();
                    break;
                case 2:
                    // An explicit smil:calcMode="paced" parses to PACED_CALC_MODE and is therefore
                    // not written back.
                    this.calcMode = InterpolationMode.parse(reader.getValue());
                    break;
                case 3:
                    this.targetElement = reader.getValue();
                    break;
                case 4:
                    this.subItem = reader.getValue();
                    break;
                case 5:
                    this.attributeName = reader.getValue();
                    break;
                case 6:
                    this.accumulate = AccumulateEnum.parse(reader.getValue());
                    break;
                case 7:
                    this.additive = AdditiveEnum.parse(reader.getValue());
                    break;
                case 8:
                    this.values = reader.getValue();
                    break;
                case 9:
                    this.formula = reader.getValue();
                    break;
                case 10:
                    this.to = reader.getValue();
                    break;
                case 11:
                    this.from = reader.getValue();
                    break;
                case 12:
                    this.by = reader.getValue();
                    break;
                case 13:
                    this.begin = reader.getValue();
                    break;
                case 14:
                    this.end = reader.getValue();
                    break;
                case 15:
                    this.dur = reader.getValue();
                    break;
                case 16:
                    this.repeatDur = reader.getValue();
                    break;
                case 17:
                    this.repeatCount = reader.getValue();
                    break;
                case 18:
                    this.restart = ActivationOption.parse(reader.getValue());
                    break;
                case 19:
                    this.restartDefault = ActivationMode.parse(reader.getValue());
                    break;
                case 20:
                    this.fill = FillBehavior.parse(reader.getValue());
                    break;
                case 21:
                    this.fillDefault = FillMode.parse(reader.getValue());
                    break;
                case 22:
                    this.accelerate = parseDouble(reader.getValue());
                    break;
                case 23:
                    this.decelerate = parseDouble(reader.getValue());
                    break;
                case 24:
                    this.autoReverse = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 25:
                    this.keyTimes = reader.getValue();
                    break;
                case 26:
                    this.keySplines = reader.getValue();
            }
        }

        // Moves back to the element node so the caller's isEmptyElement test and content walk
        // start from the element, not from an attribute.
        reader.moveToElement();
    }

    public AnimateMotionElement(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public AnimateMotionElement()
    {
        this.initEmpty();
    }

    /**
     * calcMode starts at the paced code and the restart fields at their keyword codes; the other
     * codes start at 0, and strings remain null.
     */
    @Override
    protected void initDefaults()
    {
        this.calcMode = PACED_CALC_MODE;
        this.accumulate = 0;
        this.additive = 0;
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
     * Output order is fixed and is not the input order; attributes are written with literal
     * qualified names and only the element takes namespaceUri.
     */
    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespaceUri)
    {
        writer.writeStartElement(elementName, namespaceUri, null);
        if (this.path != null)
        {
            writer.writeAttribute("svg:path", this.path);
        }

        if (this.origin != null)
        {
            writer.writeAttribute("svg:origin", this.origin);
        }

        // Example: a calcMode read from "linear" differs from the paced code and is formatted back
        // through InterpolationMode, while paced writes nothing.
        if (this.calcMode != PACED_CALC_MODE)
        {
            writer.writeAttribute("smil:calcMode", InterpolationMode.format(this.calcMode));
        }

        if (this.targetElement != null)
        {
            writer.writeAttribute("smil:targetElement", this.targetElement);
        }

        if (this.subItem != null)
        {
            writer.writeAttribute("anim:sub-item", this.subItem);
        }

        // smil:attributeName is the one attribute written here without a check.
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

        // Omitted while restartDefault equals the inherit code assigned in initDefaults.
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

        // Only true is written, so the conditional always produces "true" at this point.
        if (this.autoReverse)
        {
            writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
        }

        // keyTimes and keySplines are written independently; either may appear without the other.
        if (this.keyTimes != null)
        {
            writer.writeAttribute("smil:keyTimes", this.keyTimes);
        }

        if (this.keySplines != null)
        {
            writer.writeAttribute("smil:keySplines", this.keySplines);
        }

        writer.writeEndElement();
    }
}
