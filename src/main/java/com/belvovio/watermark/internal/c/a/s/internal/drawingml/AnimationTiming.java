/*
 * Holds the timing and value attributes of one animation element, read from XML and written back
 * to it. parseContent first calls readAttributes, which maps each recognized prefixed attribute
 * into a field. It then skips every child element, so nothing below the element is kept.
 * initDefaults sets the enum-coded fields to the values that writeElement treats as defaults and
 * leaves out. The output is one element carrying only the attributes that are set or differ from
 * those defaults, so an attribute read with its default value drops out when written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AnimationTiming extends XmlElementBase {
    /**
     * String fields such as this keep the attribute text exactly as read; null means the attribute
     * was absent, and writeElement then leaves it out.
     */
    private String targetElement;
    private String subItem;
    /**
     * Int fields such as this hold codes returned by the matching parse helper; writeElement turns
     * them back into text with the matching format helper.
     */
    private int accumulate;
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    private int calcMode;
    private String type;
    private String subtype;
    private int direction;
    private int fadeColor;
    private int mode;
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
     * accelerate and decelerate keep the parsed number; 0.0 is their default and is not written.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;

    /**
     * Computed once when the class loads, by parsing the default keywords. initDefaults assigns
     * them, and writeElement compares against them to decide whether an attribute is emitted.
     * Example: a calcMode read as "discrete" equals discreteCalcMode and is therefore not written
     * back.
     */
    public static final int discreteCalcMode = InterpolationMode.parse("discrete");
    public static final int forwardDirection = PlaybackDirection.parse("forward");
    public static final int inMode = TransitionType.parse("in");
    public static final int defaultRestart = ActivationOption.parse("default");
    public static final int inheritRestartDefault = ActivationMode.parse("inherit");

    // Qualified attribute names; the index selects the field in readAttributes.
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "smil:targetElement",
            "anim:sub-item",
            "smil:accumulate",
            "smil:additive",
            "smil:values",
            "anim:formula",
            "smil:to",
            "smil:from",
            "smil:by",
            "smil:calcMode",
            "smil:type",
            "smil:subtype",
            "smil:direction",
            "smil:fadeColor",
            "smil:mode",
            "smil:begin",
            "smil:end",
            "smil:dur",
            "smil:repeatDur",
            "smil:repeatCount",
            "smil:restart",
            "smil:restartDefault",
            "smil:fill",
            "smil:fillDefault",
            "smil:accelerate",
            "smil:decelerate",
            "smil:autoReverse");

    @Override
    protected void parseContent(XmlReader reader) {

        // Remembered so the loop stops at this element's own end tag.
        String rootName = reader.getLocalName();
        boolean isEmptyElement = false;

        // Attributes are read first, while the reader still stands on the start tag.
        readAttributes(reader);

        // An empty element has no children and no end tag, so reading further would consume nodes
        // that belong to the parent.
        if (reader.isEmptyElement()) {
            return;}

        // After a skip the reader already stands on the next node, so no read is needed.
        while ((isEmptyElement && !reader.isEof()) || reader.read()) {
            isEmptyElement = false;

            // Node type 15 with the root's local name ends the loop; a child with the same name is
            // consumed whole by skip, so its end tag never reaches this test.
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), rootName)) {
                break;}

            if (reader.getNodeType() == (1)) {
                // No child name has a case here, so every child element, known or not, is skipped
                // together with its subtree.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        isEmptyElement = true;
                    break;
                }
            }
        }
    }

    /**
     * Walks all attributes of the current element and stores the recognized ones; names without a
     * case fall through the switch and are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no timing data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Matching uses the qualified name, so an attribute is recognized only when it carries
            // exactly the smil or anim prefix listed in the table.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                targetElement = reader.getValue();
                break;
                case 1:
                subItem = reader.getValue();
                break;
                case 2:
                accumulate = AccumulateEnum.parse(reader.getValue());
                break;
                case 3:
                additive = AdditiveEnum.parse(reader.getValue());
                break;
                case 4:
                values = reader.getValue();
                break;
                case 5:
                formula = reader.getValue();
                break;
                case 6:
                to = reader.getValue();
                break;
                case 7:
                from = reader.getValue();
                break;
                case 8:
                by = reader.getValue();
                break;
                case 9:
                calcMode = InterpolationMode.parse(reader.getValue());
                break;
                case 10:
                type = reader.getValue();
                break;
                case 11:
                subtype = reader.getValue();
                break;
                case 12:
                direction = PlaybackDirection.parse(reader.getValue());
                break;
                case 13:
                fadeColor = AnimationDirection.parse(reader.getValue());
                break;
                case 14:
                mode = TransitionType.parse(reader.getValue());
                break;
                case 15:
                begin = reader.getValue();
                break;
                case 16:
                end = reader.getValue();
                break;
                case 17:
                dur = reader.getValue();
                break;
                case 18:
                repeatDur = reader.getValue();
                break;
                case 19:
                repeatCount = reader.getValue();
                break;
                case 20:
                restart = ActivationOption.parse(reader.getValue());
                break;
                case 21:
                restartDefault = ActivationMode.parse(reader.getValue());
                break;
                case 22:
                fill = FillBehavior.parse(reader.getValue());
                break;
                case 23:
                fillDefault = FillMode.parse(reader.getValue());
                break;
                case 24:
                accelerate = parseDouble(reader.getValue());
                break;
                case 25:
                decelerate = parseDouble(reader.getValue());
                break;
                case 26:
                autoReverse = LongConverter.parseBoolean(reader.getValue());
                break;
            }
        }
        // Returns the reader from the last attribute to the element node, which parseContent needs
        // for its isEmptyElement test.
        reader.moveToElement();
    }

    public AnimationTiming(XmlReader reader) {
        initFromReader(reader);
    }

    public AnimationTiming() {
        initEmpty();
    }

    /**
     * Puts the enum and numeric fields at the values that writeElement omits, so an object built
     * empty writes none of them except type and fadeColor.
     */
    @Override
    protected void initDefaults() {
      accumulate = 0;
      additive = 0;
      calcMode = discreteCalcMode;
      direction = forwardDirection;
      fadeColor = 0;
      mode = inMode;
      restart = defaultRestart;
      restartDefault = inheritRestartDefault;
      fill = 0;
      fillDefault = 0;
      accelerate = 0.0D;
      decelerate = 0.0D;
      autoReverse = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes one start tag in the given namespace with the given local name, adds the attributes
     * in the same order as the name table, then closes the element without writing any children.
     */
    @Override
    public void writeElement(String namespace, XmlWriter writer, String elementLocalName) {
      String ns = namespace;
      String localName = elementLocalName;
      writer.writeStartElement(ns, localName, null);
      if (targetElement != null) {
        writer.writeAttributeString("smil:targetElement", targetElement);
      }
      if (subItem != null) {
        writer.writeAttributeString("anim:sub-item", subItem);
      }
      if (accumulate != 0) {
        writer.writeAttributeString("smil:accumulate", AccumulateEnum.format(accumulate));
      }
      if (additive != 0) {
        writer.writeAttributeString("smil:additive", AdditiveEnum.format(additive));
      }
      if (values != null) {
        writer.writeAttributeString("smil:values", values);
      }
      if (formula != null) {
        writer.writeAttributeString("anim:formula", formula);
      }
      if (to != null) {
        writer.writeAttributeString("smil:to", to);
      }
      if (from != null) {
        writer.writeAttributeString("smil:from", from);
      }
      if (by != null) {
        writer.writeAttributeString("smil:by", by);
      }
      if (calcMode != discreteCalcMode) {
        writer.writeAttributeString("smil:calcMode", InterpolationMode.format(calcMode));
      }
      // smil:type is emitted on every call, whatever the field holds, unlike the null-guarded
      // string attributes around it.
      writer.writeAttributeString("smil:type", type);
      if (subtype != null) {
        writer.writeAttributeString("smil:subtype", subtype);
      }
      if (direction != forwardDirection) {
        writer.writeAttributeString("smil:direction", PlaybackDirection.format(direction));
      }
      // fadeColor is emitted on every call, including when it holds its default 0.
      writer.writeAttributeString("smil:fadeColor", AnimationDirection.format(fadeColor));
      if (mode != inMode) {
        writer.writeAttributeString("smil:mode", TransitionType.format(mode));
      }
      if (begin != null) {
        writer.writeAttributeString("smil:begin", begin);
      }
      if (end != null) {
        writer.writeAttributeString("smil:end", end);
      }
      if (dur != null) {
        writer.writeAttributeString("smil:dur", dur);
      }
      if (repeatDur != null) {
        writer.writeAttributeString("smil:repeatDur", repeatDur);
      }
      if (repeatCount != null) {
        writer.writeAttributeString("smil:repeatCount", repeatCount);
      }
      if (restart != defaultRestart) {
        writer.writeAttributeString("smil:restart", ActivationOption.format(restart));
      }
      if (restartDefault != inheritRestartDefault) {
        writer.writeAttributeString("smil:restartDefault", ActivationMode.format(restartDefault));
      }
      if (fill != 0) {
        writer.writeAttributeString("smil:fill", FillBehavior.format(fill));
      }
      if (fillDefault != 0) {
        writer.writeAttributeString("smil:fillDefault", FillMode.format(fillDefault));
      }
      // Zero is the default and is left out; any other value is written through formatDouble.
      if (accelerate != 0) {
        writer.writeAttributeString("smil:accelerate", LongConverter.formatDouble(accelerate));
      }
      if (decelerate != 0) {
        writer.writeAttributeString("smil:decelerate", LongConverter.formatDouble(decelerate));
      }
      // autoReverse appears only when true; false, the default, produces no attribute.
      if (autoReverse) {
        writer.writeAttributeString("smil:autoReverse", autoReverse ? "true" : "false");
      }
      writer.writeEndElement();
    }

}
