/*
 * Reads, holds and writes an XML color element made of an optional val attribute and an ordered
 * list of color transform children. parseContent reads the attributes through parseAttributes,
 * then walks the child nodes. It turns each recognized child into a typed object, wraps it in a
 * ColorChoice2 under its name and appends it to transforms; unrecognized children are skipped.
 * writeElement replays that list in order, and addTransformByName, reached through the
 * transformGetter delegate, appends empty transforms so an element can be built in code. All three
 * switch on the shared transformIndex table, so a name must map to the same element type in every
 * switch.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// Style color element: an optional val attribute followed by a list of color transforms.
/// </summary>
public class StyleColorElement extends XmlElementBase {
    /**
     * Raw text of the val attribute, kept as a string without parsing. It is null when the
     * attribute is absent, and writeElement then leaves the attribute out.
     */
    private String value;
    /**
     * Transforms in the order they were parsed or added. writeElement emits them in this same
     * order, so insertion order is output order.
     */
    private ResizableList<ColorChoice2> transforms;

    /**
     * Factory delegate handed out to callers. Its createElement forwards to addTransformByName, so
     * every item it creates also lands in transforms.
     */
    private ColorChoice2.ElementFactory transformGetter;
    /**
     * Name lookup shared by parsing, writing and the factory. Indices 0 to 27 are child element
     * names and index 28 is the val attribute. Every case number in the switches below depends on
     * this order, so inserting a name shifts all of them.
     */
    private static final NameTable transformIndex = new NameTable("tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff",
	"lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma", "val");

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before parseAttributes moves the reader across the attributes. This qualified
        // name is later compared with end tags to find where this element closes.
        String eltName = reader.getName();
        parseAttributes(reader);

        // A self-closing element has no children and no end tag. Returning here keeps the loop,
        // which waits for a matching end tag, from reading on into the siblings.
        if (reader.isEmptyElement())
            return;

        final int StateContent = 0;
        final int StateFinish = 1;
        // StateFinish records that reader.skip() has already advanced the reader. The loop
        // condition then only tests for end of input instead of calling moveNext, so a sibling
        // right after a skipped element is not jumped over. At end of input the condition falls
        // back to moveNext.
        int state = StateContent;

        // after a skip the reader already stands on the next node
        while ((state != StateContent && !reader.isEof()) || reader.moveNext())
        {
            // Reset on each pass, so only the iteration right after a skip bypasses moveNext.
            state = StateContent;
            if (reader.getNodeType() == 1) // element
            {
                // Each recognized child is consumed by its type's reader constructor and wrapped
                // with its name. The type chosen here must match the cast in writeElement and the
                // type built in addTransformByName. For example, <a:lumMod> gives index 16, is
                // read as a LineWidthData and is stored as a ColorChoice2 named lumMod.
                switch (transformIndex.indexOf(reader.getLocalName()))
                {
                    case 0: //tint
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("tint", obj));
                        }
                        break;
                    case 1: //shade
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("shade", obj));
                        }
                        break;
                    case 2: //comp
                        {
                            // comp, inv, gray, gamma and invGamma are read as Section objects
                            // rather than LineWidthData.
                            Section obj = new Section(reader);
                            this.transforms.addItem(ColorChoice2.create("comp", obj));
                        }
                        break;
                    case 3: //inv
                        {
                            Section obj = new Section(reader);
                            this.transforms.addItem(ColorChoice2.create("inv", obj));
                        }
                        break;
                    case 4: //gray
                        {
                            Section obj = new Section(reader);
                            this.transforms.addItem(ColorChoice2.create("gray", obj));
                        }
                        break;
                    case 5: //alpha
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("alpha", obj));
                        }
                        break;
                    case 6: //alphaOff
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("alphaOff", obj));
                        }
                        break;
                    case 7: //alphaMod
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("alphaMod", obj));
                        }
                        break;
                    case 8: //hue
                        {
                            // hue and hueOff are read as ValueElement, while hueMod below goes
                            // back to LineWidthData.
                            ValueElement obj = new ValueElement(reader);
                            this.transforms.addItem(ColorChoice2.create("hue", obj));
                        }
                        break;
                    case 9: //hueOff
                        {
                            ValueElement obj = new ValueElement(reader);
                            this.transforms.addItem(ColorChoice2.create("hueOff", obj));
                        }
                        break;
                    case 10: //hueMod
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("hueMod", obj));
                        }
                        break;
                    case 11: //sat
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("sat", obj));
                        }
                        break;
                    case 12: //satOff
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("satOff", obj));
                        }
                        break;
                    case 13: //satMod
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("satMod", obj));
                        }
                        break;
                    case 14: //lum
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("lum", obj));
                        }
                        break;
                    case 15: //lumOff
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("lumOff", obj));
                        }
                        break;
                    case 16: //lumMod
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("lumMod", obj));
                        }
                        break;
                    case 17: //red
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("red", obj));
                        }
                        break;
                    case 18: //redOff
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("redOff", obj));
                        }
                        break;
                    case 19: //redMod
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("redMod", obj));
                        }
                        break;
                    case 20: //green
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("green", obj));
                        }
                        break;
                    case 21: //greenOff
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("greenOff", obj));
                        }
                        break;
                    case 22: //greenMod
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("greenMod", obj));
                        }
                        break;
                    case 23: //blue
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("blue", obj));
                        }
                        break;
                    case 24: //blueOff
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("blueOff", obj));
                        }
                        break;
                    case 25: //blueMod
                        {
                            LineWidthData obj = new LineWidthData(reader);
                            this.transforms.addItem(ColorChoice2.create("blueMod", obj));
                        }
                        break;
                    case 26: //gamma
                        {
                            Section obj = new Section(reader);
                            this.transforms.addItem(ColorChoice2.create("gamma", obj));
                        }
                        break;
                    case 27: //invGamma
                        {
                            Section obj = new Section(reader);
                            this.transforms.addItem(ColorChoice2.create("invGamma", obj));
                        }
                        break;

                    // Unknown children, including a child element named val (index 28), are
                    // skipped whole and never stored, so they are absent when the element is
                    // written back.
                    default:
                        {
                            reader.skip();
                            state = StateFinish;
                        }
                        break;
                }
            }
            else if (reader.getNodeType() == 15) // end element
            {
                // Only an end tag whose qualified name equals the one captured at the start ends
                // parsing; end tags with other names are passed over.
                if (StringHelper.equals(reader.getName(), eltName))
                    return; // end of this element
            }
        }
    }

    /**
     * Walks every attribute but keeps only val. Any other attribute is dropped, including one
     * whose local name happens to equal a transform name such as tint.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute())
        {
          // Namespace declarations are passed over before the name lookup.
          if ("xmlns".equals(reader.getAttributePrefix()))
            continue;

          switch (transformIndex.indexOf(readLocalName(reader)))
          {
             case 28: //val
                 this.value = reader.getAttributeValue();
                 break;
          }
        }
        // Runs after the last attribute, before parseContent checks isEmptyElement and reads the
        // children.
        reader.finishAttributes();
    }


    /**
     * Builds the element from the reader through initFromReader, which is inherited from
     * XmlElementBase.
     */
    public StyleColorElement(XmlReader reader) {
        initFromReader(reader);
    }


    /**
     * Builds the element through initEmpty, for filling in from code rather than from XML.
     */
    public StyleColorElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        // Both parseContent and addTransformByName append to this list, so it must exist before
        // either of them runs.
        this.transforms = new ResizableList<ColorChoice2>();
    }


    @Override
    protected void initDelegates() {
        // getDelegateId returns a fixed identifier string. createElement is the only path from
        // this delegate into the element's state.
        this.transformGetter = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleColorElementData.AddColorTransformInternal(System.String)";
            }


            @Override
            public ColorChoice2 createElement(String elementName)
            {
                return addTransformByName(elementName);
            }
        };
    }


    /**
     * An empty color element needs no preset children, unlike elements whose writers expect
     * certain parts to be present.
     */
    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The outer element uses the caller's prefix and local name. Every transform child below
        // is written with the fixed prefix a, whatever prefix the outer element has.
        writer.writeStartElement(prefix, localName, null);

        if (this.value != null)
            writer.writeAttributeString("val", this.value);

        // Iterates in list order, so children come out in the order they were parsed or added.
        Iterator<ColorChoice2> enumerator = this.transforms.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                ColorChoice2 transform = enumerator.next();
                // Dispatch is by the stored name. Each cast must match the type that parseContent
                // or addTransformByName stored under that name, or it throws ClassCastException. A
                // transform whose name is not at indices 0 to 27 matches no case and writes
                // nothing.
                switch (transformIndex.indexOf(transform.getName()))
                {
                    case 0: //tint
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 1: //shade
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 2: //comp
                        {
                            Section transformElt = (Section)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 3: //inv
                        {
                            Section transformElt = (Section)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 4: //gray
                        {
                            Section transformElt = (Section)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 5: //alpha
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 6: //alphaOff
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 7: //alphaMod
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 8: //hue
                        {
                            ValueElement transformElt = (ValueElement)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 9: //hueOff
                        {
                            ValueElement transformElt = (ValueElement)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 10: //hueMod
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 11: //sat
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 12: //satOff
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 13: //satMod
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 14: //lum
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 15: //lumOff
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 16: //lumMod
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 17: //red
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 18: //redOff
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 19: //redMod
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 20: //green
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 21: //greenOff
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 22: //greenMod
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 23: //blue
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 24: //blueOff
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 25: //blueMod
                        {
                            LineWidthData transformElt = (LineWidthData)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 26: //gamma
                        {
                            Section transformElt = (Section)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                    case 27: //invGamma
                        {
                            Section transformElt = (Section)transform.getElement();
                            transformElt.writeElement("a", writer, transform.getName());
                        }
                        break;
                }

            }

        }
        finally
        {
            // Disposes the enumerator only if it implements Disposable, and does so even when
            // writing throws part-way through.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }


        // Closes the element opened at the start, after all transforms are written.
        writer.writeEndElement();
    }


    /**
     * Appends a new, empty transform of the type tied to elementName and returns it so the caller
     * can fill it in. For example, "shade" yields a LineWidthData wrapped under the name shade,
     * and "hue" yields a ValueElement.
     */
    private ColorChoice2 addTransformByName(String elementName) {
        ColorChoice2 transformCh = null;

        switch (transformIndex.indexOf(elementName))
        {
            case 0: //tint
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("tint", transform);
                    break;
                }
            case 1: //shade
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("shade", transform);
                    break;
                }
            case 2: //comp
                {
                    Section transform = new Section();
                    transformCh = ColorChoice2.create("comp", transform);
                    break;
                }
            case 3: //inv
                {
                    Section transform = new Section();
                    transformCh = ColorChoice2.create("inv", transform);
                    break;
                }
            case 4: //gray
                {
                    Section transform = new Section();
                    transformCh = ColorChoice2.create("gray", transform);
                    break;
                }
            case 5: //alpha
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("alpha", transform);
                    break;
                }
            case 6: //alphaOff
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("alphaOff", transform);
                    break;
                }
            case 7: //alphaMod
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("alphaMod", transform);
                    break;
                }
            case 8: //hue
                {
                    ValueElement transform = new ValueElement();
                    transformCh = ColorChoice2.create("hue", transform);
                    break;
                }
            case 9: //hueOff
                {
                    ValueElement transform = new ValueElement();
                    transformCh = ColorChoice2.create("hueOff", transform);
                    break;
                }
            case 10: //hueMod
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("hueMod", transform);
                    break;
                }
            case 11: //sat
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("sat", transform);
                    break;
                }
            case 12: //satOff
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("satOff", transform);
                    break;
                }
            case 13: //satMod
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("satMod", transform);
                    break;
                }
            case 14: //lum
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("lum", transform);
                    break;
                }
            case 15: //lumOff
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("lumOff", transform);
                    break;
                }
            case 16: //lumMod
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("lumMod", transform);
                    break;
                }
            case 17: //red
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("red", transform);
                    break;
                }
            case 18: //redOff
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("redOff", transform);
                    break;
                }
            case 19: //redMod
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("redMod", transform);
                    break;
                }
            case 20: //green
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("green", transform);
                    break;
                }
            case 21: //greenOff
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("greenOff", transform);
                    break;
                }
            case 22: //greenMod
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("greenMod", transform);
                    break;
                }
            case 23: //blue
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("blue", transform);
                    break;
                }
            case 24: //blueOff
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("blueOff", transform);
                    break;
                }
            case 25: //blueMod
                {
                    LineWidthData transform = new LineWidthData();
                    transformCh = ColorChoice2.create("blueMod", transform);
                    break;
                }
            case 26: //gamma
                {
                    Section transform = new Section();
                    transformCh = ColorChoice2.create("gamma", transform);
                    break;
                }
            case 27: //invGamma
                {
                    Section transform = new Section();
                    transformCh = ColorChoice2.create("invGamma", transform);
                    break;
                }

            // Any name outside indices 0 to 27 throws before anything is added. For example, "val"
            // maps to index 28 and throws with the message "Wrong element: val".
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        // Appended only after the switch succeeds, so each successful call adds exactly one item.
        // Repeating a name adds another item, since the list is never checked for duplicates.
        this.transforms.addItem(transformCh);

        return transformCh;
    }


    /**
     * Returns the raw val string, or null when the attribute was absent.
     */
    public final String getValue() {
        return this.value;
    }

    public static abstract class Setter extends Delegate {

    }

    public static abstract class Getter extends Delegate {

    }
}
