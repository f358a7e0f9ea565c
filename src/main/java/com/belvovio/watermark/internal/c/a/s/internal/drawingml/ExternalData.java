/*
 * Represents an element that carries an "r:id" attribute and an optional "autoUpdate" child.
 * parseAttributes reads the id, and parseContent builds the child and skips every other child.
 * writeElement writes the id first, then the child if one is present. The autoUpdate child can
 * also be created once through autoUpdateAdder or replaced through autoUpdateSetter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ExternalData extends XmlElementBase {
    /**
     * Null until an "r:id" attribute is parsed or setRId is called; initDefaults does not set it.
     */
    private String rId;
    private BooleanElementData autoUpdate;
    private BooleanElementData.Adder autoUpdateAdder;
    private BooleanElementData.Setter autoUpdateSetter;
    /**
     * One table serves both lookups: index 0 matches the child "autoUpdate", and index 1 matches
     * the attribute "r:id".
     */
    private static final NameTable elementNames = new NameTable("autoUpdate", "r:id");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        while ((skipped && !reader.isEndOfElement()) || reader.readNext()) {
            skipped = false;
            // A type-15 node carrying this element's own local name stops the loop.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), elementName)) {
                    break;
                }
            }
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated autoUpdate child replaces the earlier one here, whereas
                        // createAutoUpdate throws.
                        autoUpdate = new BooleanElementData(reader);
                        break;
                    default:
                        // Any other child is skipped, and the flag makes the next iteration look
                        // at the node the reader stopped on.
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Matching uses getName, the full name with its prefix, so only an attribute spelled
            // exactly "r:id" is taken; the same attribute under another prefix falls to default
            // and is ignored.
            switch (elementNames.indexOf(reader.getName())) {
                case 1:
                    rId = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }
        // Returns the reader to the element node so parseContent can test isEmptyElement.
        reader.moveToElement();
    }

    /**
     * Instantiates from reader
     */
    public ExternalData(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Instantiates empty element
     */
    public ExternalData() {
        initEmpty();
    }

    /**
     * Nothing to set: rId and autoUpdate both stay null on an empty instance.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        autoUpdateAdder = new BooleanElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ExternalDataElementData.AddAutoUpdateInternal()";
            }

            @Override
            public BooleanElementData create() {
                return createAutoUpdate();
            }

        };
        autoUpdateSetter = new BooleanElementData.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ExternalDataElementData.SetAutoUpdateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData autoUpdate) {
                setAutoUpdate(autoUpdate);
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The attribute is written on every call, whatever rId holds, and always before the
        // optional child.
        writer.writeAttributeString("r:id", rId);
        if (autoUpdate != null) {
            autoUpdate.writeElement("c", writer, "autoUpdate");
        }
        writer.writeEndElement();
    }

    private BooleanElementData createAutoUpdate() {
        // A second creation throws BaseException, even when the first autoUpdate came from parsing
        // rather than from this method.
        if (autoUpdate != null) {
            throw new BaseException("Only one <autoUpdate> element can be added.");
        }
        autoUpdate = new BooleanElementData();
        return autoUpdate;
    }

    private void setAutoUpdate(BooleanElementData autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public final String getRId() {
        return rId;
    }

    public final void setRId(String rId) {
        this.rId = rId;
    }

    /**
     * Delegate types that let other elements create or set an ExternalData; Adder and Factory
     * declare the same create signature.
     */
    public static abstract class Adder extends Delegate {
        public abstract ExternalData create();
    }
    public static abstract class Setter extends Delegate {
        public abstract void apply(ExternalData item);
    }

    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract ExternalData create();
    }
}
