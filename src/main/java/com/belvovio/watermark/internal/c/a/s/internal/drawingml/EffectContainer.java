/*
 * Reads and writes an element that carries an optional type and name attribute and an ordered list
 * of child effects. Each child is stored as a ColorChoice2 that pairs a tag name with the object
 * parsed or created for it. One name table serves both jobs: indices 0 to 29 are child tags, and
 * 30 and 31 are the type and name attributes. parseContent, writeElement and createEffect each map
 * the same index to the same class, so the three switches have to change together. Parsing and the
 * factory delegate both append to the same list, and that list sets the write order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// Effect container element holding a typed, optionally named list of child effects
/// </summary>
public class EffectContainer extends XmlElementBase {
    /**
     * Type code as parsed by TypeCodec; it starts as the code of "sib" and is written only when it
     * differs from that.
     */
    private int effectType;
    /**
     * Stays null unless a name attribute is read, and while it is null no name attribute is
     * written.
     */
    private String effectName;
    /**
     * Children in the order they were parsed or created; each entry's name picks the cast in
     * writeElement.
     */
    private ResizableList<ColorChoice2> effects;
    private ColorChoice2.ElementFactory factory;
    /**
     * Code of "sib", the default type; initDefaults assigns it and writeElement compares against
     * it.
     */
    public static final int sibTag = TypeCodec.parse("sib");
    /**
     * The positions matter. parseContent and createEffect use 0 to 29, readAttributes uses 30 and
     * 31, and writeElement casts by the index of each child's name, so inserting or reordering a
     * name shifts every case after it in all three switches.
     */
    private static final NameTable effectNames = new NameTable("cont", "effect", "alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaOutset", "alphaRepl", "biLevel", "blend", "blur", "clrChange", "clrRepl", "duotone", "fill", "fillOverlay", "glow", "grayscl", "hsl", "innerShdw", "lum", "outerShdw", "prstShdw", "reflection", "relOff", "softEdge", "tint", "xfrm", "type", "name");

    @Override
    protected void parseContent(XmlReader reader) {
        // The start element's local name is captured before the attributes are read, so the end
        // test below can compare against it.
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        boolean wasSkipped = false;
        // When skipNode ran on the last pass and reader.wasSkipped() is false, hasNextNode is not
        // called and the current node is examined in place; otherwise hasNextNode decides whether
        // to continue.
        while ((wasSkipped && !(reader.wasSkipped())) || (reader.hasNextNode())) {
            // A node of type 15 whose local name equals the captured start name ends the loop.
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), startName))
                break;

            wasSkipped = false;
            if (reader.getNodeType() == 1) {
                // An element named type or name maps to index 30 or 31, which has no case here, so
                // it is skipped like any unknown tag.
                switch (effectNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // A nested cont is parsed by a new EffectContainer, which runs this same
                        // method over its own subtree.
                        EffectContainer container = new EffectContainer(reader);
                        // The stored name is a literal equal to the matched tag; writeElement uses
                        // it to pick the cast and as the local name it writes.
                        effects.addItem(ColorChoice2.of("cont", container));
                        break;
                    }

                    case 1: {
                        EffectElement effectElement = new EffectElement(reader);
                        effects.addItem(ColorChoice2.of("effect", effectElement));
                        break;
                    }

                    case 2: {
                        // alphaBiLevel and biLevel at index 10 use different classes,
                        // ThresholdEffect2 and ThresholdEffect; the other two switches keep the
                        // same split.
                        ThresholdEffect2 thresholdEffect2 = new ThresholdEffect2(reader);
                        effects.addItem(ColorChoice2.of("alphaBiLevel", thresholdEffect2));
                        break;
                    }

                    case 3: {
                        EmptyOuterXmlElementData emptyOuter = new EmptyOuterXmlElementData(reader);
                        effects.addItem(ColorChoice2.of("alphaCeiling", emptyOuter));
                        break;
                    }

                    case 4: {
                        EmptyInnerXmlElementData emptyInner = new EmptyInnerXmlElementData(reader);
                        effects.addItem(ColorChoice2.of("alphaFloor", emptyInner));
                        break;
                    }

                    case 5: {
                        ColorChoice colorChoice = new ColorChoice(reader);
                        effects.addItem(ColorChoice2.of("alphaInv", colorChoice));
                        break;
                    }

                    case 6: {
                        ContinueElement continueElement = new ContinueElement(reader);
                        effects.addItem(ColorChoice2.of("alphaMod", continueElement));
                        break;
                    }

                    case 7: {
                        AmountEffect amountEffect = new AmountEffect(reader);
                        effects.addItem(ColorChoice2.of("alphaModFix", amountEffect));
                        break;
                    }

                    case 8: {
                        RadiusEffect radiusEffect = new RadiusEffect(reader);
                        effects.addItem(ColorChoice2.of("alphaOutset", radiusEffect));
                        break;
                    }

                    case 9: {
                        AlphaReplaceEffect alphaReplaceEffect = new AlphaReplaceEffect(reader);
                        effects.addItem(ColorChoice2.of("alphaRepl", alphaReplaceEffect));
                        break;
                    }

                    case 10: {
                        ThresholdEffect thresholdEffect = new ThresholdEffect(reader);
                        effects.addItem(ColorChoice2.of("biLevel", thresholdEffect));
                        break;
                    }

                    case 11: {
                        ContainerBlend containerBlend = new ContainerBlend(reader);
                        effects.addItem(ColorChoice2.of("blend", containerBlend));
                        break;
                    }

                    case 12: {
                        BlurEffect blurEffect = new BlurEffect(reader);
                        effects.addItem(ColorChoice2.of("blur", blurEffect));
                        break;
                    }

                    case 13: {
                        ColorChangeEffect colorChangeEffect = new ColorChangeEffect(reader);
                        effects.addItem(ColorChoice2.of("clrChange", colorChangeEffect));
                        break;
                    }

                    case 14: {
                        ColorReplaceEffect colorReplaceEffect = new ColorReplaceEffect(reader);
                        effects.addItem(ColorChoice2.of("clrRepl", colorReplaceEffect));
                        break;
                    }

                    case 15: {
                        DuotoneEffect duotoneEffect = new DuotoneEffect(reader);
                        effects.addItem(ColorChoice2.of("duotone", duotoneEffect));
                        break;
                    }

                    case 16: {
                        // The fill tag is read into a DataPoint, and index 16 in writeElement
                        // casts back to DataPoint, so both places must name the same class.
                        DataPoint dataPoint = new DataPoint(reader);
                        effects.addItem(ColorChoice2.of("fill", dataPoint));
                        break;
                    }

                    case 17: {
                        FillOverlayEffect fillOverlayEffect = new FillOverlayEffect(reader);
                        effects.addItem(ColorChoice2.of("fillOverlay", fillOverlayEffect));
                        break;
                    }

                    case 18: {
                        GlowEffect glowEffect = new GlowEffect(reader);
                        effects.addItem(ColorChoice2.of("glow", glowEffect));
                        break;
                    }

                    case 19: {
                        EmptyElement2 emptyElement2 = new EmptyElement2(reader);
                        effects.addItem(ColorChoice2.of("grayscl", emptyElement2));
                        break;
                    }

                    case 20: {
                        HslEffect hslEffect = new HslEffect(reader);
                        effects.addItem(ColorChoice2.of("hsl", hslEffect));
                        break;
                    }

                    case 21: {
                        InnerShadowEffect innerShadowEffect = new InnerShadowEffect(reader);
                        effects.addItem(ColorChoice2.of("innerShdw", innerShadowEffect));
                        break;
                    }

                    case 22: {
                        LuminanceEffect luminanceEffect = new LuminanceEffect(reader);
                        effects.addItem(ColorChoice2.of("lum", luminanceEffect));
                        break;
                    }

                    case 23: {
                        OuterShadowEffect outerShadowEffect = new OuterShadowEffect(reader);
                        effects.addItem(ColorChoice2.of("outerShdw", outerShadowEffect));
                        break;
                    }

                    case 24: {
                        PresetShadowEffect presetShadowEffect = new PresetShadowEffect(reader);
                        effects.addItem(ColorChoice2.of("prstShdw", presetShadowEffect));
                        break;
                    }

                    case 25: {
                        ReflectionEffect reflectionEffect = new ReflectionEffect(reader);
                        effects.addItem(ColorChoice2.of("reflection", reflectionEffect));
                        break;
                    }

                    case 26: {
                        RelativeOffsetEffect relativeOffsetEffect = new RelativeOffsetEffect(reader);
                        effects.addItem(ColorChoice2.of("relOff", relativeOffsetEffect));
                        break;
                    }

                    case 27: {
                        // softEdge is read into an AngleElement; index 27 in writeElement and
                        // createEffect uses the same class.
                        AngleElement angleElement = new AngleElement(reader);
                        effects.addItem(ColorChoice2.of("softEdge", angleElement));
                        break;
                    }

                    case 28: {
                        HueEffect hueEffect = new HueEffect(reader);
                        effects.addItem(ColorChoice2.of("tint", hueEffect));
                        break;
                    }

                    case 29: {
                        // xfrm at index 29 is the last child tag; from index 30 on, the table
                        // holds attribute names.
                        TransformEffect transformEffect = new TransformEffect(reader);
                        effects.addItem(ColorChoice2.of("xfrm", transformEffect));
                        break;
                    }

                    default:
                        // Unmatched children are skipped and not stored, so writeElement leaves
                        // them out.
                        reader.skipNode();
                        wasSkipped = true;
                        break;
                }
            }
        }
        return;
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // An attribute named exactly xmlns is passed over before the name lookup.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Attribute names are looked up in the same table; an attribute that lands on an index
            // other than 30 or 31, such as blur at 12, is ignored.
            switch (effectNames.indexOf(readLocalName(reader))) {
                case 30: {
                    // Example: type="sib" parses to sibTag, so writeElement later leaves the type
                    // attribute out.
                    effectType = TypeCodec.parse(reader.getAttributeValue());
                    break;
                }

                case 31: {
                    effectName = reader.getAttributeValue();
                    break;
                }
            }
        }
        // moveToElement runs after the attributes and before parseContent tests isEmptyElement and
        // reads children.
        reader.moveToElement();
        return;
    }

    public EffectContainer(XmlReader reader) {
        initFromReader(reader);
    }

    public EffectContainer() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Type starts as sibTag and the child list as empty; effectName keeps Java's null default.
        this.effectType = sibTag;
        this.effects = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // createElement(name) is forwarded to createEffect, which appends the new child to this
        // container before returning it; the identifier string is fixed.
        this.factory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectContainerElementData.AddEffectInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createEffect(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The start tag uses the prefix and local name given by the caller, so the parent decides
        // the tag this container is written under.
        writer.writeStartElement(prefix, localName, null);
        // Example: a container read with type="sib" or with no type attribute is written without
        // one; any other parsed code is formatted back by TypeCodec.
        if (effectType != sibTag)
            writer.writeAttributeString("type", TypeCodec.format(effectType));

        if (effectName != null)
            writer.writeAttributeString("name", effectName);

        Iterator<ColorChoice2> enumerator = effects.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ColorChoice2 child = enumerator.next();
                // Each child is cast to the class its name's index stands for; a name outside 0 to
                // 29 matches no case, so that child is written as nothing and no error is raised.
                switch (effectNames.indexOf(child.getName())) {
                    case 0: {
                        ((EffectContainer) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 1: {
                        ((EffectElement) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 2: {
                        ((ThresholdEffect2) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 3: {
                        ((EmptyOuterXmlElementData) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 4: {
                        ((EmptyInnerXmlElementData) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 5: {
                        ((ColorChoice) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 6: {
                        ((ContinueElement) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 7: {
                        ((AmountEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 8: {
                        ((RadiusEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 9: {
                        ((AlphaReplaceEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 10: {
                        ((ThresholdEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 11: {
                        ((ContainerBlend) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 12: {
                        ((BlurEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 13: {
                        ((ColorChangeEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 14: {
                        ((ColorReplaceEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 15: {
                        ((DuotoneEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    // Index 16 casts to DataPoint, matching what parseContent and createEffect
                    // build for fill; if those classes differed, this cast would throw
                    // ClassCastException.
                    case 16: {
                        ((DataPoint) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 17: {
                        ((FillOverlayEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 18: {
                        ((GlowEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 19: {
                        ((EmptyElement2) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 20: {
                        ((HslEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 21: {
                        ((InnerShadowEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 22: {
                        ((LuminanceEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 23: {
                        ((OuterShadowEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 24: {
                        ((PresetShadowEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 25: {
                        ((ReflectionEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 26: {
                        ((RelativeOffsetEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 27: {
                        ((AngleElement) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 28: {
                        ((HueEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }

                    case 29: {
                        ((TransformEffect) child.getElement()).writeElement("a", writer, child.getName());
                        break;
                    }
                }
            }
        }
        finally {
            // In finally, the enumerator is disposed only when it implements Disposable, also when
            // a child write throws.
            if (TypeUtils.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();

        }

        // The end element follows the last child; with an empty list the element holds only its
        // attributes.
        writer.writeEndElement();
        return;
    }

    /**
     * Builds an empty child for the given tag, appends it to effects and returns it, so the caller
     * fills it in after it is already in the list. Example: createEffect("glow") adds a pair of
     * the name glow and a new GlowEffect as the last entry.
     */
    private ColorChoice2 createEffect(String name) {
        ColorChoice2 child;
        switch (effectNames.indexOf(name)) {
            case 0: {
                // The stored name is the literal here, not the argument passed in.
                child = ColorChoice2.of("cont", new EffectContainer());
                break;
            }

            case 1: {
                child = ColorChoice2.of("effect", new EffectElement());
                break;
            }

            case 2: {
                child = ColorChoice2.of("alphaBiLevel", new ThresholdEffect2());
                break;
            }

            case 3: {
                child = ColorChoice2.of("alphaCeiling", new EmptyOuterXmlElementData());
                break;
            }

            case 4: {
                child = ColorChoice2.of("alphaFloor", new EmptyInnerXmlElementData());
                break;
            }

            case 5: {
                child = ColorChoice2.of("alphaInv", new ColorChoice());
                break;
            }

            case 6: {
                child = ColorChoice2.of("alphaMod", new ContinueElement());
                break;
            }

            case 7: {
                child = ColorChoice2.of("alphaModFix", new AmountEffect());
                break;
            }

            case 8: {
                child = ColorChoice2.of("alphaOutset", new RadiusEffect());
                break;
            }

            case 9: {
                child = ColorChoice2.of("alphaRepl", new AlphaReplaceEffect());
                break;
            }

            case 10: {
                child = ColorChoice2.of("biLevel", new ThresholdEffect());
                break;
            }

            case 11: {
                child = ColorChoice2.of("blend", new ContainerBlend());
                break;
            }

            case 12: {
                child = ColorChoice2.of("blur", new BlurEffect());
                break;
            }

            case 13: {
                child = ColorChoice2.of("clrChange", new ColorChangeEffect());
                break;
            }

            case 14: {
                child = ColorChoice2.of("clrRepl", new ColorReplaceEffect());
                break;
            }

            case 15: {
                child = ColorChoice2.of("duotone", new DuotoneEffect());
                break;
            }

            case 16: {
                child = ColorChoice2.of("fill", new DataPoint());
                break;
            }

            case 17: {
                child = ColorChoice2.of("fillOverlay", new FillOverlayEffect());
                break;
            }

            case 18: {
                child = ColorChoice2.of("glow", new GlowEffect());
                break;
            }

            case 19: {
                child = ColorChoice2.of("grayscl", new EmptyElement2());
                break;
            }

            case 20: {
                child = ColorChoice2.of("hsl", new HslEffect());
                break;
            }

            case 21: {
                child = ColorChoice2.of("innerShdw", new InnerShadowEffect());
                break;
            }

            case 22: {
                child = ColorChoice2.of("lum", new LuminanceEffect());
                break;
            }

            case 23: {
                child = ColorChoice2.of("outerShdw", new OuterShadowEffect());
                break;
            }

            case 24: {
                child = ColorChoice2.of("prstShdw", new PresetShadowEffect());
                break;
            }

            case 25: {
                child = ColorChoice2.of("reflection", new ReflectionEffect());
                break;
            }

            case 26: {
                child = ColorChoice2.of("relOff", new RelativeOffsetEffect());
                break;
            }

            case 27: {
                child = ColorChoice2.of("softEdge", new AngleElement());
                break;
            }

            case 28: {
                child = ColorChoice2.of("tint", new HueEffect());
                break;
            }

            case 29: {
                // xfrm is the last name this method accepts.
                child = ColorChoice2.of("xfrm", new TransformEffect());
                break;
            }

            default:
                // A name outside indices 0 to 29, including type and name, throws BaseException
                // with "Wrong element: " followed by the name; the throw comes before the append,
                // so the list stays unchanged.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        this.effects.addItem(child);
        return child;
    }

}
