/*
 * Reads and writes a color element given by r, g and b attributes plus an ordered run of
 * color-transform children such as tint, lumMod or gamma. readAttributes turns each component into
 * a float. parseContent wraps every recognised child in a ColorChoice2 tagged with its name and
 * appends it to transforms in document order; writeElement later casts each entry back to its
 * element type by that name. createTransform, reached through the delegate returned by
 * getDelegateFactory, appends an empty transform of the matching type. initDefaults must run
 * before parsing or createTransform, because both append to the list it creates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class SrgbColor2 extends AnimationElement {
    /**
     * Components are stored on the scale of the percent form: both r="50%" and r="50000" give
     * 50.0.
     */
    private float redComponent;
    private float greenComponent;
    private float blueComponent;
    /**
     * Color transforms in the order they were read or created. Duplicates are kept, so two lumMod
     * children yield two entries, and writeElement replays them in this order.
     */
    private ResizableList<ColorChoice2> transforms;
    /**
     * Delegate created in initDelegates that calls createTransform on this instance.
     */
    private ColorChoice2.ElementFactory delegateFactory;

    /**
     * Remembers the opening tag's name so the loop stops at the matching end tag. A self-closing
     * element returns right after its attributes, with no transforms added.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String elementEnd = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean isElementEmpty = false;
        // Once skipCurrent has run, isElementEmpty makes the short-circuit condition inspect the
        // node the reader now sits on instead of advancing with hasNext. The flag is cleared at
        // the top of each pass, so only that one node is handled this way.
        while ((isElementEmpty && !reader.isComplete()) || reader.hasNext()) {
            isElementEmpty = false;
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementEnd)) {
                break;
            }
            // node type 1: start element
            if (reader.getNodeType() == 1) {
                // Only indices 0 to 27 are child elements. The shared table also holds r, g and b
                // at 28 to 30, so a child element with one of those names reaches the default
                // branch and is skipped.
                switch (transformNames.indexOf(reader.getLocalName())) {
                    // The element type chosen for each name here must match the cast for the same
                    // index in writeElement, or writing throws ClassCastException. tint, shade and
                    // the alpha, hueMod, sat, lum, red, green and blue families use LineWidthData.
                    case 0: {
                        LineWidthData tint = new LineWidthData(reader);
                        // ColorChoice2.create stores the same literal that the table holds at this
                        // index. writeElement looks that name up again, so the literal and the
                        // table entry must stay identical.
                        transforms.addItem(ColorChoice2.create("tint", tint));
                        break;
                    }

                    case 1: {
                        LineWidthData shd = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("shade", shd));
                        break;
                    }

                    // comp, inv and gray are read as Section, as are gamma and invGamma at 26 and
                    // 27.
                    case 2: {
                        Section comp = new Section(reader);
                        transforms.addItem(ColorChoice2.create("comp", comp));
                        break;
                    }

                    case 3: {
                        Section sec = new Section(reader);
                        transforms.addItem(ColorChoice2.create("inv", sec));
                        break;
                    }

                    case 4: {
                        Section gray = new Section(reader);
                        transforms.addItem(ColorChoice2.create("gray", gray));
                        break;
                    }

                    case 5: {
                        LineWidthData alpha = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("alpha", alpha));
                        break;
                    }

                    case 6: {
                        LineWidthData alphaOff = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("alphaOff", alphaOff));
                        break;
                    }

                    case 7: {
                        LineWidthData alphaMod = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("alphaMod", alphaMod));
                        break;
                    }

                    // hue and hueOff are the only names read as ValueElement; hueMod at index 10
                    // uses LineWidthData.
                    case 8: {
                        ValueElement hue = new ValueElement(reader);
                        transforms.addItem(ColorChoice2.create("hue", hue));
                        break;
                    }

                    case 9: {
                        ValueElement hueOff = new ValueElement(reader);
                        transforms.addItem(ColorChoice2.create("hueOff", hueOff));
                        break;
                    }

                    case 10: {
                        LineWidthData hueMod = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("hueMod", hueMod));
                        break;
                    }

                    case 11: {
                        LineWidthData sat = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("sat", sat));
                        break;
                    }

                    case 12: {
                        LineWidthData satOff = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("satOff", satOff));
                        break;
                    }

                    case 13: {
                        LineWidthData satMod = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("satMod", satMod));
                        break;
                    }

                    case 14: {
                        LineWidthData lum = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("lum", lum));
                        break;
                    }

                    case 15: {
                        LineWidthData lumOff = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("lumOff", lumOff));
                        break;
                    }

                    case 16: {
                        LineWidthData lumMod = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("lumMod", lumMod));
                        break;
                    }

                    case 17: {
                        LineWidthData red = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("red", red));
                        break;
                    }

                    case 18: {
                        LineWidthData redOff = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("redOff", redOff));
                        break;
                    }

                    case 19: {
                        LineWidthData redMod = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("redMod", redMod));
                        break;
                    }

                    case 20: {
                        LineWidthData green = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("green", green));
                        break;
                    }

                    case 21: {
                        LineWidthData greenOff = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("greenOff", greenOff));
                        break;
                    }

                    case 22: {
                        LineWidthData greenMod = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("greenMod", greenMod));
                        break;
                    }

                    case 23: {
                        LineWidthData blue = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("blue", blue));
                        break;
                    }

                    case 24: {
                        LineWidthData blueOff = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("blueOff", blueOff));
                        break;
                    }

                    case 25: {
                        LineWidthData blueMod = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("blueMod", blueMod));
                        break;
                    }

                    case 26: {
                        Section gamma = new Section(reader);
                        transforms.addItem(ColorChoice2.create("gamma", gamma));
                        break;
                    }

                    case 27: {
                        Section invGamma = new Section(reader);
                        transforms.addItem(ColorChoice2.create("invGamma", invGamma));
                        break;
                    }

                    default:
                        reader.skipCurrent();
                        isElementEmpty = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Attributes named xmlns are passed over before the lookup. Names outside 28 to 30 reach
        // the default branch and are ignored, including a stray attribute such as tint at index 0.
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (transformNames.indexOf(readLocalName(reader))) {
                // A value ending in '%' is parsed as a double without the sign, so "12.5%" gives
                // 12.5. Any other value is parsed as a whole number and divided by 1000, so
                // "12500" also gives 12.5. An empty value throws StringIndexOutOfBoundsException
                // at charAt(-1), and a fractional value without '%' is handed to parseLong.
                case 28:
                    redComponent = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%')
                            ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parseLong(reader.getAttributeValue()) / 1000.0F;
                    break;

                // Green follows the red rule: "40%" and "40000" both store 40.0.
                case 29:
                    greenComponent = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%')
                            ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parseLong(reader.getAttributeValue()) / 1000.0F;
                    break;

                // Blue follows the same rule: "0%" and "0" both store 0.0.
                case 30:
                    blueComponent = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%')
                            ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parseLong(reader.getAttributeValue()) / 1000.0F;
                    break;

                default:
                    // Here continue simply moves on to the next attribute, just as break would.
                    continue;
            }
        }

        // Runs after the attribute loop ends and before parseContent tests isEmptyElement and
        // reads the children.
        reader.finishAttributes();
    }

    public SrgbColor2(XmlReader source) {
        initFromReader(source);
    }

    public SrgbColor2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN separates a component that has not been set from a real 0.
        redComponent = Float.NaN;
        greenComponent = Float.NaN;
        blueComponent = Float.NaN;
        transforms = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // createElement forwards to createTransform, which both builds and appends the transform.
        // A caller that also adds the result to transforms would record it twice.
        delegateFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ScRgbColorElementData.AddColorTransformInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return SrgbColor2.this.createTransform(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String nodeName) {
        // Attributes are written right after the start tag, before any transform child is opened.
        // Each component is multiplied by 1000 and rounded with roundToEven, so 12.5 is written as
        // 12500, and the output never carries '%', even when the source used the percent form.
        writer.writeStartElement(prefix, nodeName, null);
        writer.writeAttribute("r",
                LongConverter.format(TypeUtils.convert(MathUtils.roundToEven(redComponent * 1000.0F), 14)));
        writer.writeAttribute("g",
                LongConverter.format(TypeUtils.convert(MathUtils.roundToEven(greenComponent * 1000.0F), 14)));
        writer.writeAttribute("b",
                LongConverter.format(TypeUtils.convert(MathUtils.roundToEven(blueComponent * 1000.0F), 14)));
        // Entries are written in list order under their stored names. The index picks the cast
        // that matches the type parseContent or createTransform paired with that name.
        Iterator<ColorChoice2> iterator = transforms.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 transform = iterator.next();
                switch (transformNames.indexOf(transform.getName())) {
                    case 0:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 1:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 2:
                        ((Section) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 3:
                        ((Section) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 4:
                        ((Section) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 5:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 6:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 7:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 8:
                        ((ValueElement) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 9:
                        ((ValueElement) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 10:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 11:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 12:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 13:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 14:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 15:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 16:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 17:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 18:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 19:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 20:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 21:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 22:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 23:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 24:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 25:
                        ((LineWidthData) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 26:
                        ((Section) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    case 27:
                        ((Section) transform.getElement()).writeElement("a", writer, transform.getName());
                        break;

                    // A name outside 0 to 27 is left out of the output without an error.
                    default:
                        break;
                }
            }
        } finally {
            // Disposes the enumerator if it implements Disposable, including when a child write
            // throws.
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Exposes the delegate that appends a new transform through createTransform; it is null until
     * initDelegates has run.
     */
    public final ColorChoice2.ElementFactory getDelegateFactory() {
        return delegateFactory;
    }

    /**
     * Builds an empty transform using the same name-to-type pairing as parseContent, appends it to
     * transforms and returns it. For example, "lumMod" adds a ColorChoice2 named lumMod that holds
     * a new LineWidthData. A name outside the first 28 entries, including r, g or b, throws
     * BaseException with "Wrong element: " followed by the name.
     */
    private ColorChoice2 createTransform(String elementName) {
        ColorChoice2 transform;
        switch (transformNames.indexOf(elementName)) {
            case 0: {
                transform = ColorChoice2.create("tint", new LineWidthData());
                break;
            }

            case 1: {
                transform = ColorChoice2.create("shade", new LineWidthData());
                break;
            }

            case 2: {
                transform = ColorChoice2.create("comp", new Section());
                break;
            }

            case 3: {
                transform = ColorChoice2.create("inv", new Section());
                break;
            }

            case 4: {
                transform = ColorChoice2.create("gray", new Section());
                break;
            }

            case 5: {
                transform = ColorChoice2.create("alpha", new LineWidthData());
                break;
            }

            case 6: {
                transform = ColorChoice2.create("alphaOff", new LineWidthData());
                break;
            }

            case 7: {
                transform = ColorChoice2.create("alphaMod", new LineWidthData());
                break;
            }

            case 8: {
                transform = ColorChoice2.create("hue", new ValueElement());
                break;
            }

            case 9: {
                transform = ColorChoice2.create("hueOff", new ValueElement());
                break;
            }

            case 10: {
                transform = ColorChoice2.create("hueMod", new LineWidthData());
                break;
            }

            case 11: {
                transform = ColorChoice2.create("sat", new LineWidthData());
                break;
            }

            case 12: {
                transform = ColorChoice2.create("satOff", new LineWidthData());
                break;
            }

            case 13: {
                transform = ColorChoice2.create("satMod", new LineWidthData());
                break;
            }

            case 14: {
                transform = ColorChoice2.create("lum", new LineWidthData());
                break;
            }

            case 15: {
                transform = ColorChoice2.create("lumOff", new LineWidthData());
                break;
            }

            case 16: {
                transform = ColorChoice2.create("lumMod", new LineWidthData());
                break;
            }

            case 17: {
                transform = ColorChoice2.create("red", new LineWidthData());
                break;
            }

            case 18: {
                transform = ColorChoice2.create("redOff", new LineWidthData());
                break;
            }

            case 19: {
                transform = ColorChoice2.create("redMod", new LineWidthData());
                break;
            }

            case 20: {
                transform = ColorChoice2.create("green", new LineWidthData());
                break;
            }

            case 21: {
                transform = ColorChoice2.create("greenOff", new LineWidthData());
                break;
            }

            case 22: {
                transform = ColorChoice2.create("greenMod", new LineWidthData());
                break;
            }

            case 23: {
                transform = ColorChoice2.create("blue", new LineWidthData());
                break;
            }

            case 24: {
                transform = ColorChoice2.create("blueOff", new LineWidthData());
                break;
            }

            case 25: {
                transform = ColorChoice2.create("blueMod", new LineWidthData());
                break;
            }

            case 26: {
                transform = ColorChoice2.create("gamma", new Section());
                break;
            }

            case 27: {
                transform = ColorChoice2.create("invGamma", new Section());
                break;
            }

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        // The append happens after the switch, so every transform that is created is recorded and
        // will be written by writeElement.
        transforms.addItem(transform);
        return transform;
    }

    /**
     * One table serves both child names (0 to 27) and attribute names (28 to 30). The switches in
     * parseContent, readAttributes, writeElement and createTransform use these positions as case
     * labels, so inserting or reordering a name shifts all of them.
     */
    private static final NameTable transformNames = new NameTable("tint", "shade", "comp", "inv", "gray", "alpha",
            "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod",
            "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma",
            "invGamma", "r", "g", "b");

    /**
     * Returns NaN if neither an attribute nor a setter has given the component a value since
     * initDefaults.
     */
    public final float getRedComponent() {
        return redComponent;
    }

    /**
     * No range check is made. The value uses the same scale as parsing, so 50.0 is written back as
     * 50000.
     */
    public final void setRedComponent(float value) {
        redComponent = value;
    }

    public final float getGreenComponent() {
        return greenComponent;
    }

    public final void setGreenComponent(float value) {
        greenComponent = value;
    }

    public final float getBlueComponent() {
        return blueComponent;
    }

    public final void setBlueComponent(float value) {
        blueComponent = value;
    }

    /**
     * Returns the transforms in list order as an array. Callers read each entry's name to know
     * which element type getElement holds.
     */
    public final ColorChoice2[] getTransforms() {
        return transforms.toArray(new ColorChoice2[0]);
    }
}
