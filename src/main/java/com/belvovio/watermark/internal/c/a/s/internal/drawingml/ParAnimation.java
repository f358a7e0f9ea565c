/*
 * Models a parallel animation container: twenty timing and presentation attributes plus an ordered
 * list of child animation elements, each wrapped in a ColorChoice2 tagged with its element name.
 * Reading runs parseContent, which first calls parseAttributes, then builds one child object per
 * recognised child element straight from the reader and skips the rest. Writing emits only
 * attributes whose values differ from those set by initDefaults, then writes each child by looking
 * up its tag name. addChild, reached through the childResolver factory, appends empty children by
 * name. One NameTable drives all of these lookups, so its order fixes every case number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ParAnimation extends AnimationElement {
    /**
     * Enumerated attributes are stored as int codes from the matching parse helper and turned back
     * into text by the same helper's format when written.
     */
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    /**
     * Timing and repeat values are kept as the raw attribute text; null means the attribute was
     * absent, and writeElement then leaves it out.
     */
    private String smilBegin;
    private String smilEnd;
    private String smilDur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private int endSync;
    /**
     * Each entry pairs a tag name with a concrete element object; the name alone decides which
     * cast writeElement applies.
     */
    private ResizableList<ColorChoice2> children;

    /**
     * These parsed codes are both the starting field values and the values that writeElement
     * treats as "omit", so an input such as presentation:node-type="default" parses to
     * DEFAULT_NODE_TYPE and is dropped on output.
     */
    public static final int DEFAULT_NODE_TYPE = NodeTypeEnum.parse("default");
    public static final int CUSTOM_PRESET_CLASS = PresetClassEnum.parse("custom");
    public static final int DEFAULT_RESTART = ActivationOption.parse("default");
    public static final int INHERIT_RESTART_DEFAULT = ActivationMode.parse("inherit");

    /**
     * Entries 0 to 10 are child element names, matched by local name; entries 11 to 30 are
     * attribute names, matched by qualified name. Inserting or reordering an entry shifts every
     * case label in parseAttributes, parseContent, writeElement and addChild.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "animate", "set", "animateMotion", "animateColor", "animateTransform",
            "transitionFilter", "par", "seq", "iterate", "audio", "command",
            "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type",
            "presentation:preset-class", "presentation:master-element", "presentation:group-id",
            "anim:id", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount",
            "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault",
            "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:endsync"
    );

    public final int getNodeType() {
        return nodeType;
    }

    public final String getPresetId() {
        return presetId;
    }

    public final String getPresetSubType() {
        return presetSubType;
    }

    public final int getPresetClass() {
        return presetClass;
    }

    public final String getSmilBegin() {
        return smilBegin;
    }

    public final String getRepeatDur() {
        return repeatDur;
    }

    public final String getRepeatCount() {
        return repeatCount;
    }

    public final int getRestart() {
        return restart;
    }

    public final int getFill() {
        return fill;
    }

    public final boolean isAutoReverse() {
        return autoReverse;
    }

    /**
     * Builds the array with toArray from the children list, in list order.
     */
    public final ColorChoice2[] getChildren() {
        return children.toArray(new ColorChoice2[0]);
    }

    /**
     * Factory handed to outside callers; each createElement call goes through addChild, so the new
     * empty child is added to this element's list as well as returned.
     */
    private ColorChoice2.ElementFactory childResolver;

    @Override
    protected void initDelegates() {
        childResolver = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfanim_CT_ParElementData.AddAnimationElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // An unknown name reaches the BaseException thrown in addChild.
                return addChild(name);
            }
        };
    }

    @Override
    protected void initDefaults() {
        // Zero in fill, fillDefault and endSync, 0.0 in accelerate and decelerate, and false in
        // autoReverse are the "unset" values that writeElement skips.
        this.nodeType = DEFAULT_NODE_TYPE;
        this.presetClass = CUSTOM_PRESET_CLASS;
        this.restart = DEFAULT_RESTART;
        this.restartDefault = INHERIT_RESTART_DEFAULT;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
        this.endSync = 0;
        // The list is created only here; parseContent, addChild and writeElement all use it
        // without a null check.
        this.children = new ResizableList<ColorChoice2>();
    }

    public ParAnimation(XmlReader reader) {
        initFromReader(reader);
    }

    public ParAnimation() {
        initEmpty();
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Only indexes 11 to 30 have cases here; an attribute that happens to carry a child
            // element name, such as "par", falls through unmatched.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 11:
                    // An enumerated text value becomes an int code, and NodeTypeEnum.format
                    // reverses it when the element is written.
                    this.nodeType = NodeTypeEnum.parse(reader.getValue());
                    break;
                case 12:
                    this.presetId = reader.getValue();
                    break;
                case 13:
                    this.presetSubType = reader.getValue();
                    break;
                case 14:
                    this.presetClass = PresetClassEnum.parse(reader.getValue());
                    break;
                case 15:
                    this.masterElement = reader.getValue();
                    break;
                case 16:
                    this.groupId = reader.getValue();
                    break;
                case 17:
                    this.animId = reader.getValue();
                    break;
                case 18:
                    this.smilBegin = reader.getValue();
                    break;
                case 19:
                    this.smilEnd = reader.getValue();
                    break;
                case 20:
                    this.smilDur = reader.getValue();
                    break;
                case 21:
                    this.repeatDur = reader.getValue();
                    break;
                case 22:
                    this.repeatCount = reader.getValue();
                    break;
                case 23:
                    this.restart = ActivationOption.parse(reader.getValue());
                    break;
                case 24:
                    this.restartDefault = ActivationMode.parse(reader.getValue());
                    break;
                case 25:
                    this.fill = FillBehavior.parse(reader.getValue());
                    break;
                case 26:
                    this.fillDefault = FillMode.parse(reader.getValue());
                    break;
                case 27:
                    // Accelerate and decelerate are read as doubles; writeElement leaves them out
                    // when they equal 0.0, so accelerate="0" does not survive a round trip.
                    this.accelerate = parseDouble(reader.getValue());
                    break;
                case 28:
                    this.decelerate = parseDouble(reader.getValue());
                    break;
                case 29:
                    // LongConverter turns the text into a boolean; only true is written back.
                    this.autoReverse = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 30:
                    this.endSync = MediaScope.parse(reader.getValue());
                    break;
            }
        }
        // Returns the reader from its last attribute to the element node, which the isEmptyElement
        // check in parseContent needs.
        reader.moveToElement();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved before the attribute walk so that the matching closing node can be recognised
        // later.
        String finishElement = reader.getName();
        parseAttributes(reader);
        // A self-closing element has no children, so reading stops once its attributes are in.
        if (reader.isEmptyElement()) return;
        boolean skip = false;
        // After skip() the reader already stands on the next node, so only the end of input is checked
        while ((skip && !reader.isEof()) || reader.read()) {
            skip = false;
            // Leaves the loop at the type 15 node whose name equals the saved one; a closing node
            // with another name does not stop it.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), finishElement))
                break;

            if (reader.getNodeType() == 1) {
                // The local name is used, so a prefixed tag such as anim:par still yields "par",
                // index 6.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each child is built from the reader while it stands on the child's start
                        // tag, then wrapped with the table name that writeElement and addChild
                        // later use to pick its class.
                        SetAttributes setAttrs = new SetAttributes(reader);
                        children.addItem(ColorChoice2.create("animate", setAttrs));
                        break;
                    case 1:
                        SetElement setElement = new SetElement(reader);
                        children.addItem(ColorChoice2.create("set", setElement));
                        break;
                    case 2:
                        AnimateMotionElement motionElement = new AnimateMotionElement(reader);
                        children.addItem(ColorChoice2.create("animateMotion", motionElement));
                        break;
                    case 3:
                        AnimateAttributes animateAttrs = new AnimateAttributes(reader);
                        children.addItem(ColorChoice2.create("animateColor", animateAttrs));
                        break;
                    case 4:
                        AnimateElement animElement = new AnimateElement(reader);
                        children.addItem(ColorChoice2.create("animateTransform", animElement));
                        break;
                    case 5:
                        AnimationTiming timing = new AnimationTiming(reader);
                        children.addItem(ColorChoice2.create("transitionFilter", timing));
                        break;
                    case 6:
                        // A nested par is parsed by a fresh ParAnimation, which gives a recursive
                        // tree of containers.
                        ParAnimation parElement = new ParAnimation(reader);
                        children.addItem(ColorChoice2.create("par", parElement));
                        break;
                    case 7:
                        SeqElement seqElement = new SeqElement(reader);
                        children.addItem(ColorChoice2.create("seq", seqElement));
                        break;
                    case 8:
                        IterateElement iterElement = new IterateElement(reader);
                        children.addItem(ColorChoice2.create("iterate", iterElement));
                        break;
                    case 9:
                        PresetAnimationNode presetNode = new PresetAnimationNode(reader);
                        children.addItem(ColorChoice2.create("audio", presetNode));
                        break;
                    case 10:
                        CommandElement cmdElement = new CommandElement(reader);
                        children.addItem(ColorChoice2.create("command", cmdElement));
                        break;
                    default:
                        // Unrecognised elements are skipped whole; the flag stops the next loop
                        // test from calling read(), which would step past the node that skip() has
                        // already reached.
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The first parameter is passed on as the prefix, while the element name comes third;
        // children are written with the literal prefix "anim".
        writer.writeStartElement(prefix, elementName, null);
        // Each attribute is written only when it differs from its initDefaults value; a restart
        // still equal to DEFAULT_RESTART, for example, produces no smil:restart.
        if (this.nodeType != DEFAULT_NODE_TYPE)
            writer.writeAttributeString("presentation:node-type", NodeTypeEnum.format(this.nodeType));
        if (this.presetId != null)
            writer.writeAttributeString("presentation:preset-id", this.presetId);
        if (this.presetSubType != null)
            writer.writeAttributeString("presentation:preset-sub-type", this.presetSubType);
        if (this.presetClass != CUSTOM_PRESET_CLASS)
            writer.writeAttributeString("presentation:preset-class", PresetClassEnum.format(this.presetClass));
        if (this.masterElement != null)
            writer.writeAttributeString("presentation:master-element", this.masterElement);
        if (this.groupId != null)
            writer.writeAttributeString("presentation:group-id", this.groupId);
        if (this.animId != null)
            writer.writeAttributeString("anim:id", this.animId);
        if (this.smilBegin != null)
            writer.writeAttributeString("smil:begin", this.smilBegin);
        if (this.smilEnd != null)
            writer.writeAttributeString("smil:end", this.smilEnd);
        if (this.smilDur != null)
            writer.writeAttributeString("smil:dur", this.smilDur);
        if (this.repeatDur != null)
            writer.writeAttributeString("smil:repeatDur", this.repeatDur);
        if (this.repeatCount != null)
            writer.writeAttributeString("smil:repeatCount", this.repeatCount);
        if (this.restart != DEFAULT_RESTART)
            writer.writeAttributeString("smil:restart", ActivationOption.format(this.restart));
        if (this.restartDefault != INHERIT_RESTART_DEFAULT)
            writer.writeAttributeString("smil:restartDefault", ActivationMode.format(this.restartDefault));
        // Fill, fillDefault and endSync use zero as the "unset" code, which is also the value
        // initDefaults assigns.
        if (this.fill != 0)
            writer.writeAttributeString("smil:fill", FillBehavior.format(this.fill));
        if (this.fillDefault != 0)
            writer.writeAttributeString("smil:fillDefault", FillMode.format(this.fillDefault));
        if (this.accelerate != 0.0)
            writer.writeAttributeString("smil:accelerate", LongConverter.formatDouble(this.accelerate));
        if (this.decelerate != 0.0)
            writer.writeAttributeString("smil:decelerate", LongConverter.formatDouble(this.decelerate));
        // Because of the guard, only "true" is ever written here; false is left out.
        if (this.autoReverse)
            writer.writeAttributeString("smil:autoReverse", this.autoReverse ? "true" : "false");
        if (this.endSync != 0)
            writer.writeAttributeString("smil:endsync", MediaScope.format(this.endSync));
        // Children are written after all attributes, in list order.
        Iterator<ColorChoice2> iter = children.getEnumerator();
        try {
            while (iter.hasNext()) {
                ColorChoice2 child = iter.next();
                // The stored name picks the cast; a name outside entries 0 to 10 matches no case
                // and writes nothing for that child.
                switch (ATTRIBUTE_NAMES.indexOf(child.getName())) {
                    // For example, a child named "animate" holds a SetAttributes and is written
                    // with that name as its tag.
                    case 0:
                        ((SetAttributes) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 1:
                        ((SetElement) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 2:
                        ((AnimateMotionElement) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 3:
                        ((AnimateAttributes) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 4:
                        ((AnimateElement) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 5:
                        ((AnimationTiming) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 6:
                        ((ParAnimation) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 7:
                        ((SeqElement) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 8:
                        ((IterateElement) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 9:
                        ((PresetAnimationNode) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                    case 10:
                        ((CommandElement) child.getValue()).writeElement("anim", writer, child.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally, so this also happens when a child's write
            // throws.
            if (TypeUtils.isInstanceOf(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
        // Closes the element opened by writeStartElement, after all of its children.
        writer.writeEndElement();
    }

    /**
     * Creates an empty child object of the class mapped to the name, appends it and returns it;
     * addChild("seq") gives index 7, so a SeqElement wrapped as "seq" is appended.
     */
    private ColorChoice2 addChild(String elementName) {
        ColorChoice2 child;
        switch (ATTRIBUTE_NAMES.indexOf(elementName)) {
            case 0:
                child = ColorChoice2.create("animate", new SetAttributes());
                break;
            case 1:
                child = ColorChoice2.create("set", new SetElement());
                break;
            case 2:
                child = ColorChoice2.create("animateMotion", new AnimateMotionElement());
                break;
            case 3:
                child = ColorChoice2.create("animateColor", new AnimateAttributes());
                break;
            case 4:
                child = ColorChoice2.create("animateTransform", new AnimateElement());
                break;
            case 5:
                child = ColorChoice2.create("transitionFilter", new AnimationTiming());
                break;
            case 6:
                child = ColorChoice2.create("par", new ParAnimation());
                break;
            case 7:
                child = ColorChoice2.create("seq", new SeqElement());
                break;
            case 8:
                child = ColorChoice2.create("iterate", new IterateElement());
                break;
            case 9:
                child = ColorChoice2.create("audio", new PresetAnimationNode());
                break;
            case 10:
                child = ColorChoice2.create("command", new CommandElement());
                break;
            default:
                // Any name that resolves outside entries 0 to 10, including attribute names such
                // as "smil:begin", is rejected here, and nothing is appended.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        // Appends only after the switch has succeeded, so a rejected name leaves the list
        // unchanged.
        children.addItem(child);
        return child;
    }
}
