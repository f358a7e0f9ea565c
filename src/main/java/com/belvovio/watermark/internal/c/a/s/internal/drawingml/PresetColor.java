/*
 * Models a preset-color element as an int code in the val attribute plus an ordered list of color
 * transform children such as tint, shade, alpha or lumMod. parseContent reads the attributes
 * through readAttributes. It then turns each known child into a ColorChoice2 that pairs the
 * child's tag with a LineWidthData, Section or ValueElement, and appends it to transforms.
 * writeElement replays that list in order under the "a" prefix, and createByName, reached through
 * the factory built in initDelegates, appends a new empty transform by tag. Every switch keys off
 * positions in NAMES, and transforms is created only in initDefaults, which must run before
 * anything adds to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class PresetColor extends XmlElementBase  {
    /**
     * Transforms in the order they were read or created; repeated tags are each kept as their own
     * entry, and writeElement emits them in this same order.
     */
    private ResizableList<ColorChoice2> transforms; 
    /**
     * Preset color code as decoded by PresetColorCodec; 0 is the default and is also the value
     * that writeElement treats as absent.
     */
    private int val; 
    /**
     * Factory handed out by getElementFactory; it is set in initDelegates and adds to transforms
     * through createByName.
     */
    private ColorChoice2.ElementFactory elementFactory;
    
    @Override
    protected void parseContent(XmlReader reader) {
                // The qualified name is kept so the loop below stops at this element's own end tag
                // rather than at the end of a child with another name.
                String name0 = reader.getName();
        // Attributes are consumed first, while the reader still sits on the start element.
        readAttributes(reader);
        // A self-closing element has no children, so the transform list stays as initDefaults left
        // it.
        if (reader.isEmptyElement())
            return;
        // Becomes true only after skipElement; while it is true, the next loop test checks isDone
        // instead of calling hasNext.
        boolean content0 = false;
        // node type 1 is an element, 15 is an end element
        while ((content0 && !reader.isDone() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name0))) {
            // Reset on every pass, so a child read by a constructor is followed by a normal
            // hasNext call in the next test.
            content0 = false;
            // Text, comments and other non-element nodes get no action here.
            if (reader.getNodeType() == 1) {
                // The local name is looked up in NAMES, so a namespace prefix plays no part. For
                // example a:lumMod gives index 16, which builds a LineWidthData stored under the
                // tag lumMod. Index 28 (val) has no case here, so a child element named val is
                // skipped as unknown.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        LineWidthData value0;
                        // The child's constructor reads its own attributes and content from the
                        // reader.
                        value0 = new LineWidthData(reader);
                        // The tag string equals the NAMES entry for this case, which lets
                        // writeElement look it up again and pick the same cast.
                        this.transforms.addItem(ColorChoice2.create("tint", value0));
                        break;
                    }
                    // Cases 0, 1, 5 to 7 and 10 to 25 all build LineWidthData; only the tag
                    // differs between them.
                    case 1:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("shade", value0));
                        break;
                    }
                    case 2:
                    {
                        // comp, inv and gray (cases 2 to 4), like gamma and invGamma (26 and 27),
                        // are read as Section.
                        Section value1;
                        value1 = new Section(reader);
                        this.transforms.addItem(ColorChoice2.create("comp", value1));
                        break;
                    }
                    case 3:
                    {
                        Section value2;
                        value2 = new Section(reader);
                        this.transforms.addItem(ColorChoice2.create("inv", value2));
                        break;
                    }
                    case 4:
                    {
                        Section value3;
                        value3 = new Section(reader);
                        this.transforms.addItem(ColorChoice2.create("gray", value3));
                        break;
                    }
                    case 5:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        // The alpha group at indices 5 to 7 follows the same pattern, and each
                        // occurrence in the XML becomes its own list entry.
                        this.transforms.addItem(ColorChoice2.create("alpha", value0));
                        break;
                    }
                    case 6:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("alphaOff", value0));
                        break;
                    }
                    case 7:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("alphaMod", value0));
                        break;
                    }
                    case 8:
                    {
                        // hue and hueOff are the only tags read as ValueElement; hueMod in case 10
                        // uses LineWidthData instead.
                        ValueElement value4;
                        value4 = new ValueElement(reader);
                        this.transforms.addItem(ColorChoice2.create("hue", value4));
                        break;
                    }
                    case 9:
                    {
                        ValueElement value4;
                        value4 = new ValueElement(reader);
                        this.transforms.addItem(ColorChoice2.create("hueOff", value4));
                        break;
                    }
                    case 10:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("hueMod", value0));
                        break;
                    }
                    case 11:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        // sat, satOff and satMod, like the lum, red, green and blue groups after
                        // them, sit at consecutive NAMES indices in base, Off, Mod order.
                        this.transforms.addItem(ColorChoice2.create("sat", value0));
                        break;
                    }
                    case 12:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("satOff", value0));
                        break;
                    }
                    case 13:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("satMod", value0));
                        break;
                    }
                    case 14:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("lum", value0));
                        break;
                    }
                    case 15:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("lumOff", value0));
                        break;
                    }
                    case 16:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("lumMod", value0));
                        break;
                    }
                    case 17:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("red", value0));
                        break;
                    }
                    case 18:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("redOff", value0));
                        break;
                    }
                    case 19:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("redMod", value0));
                        break;
                    }
                    case 20:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("green", value0));
                        break;
                    }
                    case 21:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("greenOff", value0));
                        break;
                    }
                    case 22:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("greenMod", value0));
                        break;
                    }
                    case 23:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("blue", value0));
                        break;
                    }
                    case 24:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("blueOff", value0));
                        break;
                    }
                    case 25:
                    {
                        LineWidthData value0;
                        value0 = new LineWidthData(reader);
                        this.transforms.addItem(ColorChoice2.create("blueMod", value0));
                        break;
                    }
                    case 26:
                    {
                        Section value5;
                        value5 = new Section(reader);
                        // gamma and invGamma are the last transform tags; index 28 after them
                        // belongs to the val attribute.
                        this.transforms.addItem(ColorChoice2.create("gamma", value5));
                        break;
                    }
                    case 27:
                    {
                        Section value6;
                        value6 = new Section(reader);
                        this.transforms.addItem(ColorChoice2.create("invGamma", value6));
                        break;
                    }
                    default:
                    {
                        // Unknown children are skipped whole and not stored, so they are absent
                        // when writeElement runs.
                        reader.skipElement();
                        // Makes the next loop test use isDone rather than call hasNext.
                        content0 = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Walks every attribute of the current start element and keeps only val; any other attribute
     * is passed over, and endAttributes is called once the walk ends.
     */
    private void readAttributes(XmlReader reader) {
                while (reader.nextAttribute())
        {
            // Namespace declarations named exactly xmlns are skipped before the lookup.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Index 28 is val, the last NAMES entry; a transform name used as an attribute reaches
            // the default and is dropped.
            switch (NAMES.indexOf(readLocalName(reader))) {
                case 28:
                    // If val appears more than once, the last value parsed wins.
                    this.val = PresetColorCodec.parse(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    /**
     * Builds the element from the reader's current position through initFromReader.
     */
    public PresetColor(XmlReader reader) {
                initFromReader(reader);
    }

    /**
     * Builds an element with no val and no transforms through initEmpty.
     */
    public PresetColor() {
                initEmpty();
    }

    @Override
    protected void initDefaults() {
                // With 0, val is left out of the written XML.
                this.val = 0;
        // Each instance gets its own list, which parseContent and createByName both append to.
        this.transforms = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
                // The anonymous factory captures this instance, so every element it creates lands
                // in this element's transforms.
                this.elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // A fixed identifier string; this class reads nothing from it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetColorElementData.AddColorTransformInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String tag) {
                return PresetColor.this.createByName(tag);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public  void writeElement(String tagNs, XmlWriter writer, String tag) {
                // The caller picks the prefix and tag of the wrapper, while the children below are
                // always written with the prefix "a".
                writer.writeStartElement(tagNs, tag, null);
        // val is written only when it is nonzero. For example, an instance built with the no-arg
        // constructor and never given setVal writes its start and end tags and any transforms,
        // with no attributes.
        if (this.val != 0)
            writer.writeAttribute("val", PresetColorCodec.format(this.val));

        Iterator<ColorChoice2> choice = this.transforms.getEnumerator();
        try {
            while (choice.hasNext()) {
                ColorChoice2 item;
                item = choice.next();
                // The tag is looked up in NAMES again to pick the cast, so it must agree with the
                // element type stored for that tag in parseContent or createByName, or the cast
                // throws ClassCastException. For example, a hue entry is cast to ValueElement.
                switch (NAMES.indexOf(item.getTag())) {
                    case 0:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 1:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 2:
                    {
                        ((Section) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 3:
                    {
                        ((Section) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 4:
                    {
                        ((Section) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 5:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 6:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 7:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 8:
                    {
                        ((ValueElement) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 9:
                    {
                        ((ValueElement) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 10:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 11:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 12:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 13:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 14:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 15:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 16:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 17:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 18:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 19:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 20:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 21:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 22:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 23:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 24:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 25:
                    {
                        ((LineWidthData) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 26:
                    {
                        ((Section) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    case 27:
                    {
                        ((Section) item.getElement()).writeElement("a", writer, item.getTag());
                        break;
                    }
                    // A tag outside indices 0 to 27, val included, writes nothing for that entry.
                    default:
                        break;
                }
            }
        }
        finally {
            // Runs even when a child write throws, and calls dispose on the enumerator if it is
            // Disposable.
            if (TypeUtils.isInstance(choice, Disposable.class))
                ((Disposable) choice).dispose();
        }

        // Closes the wrapper opened at the start of this method, after all transforms.
        writer.writeEndElement();
    }

    /**
     * Returns the same factory on every call; the field is null until initDelegates has run.
     */
    public final ColorChoice2.ElementFactory getElementFactory() {
                        return this.elementFactory;
    }

    /**
     * Makes an empty transform for a known tag, appends it and returns the same object so the
     * caller can fill it in. For example, createByName("satMod") hits case 13 and adds a new
     * LineWidthData tagged satMod. "val" (index 28) or any unknown tag throws BaseException with
     * "Wrong element: " followed by the tag.
     */
    private ColorChoice2 createByName(String tag) {
                ColorChoice2 transform;
        switch (NAMES.indexOf(tag)) {
            case 0:
                transform = ColorChoice2.create("tint", new LineWidthData());
                break;
            case 1:
                transform = ColorChoice2.create("shade", new LineWidthData());
                break;
            case 2:
                transform = ColorChoice2.create("comp", new Section());
                break;
            case 3:
                transform = ColorChoice2.create("inv", new Section());
                break;
            case 4:
                transform = ColorChoice2.create("gray", new Section());
                break;
            case 5:
                transform = ColorChoice2.create("alpha", new LineWidthData());
                break;
            case 6:
                transform = ColorChoice2.create("alphaOff", new LineWidthData());
                break;
            case 7:
                transform = ColorChoice2.create("alphaMod", new LineWidthData());
                break;
            case 8:
                transform = ColorChoice2.create("hue", new ValueElement());
                break;
            case 9:
                transform = ColorChoice2.create("hueOff", new ValueElement());
                break;
            case 10:
                transform = ColorChoice2.create("hueMod", new LineWidthData());
                break;
            case 11:
                transform = ColorChoice2.create("sat", new LineWidthData());
                break;
            case 12:
                transform = ColorChoice2.create("satOff", new LineWidthData());
                break;
            case 13:
                transform = ColorChoice2.create("satMod", new LineWidthData());
                break;
            case 14:
                transform = ColorChoice2.create("lum", new LineWidthData());
                break;
            case 15:
                transform = ColorChoice2.create("lumOff", new LineWidthData());
                break;
            case 16:
                transform = ColorChoice2.create("lumMod", new LineWidthData());
                break;
            case 17:
                transform = ColorChoice2.create("red", new LineWidthData());
                break;
            case 18:
                transform = ColorChoice2.create("redOff", new LineWidthData());
                break;
            case 19:
                transform = ColorChoice2.create("redMod", new LineWidthData());
                break;
            case 20:
                transform = ColorChoice2.create("green", new LineWidthData());
                break;
            case 21:
                transform = ColorChoice2.create("greenOff", new LineWidthData());
                break;
            case 22:
                transform = ColorChoice2.create("greenMod", new LineWidthData());
                break;
            case 23:
                transform = ColorChoice2.create("blue", new LineWidthData());
                break;
            case 24:
                transform = ColorChoice2.create("blueOff", new LineWidthData());
                break;
            case 25:
                transform = ColorChoice2.create("blueMod", new LineWidthData());
                break;
            case 26:
                transform = ColorChoice2.create("gamma", new Section());
                break;
            case 27:
                transform = ColorChoice2.create("invGamma", new Section());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", tag));
        }

        // Reached only when the switch matched, so a thrown BaseException leaves the list
        // unchanged.
        this.transforms.addItem(transform);
        return transform;
    }

    /**
     * Raw code; 0 when val was absent from the XML or was never set.
     */
    public final int getVal() {
                        return this.val;
    }

    /**
     * No range check is made; setting 0 removes the attribute from the next write.
     */
    public final void setVal(int value) {
                this.val = value;
    }

    /**
     * Exposes the entries added by parseContent or through the factory, for callers that read the
     * transforms.
     */
    public final ColorChoice2[] getChoices() {
                        return this.transforms.toArray(new ColorChoice2[0]);
    }

    
    /**
     * Every case number in this class is a position in this array. Indices 0 to 27 are transform
     * tags and 28 is the val attribute, so reordering or inserting an entry shifts all four
     * switches at once.
     */
    private static final NameTable NAMES = new NameTable(
            new String[]{"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma", "val"});
    
}
