/*
 * Reads the animation attributes of one XML element into typed fields, and writes them back out as
 * an element. When reading, parseContent remembers the element name. readAttributes then looks up
 * each attribute name in ATTRIBUTE_NAMES and stores the value as raw text, or parses it through an
 * enum, double or boolean converter. Child elements are then skipped up to the matching end tag.
 * When writing, writeElement emits text attributes only when non-null, and coded or numeric ones
 * only when they differ from the values initDefaults assigns, so those defaults stay out of the
 * output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Holds the SMIL animation attributes of an element.
 */
public class AnimateAttributes extends XmlElementBase
{
    /**
     * Text-valued fields such as this one keep the attribute value exactly as read; a null field
     * means the attribute was absent, and writeElement then leaves it out.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    /**
     * Enum-coded fields hold the int returned by the matching parse method; for accumulate,
     * additive, fill and fillDefault, the code 0 is what initDefaults assigns and what
     * writeElement treats as not to be written.
     */
    private int accumulate;
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    /**
     * calcMode, colorInterpolation, colorInterpolationDirection, restart and restartDefault are
     * instead compared against the public static defaults below, each computed once by parsing a
     * fixed keyword when the class loads.
     */
    private int calcMode;
    private String keyTimes;
    private String keySplines;
    private int colorInterpolation;
    private int colorInterpolationDirection;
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
     * accelerate and decelerate default to 0.0 and are written only when different; since -0.0 ==
     * 0.0 in Java, a negative zero is omitted as well.
     */
    private double accelerate;
    private double decelerate;
    /**
     * autoReverse starts false, and only a true value is ever written out.
     */
    private boolean autoReverse;
    /**
	 * The default value for the calcMode property.
	 */
    public static final int calcModeDefault = InterpolationMode.parse("discrete");
    /**
	 * The default value for the colorInterpolation property.
	 */
    public static final int colorInterpolationDefault = ColorInterpolation.parse("rgb");
    /**
	 * The default value for the colorInterpolationDirection property.
	 */
    public static final int colorInterpolationDirectionDefault = ColorInterpolationDirection.parse("clockwise");
    /**
	 * The default value for the restart property.
	 */
    public static final int restartValueDefault = ActivationOption.parse("default");
    /**
	 * The default value for the restartDefault property.
	 */
    public static final int restartDefaultValueDefault = ActivationMode.parse("inherit");
    /**
     * An attribute's position in this list is the number readAttributes switches on, so
     * smil:calcMode, entry 10, is handled by case 10. Inserting or reordering a name shifts every
     * later index, and the cases must be renumbered to match.
     */
    private static final StringIndexMap ATTRIBUTE_NAMES = new StringIndexMap("smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:accumulate", "smil:additive", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:calcMode", "smil:keyTimes", "smil:keySplines", "anim:color-interpolation", "anim:color-interpolation-direction", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");

    /** 
	 Parse content. 
	 
	 @param reader XML reader. 
	*/
    @Override
    protected void parseContent(XmlReader reader)
    {
        // The start name is captured before readAttributes moves the reader onto the attributes,
        // and is used later to recognise the closing tag of this element.
        String startName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no content and no end tag to read, so parsing stops right
        // after the attributes.
        if (reader.isEmptyElement())
            return;

        // advanceContent records that the last pass called reader.skip(). The condition below then
        // examines the current node without calling read(), and falls through to read() only when
        // isEof() holds; a false result from read() ends parsing.
        boolean advanceContent = false;
        do {
            // after a skip the reader already stands on the next node
            if (!(advanceContent && !reader.isEof() || reader.read()))
                return;

            // 15: end element
            if (reader.getNodeType() == 15 && Strings.areEqual(reader.getName(), startName))
                return;

            // Cleared before dispatch, so a node that is not skipped makes the next pass call
            // read().
            advanceContent = false;
            // 1: element
            if (reader.getNodeType() == 1)
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    // No name has its own case here, so every child element, whatever it is
                    // called, ends up in reader.skip(), and none of its content is stored.
                    default:
                        reader.skip();
                        advanceContent = true;
                        break;
                }
        } while (true);
    }

    /**
     * Walks every attribute of the current element once and stores each one whose index matches a
     * case; names that match no case, and xmlns-prefixed declarations, are ignored. If an
     * attribute name repeats, the later value overwrites the earlier one. Enum values go through
     * each type's parse method, so the result for an unrecognised keyword depends on that method.
     */
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute()) {
            // skip namespace declarations
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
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
                    // Coded attributes are converted at read time, so only the parsed int is kept,
                    // and the original spelling is not reproduced on write.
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
                    this.calcMode = InterpolationMode.parse(reader.getValue());
                    break;
                case 11:
                    this.keyTimes = reader.getValue();
                    break;
                case 12:
                    this.keySplines = reader.getValue();
                    break;
                case 13:
                    this.colorInterpolation = ColorInterpolation.parse(reader.getValue());
                    break;
                case 14:
                    this.colorInterpolationDirection = ColorInterpolationDirection.parse(reader.getValue());
                    break;
                case 15:
                    this.begin = reader.getValue();
                    break;
                case 16:
                    this.end = reader.getValue();
                    break;
                case 17:
                    this.dur = reader.getValue();
                    break;
                case 18:
                    this.repeatDur = reader.getValue();
                    break;
                case 19:
                    this.repeatCount = reader.getValue();
                    break;
                case 20:
                    this.restart = ActivationOption.parse(reader.getValue());
                    break;
                case 21:
                    this.restartDefault = ActivationMode.parse(reader.getValue());
                    break;
                case 22:
                    this.fill = FillBehavior.parse(reader.getValue());
                    break;
                case 23:
                    this.fillDefault = FillMode.parse(reader.getValue());
                    break;
                case 24:
                    this.accelerate = parseDouble(reader.getValue());
                    break;
                case 25:
                    this.decelerate = parseDouble(reader.getValue());
                    break;
                case 26:
                    this.autoReverse = LongConverter.parseBoolean(reader.getValue());
                    break;
            }
        }

        // Returns the reader from the last attribute to the element itself, which parseContent
        // needs before it checks isEmptyElement and reads child nodes.
        reader.moveToElement();
    }

    /**
	 * Initializes a new instance of the AnimateAttributes class from a reader.
	 * 
	 * @param reader XML reader to read from.
	 */
    public AnimateAttributes(XmlReader reader)
    {
        // Builds the instance from the element the reader is positioned on, through the base-class
        // initFromReader.
        initFromReader(reader);
    }

    /**
	 * Initializes a new instance of the AnimateAttributes class with default values.
	 */
    public AnimateAttributes()
    {
        initEmpty();
    }

    /**
     * Assigns exactly the values that writeElement compares against, so an object holding only
     * these defaults writes none of the coded, numeric or boolean attributes. Changing a default
     * here without changing the matching test in writeElement would make that default appear in
     * the output.
     */
    @Override
    protected void initDefaults()
    {
        calcMode = calcModeDefault;
        accumulate = 0;
        additive = 0;
        colorInterpolation = colorInterpolationDefault;
        colorInterpolationDirection = colorInterpolationDirectionDefault;
        restart = restartValueDefault;
        restartDefault = restartDefaultValueDefault;
        fill = 0;
        fillDefault = 0;
        accelerate = 0.0;
        decelerate = 0.0;
        autoReverse = false;
    }

    /**
     * This class keeps no delegates and no extra empty state, so both hooks do nothing.
     */
    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
	 * Write XML element.
	 * 
	 * @param prefix    Prefix of element.
	 * @param writer    XML writer.
	 * @param localName Name of element.
	 */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // Attributes follow in the same order as ATTRIBUTE_NAMES, each under its literal prefixed
        // name; nothing is written between start and end, so the element carries no children.
        writer.writeStartElement(prefix, localName, null);
        if (this.targetElement != null)
            writer.writeAttributeString("smil:targetElement", this.targetElement);

        if (this.subItem != null)
            writer.writeAttributeString("anim:sub-item", this.subItem);

        // attributeName is the one attribute written without a presence check.
        writer.writeAttributeString("smil:attributeName", this.attributeName);
        // Any keyword that AccumulateEnum.parse maps to 0 is dropped here, just like an absent
        // attribute.
        if (this.accumulate != 0)
            writer.writeAttributeString("smil:accumulate", AccumulateEnum.format(this.accumulate));

        if (this.additive != 0)
            writer.writeAttributeString("smil:additive", AdditiveEnum.format(this.additive));

        if (this.values != null)
            writer.writeAttributeString("smil:values", this.values);

        if (this.formula != null)
            writer.writeAttributeString("anim:formula", this.formula);

        if (this.to != null)
            writer.writeAttributeString("smil:to", this.to);

        if (this.from != null)
            writer.writeAttributeString("smil:from", this.from);

        if (this.by != null)
            writer.writeAttributeString("smil:by", this.by);

        // calcMode is omitted when it equals calcModeDefault, the parsed code of discrete, so an
        // explicit smil:calcMode="discrete" that was read in is not written back.
        if (this.calcMode != calcModeDefault)
            writer.writeAttributeString("smil:calcMode", InterpolationMode.format(this.calcMode));

        if (this.keyTimes != null)
            writer.writeAttributeString("smil:keyTimes", this.keyTimes);

        if (this.keySplines != null)
            writer.writeAttributeString("smil:keySplines", this.keySplines);

        // colorInterpolation and its direction are likewise compared with their parsed defaults,
        // rgb and clockwise, before being written.
        if (this.colorInterpolation != colorInterpolationDefault)
            writer.writeAttributeString("anim:color-interpolation", ColorInterpolation.format(this.colorInterpolation));

        if (this.colorInterpolationDirection != colorInterpolationDirectionDefault)
            writer.writeAttributeString("anim:color-interpolation-direction", ColorInterpolationDirection.format(this.colorInterpolationDirection));

        if (this.begin != null)
            writer.writeAttributeString("smil:begin", this.begin);

        if (this.end != null)
            writer.writeAttributeString("smil:end", this.end);

        if (this.dur != null)
            writer.writeAttributeString("smil:dur", this.dur);

        if (this.repeatDur != null)
            writer.writeAttributeString("smil:repeatDur", this.repeatDur);

        if (this.repeatCount != null)
            writer.writeAttributeString("smil:repeatCount", this.repeatCount);

        // A restart read as the keyword default parses to restartValueDefault and is therefore
        // omitted; restartDefault behaves the same way with inherit.
        if (this.restart != restartValueDefault)
            writer.writeAttributeString("smil:restart", ActivationOption.format(this.restart));

        if (this.restartDefault != restartDefaultValueDefault)
            writer.writeAttributeString("smil:restartDefault", ActivationMode.format(this.restartDefault));

        if (this.fill != 0)
            writer.writeAttributeString("smil:fill", FillBehavior.format(this.fill));

        if (this.fillDefault != 0)
            writer.writeAttributeString("smil:fillDefault", FillMode.format(this.fillDefault));

        // accelerate and decelerate are written only when nonzero, so an explicit 0 in the input
        // is dropped.
        if (this.accelerate != 0.0)
            writer.writeAttributeString("smil:accelerate", LongConverter.formatDouble(this.accelerate));

        if (this.decelerate != 0.0)
            writer.writeAttributeString("smil:decelerate", LongConverter.formatDouble(this.decelerate));

        // autoReverse appears only when true; false is the default and is never written.
        if (this.autoReverse)
            writer.writeAttributeString("smil:autoReverse", this.autoReverse ? "true" : "false");

        writer.writeEndElement();
    }

    /**
	 * ID of the targeted element.
	 */
    public final String getTargetElement()
    {
        return this.targetElement;
    }

    /**
	 * Identifies the parent or sub item that will be targeted. 
	 */
    public final String getSubItem()
    {
        return this.subItem;
    }

    /**
	 * Attribute name.
	 */
    public final String getAttributeName()
    {
        return this.attributeName;
    }

    /**
	 * Animation value accumulation type. 
	 */
    public final int getAccumulate()
    {
        // Returns the AccumulateEnum code; initDefaults sets 0, which writeElement treats as
        // absent.
        return this.accumulate;
    }

    /**
	 * Animation value addition action type. 
	 */
    public final int getAdditive()
    {
        return this.additive;
    }

    /**
	 * The ending value of the animation.
	 */
    public final String getTo()
    {
        return this.to;
    }

    /**
	 * Start time of the animation.
	 */
    public final String getBegin()
    {
        // Timing values such as this one are returned as the raw attribute text, unparsed, or null
        // when the attribute was absent.
        return this.begin;
    }

    /**
	 * End time of the animation.
	 */
    public final String getEnd()
    {
        return this.end;
    }

    /**
	 * Duration of the animation.
	 */
    public final String getDur()
    {
        return this.dur;
    }

    /**
	 * Animation repetition.
	 */
    public final String getRepeatDur()
    {
        return this.repeatDur;
    }

    /**
	 * The number of times the animation repeats during the simple time duration.
	 */
    public final String getRepeatCount()
    {
        return this.repeatCount;
    }

    /**
	 * Restart mode - attribute restart.
	 */
    public final int getRestart()
    {
        // Returns the ActivationOption code; initDefaults sets it to restartValueDefault.
        return this.restart;
    }

    /**
	 * Restart mode - attribute restartDefault.
	 */
    public final int getRestartDefault()
    {
        return this.restartDefault;
    }

    /**
	 * Fill mode - attribute fill.
	 */
    public final int getFill()
    {
        return this.fill;
    }

    /**
	 * Fill mode - attribute fillDefault.
	 */
    public final int getFillDefault()
    {
        return this.fillDefault;
    }

    /**
	 * Rate of acceleration for change to the animated value.
	 */
    public final double getAccelerate()
    {
        return this.accelerate;
    }

    /**
	 * Rate of deceleration for change to the animated value.
	 */
    public final double getDecelerate()
    {
        return this.decelerate;
    }

    /**
	 * Automatic reversing of the animation.
	 */
    public final boolean getAutoReverse()
    {
        return this.autoReverse;
    }

}
