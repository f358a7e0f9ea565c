/*
 * Holds a text run made of optional run properties and a text string. parseContent reads an rPr
 * child into a RunProperties and gathers the text of a t child. writeElement emits rPr when
 * present and then t, both under the "a" prefix. The factory from initDelegates creates rPr at
 * most once, while the setter replaces it freely.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class RegularRun extends XmlElementBase  {
    /**
     * Null until an rPr child is read, the factory creates one, or the setter assigns one.
     */
    private RunProperties runProperties; 
    /**
     * Null until a t child is read or setText is called.
     */
    private String text; 
    private RunProperties.Factory runPropertiesFactory;
    private RunProperties.Setter runPropertiesSetter;
    
    @Override
    protected void parseContent(XmlReader reader) {
                String name0 = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean content0 = false;
        // node type 1 is an element, 15 is an end element
        while ((content0 && !reader.isDone() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name0))) {
            content0 = false;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        RunProperties value0;
                        value0 = new RunProperties(reader);
                        // A second rPr child replaces the first one.
                        this.runProperties = value0;
                        break;
                    }
                    case 1:
                    {
                        // Text is gathered in pieces: the first readValue result, then, for a
                        // non-empty t, each further value is appended until an end element is
                        // reached. For example, pieces "Hel" and "lo" give "Hello".
                        text = reader.readValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.hasNext();
                                text = StringHelper.concat(text, reader.readValue());
                            }
                        }
                        break;
                    }
                    default:
                    {
                        reader.skipElement();
                        content0 = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * A run reads no attributes of its own.
     */
    private void readAttributes(XmlReader reader) {
    }

    public RegularRun(XmlReader reader) {
                initFromReader(reader);
    }

    public RegularRun() {
                initEmpty();
    }

    /**
     * Nothing to set here, since both fields start as null.
     */
    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
                this.runPropertiesFactory = new RunProperties.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RegularTextRunElementData.AddRPrInternal()";
            }

            @Override
            public RunProperties create() {
                return RegularRun.this.createRunProperties();
            }
        };
        this.runPropertiesSetter = new RunProperties.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RegularTextRunElementData.SetRPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData)";
            }

            @Override
            public void apply(RunProperties value) {
                RegularRun.this.setRunProperties(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public  void writeElement(String tagNs, XmlWriter writer, String tag) {
                writer.writeStartElement(tagNs, tag, null);
        // rPr is written before t, and only when it is present.
        if (this.runProperties != null)
            this.runProperties.writeElement("a", writer, "rPr");

        writeTextElement("a", writer, "t", this.text, false);
        writer.writeEndElement();
    }

    /**
     * Throws when rPr already exists, so the factory can add it at most once; setRunProperties
     * makes no such check.
     */
    private RunProperties createRunProperties() {
                if (this.runProperties != null)
            throw new BaseException("Only one <rPr> element can be added.");

        this.runProperties = new RunProperties();
        return this.runProperties;
    }

    /**
     * Replaces rPr unconditionally; passing null drops it from the next write.
     */
    private void setRunProperties(RunProperties value) {
                this.runProperties = value;
    }

    public final RunProperties getRunProperties() {
                        return this.runProperties;
    }

    public final RunProperties.Factory getRunPropertiesFactory() {
                        return this.runPropertiesFactory;
    }

    public final String getText() {
                        return this.text;
    }

    public final void setText(String value) {
                this.text = value;
    }

    
    private static final NameTable NAMES = new NameTable(
            new String[]{"rPr", "t"});
    
}
