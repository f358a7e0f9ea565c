/*
 * Reads and writes a table cell style made of three optional parts: a border style, a fill that is
 * either a solid fill or a fill reference, and a 3-D cell element. parseContent walks the children
 * up to its own closing tag and builds each part from the reader. The fill is stored in a
 * ColorChoice2 tagged with the element name it came from, and writeElement uses that tag to pick
 * both the cast and the output name. Outside parsing, parts are set through delegates built in
 * initDelegates, which forward to addTcBdr, addThemeableFillStyle and setCell3D. Output order is
 * border, fill, then 3-D cell, each with prefix "a".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TableCellStyleParser extends XmlElementBase
{
    private TableCellBorderStyle tcBdr;
    /**
     * Holds at most one of the two fill kinds; its tag, "fill" or "fillRef", decides how it is
     * written back.
     */
    private ColorChoice2 fill;
    private Cell3D cell3D;
    private TableCellBorderStyle.Creator addTcBdrDelegate;
    private TableCellBorderStyle.Updater setTcBdrDelegate;
    private ColorChoice2.ElementFactory addThemeableFillStyleDelegate;

    private UnsupportedOuterXmlElementData.Adder addCell3DDelegate;

    private UnsupportedOuterXmlElementData.Setter setCell3DDelegate;
    /**
     * Indexes 1 and 2 are shared by parseContent, writeElement and addThemeableFillStyle, so
     * reordering this table changes all three at once.
     */
    private static final NameTable elementNameTable = new NameTable("tcBdr", "fill", "fillRef", "cell3D");

    @Override
    protected void parseContent(XmlReader xmlReader)
    {
        String elementName = xmlReader.getLocalName();
        readAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
        {
            return;
        }
        // ensureNext: the reader already stands on the next node after a skip
        boolean ensureNext = false;
        // After skip() the reader already stands on the next node, so that pass does not call
        // read() and the node is not lost.
        while ((ensureNext && !xmlReader.isEof()) || xmlReader.read())
        {
            ensureNext = false;

            if (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), elementName))
            {
                if (xmlReader.getNodeType() == 1)
                {
                    // Repeated children overwrite earlier values without error. A fillRef after a
                    // fill replaces it, since both kinds land in the same field.
                    switch(elementNameTable.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            tcBdr = new TableCellBorderStyle(xmlReader);
                            break;

                        case 1:
                            // Each fill kind is wrapped with a literal tag equal to its table
                            // entry, so writeElement later finds index 1 for a solid fill and 2
                            // for a reference.
                            fill = ColorChoice2.create("fill", new SolidFill(xmlReader));
                            break;

                        case 2:
                            fill = ColorChoice2.create("fillRef", new LnRefElement(xmlReader));
                            break;

                        case 3:
                            cell3D = new Cell3D(xmlReader);
                            // Unlike the other children, reading cell3D sets ensureNext, so the
                            // next pass examines the node where the Cell3D reader left off without
                            // calling read() first.
                            ensureNext = true;
                            break;

                        default:
                            xmlReader.skip();
                            ensureNext = true;
                            break;
                    }
                }
            }
            else
            {
                break;
            }
        }
    }

    /**
     * No attributes are taken from this element, and any present are ignored.
     */
    private void readAttributes(XmlReader xmlReader)
    {
    }

    public TableCellStyleParser()
    {
        initEmpty();
    }

    public TableCellStyleParser(XmlReader xmlReader)
    {
        initFromReader(xmlReader);
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        addTcBdrDelegate = new TableCellBorderStyle.Creator()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.AddTcBdrInternal()";
            }

            @Override
            public TableCellBorderStyle create()
            {
                return addTcBdr();
            }
        };

        setTcBdrDelegate = new TableCellBorderStyle.Updater()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.SetTcBdrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData)";
            }
        };

        addThemeableFillStyleDelegate = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.AddThemeableFillStyleInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName)
            {
                return addThemeableFillStyle(elementName);
            }
        };

        // This adder only supplies an identifier. Cell3D values come in through setCell3DDelegate.
        addCell3DDelegate = new UnsupportedOuterXmlElementData.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.AddCell3DInternal()";
            }
        };

        setCell3DDelegate = new UnsupportedOuterXmlElementData.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.SetCell3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
            }

            // Forwards to setCell3D, so the same cast rule applies to values passed through the
            // delegate.
            @Override
            public void set(UnsupportedOuterXmlElementData value)
            {
                setCell3D(value);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName)
    {
        xmlWriter.writeStartElement(prefix, elementName, null);

        if (tcBdr != null)
        {
            tcBdr.writeElement("a", xmlWriter, "tcBdr");
        }

        if (fill != null)
        {
            // A tag other than "fill" or "fillRef" matches no case, and the fill is then silently
            // left out of the output.
            switch (elementNameTable.indexOf(fill.getElementName())) {
                case 1:
                    ((SolidFill) fill.getValue()).writeElement("a", xmlWriter, fill.getElementName());
                    break;

                case 2:
                    ((LnRefElement) fill.getValue()).writeElement("a", xmlWriter, fill.getElementName());
                    break;
            }
        }

        if (cell3D != null)
        {
            // cell3D comes last in the output, after the border and the fill, whatever order the
            // input had.
            cell3D.writeElement("a", xmlWriter, "cell3D");
        }

        xmlWriter.writeEndElement();
    }

    public abstract static class TableCellStyleSetDelegate extends Delegate
    {
    }

    public abstract static class TableCellStyleAddDelegate extends Delegate
    {
        public abstract TableCellStyleParser create();
    }

    public final TableCellBorderStyle.Creator getAddTcBdrDelegate()
    {
        return addTcBdrDelegate;
    }

    private TableCellBorderStyle addTcBdr()
    {
        if (tcBdr != null)
            throw new BaseException("Only one <tcBdr> element can be added.");
        tcBdr = new TableCellBorderStyle();
        return tcBdr;
    }

    public final UnsupportedOuterXmlElementData.Setter getSetCell3DDelegate()
    {
        return setCell3DDelegate;
    }

    /**
     * The value must be a Cell3D at run time or the cast throws ClassCastException. Null passes
     * the cast and clears the part.
     */
    private void setCell3D(UnsupportedOuterXmlElementData value)
    {
        cell3D = (Cell3D) value;
    }

    public final ColorChoice2.ElementFactory getAddThemeableFillStyleDelegate()
    {
        return addThemeableFillStyleDelegate;
    }

    private ColorChoice2 addThemeableFillStyle(String s)
    {
        // Only one fill may exist, whatever its kind. A second call throws even when it asks for
        // the other kind, so a fill cannot be swapped this way.
        if (fill != null)
            throw new BaseException("ThemeableFillStyle already is initialized.");
        // Example: "fillRef" maps to index 2 and yields an empty LnRefElement tagged "fillRef".
        // "tcBdr" maps to 0 and throws "Wrong element: tcBdr", which leaves fill still null.
        switch (elementNameTable.indexOf(s)) {
            case 1:
                fill = ColorChoice2.create("fill", new SolidFill());
                break;

            case 2:
                fill = ColorChoice2.create("fillRef", new LnRefElement());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", s));
        }
        return fill;
    }

    public final TableCellBorderStyle getTcBdr()
    {
        return tcBdr;
    }

    public final ColorChoice2 getFill()
    {
        return fill;
    }

    public final Cell3D getCell3D()
    {
        return cell3D;
    }
}
