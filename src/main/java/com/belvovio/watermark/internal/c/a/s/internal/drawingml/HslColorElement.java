/*
 * Reads, edits and writes an HSL colour element, which holds three attribute values (hue,
 * saturation and luminance) plus an ordered list of named colour transform children. Parsing reads
 * the attributes first, then walks the child elements. Each child whose name appears in the shared
 * transformNames table becomes a ColorChoice2 entry wrapping a LineWidthData, Section or
 * ValueElement read from the reader, and any other child is skipped. The factory returned by
 * getDelegate lets other code append a new empty transform by name through createTransform.
 * writeElement scales the three stored values back to integer attributes, then writes every
 * transform in list order, casting each value by its name to the type the other two switches
 * create for it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class HslColorElement extends XmlElementBase {
    /**
     * Hue is kept as the attribute value divided by 60000. Saturation and luminance are kept as
     * the value divided by 1000, or as the number before a trailing percent sign. All three start
     * as NaN from initDefaults until an attribute or a setter supplies a value.
     */
    private float hue;
    private float saturation;
    private float luminance;
    /**
     * Transforms are kept in the order they were parsed or added, and duplicate names are kept; no
     * method here removes entries.
     */
    private ResizableList<ColorChoice2> colorTransforms;
    /**
     * Factory handed out by getDelegate; its createElement appends a new transform through
     * createTransform.
     */
    private ColorChoice2.ElementFactory delegate;

    @Override
    protected void parseContent(XmlReader reader) {
        // The start name is kept so the loop can stop at the matching end tag. An empty element
        // has no children, so after its attributes the method returns without adding any
        // transform.
        String startLocalName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // after a skipped element the reader already stands on the next node
        boolean readStarted = false;
        // When the previous pass skipped an unknown element and the reader is not on an end tag,
        // the body runs again on the current node; in every other case the loop continues only
        // while hasNext returns true.
        while ((readStarted && !reader.isEndElement()) || reader.hasNext()) {
            // 15 is an end element node, 1 an element node
            if (reader.nodeType() == 15 && StringExtensions.equals(reader.getName(), startLocalName)) {
                break;
            }
            // Clearing the flag before dispatch means only the default branch lets the next pass
            // bypass hasNext.
            readStarted = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            // The value type follows the name. Comp, inv, gray, gamma and invGamma are read as
            // Section, hue and hueOff as ValueElement, and every other name as LineWidthData. For
            // example, a satMod child has index 13 and becomes a LineWidthData entry named satMod.
            switch (transformNames.indexOf(reader.getLocalName())) {
                case 0:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("tint", lineWidthData));
                    break;
                }
                case 1:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("shade", lineWidthData));
                    break;
                }
                case 2:
                {
                    Section compTransform = new Section(reader);
                    colorTransforms.addItem(ColorChoice2.<Section>create("comp", compTransform));
                    break;
                }
                case 3:
                {
                    Section section = new Section(reader);
                    colorTransforms.addItem(ColorChoice2.<Section>create("inv", section));
                    break;
                }
                case 4:
                {
                    Section grayscaleTransform = new Section(reader);
                    colorTransforms.addItem(ColorChoice2.<Section>create("gray", grayscaleTransform));
                    break;
                }
                case 5:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("alpha", lineWidthData));
                    break;
                }
                case 6:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("alphaOff", lineWidthData));
                    break;
                }
                case 7:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("alphaMod", lineWidthData));
                    break;
                }
                case 8:
                {
                    ValueElement hueTransform = new ValueElement(reader);
                    colorTransforms.addItem(ColorChoice2.<ValueElement>create("hue", hueTransform));
                    break;
                }
                case 9:
                {
                    ValueElement hueTransform = new ValueElement(reader);
                    colorTransforms.addItem(ColorChoice2.<ValueElement>create("hueOff", hueTransform));
                    break;
                }
                case 10:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("hueMod", lineWidthData));
                    break;
                }
                case 11:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("sat", lineWidthData));
                    break;
                }
                case 12:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("satOff", lineWidthData));
                    break;
                }
                case 13:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("satMod", lineWidthData));
                    break;
                }
                case 14:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("lum", lineWidthData));
                    break;
                }
                case 15:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("lumOff", lineWidthData));
                    break;
                }
                case 16:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("lumMod", lineWidthData));
                    break;
                }
                case 17:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("red", lineWidthData));
                    break;
                }
                case 18:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("redOff", lineWidthData));
                    break;
                }
                case 19:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("redMod", lineWidthData));
                    break;
                }
                case 20:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("green", lineWidthData));
                    break;
                }
                case 21:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("greenOff", lineWidthData));
                    break;
                }
                case 22:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("greenMod", lineWidthData));
                    break;
                }
                case 23:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("blue", lineWidthData));
                    break;
                }
                case 24:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("blueOff", lineWidthData));
                    break;
                }
                case 25:
                {
                    LineWidthData lineWidthData = new LineWidthData(reader);
                    colorTransforms.addItem(ColorChoice2.<LineWidthData>create("blueMod", lineWidthData));
                    break;
                }
                case 26:
                {
                    Section gammaTransform = new Section(reader);
                    colorTransforms.addItem(ColorChoice2.<Section>create("gamma", gammaTransform));
                    break;
                }
                case 27:
                {
                    Section gammaTransform = new Section(reader);
                    colorTransforms.addItem(ColorChoice2.<Section>create("invGamma", gammaTransform));
                    break;
                }
                default:
                {
                    // A child whose local name is not in the table is skipped and not stored, so
                    // it is not written back out. readStarted tells the loop that the reader
                    // already stands past the skipped element.
                    reader.skipElement();
                    readStarted = true;
                    break;
                }
            }
        }
    }

    /**
     * A name's position here is its case number in all three switches, and readAttributes reuses
     * the table, matching the attribute names hue, sat and lum to entries 8, 11 and 14. Inserting
     * or reordering a name shifts every case, so all switches must change together.
     */
    private static final NameTable transformNames = new NameTable("tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

    private void readAttributes(XmlReader reader) {
        // Namespace declarations are passed over, and attributes other than hue, sat and lum fall
        // through the switch and are ignored.
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (transformNames.indexOf(getAttributeLocalName(reader))) {
                case 8:
                {
                    // Hue is the integer attribute divided by 60000, so 7200000 gives 120.0.
                    hue = LongConverter.parseLong(reader.getAttributeValue()) / 60000.0F;
                    break;
                }
                case 11:
                {
                    // A value ending in '%' is parsed as a plain number without the sign;
                    // otherwise it is parsed as an integer divided by 1000. Both 50% and 50000
                    // therefore give 50.0.
                    saturation = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringExtensions.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseLong(reader.getAttributeValue()) / 1000.0F;
                    break;
                }
                case 14:
                {
                    // Luminance accepts the same two forms, so 25.5% and 25500 both give 25.5.
                    luminance = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringExtensions.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseLong(reader.getAttributeValue()) / 1000.0F;
                    break;
                }
            }
        }
        // The attributes are finished here, before parseContent checks isEmpty and moves on to the
        // children.
        reader.finishAttributes();
    }

    public HslColorElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public HslColorElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN stands for a value that neither parsing nor a setter has supplied.
        hue = Float.NaN;
        saturation = Float.NaN;
        luminance = Float.NaN;
        colorTransforms = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        delegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HslColorElementData.AddColorTransformInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return HslColorElement.this.createTransform(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each stored value is multiplied back to its integer attribute form, rounded through
        // MathUtils.roundToEven and cast to long. For example, hue 120.0 writes 7200000 and
        // saturation 50.0 writes 50000, so a value read as a percentage is written back in integer
        // form. All three attributes are written on every call.
        writer.writeAttribute("hue", LongConverter.format(TypeUtils.castToLong(MathUtils.roundToEven(hue * 60000.0F), 14)));
        writer.writeAttribute("sat", LongConverter.format(TypeUtils.castToLong(MathUtils.roundToEven(saturation * 1000.0F), 14)));
        writer.writeAttribute("lum", LongConverter.format(TypeUtils.castToLong(MathUtils.roundToEven(luminance * 1000.0F), 14)));
        // Transforms are written in list order, each under prefix a with its own name as the
        // element name.
        Iterator<ColorChoice2> enumerator = colorTransforms.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ColorChoice2 item = enumerator.next();
                // There is no default branch because items reach the list only through
                // parseContent and createTransform, both with names from transformNames. Each cast
                // must name the type those two switches create for the same index, or the cast
                // throws ClassCastException.
                switch (transformNames.indexOf(item.getName())) {
                    case 0:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 1:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 2:
                    {
                        ((Section) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 3:
                    {
                        ((Section) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 4:
                    {
                        ((Section) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 5:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 6:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 7:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 8:
                    {
                        ((ValueElement) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 9:
                    {
                        ((ValueElement) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 10:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 11:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 12:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 13:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 14:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 15:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 16:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 17:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 18:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 19:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 20:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 21:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 22:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 23:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 24:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 25:
                    {
                        ((LineWidthData) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 26:
                    {
                        ((Section) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 27:
                    {
                        ((Section) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                }
            }
        } finally {
            // The enumerator is disposed when it implements Disposable, even if writing a child
            // throws.
            if (TypeUtils.isInstance(enumerator, Disposable.class)) ((Disposable) enumerator).dispose();
        }

        // This closes the element opened before the attributes, after all transforms are written.
        writer.writeEndElement();
    }

    /**
     * The returned factory's createElement calls createTransform with the given name, so it is the
     * way other code adds transforms.
     */
    public final ColorChoice2.ElementFactory getDelegate() {
        return delegate;
    }

    /**
     * Builds an empty value of the type parseContent reads for the same name (for example, hueOff
     * gets a ValueElement) and appends it, so repeated calls with one name add repeated entries.
     */
    private ColorChoice2 createTransform(String name) {
        ColorChoice2 transform;
        switch (transformNames.indexOf(name)) {
            case 0:
            {
                transform = ColorChoice2.<LineWidthData>create("tint", new LineWidthData());
                break;
            }
            case 1:
            {
                transform = ColorChoice2.<LineWidthData>create("shade", new LineWidthData());
                break;
            }
            case 2:
            {
                transform = ColorChoice2.<Section>create("comp", new Section());
                break;
            }
            case 3:
            {
                transform = ColorChoice2.<Section>create("inv", new Section());
                break;
            }
            case 4:
            {
                transform = ColorChoice2.<Section>create("gray", new Section());
                break;
            }
            case 5:
            {
                transform = ColorChoice2.<LineWidthData>create("alpha", new LineWidthData());
                break;
            }
            case 6:
            {
                transform = ColorChoice2.<LineWidthData>create("alphaOff", new LineWidthData());
                break;
            }
            case 7:
            {
                transform = ColorChoice2.<LineWidthData>create("alphaMod", new LineWidthData());
                break;
            }
            case 8:
            {
                transform = ColorChoice2.<ValueElement>create("hue", new ValueElement());
                break;
            }
            case 9:
            {
                transform = ColorChoice2.<ValueElement>create("hueOff", new ValueElement());
                break;
            }
            case 10:
            {
                transform = ColorChoice2.<LineWidthData>create("hueMod", new LineWidthData());
                break;
            }
            case 11:
            {
                transform = ColorChoice2.<LineWidthData>create("sat", new LineWidthData());
                break;
            }
            case 12:
            {
                transform = ColorChoice2.<LineWidthData>create("satOff", new LineWidthData());
                break;
            }
            case 13:
            {
                transform = ColorChoice2.<LineWidthData>create("satMod", new LineWidthData());
                break;
            }
            case 14:
            {
                transform = ColorChoice2.<LineWidthData>create("lum", new LineWidthData());
                break;
            }
            case 15:
            {
                transform = ColorChoice2.<LineWidthData>create("lumOff", new LineWidthData());
                break;
            }
            case 16:
            {
                transform = ColorChoice2.<LineWidthData>create("lumMod", new LineWidthData());
                break;
            }
            case 17:
            {
                transform = ColorChoice2.<LineWidthData>create("red", new LineWidthData());
                break;
            }
            case 18:
            {
                transform = ColorChoice2.<LineWidthData>create("redOff", new LineWidthData());
                break;
            }
            case 19:
            {
                transform = ColorChoice2.<LineWidthData>create("redMod", new LineWidthData());
                break;
            }
            case 20:
            {
                transform = ColorChoice2.<LineWidthData>create("green", new LineWidthData());
                break;
            }
            case 21:
            {
                transform = ColorChoice2.<LineWidthData>create("greenOff", new LineWidthData());
                break;
            }
            case 22:
            {
                transform = ColorChoice2.<LineWidthData>create("greenMod", new LineWidthData());
                break;
            }
            case 23:
            {
                transform = ColorChoice2.<LineWidthData>create("blue", new LineWidthData());
                break;
            }
            case 24:
            {
                transform = ColorChoice2.<LineWidthData>create("blueOff", new LineWidthData());
                break;
            }
            case 25:
            {
                transform = ColorChoice2.<LineWidthData>create("blueMod", new LineWidthData());
                break;
            }
            case 26:
            {
                transform = ColorChoice2.<Section>create("gamma", new Section());
                break;
            }
            case 27:
            {
                transform = ColorChoice2.<Section>create("invGamma", new Section());
                break;
            }
            default:
            {
                // An unknown name throws BaseException with the message Wrong element: followed by
                // the name, and nothing is added to the list.
                throw new BaseException(StringExtensions.concat("Wrong element: ", name));
            }
        }

        // The entry is appended before it is returned, so the caller fills in a value that is
        // already part of the list.
        colorTransforms.addItem(transform);
        return transform;
    }

    public final float getHue() {
        return hue;
    }

    /**
     * The setters store the value as given, without range checks or conversion, in the same units
     * the fields hold.
     */
    public final void setHue(float value) {
        hue = value;
    }

    public final float getSaturation() {
        return saturation;
    }

    public final void setSaturation(float value) {
        saturation = value;
    }

    public final float getLuminance() {
        return luminance;
    }

    public final void setLuminance(float value) {
        luminance = value;
    }

    /**
     * Returns the current transforms as a ColorChoice2 array.
     */
    public final ColorChoice2[] getColorTransforms() {
        return colorTransforms.toArray(new ColorChoice2[0]);
    }
}
