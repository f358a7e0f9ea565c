/*
 * Holds one data-label range element of chart XML: a required formula in child f, plus an optional
 * dlblRangeCache and an optional extLst. parseContent reads the children in one forward pass,
 * handing each known child to its own constructor and skipping the rest. writeElement writes them
 * back in that same order. The delegates built in initDelegates carry fixed id strings, and the
 * extLst pair let other code create or replace the extension list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class DataLabelsRangeElement extends XmlElementBase
{
    private String formula;

    private DataRangeElementData dlblRangeCache;

    private ExtensionList4 extLst;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Saved now because the reader moves on. The loop stops at the end element with this same
        // name.
        String elemName = reader.getName();

        // Parse attributes.
        readAttributes(reader);

        // Parse content.
        if (reader.isEmptyElement())
            return;

        // Node type 1 is an element, 15 is an end element.
        boolean skip = false;
        // After reader.skip() the reader already rests on the next node. So skip is set, and this
        // condition checks isEnd instead of calling read, which would step past that node.
        while ((skip && !reader.isEnd()) || reader.read())
        {
            skip = false;

            if (reader.getNodeType() == 1)
            {
                switch (CHILD_TAGS.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // The formula is the f element's text. If the reader is not yet on an end
                        // element (type 15), each following node is read and its text appended in
                        // order, so text split over several nodes becomes one string.
                        formula = reader.readElementText();

                        if (reader.isEmptyElement())
                            continue;

                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            formula = StringHelper.concat(formula, reader.readElementText());
                        }
                        continue;
                    case 1:
                        // A repeated dlblRangeCache or extLst in the input overwrites the earlier
                        // one. The one-only check in createExtLst applies only when the element is
                        // built in code.
                        dlblRangeCache = new DataRangeElementData(reader);
                        continue;
                    case 2:
                        extLst = new ExtensionList4(reader);
                        continue;
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }

            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elemName))
                break;
        }


    }

    private void readAttributes(XmlReader reader)
    {

    }


    // Properties.
    /**
     * Gets a string representing the <code>f</code> child element.
     */
    public final String getFormula()
    {
        return formula;
    }


    // Initialization.
    /**
     * Initializes a new instance of the DataLabelsRangeElement class.
     *
     * @param reader An XmlReader object pointing to an element from
     *         the cht:CT_DataLabelsRangeElementData element.
     */
    public DataLabelsRangeElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Initializes a new empty instance of the DataLabelsRangeElement class.
     */
    public DataLabelsRangeElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {

    }

    private DataRangeElementData.DataRangeElementDataFactory dlblRangeCacheFactory;

    private DataRangeElementData.DataRangeElementDataBase dlblRangeCacheSetter;

    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void initDelegates()
    {
        dlblRangeCacheFactory = new DataRangeElementData.DataRangeElementDataFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DataLabelsRangeElementData.AddDlblRangeCacheInternal()";
            }
        };
        dlblRangeCacheSetter = new DataRangeElementData.DataRangeElementDataBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DataLabelsRangeElementData.SetDlblRangeCacheInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DlblRangeElementData)";
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DataLabelsRangeElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                // The qualified this reaches the outer method. An unqualified createExtLst() here
                // would resolve to the delegate's own createExtLst and call itself.
                return DataLabelsRangeElement.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DataLabelsRangeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData element)
            {
                setExtLst(element);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }


    @Override
    public void writeElement(String elemPrefix, XmlWriter writer, String elemName)
    {
        writer.writeStartElement(elemPrefix, elemName, null);

        // Write child elements, if any.
        Trace.assertTrueWithMessage(this.formula != null, "Required property \"F\" is uninitialized.");
        // f and dlblRangeCache are written with the c15 prefix, while extLst uses c.
        this.writeTextElement("c15", writer, "f", this.formula, false);

        if (dlblRangeCache != null)
            dlblRangeCache.writeElement("c15", writer, "dlblRangeCache");

        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }


    /**
     * Creates and stores an empty ExtensionList4 only when the slot is empty. A slot filled by
     * parsing also counts, so a second call throws BaseException.
     */
    private ExtensionListData createExtLst()
    {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");

        extLst = new ExtensionList4();
        return extLst;
    }

    /**
     * Replaces the slot with no duplicate check; null clears it. The cast throws
     * ClassCastException for any ExtensionListData that is not an ExtensionList4.
     */
    private void setExtLst(ExtensionListData extLst)
    {
        this.extLst = (ExtensionList4)extLst;
    }


    /**
     * A name's index here is its case in parseContent's switch: 0 is f, 1 is dlblRangeCache, 2 is
     * extLst. Reordering the table would send children to the wrong branch.
     */
    private static final NameTable CHILD_TAGS = new NameTable(new String[]
        {
            "f",
            "dlblRangeCache",
            "extLst"
        }
    );

    /** The formula of the range (c:f), as the series reader names it. */
    public final String getRangeFormula() {
        return getFormula();
    }
}
