/*
 * Models a sort state element: boolean options and a sort method from attributes, a list of
 * SortCondition children and an optional extension list. parseContent reads the attributes first,
 * then walks the children, building a SortCondition for each sortCondition element and an
 * ExtensionList for extLst, and skips the rest. writeElement writes the attributes, then each
 * condition in list order, then the extension list. One name table serves both child and attribute
 * names, and sortConditions must already exist from initDefaults before parsing adds to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class SortState extends XmlElementBase {
    private boolean columnSort;
    private boolean caseSensitive;
    private int sortMethod;
    private String ref;
    private ResizableList<SortCondition> sortConditions;
    private ExtensionList extLst;
    private SortCondition.SortConditionHandler addSortConditionCallback;
    private SortCondition.SortConditionVisitor appendSortConditionCallback;
    private ExtensionList.ExtensionListHandler addExtLstCallback;
    private ExtensionList.ExtensionListVisitor setExtLstCallback;
    /**
     * The default sort method; a sortMethod equal to it is not written out.
     */
    public static final int sortMethodNone = PhoneticType.parse("none");

    /**
     * Callback type whose accept receives a whole SortState.
     */
    public static abstract class SortStateVisitor extends Delegate {
        public abstract void accept(SortState obj);
    }

    public static abstract class SortStateHandler extends Delegate {
    }


    /**
     * Positions 0 and 1 are child element names and positions 2 to 5 are attribute names, so
     * parseContent and readAttributes each act only on their own range; an attribute named like a
     * child falls to default and is ignored.
     */
    private static final NameTable attributeKeys;

    @Override
    protected void parseContent(XmlReader reader) {
        String initialName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isNextElementRead = false;

        // Same stepping as the sibling elements: after a skipped child, the flag makes the loop
        // test isEndOfElement instead of advancing again with hasNextChild.
        while (isNextElementRead && !reader.isEndOfElement() || reader.hasNextChild()) {
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), initialName)) {
                break;
            }

            isNextElementRead = false;

            if (reader.getEventType() == 1) {
                // Matches on the local name, so a namespace prefix on sortCondition or extLst
                // still matches.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        // The SortCondition constructor reads the child from the same reader, so
                        // its attributes are consumed before this loop continues.
                        SortCondition item = new SortCondition(reader);
                        sortConditions.addItem(item);
                        break;
                    case 1:
                        // A second extLst replaces the first; only the last one read is kept.
                        extLst = new ExtensionList(reader);
                        break;

                    default:
                        reader.skipElement();
                        // Tells the loop condition that skipElement has already moved the reader,
                        // so the next pass does not call hasNextChild before checking for the
                        // element's end.
                        isNextElementRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Attributes named exactly xmlns are passed over without a lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeKeys.indexOf(readLocalName(reader))) {
                case 2:
                    columnSort = LongConverter.toBoolean(reader.getAttributeValue());
                    break;
                case 3:
                    caseSensitive = LongConverter.toBoolean(reader.getAttributeValue());
                    break;
                case 4:
                    sortMethod = PhoneticType.parse(reader.getAttributeValue());
                    break;
                case 5:
                    ref = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }


    public SortState(XmlReader reader) {
        super();
        initFromReader(reader);
    }


    public SortState() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        columnSort = false;
        caseSensitive = false;
        sortMethod = sortMethodNone;
        // parseContent and writeElement both use this list, so it must be created before either of
        // them runs.
        sortConditions = new ResizableList<com.belvovio.watermark.internal.c.a.s.internal.drawingml.SortCondition>();
    }

    @Override
    protected void initDelegates() {
        // Three of these four delegates carry only an identifying string; only setExtLstCallback
        // does work, forwarding accept to setExtLst.
        addSortConditionCallback = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.SortCondition.SortConditionHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortStateElementData.AddSortConditionInternal()";
            }
        };
        appendSortConditionCallback = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.SortCondition.SortConditionVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortStateElementData.AppendSortConditionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortConditionElementData)";
            }
        }
        ;
        addExtLstCallback = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionList.ExtensionListHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortStateElementData.AddExtLstInternal()";
            }
        };
        setExtLstCallback = new com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionList.ExtensionListVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortStateElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }

            @Override
            public void accept(ExtensionList obj) {
                setExtLst(obj);
            }
        }
        ;
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String tag) {

        writer.writeStartElement(prefix, tag, null);

        if (columnSort) {
            writer.writeAttribute("columnSort", columnSort ? "1" : "0");
        }

        if (caseSensitive) {
            writer.writeAttribute("caseSensitive", caseSensitive ? "1" : "0");
        }

        if (sortMethod != sortMethodNone) {
            writer.writeAttribute("sortMethod", PhoneticType.toName(sortMethod));
        }

        // Written unconditionally, so ref is emitted even when no ref attribute was read.
        writer.writeAttribute("ref", ref);

        {
            // Conditions are written in the order they were added, which for parsed input is
            // document order, each under the "ssml" prefix with the tag sortCondition.
            Iterator m_Enum = sortConditions.getEnumerator();

            try {
                while (m_Enum.hasNext()) {
                    ((SortCondition) m_Enum.next()).writeElement("ssml", writer, "sortCondition");
                }
            } finally {
                // The iterator is disposed in finally, and only when it implements Disposable, so
                // a failing child write still releases it.
                if (TypeUtils.isInstanceOf(m_Enum, Disposable.class)) {
                    ((Disposable) m_Enum).dispose();
                }
            }

        }

        // The extension list is written last, after all conditions.
        if (extLst != null) {
            extLst.writeElement("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private void setExtLst(ExtensionList newVal) {
        extLst = newVal;

    }

    static {

        attributeKeys = new NameTable
                (
                        new String[]
                                {
                                        "sortCondition",
                                        "extLst",
                                        "columnSort",
                                        "caseSensitive",
                                        "sortMethod",
                                        "ref"
                                }
                );
    }
}
