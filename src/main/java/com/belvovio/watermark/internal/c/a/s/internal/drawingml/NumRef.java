/*
 * Holds a formula string, an optional NumData cache and an optional extension list read from one
 * XML element, and writes them back in the order f, numCache, extLst. parseContent gathers the
 * formula text from the f child and builds the other two from the reader. numCacheFactory and the
 * extLst delegates let code add a cache or list later, and each factory refuses a second one.
 * NumDataSource reads the formula, the cache's format code and the extension list through the
 * getters and the extLst setter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumRef extends XmlElementBase
{

    private String formula;
    private NumData numCache;
    /**
     * Child fields stay null until parsed or added; a repeated child element in the input keeps
     * only the last one.
     */
    private ExtensionList4 extLst;

    /**
     * [Delegate] Serves as a factory delegate for <c>numCache</c> element.
     *
     * @see #getNumCache()
     */
    private NumData.Factory numCacheFactory;
    /**
     * [Delegate] Serves as a setter delegate for <c>numCache</c> element.
     *
     * @see #getNumCache()
     */
    private NumData.Base numCacheSetter;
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
     * Indices 0 to 2 match the cases in parseContent, so the order here must not change.
     */
    private static final NameTable elementNames = new NameTable(
            "f",
            "numCache",
            "extLst"
    );

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startLocalName = reader.getName();

        readAttributes(reader);

        if (reader.isEmpty())
        {
            return;
        }

        boolean skipped = false;

        do
        {
            // After skip() the reader already stands on the following node.
            if ((!skipped || reader.isEnd()) && !reader.read())
            {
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
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // readText supplies the first text of the f element; for a self-closing f
                        // that text is the whole formula.
                        formula = reader.readText();
                        if (reader.isEmpty())
                        {
                            break;
                        }

                        // Collect the remaining text up to the end element.
                        while (reader.getNodeType() != 15)
                        {
                            // Each pass moves one node and appends its text, so chunks "A" and "B"
                            // give formula "AB"; the loop ends on an end element, which the outer
                            // loop then reads past.
                            reader.read();
                            formula = StringHelper.concat(formula, reader.readText());
                        }

                        break;
                    case 1:
                        // The reader is handed to NumData, and a later numCache replaces this one.
                        numCache = new NumData(reader);
                        break;
                    case 2:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        // Unknown children are dropped and are not written back.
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

    public NumRef(XmlReader reader)
    {
        initFromReader(reader);
    }

    public NumRef()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        numCacheFactory =
                new NumData.Factory()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumRefElementData.AddNumCacheInternal()";
                    }

                    @Override
                    public NumData create()
                    {
                        // Goes through createNumCache, so this throws once a cache exists, whether
                        // parsed or added.
                        return NumRef.this.createNumCache();
                    }
                };

        numCacheSetter =
                new NumData.Base()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumRefElementData.SetNumCacheInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataElementData)";
                    }
                };

        extLstFactory =
                new ExtensionListData.ExtLstFactory()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumRefElementData.AddExtLstInternal()";
                    }

                    @Override
                    public ExtensionListData createExtLst()
                    {
                        return NumRef.this.createExtLst();
                    }
                };
        extLstSetter =
                new ExtensionListData.ExtLstSetter()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumRefElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
                    }

                    @Override
                    public void applyExtLst(ExtensionListData extLst)
                    {
                        // Replaces the list without the duplicate check in createExtLst, casting
                        // to ExtensionList4 on the way.
                        NumRef.this.setExtLst(extLst);
                    }
                };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // The f element is written on every call, before any other child, even when formula was
        // never set.
        writeTextElement("c", writer, "f", formula, false);

        if (numCache != null)
        {
            numCache.writeElement("c", writer, "numCache");
        }

        if (extLst != null)
        {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final NumData.Factory getNumCacheFactory()
    {
        return numCacheFactory;
    }

    /**
     * First call stores and returns a new empty NumData; any later call throws, so callers must
     * check getNumCache before adding one.
     */
    private NumData createNumCache()
    {
        if (numCache != null)
        {
            throw new BaseException("Only one <numCache> element can be added.");
        }

        numCache = new NumData();

        return numCache;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    /**
     * Same one-only rule as createNumCache, applied to the extension list.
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

    private void setExtLst(ExtensionListData extLst)
    {
        // Accepts an ExtensionList4 or null, which removes the list; any other ExtensionListData
        // subtype throws ClassCastException.
        this.extLst = (ExtensionList4)extLst;
    }

    public final String getFormula()
    {
        return formula;
    }

    public final void setFormula(String value)
    {
        // Changes only the text written to f; an existing numCache is left as it was.
        formula = value;
    }

    public final NumData getNumCache()
    {
        return numCache;
    }

    public final ExtensionListData getExtLst()
    {
        return extLst;
    }
}
