/*
 * Reads and writes one animation element that sets a target attribute to a value, with SMIL
 * timing, accumulate and additive options but no kept child content. parseContent stores each
 * recognised attribute through parseAttributes, then skips every child node up to its own end tag.
 * writeElement always writes smil:attributeName; it writes the other attributes only when they are
 * non-null or differ from the defaults set in initDefaults. The getters expose the stored values,
 * with enum-valued attributes as the int codes of their parse methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SetElement extends XmlElementBase {

    private String targetElement;
    private String subItem;
    private String attributeName;
    private String to;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private int accumulate;
    private int additive;

    /**
     * Default codes shared by initDefaults and writeElement. A restart parsed as "default" equals
     * defaultRestartValue and is not written back.
     */
    public static final int defaultRestartValue = ActivationOption.parse("default");
    public static final int inheritRestartDefault = ActivationMode.parse("inherit");

    /**
     * The order of names gives the indexes 0 to 17 used by the cases in parseAttributes.
     * parseContent also looks child names up here, but it has only a default branch.
     */
    private static final NameTable attributeNames = new NameTable("smil:targetElement", "anim:sub-item", "smil:attributeName", "smil:to", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:accumulate", "smil:additive");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept before the attributes are read, so the loop can stop at this element's own end tag.
        String endElementName = reader.getLocalName();
        parseAttributes(reader);
        // An empty element has no content and no end tag, so reading ends once the attributes are
        // stored.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean needRead = false;
        // After a skip that does not land on an end element, the short-circuit || leaves
        // hasMoreNodes uncalled, so the node reached by the skip is examined before any further
        // read.
        while ((!(!needRead || reader.isEndElement())) || reader.hasMoreNodes()) {
            // node type 15 is an end element; stop at the end of this element
            if (reader.getNodeType() == 15) {
                if (StringHelper.areEqual(reader.getLocalName(), endElementName)) {
                    break;
                }
            }
            needRead = false;
            // node type 1 is a start element; this element has no known children
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // Every child node is skipped whole, because this element keeps no content.
                    // needRead then makes the loop test the node skip left the reader on.
                    default: {
                        reader.skip();
                        needRead = true;
                    }
                }
            }
        }
    }

    /**
     * Stores each recognised attribute by its index: enum values become int codes, accelerate and
     * decelerate become doubles through parseDouble, and autoReverse becomes a boolean. An
     * attribute named xmlns, or any name outside the table, is ignored and does not survive a
     * write.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.targetElement = reader.getAttributeValue();
                    break;
                case 1:
                    this.subItem = reader.getAttributeValue();
                    break;
                case 2:
                    this.attributeName = reader.getAttributeValue();
                    break;
                case 3:
                    this.to = reader.getAttributeValue();
                    break;
                case 4:
                    this.begin = reader.getAttributeValue();
                    break;
                case 5:
                    this.end = reader.getAttributeValue();
                    break;
                case 6:
                    this.dur = reader.getAttributeValue();
                    break;
                case 7:
                    this.repeatDur = reader.getAttributeValue();
                    break;
                case 8:
                    this.repeatCount = reader.getAttributeValue();
                    break;
                case 9:
                    this.restart = ActivationOption.parse(reader.getAttributeValue());
                    break;
                case 10:
                    this.restartDefault = ActivationMode.parse(reader.getAttributeValue());
                    break;
                case 11:
                    this.fill = FillBehavior.parse(reader.getAttributeValue());
                    break;
                case 12:
                    this.fillDefault = FillMode.parse(reader.getAttributeValue());
                    break;
                case 13:
                    this.accelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 14:
                    this.decelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 15:
                    this.autoReverse = LongConverter.parseBool(reader.getAttributeValue());
                    break;
                case 16:
                    this.accumulate = AccumulateEnum.parse(reader.getAttributeValue());
                    break;
                case 17:
                    this.additive = AdditiveEnum.parse(reader.getAttributeValue());
                    break;
            }
        }
        // Moves the reader back from the attributes to the element, so the isEmptyElement check in
        // parseContent applies to the element itself.
        reader.moveToElement();
    }

    public SetElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public SetElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Strings stay null and every other field takes the value writeElement treats as unset. A
        // new element therefore writes only its tags and smil:attributeName.
        this.restart = defaultRestartValue;
        this.restartDefault = inheritRestartDefault;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0;
        this.decelerate = 0;
        this.autoReverse = false;
        this.accumulate = 0;
        this.additive = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.targetElement != null) {
            writer.writeAttributeString("smil:targetElement", this.targetElement);
        }
        if (this.subItem != null) {
            writer.writeAttributeString("anim:sub-item", this.subItem);
        }
        // Written whether or not the attribute was present on input, unlike every other attribute
        // in this method.
        writer.writeAttributeString("smil:attributeName", this.attributeName);
        if (this.to != null) {
            writer.writeAttributeString("smil:to", this.to);
        }
        if (this.begin != null) {
            writer.writeAttributeString("smil:begin", this.begin);
        }
        if (this.end != null) {
            writer.writeAttributeString("smil:end", this.end);
        }
        if (this.dur != null) {
            writer.writeAttributeString("smil:dur", this.dur);
        }
        if (this.repeatDur != null) {
            writer.writeAttributeString("smil:repeatDur", this.repeatDur);
        }
        if (this.repeatCount != null) {
            writer.writeAttributeString("smil:repeatCount", this.repeatCount);
        }
        // From here each coded value goes out through the format method matching the parse method
        // that read it; for example, restart is written through ActivationOption.format.
        if (this.restart != defaultRestartValue) {
            writer.writeAttributeString("smil:restart", ActivationOption.format(this.restart));
        }
        if (this.restartDefault != inheritRestartDefault) {
            writer.writeAttributeString("smil:restartDefault", ActivationMode.format(this.restartDefault));
        }
        if (this.fill != 0) {
            writer.writeAttributeString("smil:fill", FillBehavior.format(this.fill));
        }
        if (this.fillDefault != 0) {
            writer.writeAttributeString("smil:fillDefault", FillMode.format(this.fillDefault));
        }
        if (this.accelerate != 0) {
            writer.writeAttributeString("smil:accelerate", LongConverter.formatDouble(this.accelerate));
        }
        if (this.decelerate != 0) {
            writer.writeAttributeString("smil:decelerate", LongConverter.formatDouble(this.decelerate));
        }
        // Written only when true, so the text written is always "true"; a parsed false is left
        // out.
        if (this.autoReverse) {
            writer.writeAttributeString("smil:autoReverse", this.autoReverse ? "true" : "false");
        }
        // A code of 0 counts as unset for accumulate and additive, the same value initDefaults
        // gives them.
        if (this.accumulate != 0) {
            writer.writeAttributeString("smil:accumulate", AccumulateEnum.format(this.accumulate));
        }
        if (this.additive != 0) {
            writer.writeAttributeString("smil:additive", AdditiveEnum.format(this.additive));
        }
        writer.writeEndElement();
    }

    /**
     * Returns null when smil:targetElement was absent; the other string getters below behave the
     * same way for their own attributes.
     */
    public final String getTargetElement() {
        return this.targetElement;
    }

    public final String getSubItem() {
        return this.subItem;
    }

    public final String getAttributeName() {
        return this.attributeName;
    }

    public final String getTo() {
        return this.to;
    }

    public final String getBegin() {
        return this.begin;
    }

    public final String getEnd() {
        return this.end;
    }

    public final String getDur() {
        return this.dur;
    }

    public final String getRepeatDur() {
        return this.repeatDur;
    }

    public final String getRepeatCount() {
        return this.repeatCount;
    }

    /**
     * Returns the ActivationOption code, or defaultRestartValue when smil:restart was absent.
     */
    public final int getRestart() {
        return this.restart;
    }

    public final int getRestartDefault() {
        return this.restartDefault;
    }

    public final int getFill() {
        return this.fill;
    }

    public final int getFillDefault() {
        return this.fillDefault;
    }

    /**
     * Returns 0 when smil:accelerate was absent, the same value writeElement treats as unset;
     * getDecelerate works the same way.
     */
    public final double getAccelerate() {
        return this.accelerate;
    }

    public final double getDecelerate() {
        return this.decelerate;
    }

    public final boolean getAutoReverse() {
        return this.autoReverse;
    }

    /**
     * Returns 0 when smil:accumulate was absent; getAdditive below works the same way for
     * smil:additive.
     */
    public final int getAccumulate() {
        return this.accumulate;
    }

    public final int getAdditive() {
        return this.additive;
    }
}
