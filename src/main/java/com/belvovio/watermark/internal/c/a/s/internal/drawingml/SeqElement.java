/*
 * Reads and writes one timing-container element: its attributes are presentation, animation and
 * SMIL timing values, and its content is an ordered list of animation children. parseContent
 * stores the attributes through parseAttributes. It then walks the element's child nodes, builds a
 * typed object for each of eleven known child names, wraps it with that name in a ColorChoice2 and
 * appends it to children; unknown children are skipped. createChild, reached through childFactory,
 * appends empty children by name instead. writeElement emits only attributes that are non-null or
 * differ from the values set in initDefaults, then writes the children back in list order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class SeqElement extends XmlElementBase {

    /**
     * Enum-valued attributes are kept as the int codes returned by their helper's parse method,
     * and writeElement turns them back into text with the matching format method; the other int
     * fields below follow the same pattern.
     */
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private int endSync;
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
    /**
     * Children in the order they were read or created, each tagged with its element name;
     * writeElement uses that name to choose the cast, so the name and the element type must stay
     * paired.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Set in initDelegates; lets outside code create children by name through createChild, which
     * also appends each new child to children.
     */
    private ColorChoice2.ElementFactory childFactory;

    /**
     * These defaults are used by initDefaults and by writeElement, which omits an attribute whose
     * value equals its default. For example, a parsed smil:restart of "default" yields
     * defaultRestart and is not written back.
     */
    public static final int defaultNodeType = NodeTypeEnum.parse("default");
    public static final int customPresetClass = PresetClassEnum.parse("custom");
    public static final int defaultRestart = ActivationOption.parse("default");
    public static final int inheritRestartDefault = ActivationMode.parse("inherit");

    /**
     * One table serves both children and attributes. Indexes 0 to 10 are child element names and
     * 11 to 30 are attribute names. The switch cases in parseContent, parseAttributes,
     * writeElement and createChild all depend on this order, so inserting a name shifts every
     * later case.
     */
    private static final NameTable elementNames = new NameTable("animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio", "command", "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "smil:endsync", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before parseAttributes moves the reader onto attributes, so the loop below can
        // recognise this element's own end tag.
        String endElementName = reader.getLocalName();
        parseAttributes(reader);
        // An empty element has no content and no separate end tag, so after the attributes there
        // is nothing left to read.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean needRead = false;
        // By Java's short-circuit ||, right after a skip that did not land on an end element the
        // condition is true without calling hasMoreNodes, so the node the skip left the reader on
        // is examined next. In every other case hasMoreNodes decides whether the loop goes on.
        while ((!(!needRead || reader.isEndElement())) || reader.hasMoreNodes()) {
            // node type 15 is an end element; stop at the end of this element
            if (reader.getNodeType() == 15) {
                if (StringHelper.areEqual(reader.getLocalName(), endElementName)) {
                    break;
                }
            }
            // Cleared each pass, so the skip shortcut in the loop condition applies only to the
            // node right after a skip.
            needRead = false;
            // node type 1 is a start element
            if (reader.getNodeType() == 1) {
                // Each known name builds its typed element from the reader and appends it under
                // the same name. Any other index, including an attribute name from the upper part
                // of the table, takes the default branch.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        SetAttributes elem = new SetAttributes(reader);
                        children.addItem(ColorChoice2.create("animate", elem));
                        break;
                    }
                    case 1: {
                        SetElement elem = new SetElement(reader);
                        children.addItem(ColorChoice2.create("set", elem));
                        break;
                    }
                    case 2: {
                        AnimateMotionElement elem = new AnimateMotionElement(reader);
                        children.addItem(ColorChoice2.create("animateMotion", elem));
                        break;
                    }
                    case 3: {
                        AnimateAttributes elem = new AnimateAttributes(reader);
                        children.addItem(ColorChoice2.create("animateColor", elem));
                        break;
                    }
                    case 4: {
                        AnimateElement elem = new AnimateElement(reader);
                        children.addItem(ColorChoice2.create("animateTransform", elem));
                        break;
                    }
                    case 5: {
                        AnimationTiming elem = new AnimationTiming(reader);
                        children.addItem(ColorChoice2.create("transitionFilter", elem));
                        break;
                    }
                    case 6: {
                        ParAnimation elem = new ParAnimation(reader);
                        children.addItem(ColorChoice2.create("par", elem));
                        break;
                    }
                    case 7: {
                        SeqElement elem = new SeqElement(reader);
                        children.addItem(ColorChoice2.create("seq", elem));
                        break;
                    }
                    case 8: {
                        IterateElement elem = new IterateElement(reader);
                        children.addItem(ColorChoice2.create("iterate", elem));
                        break;
                    }
                    case 9: {
                        PresetAnimationNode elem = new PresetAnimationNode(reader);
                        children.addItem(ColorChoice2.create("audio", elem));
                        break;
                    }
                    case 10: {
                        CommandElement elem = new CommandElement(reader);
                        children.addItem(ColorChoice2.create("command", elem));
                        break;
                    }
                    // An unknown child is skipped whole. needRead tells the loop condition to test
                    // the node skip left the reader on before asking hasMoreNodes for another.
                    default: {
                        reader.skip();
                        needRead = true;
                    }
                }
            }
        }
    }

    /**
     * Stores each recognised attribute by its table index. Enum values become int codes,
     * accelerate and decelerate become doubles through parseDouble, and autoReverse becomes a
     * boolean.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // An attribute named xmlns is ignored. Any other name whose index is not 11 to 30
            // matches no case and is dropped, so unknown attributes are not written back.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Looked up against prefixed names such as "smil:dur", so an attribute matches only
            // when its name text equals the table entry exactly.
            switch (elementNames.indexOf(reader.getName())) {
                case 11:
                    this.nodeType = NodeTypeEnum.parse(reader.getAttributeValue());
                    break;
                case 12:
                    this.presetId = reader.getAttributeValue();
                    break;
                case 13:
                    this.presetSubType = reader.getAttributeValue();
                    break;
                case 14:
                    this.presetClass = PresetClassEnum.parse(reader.getAttributeValue());
                    break;
                case 15:
                    this.masterElement = reader.getAttributeValue();
                    break;
                case 16:
                    this.groupId = reader.getAttributeValue();
                    break;
                case 17:
                    this.animId = reader.getAttributeValue();
                    break;
                case 18:
                    this.endSync = MediaScope.parse(reader.getAttributeValue());
                    break;
                case 19:
                    this.begin = reader.getAttributeValue();
                    break;
                case 20:
                    this.end = reader.getAttributeValue();
                    break;
                case 21:
                    this.dur = reader.getAttributeValue();
                    break;
                case 22:
                    this.repeatDur = reader.getAttributeValue();
                    break;
                case 23:
                    this.repeatCount = reader.getAttributeValue();
                    break;
                case 24:
                    this.restart = ActivationOption.parse(reader.getAttributeValue());
                    break;
                case 25:
                    this.restartDefault = ActivationMode.parse(reader.getAttributeValue());
                    break;
                case 26:
                    this.fill = FillBehavior.parse(reader.getAttributeValue());
                    break;
                case 27:
                    this.fillDefault = FillMode.parse(reader.getAttributeValue());
                    break;
                case 28:
                    this.accelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 29:
                    this.decelerate = parseDouble(reader.getAttributeValue());
                    break;
                case 30:
                    this.autoReverse = LongConverter.parseBool(reader.getAttributeValue());
                    break;
            }
        }
        // Returns the reader from the last attribute to the element itself, so the isEmptyElement
        // check in parseContent reads the element and not an attribute.
        reader.moveToElement();
    }

    public SeqElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    /**
     * Builds an element holding only defaults and no children, ready to be filled through
     * createChild and written.
     */
    public SeqElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each value here matches its comparison in writeElement, and every string starts null. A
        // new element therefore writes only its start and end tags.
        this.nodeType = defaultNodeType;
        this.presetClass = customPresetClass;
        this.endSync = 0;
        this.restart = defaultRestart;
        this.restartDefault = inheritRestartDefault;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0;
        this.decelerate = 0;
        this.autoReverse = false;
        // A fresh list per instance; createChild and parseContent append to it.
        this.children = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        this.childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // A fixed identifier string for this factory, returned as is; nothing in this
                // class reads it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfanim_CT_SeqElementData.AddAnimationElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                // Forwards to createChild, so a factory call both builds the child and appends it,
                // and throws on an unknown name.
                return SeqElement.this.createChild(localName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Attributes have to be written right after the start tag and before any child element,
        // which is why the whole attribute block comes ahead of the child loop.
        writer.writeStartElement(prefix, localName, null);
        // Each attribute below is written only when it is non-null or differs from its default. So
        // values equal to a default, such as an accelerate parsed as 0, are not written back.
        if (this.nodeType != defaultNodeType) {
            writer.writeAttributeString("presentation:node-type", NodeTypeEnum.format(this.nodeType));
        }
        if (this.presetId != null) {
            writer.writeAttributeString("presentation:preset-id", this.presetId);
        }
        if (this.presetSubType != null) {
            writer.writeAttributeString("presentation:preset-sub-type", this.presetSubType);
        }
        if (this.presetClass != customPresetClass) {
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
        if (this.endSync != 0) {
            writer.writeAttributeString("smil:endsync", MediaScope.format(this.endSync));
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
        if (this.restart != defaultRestart) {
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
        if (this.autoReverse) {
            // Reached only when autoReverse is true, so the value written is always "true".
            writer.writeAttributeString("smil:autoReverse", this.autoReverse ? "true" : "false");
        }
        // Children are written in list order, each with the "anim" prefix whatever prefix this
        // element was given. Each case casts to the type that parseContent and createChild pair
        // with that name, and a name outside indexes 0 to 10 matches no case and is not written.
        Iterator enumerator = children.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ColorChoice2 item = (ColorChoice2) enumerator.next();
                switch (elementNames.indexOf(item.getName())) {
                    case 0:
                        ((SetAttributes) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 1:
                        ((SetElement) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 2:
                        ((AnimateMotionElement) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 3:
                        ((AnimateAttributes) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 4:
                        ((AnimateElement) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 5:
                        ((AnimationTiming) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 6:
                        ((ParAnimation) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 7:
                        ((SeqElement) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 8:
                        ((IterateElement) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 9:
                        ((PresetAnimationNode) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                    case 10:
                        ((CommandElement) item.getElement()).writeElement("anim", writer, item.getName());
                        break;
                }
            }
        } finally {
            // Runs even if writing a child throws, releasing the enumerator when it supports
            // dispose.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Adds an empty child of the type tied to localName and returns it so the caller can fill it
     * in. Unlike parseContent, which skips unknown names, an unknown name here throws
     * BaseException: "foo" gives "Wrong element: foo", and nothing is added.
     */
    private ColorChoice2 createChild(String localName) {
        ColorChoice2 child;
        switch (elementNames.indexOf(localName)) {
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
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        // Appended only after the switch has produced a child, so a failed lookup leaves children
        // unchanged.
        children.addItem(child);
        return child;
    }

    /**
     * Returns the parsed node-type code, or defaultNodeType when the attribute was absent.
     */
    public final int getNodeType() {
        return this.nodeType;
    }

    /**
     * Returns the children as an array in list order; an element without children gives an empty
     * array.
     */
    public final ColorChoice2[] getChildren() {
        return this.children.toArray(new ColorChoice2[0]);
    }
}
