/*
 * Models an image element with embed and link strings, a compression state, an ordered list of
 * image effects and an optional extension list. parseContent reads the attributes, then wraps each
 * recognised effect child in a ColorChoice2 tagged with its element name and appends it to
 * effects. writeElement reverses this, using each tag to pick the cast for the stored value.
 * createEffect and createExtLst build empty entries for callers that reach them through the
 * delegate getters. The single effectNames table drives every one of these lookups.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class BlipElement extends XmlElementBase {
    private String embed;
    private String link;
    /**
     * Compression state held as an int code from BlipCompressionConverter; it is written only when
     * it differs from defaultState.
     */
    private int cstate;
    /**
     * Effects in the order they were added; writeElement keeps that order, and the same effect
     * name may appear more than once.
     */
    private ResizableList<ColorChoice2> effects;
    private ExtensionList3 extLst;
    private ColorChoice2.ElementFactory effectFactory;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Code for "none", computed once when the class loads. It is both the initial cstate and the
     * value that suppresses the cstate attribute on write.
     */
    public final static int defaultState = BlipCompressionConverter.parse("none");
    /**
     * One table serves three lookups: indexes 0 to 16 are effect child names, 17 is extLst, and 18
     * to 20 are the attributes r:embed, r:link and cstate. Inserting or reordering an entry shifts
     * every case number in parseContent, readAttributes, writeElement and createEffect.
     */
    private static final NameTable effectNames = new NameTable("alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay", "grayscl", "hsl", "lum", "tint", "extLst", "r:embed", "r:link", "cstate");

    @Override
    protected void parseContent(XmlReader reader) {
        // True right after reader.skip, telling the loop condition not to call read a second time.
        boolean calculatedType = false;

        // Qualified name used to recognise this element's own end element.
        String startName = reader.getName();
        readAttributes(reader);

        // An empty element has no children and no separate end element to stop at.
        if (reader.isEmptyElement()) {
            return; //no children
        }

        // a skip already moved the reader on; stop at the matching end element
        while ((calculatedType && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            calculatedType = false;
            // Only nodes of type 1 are dispatched; every other node type falls through to the next
            // read.
            if (((reader.getNodeType() == 1) ? 1 : 0) != 0) {
                switch (effectNames.indexOf(reader.getLocalName())) {
                    // Each case parses the child with its own class and stores it under the same
                    // name it matched, so writeElement can recover the right cast from that name.
                    case 0: {
                        ThresholdEffect2 effect = new ThresholdEffect2(reader);
                        effects.addItem(ColorChoice2.create("alphaBiLevel", effect));
                        break;
                    }
                    case 1: {
                        EmptyOuterXmlElementData effect = new EmptyOuterXmlElementData(reader);
                        effects.addItem(ColorChoice2.create("alphaCeiling", effect));
                        break;
                    }
                    case 2: {
                        EmptyInnerXmlElementData effect = new EmptyInnerXmlElementData(reader);
                        effects.addItem(ColorChoice2.create("alphaFloor", effect));
                        break;
                    }
                    case 3: {
                        AlphaInverseEffect effect = new AlphaInverseEffect(reader);
                        effects.addItem(ColorChoice2.create("alphaInv", effect));
                        break;
                    }
                    case 4: {
                        ContinueElement effect = new ContinueElement(reader);
                        effects.addItem(ColorChoice2.create("alphaMod", effect));
                        break;
                    }
                    case 5: {
                        AmountEffect effect = new AmountEffect(reader);
                        effects.addItem(ColorChoice2.create("alphaModFix", effect));
                        break;
                    }
                    case 6: {
                        AlphaReplaceEffect effect = new AlphaReplaceEffect(reader);
                        effects.addItem(ColorChoice2.create("alphaRepl", effect));
                        break;
                    }
                    case 7: {
                        ThresholdEffect effect = new ThresholdEffect(reader);
                        effects.addItem(ColorChoice2.create("biLevel", effect));
                        break;
                    }
                    case 8: {
                        BlurEffect effect = new BlurEffect(reader);
                        effects.addItem(ColorChoice2.create("blur", effect));
                        break;
                    }
                    case 9: {
                        ColorChangeEffect effect = new ColorChangeEffect(reader);
                        effects.addItem(ColorChoice2.create("clrChange", effect));
                        break;
                    }
                    case 10: {
                        ColorReplaceEffect effect = new ColorReplaceEffect(reader);
                        effects.addItem(ColorChoice2.create("clrRepl", effect));
                        break;
                    }
                    case 11: {
                        DuotoneEffect effect = new DuotoneEffect(reader);
                        effects.addItem(ColorChoice2.create("duotone", effect));
                        break;
                    }
                    case 12: {
                        FillOverlayEffect effect = new FillOverlayEffect(reader);
                        effects.addItem(ColorChoice2.create("fillOverlay", effect));
                        break;
                    }
                    case 13: {
                        EmptyElement2 effect = new EmptyElement2(reader);
                        effects.addItem(ColorChoice2.create("grayscl", effect));
                        break;
                    }
                    case 14: {
                        HslEffect effect = new HslEffect(reader);
                        effects.addItem(ColorChoice2.create("hsl", effect));
                        break;
                    }
                    case 15: {
                        LuminanceEffect effect = new LuminanceEffect(reader);
                        effects.addItem(ColorChoice2.create("lum", effect));
                        break;
                    }
                    case 16: {
                        HueEffect effect = new HueEffect(reader);
                        effects.addItem(ColorChoice2.create("tint", effect));
                        break;
                    }
                    // extLst is kept apart from effects. A second extLst child overwrites the
                    // first without the check that createExtLst applies.
                    case 17: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    // Local names with no table entry, and names that match the attribute entries
                    // 18 to 20, land here and are skipped.
                    default:
                        reader.skip(); //skip unknown element
                        calculatedType = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // The match uses the qualified name, so r:embed and r:link are recognised only when
            // written with the r prefix as in the table, and cstate only when unprefixed.
            switch (effectNames.indexOf(reader.getName())) {
                case 18:
                    embed = reader.getValue();
                    break;
                case 19:
                    link = reader.getValue();
                    break;
                case 20:
                    // BlipCompressionConverter turns the attribute text into the stored int code.
                    cstate = BlipCompressionConverter.parse(reader.getValue());
                    break;
            }
        }
        // Moves back from the attribute list to the element, so isEmptyElement and the child loop
        // act on the element itself.
        reader.moveToElement();
    }

    public BlipElement(XmlReader reader) {
        initFromReader(reader);
    }


    public BlipElement() {
        initNew();
    }

    @Override
    protected void initDefaults() {
        // Empty strings stand for absent values: writeElement omits r:embed and r:link while they
        // stay empty.
        embed = "";
        link = "";
        cstate = defaultState;
        // effects is created only here; parseContent and createEffect append to it without a null
        // check.
        effects = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // The delegate ids are fixed strings returned unchanged. createElement forwards to
        // createEffect, which also appends the new entry to effects.
        this.effectFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData.AddEffectInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                return BlipElement.this.createEffect(localName);
            }
        };

        // createExtLst forwards to the one-only createExtLst of this instance.
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return BlipElement.this.createExtLst();
            }
        };

        // applyExtLst forwards to setExtLst, which replaces extLst without the one-only check.
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData data) {
                BlipElement.this.setExtLst(data);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPref, XmlWriter writer, String nodeName) {
        // Attributes are written before any child, and each is written only when it differs from
        // its default.
        writer.writeStartElement(nsPref, nodeName, null);
        if (!("".equals(embed))) {
            writer.writeAttributeString("r:embed", embed);
        }
        if (!("".equals(link))) {
            writer.writeAttributeString("r:link", link);
        }
        if (cstate != defaultState) {
            writer.writeAttributeString("cstate", BlipCompressionConverter.format(cstate));
        }
        // The enumerator is disposed in the finally block when it implements Disposable, even if a
        // write throws.
        Iterator iterator = effects.getEnumerator();
        try {
            ColorChoice2 effect;
            while (iterator.hasNext()) {
                effect = (ColorChoice2) iterator.next();
                // The stored name picks the cast. A name outside indexes 0 to 16 matches no case,
                // and that entry is not written.
                switch (effectNames.indexOf(effect.getName())) {
                    case 0:
                        ((ThresholdEffect2) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 1:
                        ((EmptyOuterXmlElementData) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 2:
                        ((EmptyInnerXmlElementData) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 3:
                        ((AlphaInverseEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 4:
                        ((ContinueElement) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 5:
                        ((AmountEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 6:
                        ((AlphaReplaceEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 7:
                        ((ThresholdEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 8:
                        ((BlurEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 9:
                        ((ColorChangeEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 10:
                        ((ColorReplaceEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 11:
                        ((DuotoneEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 12:
                        ((FillOverlayEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 13:
                        ((EmptyElement2) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 14:
                        ((HslEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 15:
                        ((LuminanceEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                    case 16:
                        ((HueEffect) effect.getValue()).writeElement("a", writer, effect.getName());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // extLst follows all effects, so the output order is attributes, effects, extLst, whatever
        // order the input had.
        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }


    /**
     * The first call creates and stores an empty ExtensionList3. Any later call throws
     * BaseException while one is set, including one read from XML.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * Replaces extLst directly; throws ClassCastException if data is not an ExtensionList3.
     */
    private void setExtLst(ExtensionListData data) {
        extLst = (ExtensionList3) data;
    }

    public final ColorChoice2.ElementFactory getEffectFactory() {
        return effectFactory;
    }


    /**
     * Builds an empty effect for a name at index 0 to 16, appends it to effects and returns it so
     * the caller can fill it in. Example: "blur" hits case 8 and appends a ColorChoice2 named blur
     * holding a new BlurEffect. "extLst" maps to 17, falls to default and throws BaseException.
     */
    private ColorChoice2 createEffect(String localName) {
        ColorChoice2 effect;
        switch (effectNames.indexOf(localName)) {
            case 0:
                effect = ColorChoice2.create("alphaBiLevel", new ThresholdEffect2());
                break;
            case 1:
                effect = ColorChoice2.create("alphaCeiling", new EmptyOuterXmlElementData());
                break;
            case 2:
                effect = ColorChoice2.create("alphaFloor", new EmptyInnerXmlElementData());
                break;
            case 3:
                effect = ColorChoice2.create("alphaInv", new AlphaInverseEffect());
                break;
            case 4:
                effect = ColorChoice2.create("alphaMod", new ContinueElement());
                break;
            case 5:
                effect = ColorChoice2.create("alphaModFix", new AmountEffect());
                break;
            case 6:
                effect = ColorChoice2.create("alphaRepl", new AlphaReplaceEffect());
                break;
            case 7:
                effect = ColorChoice2.create("biLevel", new ThresholdEffect());
                break;
            case 8:
                effect = ColorChoice2.create("blur", new BlurEffect());
                break;
            case 9:
                effect = ColorChoice2.create("clrChange", new ColorChangeEffect());
                break;
            case 10:
                effect = ColorChoice2.create("clrRepl", new ColorReplaceEffect());
                break;
            case 11:
                effect = ColorChoice2.create("duotone", new DuotoneEffect());
                break;
            case 12:
                effect = ColorChoice2.create("fillOverlay", new FillOverlayEffect());
                break;
            case 13:
                effect = ColorChoice2.create("grayscl", new EmptyElement2());
                break;
            case 14:
                effect = ColorChoice2.create("hsl", new HslEffect());
                break;
            case 15:
                effect = ColorChoice2.create("lum", new LuminanceEffect());
                break;
            case 16:
                effect = ColorChoice2.create("tint", new HueEffect());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        // The append happens only after a valid name was matched, so a rejected name leaves
        // effects unchanged.
        effects.addItem(effect);
        return effect;
    }

    public final String getEmbed() {
        return embed;
    }

    /**
     * Setting "" makes writeElement omit r:embed; parsing sets it only when the attribute is
     * present.
     */
    public final void setEmbed(String value) {
        embed = value;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String value) {
        link = value;
    }

    /**
     * Returns the effects as an array built from the list.
     */
    public final ColorChoice2[] getEffects() {
        return effects.toArray(new ColorChoice2[0]);
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }

    public static abstract class BlipEffectsHolder extends Delegate {
    }


    public static abstract class BlipEffectsFactory extends Delegate {
        public abstract BlipElement create();
    }
}
