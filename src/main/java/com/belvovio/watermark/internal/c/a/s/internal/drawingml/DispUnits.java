/*
 * Models a chart element that holds an optional display unit, given either as a custUnit or a
 * builtInUnit child, plus optional dispUnitsLbl and extLst children. When it is built from a
 * reader, parseContent builds each recognised child from the reader and skips anything else.
 * Outside code can instead add children through the factory delegates set up in initDelegates,
 * which route to private create methods that allow one instance of each. writeElement emits the
 * children in a fixed order under the c prefix, whatever order they were read or added in.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class DispUnits extends XmlElementBase
{
    /**
     * Holds whichever of the two unit children is present, tagged with its element name;
     * writeElement uses that name to choose the cast.
     */
    private ColorChoice2 displayUnit;
    private DispUnitsLbl dispUnitsLbl;
    private ExtensionList4 extLst;
    private ColorChoice2.ElementFactory displayUnitFactory;

    /**
     * Order matters: Names gives each entry's index, and parsing, createDisplayUnit and
     * writeElement all switch on those indexes.
     */
    private static final NameTable elementNames
            = new NameTable(
            "custUnit"
            , "builtInUnit"
            , "dispUnitsLbl"
            , "extLst"
    );

    public final ColorChoice2.ElementFactory getDisplayUnitFactory()
    {
        return displayUnitFactory;
    }

    /**
     * Accepts only the two unit names: for example "dispUnitsLbl" resolves to index 2, hits the
     * default branch and throws. A second call after a unit already exists throws before the name
     * is checked.
     */
    private ColorChoice2 createDisplayUnit(String elementName)
    {
        if (displayUnit != null)
            throw new InvalidOperationException("DisplayUnit already is initialized.");

        switch (elementNames.indexOf(elementName))
        {
            case Names.CUST_UNIT:
                // The unit element is created empty, without a reader.
                displayUnit = ColorChoice2.create("custUnit", new DoubleValueElement2());
                break;

            case Names.BUILT_IN_UNIT:
                displayUnit = ColorChoice2.create("builtInUnit", new ValueElement3());
                break;

            default:
                throw new InvalidOperationException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        return displayUnit;
    }

    public final ColorChoice2 getDisplayUnit()
    {
        return displayUnit;
    }

    private DispUnitsLbl.Factory dispUnitsLblFactory;

    public final DispUnitsLbl.Factory getDispUnitsLblFactory()
    {
        return dispUnitsLblFactory;
    }

    /**
     * Like the other create methods, it refuses a second label; otherwise it stores a new empty
     * one and returns it for the caller to fill.
     */
    private DispUnitsLbl createDispUnitsLbl()
    {
        if (dispUnitsLbl != null)
            throw new InvalidOperationException("Only one <dispUnitsLbl> element can be added.");

        dispUnitsLbl = new DispUnitsLbl();
        return dispUnitsLbl;
    }

    public final DispUnitsLbl getDispUnitsLbl()
    {
        return dispUnitsLbl;
    }

    private DispUnitsLbl.Setter dispUnitsLblSetter;

    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData createExtLst()
    {
        if (extLst != null)
            throw new InvalidOperationException("Only one <extLst> element can be added.");

        extLst = new ExtensionList4();
        return extLst;
    }

    private ExtensionListData.ExtLstSetter extLstSetter;

    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    /**
     * There is no single-instance check here, so any existing list is replaced; the argument must
     * be an ExtensionList4 or null, since anything else fails the cast.
     */
    private void setExtLst(ExtensionListData extensionList)
    {
        extLst = (ExtensionList4) extensionList;
    }

    public final ExtensionListData getExtLst()
    {
        return extLst;
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String parentName = reader.getName();
        readAttributes(reader);

        if (reader.isEmpty())
            return;

        // Set only after a skip; while it is set, the loop condition checks just for end of file
        // instead of calling hasMoreNodes, so the node the skip left current is examined next.
        boolean needRead = false;
        // node type 15 is an end element, 1 an element
        while ((needRead && !reader.isEof() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), parentName)))
        {
            needRead = false;

            if (reader.getNodeType() == 1)
            {
                switch (elementNames.indexOf(reader.getName()))
                {
                    // Unlike createDisplayUnit, parsing does not check for an existing value: a
                    // later custUnit or builtInUnit replaces an earlier one, and the same holds
                    // for the label and the extension list below.
                    case Names.CUST_UNIT:
                        displayUnit = ColorChoice2.create("custUnit"
                                , new DoubleValueElement2(reader)
                        );
                        break;
                    case Names.BUILT_IN_UNIT:
                        displayUnit = ColorChoice2.create("builtInUnit"
                                , new ValueElement3(reader)
                        );
                        break;
                    case Names.DISP_UNITS_LBL:
                        dispUnitsLbl = new DispUnitsLbl(reader);
                        break;
                    case Names.EXT_LST:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        reader.skipElement();
                        needRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {

    }

    /**
     * parseContent takes the reader's current name as the end tag to stop at, so the reader should
     * be positioned on this element.
     */
    public DispUnits(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    public DispUnits()
    {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {

    }

    @Override
    protected void initDelegates()
    {
        // Each delegate returns a fixed identifier from getDelegateId and forwards its work to the
        // matching private method of this instance, so creation through a factory goes through the
        // single-instance checks.
        displayUnitFactory = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.AddDisplayUnitInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName)
            {
                return DispUnits.this.createDisplayUnit(elementName);
            }
        };
        dispUnitsLblFactory = new DispUnitsLbl.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.AddDispUnitsLblInternal()";
            }

            @Override
            public DispUnitsLbl create()
            {
                return DispUnits.this.createDispUnitsLbl();
            }
        };
        dispUnitsLblSetter = new DispUnitsLbl.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.SetDispUnitsLblInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData)";
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return DispUnits.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList)
            {
                DispUnits.this.setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String rootNS, XmlWriter writer, String name)
    {
        writer.writeStartElement(rootNS, name, null);

        // An element name outside the two unit cases writes nothing for the unit;
        // createDisplayUnit and parseContent only ever store those two names.
        if (displayUnit != null)
            switch (elementNames.indexOf(displayUnit.getElementName()))
            {
                case Names.CUST_UNIT:
                    ((DoubleValueElement2) displayUnit.getChoice()).writeElement("c", writer, displayUnit.getElementName());
                    break;

                case Names.BUILT_IN_UNIT:
                    ((ValueElement3) displayUnit.getChoice()).writeElement("c", writer, displayUnit.getElementName());
                    break;

                default:
                    break;
            }

        // The label and the extension list follow the unit, so the output order is always unit,
        // label, extension list.
        if (dispUnitsLbl != null)
            dispUnitsLbl.writeElement("c", writer, "dispUnitsLbl");

        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }

    // indexes into elementNames
    private static abstract class Names
    {
        public static final int CUST_UNIT = 0;
        public static final int BUILT_IN_UNIT = 1;
        public static final int DISP_UNITS_LBL = 2;
        public static final int EXT_LST = 3;

        private Names()
        {

        }
    }

    public static abstract class Setter extends Delegate
    {
    }

    public static abstract class Factory extends Delegate
    {
        public abstract DispUnits create();
    }
}
