/*
 * Holds an ordered list of color transform elements and moves them between XML and objects.
 * parseContent walks the child elements, looks each local name up in transformNames and appends a
 * ColorChoice2 to transforms that pairs the name with a freshly parsed value object. writeElement
 * walks the same list and uses the same name lookup to choose the value type to cast to and write.
 * createTransform is reached through the transformFactory delegate; it builds an empty value for a
 * name and appends it too, so parsed and programmatically added transforms share one list. The
 * positions in the shared NameTable are the case labels of all three switches.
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

public class ColorTransformList extends XmlElementBase
{
    public abstract static class ColorTransformNodeBase extends Delegate
    {
    }

    public abstract static class ColorTransformFactoryBase extends Delegate
    {
    }

    /**
     * Transforms in the order they were parsed or created. Entries with the same name are kept as
     * separate entries, and each one is written back in this order.
     */
    private ResizableList<ColorChoice2> transforms;
    /**
     * Delegate built in initDelegates whose createElement forwards to createTransform, so anything
     * created through it is appended to transforms.
     */
    private ColorChoice2.ElementFactory transformFactory;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The qualified start name is kept so the loop below can recognize this element's own end
        // tag.
        String startName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no children, so transforms is left as it was.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Set only after a child was skipped. While it is set and the reader is not completed,
        // hasMore is not evaluated, so the node where skipElement left the reader is examined on
        // the next pass instead of being advanced past first.
        boolean skipElement = false;
        while ((skipElement && !reader.isCompleted()) || reader.hasMore())
        {
            // Cleared at once so the short-circuit in the loop condition applies to one pass only.
            skipElement = false;
            // 15: end element
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), startName))
            {
                // Reaching the closing tag that matches the element where parsing started ends the
                // loop. End tags with other names are passed over.
                break;
            }

            // 1: start element
            if (reader.getEventType() == 1)
            {
                // The lookup uses the local name, so any prefix is ignored. For example, a child
                // named lumMod yields index 16 and is parsed as LineWidthData under the name
                // lumMod. A name that matches none of the case indexes reaches default.
                switch (transformNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        // Each recognized child is parsed by its value type's reader constructor
                        // and appended, never replacing an earlier entry of the same name.
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("tint", ctShorts));
                        break;
                    }
                    case 1:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("shade", ctShorts));
                        break;
                    }
                    case 2:
                    {
                        // comp, inv, gray, gamma and invGamma (indexes 2, 3, 4, 26 and 27) are
                        // parsed as Section values. The same grouping is repeated in writeElement
                        // and createTransform, and a mismatch would make the cast in writeElement
                        // throw ClassCastException.
                        Section ctComplementTransform = new Section(reader);
                        transforms.addItem(ColorChoice2.create("comp", ctComplementTransform));
                        break;
                    }
                    case 3:
                    {
                        Section ctInverseTransform = new Section(reader);
                        transforms.addItem(ColorChoice2.create("inv", ctInverseTransform));
                        break;
                    }
                    case 4:
                    {
                        Section ctGrayscaleTransform = new Section(reader);
                        transforms.addItem(ColorChoice2.create("gray", ctGrayscaleTransform));
                        break;
                    }
                    case 5:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("alpha", ctShorts));
                        break;
                    }
                    case 6:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("alphaOff", ctShorts));
                        break;
                    }
                    case 7:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("alphaMod", ctShorts));
                        break;
                    }
                    case 8:
                    {
                        // hue and hueOff are the only entries parsed as ValueElement. hueMod, at
                        // index 10, uses LineWidthData like the other modifiers.
                        ValueElement ctHueTransform = new ValueElement(reader);
                        transforms.addItem(ColorChoice2.create("hue", ctHueTransform));
                        break;
                    }
                    case 9:
                    {
                        ValueElement ctHueTransform = new ValueElement(reader);
                        transforms.addItem(ColorChoice2.create("hueOff", ctHueTransform));
                        break;
                    }
                    case 10:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("hueMod", ctShorts));
                        break;
                    }
                    case 11:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("sat", ctShorts));
                        break;
                    }
                    case 12:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("satOff", ctShorts));
                        break;
                    }
                    case 13:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("satMod", ctShorts));
                        break;
                    }
                    case 14:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("lum", ctShorts));
                        break;
                    }
                    case 15:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("lumOff", ctShorts));
                        break;
                    }
                    case 16:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("lumMod", ctShorts));
                        break;
                    }
                    case 17:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("red", ctShorts));
                        break;
                    }
                    case 18:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("redOff", ctShorts));
                        break;
                    }
                    case 19:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("redMod", ctShorts));
                        break;
                    }
                    case 20:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("green", ctShorts));
                        break;
                    }
                    case 21:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("greenOff", ctShorts));
                        break;
                    }
                    case 22:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("greenMod", ctShorts));
                        break;
                    }
                    case 23:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("blue", ctShorts));
                        break;
                    }
                    case 24:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("blueOff", ctShorts));
                        break;
                    }
                    case 25:
                    {
                        LineWidthData ctShorts = new LineWidthData(reader);
                        transforms.addItem(ColorChoice2.create("blueMod", ctShorts));
                        break;
                    }
                    case 26:
                    {
                        Section ctGammaTransform = new Section(reader);
                        transforms.addItem(ColorChoice2.create("gamma", ctGammaTransform));
                        break;
                    }
                    case 27:
                    {
                        Section ctInverseGammaTransform = new Section(reader);
                        transforms.addItem(ColorChoice2.create("invGamma", ctInverseGammaTransform));
                        break;
                    }
                    default:
                    {
                        // An unrecognized child is passed to reader.skipElement and adds nothing
                        // to transforms. The flag set next stops the loop condition from calling
                        // hasMore on the following pass.
                        reader.skipElement();
                        skipElement = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }

    /**
     * Fills the list from the element the reader is positioned on. The no-argument constructor
     * below starts through initEmpty instead.
     */
    public ColorTransformList(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ColorTransformList()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // parseContent and createTransform both add to this list, so it must exist before either
        // runs. A fresh list means a new instance holds no transforms.
        transforms = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        // Exposes createTransform through a delegate object. getDelegateId returns a fixed
        // identifier string, and createElement goes through ColorTransformList.this so the new
        // transform lands in this instance's list.
        transformFactory = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ColorStyleVariationElementData.AddColorTransformInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return ColorTransformList.this.createTransform(name);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName)
    {
        // The list element is opened with the caller's namespace and name. Every child below is
        // written with the fixed prefix a and the transform's own name as its element name.
        writer.writeStartElement(ns, elementName, null);
        // Walks transforms through the list's enumerator. The finally block below disposes it when
        // it is Disposable, even if a child write throws.
        Iterator iterator = transforms.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 transform = (ColorChoice2) iterator.next();
                // The name picks the cast. For example, a transform named alpha gives index 5, so
                // its value is cast to LineWidthData and written as a child named alpha. A name
                // outside the table matches no case and is not written, and a value of the wrong
                // type for its name throws ClassCastException.
                switch (transformNames.indexOf(transform.getName()))
                {
                    case 0:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 1:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    // Indexes 2 to 4 (comp, inv, gray) write Section values, mirroring the parse
                    // branches.
                    case 2:
                    {
                        ((Section) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 3:
                    {
                        ((Section) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 4:
                    {
                        ((Section) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 5:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 6:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 7:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    // Indexes 8 and 9 (hue, hueOff) write ValueElement values; every other
                    // non-Section index writes LineWidthData.
                    case 8:
                    {
                        ((ValueElement) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 9:
                    {
                        ((ValueElement) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 10:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 11:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 12:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 13:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 14:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 15:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 16:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 17:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 18:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 19:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 20:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 21:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 22:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 23:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 24:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 25:
                    {
                        ((LineWidthData) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    // Indexes 26 and 27 (gamma, invGamma) are Section values, like comp, inv and
                    // gray.
                    case 26:
                    {
                        ((Section) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                    case 27:
                    {
                        ((Section) transform.getValue()).writeElement("a", writer, transform.getName());
                        break;
                    }
                }
            }
        }
        finally
        {
            // release the enumerator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // Closes the list element after all children are written. If a child write throws, this
        // line is not reached and only the enumerator is cleaned up.
        writer.writeEndElement();
    }

    /**
     * Maps a name to a new, empty value of the type its table index requires, appends it to
     * transforms and returns that same object, so later changes to it show in the list. Repeated
     * names are allowed and each call adds another entry. An unknown name throws BaseException
     * with the message "Wrong element: " followed by the name.
     */
    private ColorChoice2 createTransform(String name)
    {
        ColorChoice2 transform;
        switch (transformNames.indexOf(name))
        {
            case 0:
            {
                // For example, createTransform("shade") finds index 1 and appends a ColorChoice2
                // named shade that holds a new LineWidthData.
                transform = ColorChoice2.create("tint", new LineWidthData());
                break;
            }
            case 1:
            {
                transform = ColorChoice2.create("shade", new LineWidthData());
                break;
            }
            case 2:
            {
                transform = ColorChoice2.create("comp", new Section());
                break;
            }
            case 3:
            {
                transform = ColorChoice2.create("inv", new Section());
                break;
            }
            case 4:
            {
                transform = ColorChoice2.create("gray", new Section());
                break;
            }
            case 5:
            {
                transform = ColorChoice2.create("alpha", new LineWidthData());
                break;
            }
            case 6:
            {
                transform = ColorChoice2.create("alphaOff", new LineWidthData());
                break;
            }
            case 7:
            {
                transform = ColorChoice2.create("alphaMod", new LineWidthData());
                break;
            }
            case 8:
            {
                transform = ColorChoice2.create("hue", new ValueElement());
                break;
            }
            case 9:
            {
                transform = ColorChoice2.create("hueOff", new ValueElement());
                break;
            }
            case 10:
            {
                transform = ColorChoice2.create("hueMod", new LineWidthData());
                break;
            }
            case 11:
            {
                transform = ColorChoice2.create("sat", new LineWidthData());
                break;
            }
            case 12:
            {
                transform = ColorChoice2.create("satOff", new LineWidthData());
                break;
            }
            case 13:
            {
                transform = ColorChoice2.create("satMod", new LineWidthData());
                break;
            }
            case 14:
            {
                transform = ColorChoice2.create("lum", new LineWidthData());
                break;
            }
            case 15:
            {
                transform = ColorChoice2.create("lumOff", new LineWidthData());
                break;
            }
            case 16:
            {
                transform = ColorChoice2.create("lumMod", new LineWidthData());
                break;
            }
            case 17:
            {
                transform = ColorChoice2.create("red", new LineWidthData());
                break;
            }
            case 18:
            {
                transform = ColorChoice2.create("redOff", new LineWidthData());
                break;
            }
            case 19:
            {
                transform = ColorChoice2.create("redMod", new LineWidthData());
                break;
            }
            case 20:
            {
                transform = ColorChoice2.create("green", new LineWidthData());
                break;
            }
            case 21:
            {
                transform = ColorChoice2.create("greenOff", new LineWidthData());
                break;
            }
            case 22:
            {
                transform = ColorChoice2.create("greenMod", new LineWidthData());
                break;
            }
            case 23:
            {
                transform = ColorChoice2.create("blue", new LineWidthData());
                break;
            }
            case 24:
            {
                transform = ColorChoice2.create("blueOff", new LineWidthData());
                break;
            }
            case 25:
            {
                transform = ColorChoice2.create("blueMod", new LineWidthData());
                break;
            }
            case 26:
            {
                transform = ColorChoice2.create("gamma", new Section());
                break;
            }
            case 27:
            {
                transform = ColorChoice2.create("invGamma", new Section());
                break;
            }
            default:
            {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }

        // Reached only after the switch succeeded, so a call that throws leaves the list
        // unchanged.
        transforms.addItem(transform);
        return transform;
    }

    public final ColorChoice2[] getTransforms()
    {
        // Returns the current transforms as an array in list order.
        return transforms.toArray(new ColorChoice2[0]);
    }

    /**
     * Shared by all instances. Each name's position is the case label used in parseContent,
     * writeElement and createTransform, so inserting or reordering names shifts every branch.
     */
    private static final NameTable transformNames = new NameTable("tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");
}
