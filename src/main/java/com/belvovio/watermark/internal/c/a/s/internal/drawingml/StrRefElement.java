/*
 * Models an element with an optional f text child, an optional strCache child and an optional
 * extLst child, parsed from an XmlReader and written back through an XmlWriter in that order under
 * the "c" prefix. parseContent walks the children once, joining the text of f and handing strCache
 * and extLst to the StrDataElement and ExtensionList4 constructors. initDelegates builds delegate
 * objects that wrap the private add and set methods, reached through getStrCacheFactory and
 * getExtLstSetter. The add methods keep at most one of each child and throw BaseException on a
 * second.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class StrRefElement extends XmlElementBase {
    private String f;
    private StrDataElement strCache;
    private ExtensionList4 extLst;
    private StrDataElement.Factory strCacheFactory;
    private StrDataElement.Descriptor strCacheSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Index 0 is f, 1 is strCache and 2 is extLst; the switch in parseContent depends on this
     * order.
     */
    private static final NameTable childNames = new NameTable(new String[]{"f", "strCache", "extLst"});

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Saved so that only a type 15 node with this same name ends the loop, not the closing
        // node of a child.
        String name = xmlReader.getName();
        readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            // true when the reader already stands on the node after the last child
            boolean alreadyAdvanced = false;
            while (true) {
                if (!alreadyAdvanced || xmlReader.isEndOfDocument()) {
                    if (!xmlReader.moveNext()) {
                        return;
                    }
                }
                if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                    return;
                }
                alreadyAdvanced = false;
                if (xmlReader.getNodeType() == 1) {
                    // The local name chooses the child; unknown names fall to the default branch.
                    switch (childNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            // Text of f is gathered piece by piece until a node of type 15, so
                            // text split across nodes is joined into one string.
                            this.f = xmlReader.readText();
                            if (!xmlReader.isEmptyElement()) {
                                while (xmlReader.getNodeType() != 15) {
                                    xmlReader.moveNext();
                                    this.f = StringHelper.concat(this.f, xmlReader.readText());
                                }
                                break;
                            } else {
                                break;
                            }
                        case 1:
                            // alreadyAdvanced stays false after these constructors, so the next
                            // pass calls moveNext from wherever the child parser left the reader.
                            this.strCache = new StrDataElement(xmlReader);
                            break;
                        case 2:
                            this.extLst = new ExtensionList4(xmlReader);
                            break;
                        default:
                            // Unknown children are skipped and not stored, so they are lost when
                            // the element is written again.
                            xmlReader.skipElement();
                            alreadyAdvanced = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Has no body, so attributes on this element are neither read nor kept.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    public StrRefElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public StrRefElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each delegate reports a fixed identifier string; this one creates the cache through
        // addStrCache and so throws when strCache already exists.
        this.strCacheFactory = new StrDataElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrRefElementData.AddStrCacheInternal()";
            }

            @Override
            public StrDataElement createElement() {
                return StrRefElement.this.addStrCache();
            }
        };
        // This delegate only reports its identifier; it does not assign strCache.
        this.strCacheSetter = new StrDataElement.Descriptor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrRefElementData.SetStrCacheInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData)";
            }
        };
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrRefElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return StrRefElement.this.addExtLst();
            }
        };
        // Forwards to setExtLst, which replaces any existing extLst without the one-only check of
        // addExtLst.
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrRefElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionListData) {
                StrRefElement.this.setExtLst(extensionListData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Children go out in the order f, strCache, extLst; writeTextElement is called even when f
        // is null, leaving that case to the base class.
        writeTextElement("c", xmlWriter, "f", this.f, false);
        if (this.strCache != null) {
            this.strCache.writeElement("c", xmlWriter, "strCache");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    public final StrDataElement.Factory getStrCacheFactory() {
        return this.strCacheFactory;
    }

    /**
     * Stores the new empty cache before returning it, so the caller fills the stored object and
     * any later call throws.
     */
    private StrDataElement addStrCache() {
        if (this.strCache != null) {
            throw new BaseException("Only one <strCache> element can be added.");
        }
        this.strCache = new StrDataElement();
        return this.strCache;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData extensionListData) {
        // The argument must be an ExtensionList4 or null; any other ExtensionListData subtype
        // makes the cast throw ClassCastException.
        this.extLst = (ExtensionList4) extensionListData;
    }

    /**
     * Returns the text read from the f child; there is no separate value field.
     */
    public final String getValue() {
        return this.f;
    }

    public final void setValue(String value) {
        this.f = value;
    }

    public final StrDataElement getStrCache() {
        return this.strCache;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }
}
