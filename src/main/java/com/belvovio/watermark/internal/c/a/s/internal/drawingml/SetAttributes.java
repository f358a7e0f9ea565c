/*
 * Holds the animation attribute values read from one XML element, and writes them back as an
 * element with no children. parseContent records the element name, and readAttributes maps each
 * attribute name to its index in ATTRIBUTE_NAMES, storing text as read or parsing it into an enum
 * code, double or boolean. Child elements are then skipped until the matching end tag.
 * writeElement emits each attribute in list order, leaving out null text and any coded or numeric
 * value equal to the default initDefaults assigns. Unlike the colour-aware class beside it, this
 * one has no colour interpolation fields and keeps accumulate and additive last.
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
public class SetAttributes extends XmlElementBase
{
    /**
     * String fields keep the attribute text as read and stay null until their attribute appears;
     * writeElement skips the null ones.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    /**
     * calcMode holds an InterpolationMode code and is omitted on write when it equals
     * calcModeDefault.
     */
    private int calcMode;
    private String keyTimes;
    private String keySplines;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    /**
     * restart and restartDefault are compared with their own parsed defaults, while fill,
     * fillDefault, accumulate and additive use 0 as the value that is not written.
     */
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    /**
     * accelerate and decelerate are doubles parsed on read; 0.0 counts as absent.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    /**
     * accumulate and additive come last here, in ATTRIBUTE_NAMES, in readAttributes and in
     * writeElement, so their indexes are 23 and 24.
     */
    private int accumulate;
    private int additive;
    /**
	 * The default value for the calcMode property.
	 */
    public static final int calcModeDefault = InterpolationMode.parse("discrete");
    /**
	 * The default value for the restart property.
	 */
    public static final int restartValueDefault = ActivationOption.parse("default");
    /**
	 * The default value for the restartDefault property.
	 */
    public static final int restartDefaultValueDefault = ActivationMode.parse("inherit");
    /**
     * Case numbers in readAttributes are positions in this list; smil:accumulate at position 23
     * reaches case 23. Adding a name anywhere but at the end renumbers every name after it.
     */
    private static final StringIndexMap ATTRIBUTE_NAMES = new StringIndexMap("smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:values", "anim:formula", "smil:to", "smil:from", "smil:by", "smil:calcMode", "smil:keyTimes", "smil:keySplines", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:accumulate", "smil:additive");

    /** 
	 Parse content. 
	 
	 @param reader XML reader. 
	*/
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Kept so the loop can tell this element's own end tag from the end tags of nested
        // content.
        String startName = reader.getName();
        readAttributes(reader);
        // An empty element, such as one written as a self-closing tag, has nothing after its
        // attributes, so parsing ends here.
        if (reader.isEmptyElement())
            return;

        // When true, the previous pass skipped a child and the reader is already on an unread
        // node, so read() is bypassed unless isEof() reports the end. In that case read() runs,
        // and a false result stops the loop.
        boolean advanceContent = false;
        do {
            // after a skip the reader already stands on the next node
            if (!(advanceContent && !reader.isEof() || reader.read()))
                return;

            // 15: end element
            if (reader.getNodeType() == 15 && Strings.areEqual(reader.getName(), startName))
                return;

            // Reset before the type check, so that only a skip sets up the next pass to reuse the
            // current node.
            advanceContent = false;
            // 1: element
            if (reader.getNodeType() == 1)
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    // The switch has only a default branch: any child element is skipped, and no
                    // nested content is kept.
                    default:
                        reader.skip();
                        advanceContent = true;
                        break;
                }
        } while (true);
    }

    /**
     * Each attribute is matched by name to a case and stored. Namespace declarations are skipped
     * and names that match no case are ignored. A repeated name overwrites the earlier value, so
     * the last occurrence wins.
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
                    this.values = reader.getValue();
                    break;
                case 4:
                    this.formula = reader.getValue();
                    break;
                case 5:
                    this.to = reader.getValue();
                    break;
                case 6:
                    this.from = reader.getValue();
                    break;
                case 7:
                    this.by = reader.getValue();
                    break;
                case 8:
                    // Text for coded and numeric attributes is parsed immediately, so the original
                    // spelling is lost, and writeElement regenerates it from the code.
                    this.calcMode = InterpolationMode.parse(reader.getValue());
                    break;
                case 9:
                    this.keyTimes = reader.getValue();
                    break;
                case 10:
                    this.keySplines = reader.getValue();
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
                    break;
                case 23:
                    this.accumulate = AccumulateEnum.parse(reader.getValue());
                    break;
                case 24:
                    this.additive = AdditiveEnum.parse(reader.getValue());
                    break;
            }
        }

        // Puts the reader back on the element after the attribute walk, ahead of the
        // isEmptyElement check in parseContent.
        reader.moveToElement();
    }

    /**
	 * Initializes a new instance of the SetAttributes class from a reader.
	 * 
	 * @param reader XML reader to read from.
	 */
    public SetAttributes(XmlReader reader)
    {
        // Builds the instance from the reader's current element through the base-class
        // initFromReader.
        initFromReader(reader);
    }

    /**
	 * Initializes a new instance of the SetAttributes class with default values.
	 */
    public SetAttributes()
    {
        initEmpty();
    }

    /**
     * These assignments mirror the comparisons in writeElement. A default calcMode, restart or
     * restartDefault, zero fill codes, zero rates and a false autoReverse therefore all stay out
     * of the output; keep the two in step when changing either.
     */
    @Override
    protected void initDefaults()
    {
        calcMode = calcModeDefault;
        restart = restartValueDefault;
        restartDefault = restartDefaultValueDefault;
        fill = 0;
        fillDefault = 0;
        accelerate = 0.0;
        decelerate = 0.0;
        autoReverse = false;
        accumulate = 0;
        additive = 0;
    }

    /**
     * Neither hook needs to do anything for this class.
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
        // Attributes are emitted in ATTRIBUTE_NAMES order, ending with accumulate and additive; no
        // child elements are written.
        writer.writeStartElement(prefix, localName, null);
        if (this.targetElement != null)
            writer.writeAttributeString("smil:targetElement", this.targetElement);

        if (this.subItem != null)
            writer.writeAttributeString("anim:sub-item", this.subItem);

        // Written without a null check, unlike the other text attributes.
        writer.writeAttributeString("smil:attributeName", this.attributeName);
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

        // For instance, smil:calcMode="discrete" parses to calcModeDefault and is not written
        // back, while a keyword that parses to a different code is formatted again by
        // InterpolationMode.
        if (this.calcMode != calcModeDefault)
            writer.writeAttributeString("smil:calcMode", InterpolationMode.format(this.calcMode));

        if (this.keyTimes != null)
            writer.writeAttributeString("smil:keyTimes", this.keyTimes);

        if (this.keySplines != null)
            writer.writeAttributeString("smil:keySplines", this.keySplines);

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

        // A restart read as default, or a restartDefault read as inherit, matches its default
        // constant and is left out.
        if (this.restart != restartValueDefault)
            writer.writeAttributeString("smil:restart", ActivationOption.format(this.restart));

        if (this.restartDefault != restartDefaultValueDefault)
            writer.writeAttributeString("smil:restartDefault", ActivationMode.format(this.restartDefault));

        if (this.fill != 0)
            writer.writeAttributeString("smil:fill", FillBehavior.format(this.fill));

        if (this.fillDefault != 0)
            writer.writeAttributeString("smil:fillDefault", FillMode.format(this.fillDefault));

        // A nonzero rate is formatted by LongConverter.formatDouble; 0.0 and -0.0 both compare
        // equal to 0.0 and are skipped.
        if (this.accelerate != 0.0)
            writer.writeAttributeString("smil:accelerate", LongConverter.formatDouble(this.accelerate));

        if (this.decelerate != 0.0)
            writer.writeAttributeString("smil:decelerate", LongConverter.formatDouble(this.decelerate));

        // Only a true autoReverse reaches the writer.
        if (this.autoReverse)
            writer.writeAttributeString("smil:autoReverse", this.autoReverse ? "true" : "false");

        // A keyword that AccumulateEnum or AdditiveEnum parses to 0 is dropped, just like an
        // absent attribute.
        if (this.accumulate != 0)
            writer.writeAttributeString("smil:accumulate", AccumulateEnum.format(this.accumulate));

        if (this.additive != 0)
            writer.writeAttributeString("smil:additive", AdditiveEnum.format(this.additive));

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
	 * Animation value list.
	 */
    public final String getValues()
    {
        // Returned as the raw text read, or null if the element had no smil:values.
        return this.values;
    }

    /**
	 * Animation formula.
	 */
    public final String getFormula()
    {
        return this.formula;
    }

    /**
	 * The ending value of the animation.
	 */
    public final String getTo()
    {
        return this.to;
    }

    /**
	 * Animation key time values.
	 */
    public final String getKeyTimes()
    {
        return this.keyTimes;
    }

    /**
	 * Start time of the animation.
	 */
    public final String getBegin()
    {
        // Begin, end and duration are not parsed as times; callers receive the attribute text.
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
	 * Rate of deceleration for change to the animated value.
	 */
    public final double getDecelerate()
    {
        return this.decelerate;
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
        // ActivationOption code; initDefaults sets it to restartValueDefault.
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
        // Parsed value of smil:accelerate; initDefaults sets 0.0.
        return this.accelerate;
    }

    /**
	 * Automatic reversing of the animation.
	 */
    public final boolean getAutoReverse()
    {
        return this.autoReverse;
    }

    /**
	 * Animation value accumulation type. 
	 */
    public final int getAccumulate()
    {
        // AccumulateEnum code; initDefaults sets 0, which writeElement treats as absent.
        return this.accumulate;
    }

    /**
	 * Animation value addition action type. 
	 */
    public final int getAdditive()
    {
        return this.additive;
    }

}
