/*
 * Holds one element made of start and end track-time children plus an optional extension list,
 * read from an XmlReader and written back through an XmlWriter. parseContent walks the children
 * and builds an AudioTrackTime for each st or end and an ExtensionList3 for extLst, skipping
 * anything else. initDelegates wraps createExtLst and setExtLst in delegate objects held in
 * fields. writeElement emits st, end, then extLst when one is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class AudioCdData extends XmlElementBase {
    private AudioTrackTime startPoint;
    private AudioTrackTime endPoint;
    private ExtensionList3 extLst;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Child local names whose indexOf position picks the switch case: 0 is st, 1 is end, 2 is
     * extLst. Reordering this table changes which branch each child takes.
     */
    private static final NameTable childNames = new NameTable("st", "end", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Set right after reader.skip so the next loop test checks isEof instead of calling read
        // again.
        boolean calculatedType = false;

        // Qualified name of this element, compared with end elements to find where its content
        // stops.
        String startName = reader.getName();
        readAttributes(reader);

        // An empty element has no matching end element, so the loop below would never find one and
        // would read on into the content that follows.
        if (reader.isEmptyElement()) {
            return; //no children
        }

        // a skip already moved the reader on; stop at the matching end element
        while ((calculatedType && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            calculatedType = false;
            // Nodes of any other type are ignored, and the next read moves past them.
            if (((reader.getNodeType() == 1) ? 1 : 0) != 0) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated st, end or extLst child overwrites the earlier value, so the
                        // last occurrence is kept.
                        startPoint = new AudioTrackTime(reader);
                        break;
                    case 1:
                        endPoint = new AudioTrackTime(reader);
                        break;
                    case 2:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        reader.skip(); //skip unknown element
                        calculatedType = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public AudioCdData(XmlReader reader) {
        initFromReader(reader);
    }


    public AudioCdData() {
        initNew();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each delegate returns a fixed identifier string as-is, and its create or apply call
        // forwards to the private createExtLst or setExtLst of this instance.
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AudioCDElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return AudioCdData.this.createExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AudioCDElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData data) {
                AudioCdData.this.setExtLst(data);
            }
        };
    }

    /**
     * Gives a fresh element non-null st and end values; writeElement relies on these because it
     * writes both without a null check.
     */
    @Override
    protected void initEmptyState() {
        startPoint = new AudioTrackTime();
        endPoint = new AudioTrackTime();
    }

    /**
     * st and end are always written, in that order, while extLst is optional and comes last.
     */
    @Override
    public void writeElement(String nsPref, XmlWriter writer, String nodeName) {
        writer.writeStartElement(nsPref, nodeName, null);
        startPoint.writeElement("a", writer, "st");
        endPoint.writeElement("a", writer, "end");
        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Allows only a single extension list. The first call creates and stores it; any later call,
     * including one after parsing set extLst, throws BaseException instead of replacing it.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * Replaces extLst without the one-only check of createExtLst. The cast throws
     * ClassCastException if data is not an ExtensionList3.
     */
    private void setExtLst(ExtensionListData data) {
        extLst = (ExtensionList3) data;
    }

    public final AudioTrackTime getStartPoint() {
        return startPoint;
    }

    public final AudioTrackTime getEndPoint() {
        return endPoint;
    }
}
