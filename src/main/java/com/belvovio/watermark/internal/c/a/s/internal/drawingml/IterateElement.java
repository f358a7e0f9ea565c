/*
 * Holds one iterate animation node: its preset, timing and iteration attributes plus an ordered
 * list of child animation nodes of eleven kinds, each wrapped in a ColorChoice2 together with its
 * tag name. parseContent reads the attributes into fields and builds each child through the
 * matching class's reader constructor, recursing when an iterate node is nested. createChild,
 * reached through childFactory, adds an empty child by tag name instead. writeElement writes only
 * the attributes that differ from the values initDefaults sets, then writes the children in list
 * order, picking each child's class by its stored tag name. ATTRIBUTE_NAMES indexes 0 to 10 are
 * child tags and 11 to 34 are attribute names, and every switch in the class depends on that
 * layout.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class IterateElement extends XmlElementBase {
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private String targetElement;
    private String subItem;
    private String iterateType;
    /**
     * This field keeps the same TimeSpan instance for its whole life: defaults and parsed values
     * are copied into it with copyTo, so it never refers to DEFAULT_INTERVAL itself.
     */
    private TimeSpan iterateInterval = new TimeSpan();
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    /**
     * restart and restartDefault have named default constants, while fill, fillDefault and endSync
     * use 0 as their unset value in both initDefaults and writeElement.
     */
    private int fill;
    private int fillDefault;
    /**
     * accelerate and decelerate are written only when non-zero, so an explicit 0 read from the
     * input is dropped on output.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private int endSync;
    /**
     * Keeps document order. Each entry pairs a tag name with the parsed element, and writeElement
     * relies on that name to choose the cast.
     */
    private GenericList<ColorChoice2> children;
    private ColorChoice2.ElementFactory childFactory;
    public static final int NODE_TYPE_DEFAULT = NodeTypeEnum.parse("default");
    public static final int PRESET_CLASS_CUSTOM = PresetClassEnum.parse("custom");
    /**
     * The empty interval marks anim:iterate-interval as not set.
     */
    public static final TimeSpan DEFAULT_INTERVAL = TimeSpan.EMPTY.copy();
    /**
     * The two restart defaults come from different enums: ActivationOption for smil:restart and
     * ActivationMode for smil:restartDefault.
     */
    public static final int RESTART_DEFAULT = ActivationOption.parse("default");
    public static final int RESTART_DEFAULT_INHERIT = ActivationMode.parse("inherit");
    /**
     * Indexes 0 to 10 must line up with the case labels in parseContent, writeElement and
     * createChild, and 11 to 34 with those in readAttributes. Inserting a name shifts every later
     * case.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio", "command", "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "smil:targetElement", "anim:sub-item", "anim:iterate-type", "anim:iterate-interval", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:endsync");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before readAttributes so the loop can stop at this element's own end tag; the
        // reader must stand on the start tag here.
        String elementName = reader.getLocalName();
        readAttributes(reader);
        // A self-closing iterate has no children and no end tag to look for.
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
                    // For example, a child <anim:seq> has local name seq at index 7, so a
                    // SeqElement is built from the reader and stored under the tag seq. Entries
                    // from 11 upward contain a prefix and so cannot match a local name.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            SetAttributes setAttributes = new SetAttributes(reader);
                            this.children.addItem(ColorChoice2.create("animate", setAttributes));
                            break;
                        case 1:
                            SetElement setElement = new SetElement(reader);
                            this.children.addItem(ColorChoice2.create("set", setElement));
                            break;
                        case 2:
                            AnimateMotionElement animateMotionElement = new AnimateMotionElement(reader);
                            this.children.addItem(ColorChoice2.create("animateMotion", animateMotionElement));
                            break;
                        case 3:
                            AnimateAttributes animateAttributes = new AnimateAttributes(reader);
                            this.children.addItem(ColorChoice2.create("animateColor", animateAttributes));
                            break;
                        case 4:
                            AnimateElement animateElement = new AnimateElement(reader);
                            this.children.addItem(ColorChoice2.create("animateTransform", animateElement));
                            break;
                        case 5:
                            AnimationTiming animationTiming = new AnimationTiming(reader);
                            this.children.addItem(ColorChoice2.create("transitionFilter", animationTiming));
                            break;
                        case 6:
                            ParAnimation parAnimation = new ParAnimation(reader);
                            this.children.addItem(ColorChoice2.create("par", parAnimation));
                            break;
                        case 7:
                            SeqElement seqElement = new SeqElement(reader);
                            this.children.addItem(ColorChoice2.create("seq", seqElement));
                            break;
                        case 8:
                            // A nested iterate is parsed by a new IterateElement, so the recursion
                            // goes as deep as the input nests.
                            IterateElement iterateElement = new IterateElement(reader);
                            this.children.addItem(ColorChoice2.create("iterate", iterateElement));
                            break;
                        case 9:
                            PresetAnimationNode presetAnimationNode = new PresetAnimationNode(reader);
                            this.children.addItem(ColorChoice2.create("audio", presetAnimationNode));
                            break;
                        case 10:
                            CommandElement commandElement = new CommandElement(reader);
                            this.children.addItem(ColorChoice2.create("command", commandElement));
                            break;
                        default:
                            // Children whose tag is not in the table are skipped, so they are lost
                            // when the element is written again.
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
            // Namespace declarations carry no data for this node.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Attributes are matched by their full qualified name, so an attribute with a
            // different prefix, even one bound to the same namespace, matches no case and is
            // ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 11:
                    nodeType = NodeTypeEnum.parse(reader.getValue());
                    break;
                case 12:
                    presetId = reader.getValue();
                    break;
                case 13:
                    presetSubType = reader.getValue();
                    break;
                case 14:
                    presetClass = PresetClassEnum.parse(reader.getValue());
                    break;
                case 15:
                    masterElement = reader.getValue();
                    break;
                case 16:
                    groupId = reader.getValue();
                    break;
                case 17:
                    animId = reader.getValue();
                    break;
                case 18:
                    targetElement = reader.getValue();
                    break;
                case 19:
                    subItem = reader.getValue();
                    break;
                case 20:
                    iterateType = reader.getValue();
                    break;
                case 21:
                    // The text is parsed by parseDuration and copied into the existing
                    // iterateInterval instance.
                    TimeSpan parseDuration = parseDuration(reader.getValue());
                    parseDuration.copyTo(iterateInterval);
                    break;
                case 22:
                    begin = reader.getValue();
                    break;
                case 23:
                    end = reader.getValue();
                    break;
                case 24:
                    dur = reader.getValue();
                    break;
                case 25:
                    repeatDur = reader.getValue();
                    break;
                case 26:
                    repeatCount = reader.getValue();
                    break;
                case 27:
                    // smil:restart and smil:restartDefault are parsed with different enums,
                    // matching the constants used as their defaults.
                    restart = ActivationOption.parse(reader.getValue());
                    break;
                case 28:
                    restartDefault = ActivationMode.parse(reader.getValue());
                    break;
                case 29:
                    fill = FillBehavior.parse(reader.getValue());
                    break;
                case 30:
                    fillDefault = FillMode.parse(reader.getValue());
                    break;
                case 31:
                    accelerate = parseDouble(reader.getValue());
                    break;
                case 32:
                    decelerate = parseDouble(reader.getValue());
                    break;
                case 33:
                    autoReverse = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 34:
                    endSync = MediaScope.parse(reader.getValue());
                    break;
            }
        }
        // Moves the reader from the last attribute back to the element, so the isEmptyElement
        // check in parseContent tests the element rather than an attribute.
        reader.moveToElement();
    }

    public IterateElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IterateElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.nodeType = NODE_TYPE_DEFAULT;
        this.presetClass = PRESET_CLASS_CUSTOM;
        // Copied into the field's own instance, so the field and the shared constant are never the
        // same object.
        DEFAULT_INTERVAL.copyTo(this.iterateInterval);
        this.restart = RESTART_DEFAULT;
        this.restartDefault = RESTART_DEFAULT_INHERIT;
        // Zero is the value writeElement treats as unset for fill, fillDefault and endSync.
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0d;
        this.decelerate = 0.0d;
        this.autoReverse = false;
        this.endSync = 0;
        this.children = new GenericList<>();
    }

    @Override
    protected void initDelegates() {
        // Lets code that holds only the factory add children by tag name: createElement forwards
        // to createChild, which also appends the new child to this element's list.
        this.childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfanim_CT_IterateElementData.AddAnimationElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String tagName) {
                return IterateElement.this.createChild(tagName);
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
        if (this.targetElement != null) {
            writer.writeAttributeString("smil:targetElement", this.targetElement);
        }
        if (this.subItem != null) {
            writer.writeAttributeString("anim:sub-item", this.subItem);
        }
        if (this.iterateType != null) {
            writer.writeAttributeString("anim:iterate-type", this.iterateType);
        }
        // Only an interval different from the empty default is written; formatDuration receives a
        // copy of the field.
        if (TimeSpan.notEquals(this.iterateInterval, DEFAULT_INTERVAL)) {
            writer.writeAttributeString("anim:iterate-interval", formatDuration(this.iterateInterval.copy()));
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
        // Each restart field is compared with its own default constant, so for example
        // smil:restart="default" read from the input is not written back.
        if (this.restart != RESTART_DEFAULT) {
            writer.writeAttributeString("smil:restart", ActivationOption.format(this.restart));
        }
        if (this.restartDefault != RESTART_DEFAULT_INHERIT) {
            writer.writeAttributeString("smil:restartDefault", ActivationMode.format(this.restartDefault));
        }
        if (this.fill != 0) {
            writer.writeAttributeString("smil:fill", FillBehavior.format(this.fill));
        }
        if (this.fillDefault != 0) {
            writer.writeAttributeString("smil:fillDefault", FillMode.format(this.fillDefault));
        }
        if (this.accelerate != 0.0d) {
            writer.writeAttributeString("smil:accelerate", LongConverter.formatDouble(this.accelerate));
        }
        if (this.decelerate != 0.0d) {
            writer.writeAttributeString("smil:decelerate", LongConverter.formatDouble(this.decelerate));
        }
        // Written only when true, so the conditional always yields "true" here and "false" never
        // appears in the output.
        if (this.autoReverse) {
            writer.writeAttributeString("smil:autoReverse", this.autoReverse ? "true" : "false");
        }
        if (this.endSync != 0) {
            writer.writeAttributeString("smil:endsync", MediaScope.format(this.endSync));
        }
        // The finally block disposes the enumerator when it implements Disposable, even if writing
        // a child throws.
        Iterator it = this.children.getEnumerator();
        try {
            while (it.hasNext()) {
                ColorChoice2 child = (ColorChoice2) it.next();
                // The stored tag name both picks the cast and becomes the written local name,
                // always under the anim prefix. For example, an entry named par is cast to
                // ParAnimation and written as anim:par. A name outside 0 to 10 matches no case,
                // and that child is not written.
                switch (ATTRIBUTE_NAMES.indexOf(child.getName())) {
                    case 0:
                        ((SetAttributes) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 1:
                        ((SetElement) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 2:
                        ((AnimateMotionElement) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 3:
                        ((AnimateAttributes) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 4:
                        ((AnimateElement) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 5:
                        ((AnimationTiming) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 6:
                        ((ParAnimation) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 7:
                        ((SeqElement) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 8:
                        ((IterateElement) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 9:
                        ((PresetAnimationNode) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                    case 10:
                        ((CommandElement) child.getElement()).writeElement("anim", writer, child.getName());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                Disposable disposable = (Disposable) it;
                disposable.dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Builds an empty child of the class mapped to the tag, appends it to children and returns it.
     * For example, createChild("command") finds index 10 and adds a wrapped empty CommandElement
     * at the end of the list. Any name outside indexes 0 to 10, attribute names included, throws
     * BaseException with the name in its message.
     */
    private ColorChoice2 createChild(String name) {
        ColorChoice2 child;
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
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
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // The child is added to the list here, so a caller that adds the returned value again
        // would get it written twice.
        this.children.addItem(child);
        return child;
    }
}
