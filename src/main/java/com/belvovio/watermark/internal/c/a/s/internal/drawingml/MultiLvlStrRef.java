/*
 * Models a multi-level string reference: a formula text plus an optional cached data block and an
 * optional extension list. parseContent reads them from XML, and writeElement writes them back.
 * The formula is gathered as text from the f child, while the other two children are typed
 * objects. Each object child has a factory/setter delegate pair made in initDelegates; the factory
 * create methods refuse a second instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class MultiLvlStrRef extends XmlElementBase
{
    /**
     * Kept as raw text. writeElement always passes it to writeTextElement, whatever its value,
     * including null when no f child was read.
     */
    private String formula;
    private MultiLvlStrData multiLvlStrCache;
    private ExtensionList4 extensions;
    private MultiLvlStrData.Factory multiLvlStrCacheFactory;
    private MultiLvlStrData.Base multiLvlStrCacheSetter;
    private ExtensionListData.ExtLstFactory extensionsFactory;
    private ExtensionListData.ExtLstSetter extensionsSetter;
    private final static NameTable childElementNames = new NameTable("f", "multiLvlStrCache", "extLst");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before moving, so the end-tag test below compares the qualified name of this
        // element.
        String elementName = reader.getName();
        readHeader(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean unknownChild = false;
        // As in other parsers of this package, an unknown child that was just skipped is tested
        // again without calling moveToNext unless the reader has stopped.
        while (unknownChild && !reader.isStopped() || reader.moveToNext())
        {
            unknownChild = false;
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
            {
                break;
            }
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            switch (childElementNames.indexOf(reader.getLocalName()))
            {
                case 0:
                    // readText takes the first text of f. For a non-empty element, the loop then
                    // steps node by node and appends each node's readText until an end-tag node
                    // appears, so text split into pieces "A" and "B" becomes "AB".
                    formula = reader.readText();
                    if (!reader.isEmptyElement())
                    {
                        while (!(reader.getNodeType() == 15))
                        {
                            reader.moveToNext();
                            formula = StringHelper.concat(formula, reader.readText());
                        }
                    }
                    break;
                case 1:
                    multiLvlStrCache = new MultiLvlStrData(reader);
                    break;
                case 2:
                    extensions = new ExtensionList4(reader);
                    break;
                // Unknown children are skipped whole and not kept, so they are lost when the
                // element is written back.
                default:
                    reader.skipElement();
                    unknownChild = true;
            }
        }
    }

    /**
     * Reads nothing from the start tag, so no attribute of this element is stored.
     */
    private void readHeader(XmlReader reader)
    {
    }

    public MultiLvlStrRef(XmlReader reader)
    {
        initFromReader(reader);
    }

    public MultiLvlStrRef()
    {
        initEmpty();
    }

    /**
     * Has no list children, so there is nothing to pre-create.
     */
    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        multiLvlStrCacheFactory = new MultiLvlStrData.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrRefElementData.AddMultiLvlStrCacheInternal()";
            }

            @Override
            public MultiLvlStrData create()
            {
                return MultiLvlStrRef.this.createMultiLvlStrCache();
            }
        };
        multiLvlStrCacheSetter = new MultiLvlStrData.Base()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrRefElementData.SetMultiLvlStrCacheInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrDataElementData)";
            }
        };
        extensionsFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrRefElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return MultiLvlStrRef.this.createExtensions();
            }
        };
        extensionsSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrRefElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value)
            {
                MultiLvlStrRef.this.setExtensions(value);
            }
        };
    }

    /**
     * Leaves the formula null and both object children absent.
     */
    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // Children follow in the order f, multiLvlStrCache, extLst, always with the "c" prefix. f
        // is written unconditionally; the other two are written only when non-null.
        writer.writeStartElement(prefix, name, (String) null);
        writeTextElement("c", writer, "f", formula, false);
        if (multiLvlStrCache != null)
        {
            multiLvlStrCache.writeElement("c", writer, "multiLvlStrCache");
        }
        if (extensions != null)
        {
            extensions.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final MultiLvlStrData.Factory getMultiLvlStrCacheFactory()
    {
        return multiLvlStrCacheFactory;
    }

    /**
     * Throws if a cache already exists from parsing or an earlier call; otherwise it stores and
     * returns a new empty one.
     */
    private MultiLvlStrData createMultiLvlStrCache()
    {
        if (multiLvlStrCache != null)
        {
            throw new BaseException("Only one <multiLvlStrCache> element can be added.");
        }
        multiLvlStrCache = new MultiLvlStrData();
        return multiLvlStrCache;
    }

    public final ExtensionListData.ExtLstSetter getExtensionsSetter()
    {
        return extensionsSetter;
    }

    /**
     * Creates an ExtensionList4 so the field keeps its narrower type; a second call throws.
     */
    private ExtensionListData createExtensions()
    {
        if (extensions != null)
        {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extensions = new ExtensionList4();
        return extensions;
    }

    /**
     * Used by extensionsSetter. The cast throws ClassCastException for other ExtensionListData
     * types, and null clears the field.
     */
    private void setExtensions(ExtensionListData value)
    {
        extensions = (ExtensionList4) value;
    }

    public final String getFormula()
    {
        return formula;
    }

    /**
     * Replaces the parsed text wholesale, with no check on its content.
     */
    public final void setFormula(String value)
    {
        formula = value;
    }

    public final MultiLvlStrData getMultiLvlStrCache()
    {
        return multiLvlStrCache;
    }

    public final ExtensionListData getExtensions()
    {
        return extensions;
    }
}
