/*
 * Holds up to four optional children of one XML element (symbol, size, spPr and extLst) and writes
 * them back as XML. parseContent walks the child nodes of the element the reader stands on, builds
 * each known child from the reader and skips everything else. Code can also add children later
 * through the factory delegates, each of which refuses a second instance, while the spPr and
 * extLst setter delegates replace a child outright. The four child fields are the only state
 * shared by parsing, the delegates, the getters and writeElement, which emits whichever children
 * are non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Marker extends XmlElementBase
{

    /**
     * Each child field is null while its element is absent; parsing assigns it on every
     * occurrence, so a repeated element keeps only the last one read.
     */
    private IntValElement2 symbol;
    private UnsignedShortValElement size;
    private ShapeProperties spPr;
    private ExtensionList4 extLst;

    /**
     * [Delegate] Serves as a factory delegate for <c>symbol</c> element.
     *
     * @see #getSymbol()
     */
    private IntValElement2.Factory symbolFactory;
    /**
     * [Delegate] Serves as a setter delegate for <c>symbol</c> element.
     *
     * @see #getSymbol()
     */
    private IntValElement2.Base symbolSetter;
    /**
     * [Delegate] Serves as a factory delegate for <c>size</c> element.
     *
     * @see #getSize()
     */
    private UnsignedShortValElement.Factory sizeFactory;
    /**
     * [Delegate] Serves as a setter delegate for <c>size</c> element.
     *
     * @see #getSize()
     */
    private UnsignedShortValElement.Base sizeSetter;
    /**
     * [Delegate] Serves as a factory delegate for <c>spPr</c> element.
     *
     * @see #getSpPr()
     */
    private ShapeProperties.ShapePropertiesFactory spPrFactory;
    /**
     * [Delegate] Serves as a setter delegate for <c>spPr</c> element.
     *
     * @see #getSpPr()
     */
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    /**
     * [Delegate] Serves as a factory delegate for <c>extLst</c> element.
     *
     * @see #getExtLst()
     */
    private ExtensionListData.ExtLstFactory extLstFactory;
    /**
     * [Delegate] Serves as a setter delegate for <c>extLst</c> element.
     *
     * @see #getExtLst()
     */
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Index order matters: cases 0 to 3 in parseContent map to these names in this order, so
     * inserting a name here shifts every case.
     */
    private static final NameTable elementNames = new NameTable(
            "symbol",
            "size",
            "spPr",
            "extLst"
    );

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before the reader moves on, because the loop stops only at an end element whose
        // full name equals this one.
        String startLocalName = reader.getName();

        readAttributes(reader);

        // A self-closing element has no children and no end node, so reading further would consume
        // nodes that come after it.
        if (reader.isEmpty())
        {
            return;
        }

        // True right after reader.skip(), which has already advanced past the unknown subtree, so
        // the next pass must not read again unless it stopped on an end node.
        boolean skipped = false;

        do
        {
            // After skip() the reader already stands on the following node.
            if ((!skipped || reader.isEnd()) && !reader.read())
            {
                // The stream ran out before the matching end element; children read up to this
                // point are kept.
                break;
            }

            // 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startLocalName)))
            {
                break;
            }

            skipped = false;

            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Children are matched by local name, so their prefix does not matter; any name
                // outside the table falls to the default branch.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Each case hands the reader to the child's constructor, and a later
                        // element of the same name replaces the earlier object.
                        symbol = new IntValElement2(reader);
                        break;
                    case 1:
                        size = new UnsignedShortValElement(reader);
                        break;
                    case 2:
                        spPr = new ShapeProperties(reader);
                        break;
                    case 3:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        // Unknown children are dropped, so they do not appear when writeElement
                        // writes this element back.
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(XmlReader reader)
    {
        // No attributes to read.
    }

    public Marker(XmlReader reader)
    {
        initFromReader(reader);
    }

    public Marker()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    /**
     * Every delegate reaches its Marker through Marker.this, so a delegate obtained from one
     * instance always adds to or replaces children of that same instance.
     */
    @Override
    protected void initDelegates()
    {
        symbolFactory =
                new IntValElement2.Factory()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSymbolInternal()";
                    }

                    @Override
                    public IntValElement2 create()
                    {
                        // Goes through createSymbol, so calling this factory on a Marker that
                        // already has a symbol, whether parsed or added, throws BaseException.
                        return Marker.this.createSymbol();
                    }
                };

        symbolSetter =
                new IntValElement2.Base()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.SetSymbolInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerStyleElementData)";
                    }
                };

        sizeFactory =
                new UnsignedShortValElement.Factory()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSizeInternal()";
                    }

                    @Override
                    public UnsignedShortValElement create()
                    {
                        return Marker.this.createSize();
                    }
                };

        sizeSetter =
                new UnsignedShortValElement.Base()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.SetSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerSizeElementData)";
                    }
                };

        spPrFactory =
                new ShapeProperties.ShapePropertiesFactory()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSpPrInternal()";
                    }

                    @Override
                    public ShapeProperties create()
                    {
                        return Marker.this.createSpPr();
                    }
                };
        spPrSetter =
                new ShapeProperties.ShapePropertiesSetter()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
                    }

                    @Override
                    public void apply(ShapeProperties value)
                    {
                        // Replaces spPr without the duplicate check that createSpPr applies;
                        // passing null removes spPr from the written output.
                        Marker.this.setSpPr(value);
                    }
                };
        extLstFactory =
                new ExtensionListData.ExtLstFactory()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddExtLstInternal()";
                    }

                    @Override
                    public ExtensionListData createExtLst()
                    {
                        return Marker.this.createExtLst();
                    }
                };
        extLstSetter =
                new ExtensionListData.ExtLstSetter()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                    }

                    @Override
                    public void applyExtLst(ExtensionListData extLst)
                    {
                        Marker.this.setExtLst(extLst);
                    }
                };
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Children are written in the fixed order symbol, size, spPr, extLst whatever order they were
     * parsed or added in, and null ones are omitted. Children always get prefix c, while the
     * wrapper uses the caller's prefix and name, so with only size and spPr set the output is the
     * start tag, size, spPr and the end tag.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        if (symbol != null)
        {
            symbol.writeElement("c", writer, "symbol");
        }

        if (size != null)
        {
            size.writeElement("c", writer, "size");
        }

        if (spPr != null)
        {
            spPr.writeElement("c", writer, "spPr");
        }

        if (extLst != null)
        {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final IntValElement2.Factory getSymbolFactory()
    {
        return symbolFactory;
    }

    /**
     * Enforces at most one symbol: the first call stores and returns a new empty element and a
     * second call throws; a symbol read by parseContent counts as present.
     */
    private IntValElement2 createSymbol()
    {
        if (symbol != null)
        {
            throw new BaseException("Only one <symbol> element can be added.");
        }

        symbol = new IntValElement2();

        return symbol;
    }

    public final UnsignedShortValElement.Factory getSizeFactory()
    {
        return sizeFactory;
    }

    /**
     * Same one-only rule as createSymbol, applied to size.
     */
    private UnsignedShortValElement createSize()
    {
        if (size != null)
        {
            throw new BaseException("Only one <size> element can be added.");
        }

        size = new UnsignedShortValElement();

        return size;
    }

    public final ShapeProperties.ShapePropertiesFactory getSpPrFactory()
    {
        return spPrFactory;
    }

    /**
     * Same one-only rule, applied to spPr; setSpPr is the path that replaces an existing value.
     */
    private ShapeProperties createSpPr()
    {
        if (spPr != null)
        {
            throw new BaseException("Only one <spPr> element can be added.");
        }

        spPr = new ShapeProperties();

        return spPr;
    }

    private void setSpPr(ShapeProperties value)
    {
        spPr = value;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    /**
     * Creates an empty ExtensionList4 only when none exists, whether parsed or added earlier;
     * otherwise throws.
     */
    private ExtensionListData createExtLst()
    {
        if (extLst != null)
        {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList4();

        return extLst;
    }

    private void setExtLst(ExtensionListData value)
    {
        // The cast accepts an ExtensionList4 or null, which clears the list; any other
        // ExtensionListData subtype throws ClassCastException.
        extLst = (ExtensionList4)value;
    }

    public final IntValElement2 getSymbol()
    {
        return symbol;
    }

    public final UnsignedShortValElement getSize()
    {
        return size;
    }

    public final ShapeProperties getSpPr()
    {
        return spPr;
    }

    /**
     * Declared as the ExtensionListData supertype, but the stored object is always an
     * ExtensionList4 or null, because every assignment path creates or casts to that class.
     */
    public final ExtensionListData getExtLst()
    {
        return extLst;
    }

    public abstract static class Base extends Delegate
    {
    }

    /**
     * Delegate type whose create supplies a new Marker to code that builds one on demand.
     */
    public abstract static class Factory extends Delegate
    {
        public abstract Marker create();
    }
}
