/*
 * Holds a text field: an id kept as a Guid, an optional type string, optional run and paragraph
 * properties, and the field's display text. Parsing reads id and type from attributes and rPr, pPr
 * and t from child elements, skipping all other children. Writing emits them back in the order id,
 * type, rPr, pPr, t. The id attribute is always written, so a field with no id in the source gets
 * one formatted from Guid.Empty. The adder delegates create the run or paragraph properties once
 * and throw on a second call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// CT_TextField
/// </summary>
public class TextFieldElement extends AnimationElement {
    /**
     * Allocated here and then overwritten in place by initDefaults and setGuid through copyTo,
     * while readAttributes replaces it with a new instance.
     */
    private Guid guid = new Guid();
    private String type;
    private RunProperties runProperties;
    private ParagraphProperties2 paragraphProperties;
    private String text;

    private RunProperties.Factory __RPrAdder;
    private RunProperties.Setter __RPrSetter;

    private ParagraphProperties2.Factory __PPrAdder;
    private ParagraphProperties2.Setter __PPrSetter;

    /**
     * Children use positions 0 to 2 (rPr, pPr, t) and attributes use 3 and 4 (id, type); an
     * attribute named rPr or a child named id therefore matches nothing that is handled.
     */
    private final static NameTable _AttributeNames = new NameTable("rPr", "pPr", "t", "id", "type");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean readerIsS = false;
        for (; ; ) {
            if (!readerIsS || reader.isSkipped())
                if (!reader.read()) break;
            readerIsS = false;

            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))
                return;
            if (reader.getNodeType() != 1) continue;
            switch (_AttributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    runProperties = new RunProperties(reader);
                    break;
                }
                case 1: {
                    paragraphProperties = new ParagraphProperties2(reader);
                    break;
                }
                case 2: {
                    // Starts from the t element's own value, then reads node by node, adding each
                    // value, until an end element is reached; for <a:t>Page 3</a:t> the text node
                    // adds "Page 3" and the loop stops on </a:t>. The reader is left on that end
                    // tag with readerIsS false, so the outer loop reads past it. A self-closing
                    // <a:t/> keeps only the element's own value.
                    text = reader.getValue();
                    if (!reader.isEmptyElement()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            text = StringHelper.concat(text, reader.getValue());
                        }
                    }
                    break;
                }
                default: {
                    reader.skipElement();
                    readerIsS = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (_AttributeNames.indexOf(readLocalName(reader))) {
                case 3: {
                    // Takes a new Guid built from the attribute text rather than copying into the
                    // existing instance.
                    guid = new Guid(reader.getAttributeValue());
                    break;
                }
                case 4: {
                    type = reader.getAttributeValue();
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public TextFieldElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextFieldElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Resets the held Guid to Guid.Empty in place, so a field read without an id attribute
        // keeps that value.
        Guid.Empty.copyTo(guid);
    }

    @Override
    protected void initDelegates() {
        // The adders forward to addRPr and addPPr; the rPr setter replaces the run properties
        // without the one-only check, and null removes them.
        __RPrAdder = new RunProperties.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.AddRPrInternal()";
            }

            @Override
            public RunProperties create() {
                return addRPr();
            }
        };
        __RPrSetter = new RunProperties.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.SetRPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData)";
            }

            @Override
            public void apply(RunProperties value) {
                setRPr(value);
            }
        };
        __PPrAdder = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.AddPPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addPPr();
            }
        };
        __PPrSetter = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.SetPPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String uri, XmlWriter writer, String name) {
        writer.writeStartElement(uri, name, null);
        // The id comes from a copy of the Guid, formatted, upper-cased and wrapped in braces, e.g.
        // a formatted "ab..." becomes "{AB...}".
        writer.writeAttributeString("id", StringHelper.concatAll("{", StringHelper.toUpperCase(LongConverter.formatGuid(guid.copy())), "}"));
        if (type != null)
            writer.writeAttributeString("type", type);
        if (runProperties != null)
            runProperties.writeElement("a", writer, "rPr");
        if (paragraphProperties != null)
            paragraphProperties.writeElement("a", writer, "pPr");
        // A t child is written only when text is non-null; an empty string still produces a t
        // element.
        if (text != null)
            writeTextElement("a", writer, "t", text, false);
        writer.writeEndElement();
    }

    public final RunProperties.Factory getRPrAdder() {
        return __RPrAdder;
    }

    private RunProperties addRPr() {
        // A second call throws BaseException instead of replacing the existing run properties.
        if (runProperties != null) throw new BaseException("Only one <rPr> element can be added.");
        return runProperties = new RunProperties();
    }

    private void setRPr(RunProperties value) {
        runProperties = value;
    }

    public final ParagraphProperties2.Factory getPPrAdder() {
        return __PPrAdder;
    }

    private ParagraphProperties2 addPPr() {
        // A second call throws BaseException instead of replacing the existing paragraph
        // properties.
        if (paragraphProperties != null) throw new BaseException("Only one <pPr> element can be added.");
        return paragraphProperties = new ParagraphProperties2();
    }

    public final Guid getGuid() {
        return guid;
    }

    public final void setGuid(Guid value) {
        // Copies value into the held Guid with copyTo instead of keeping the caller's object; a
        // null value throws NullPointerException at the call.
        value.copyTo(guid);
    }

    public final String getType() {
        return type;
    }

    public final void setType(String value) {
        type = value;
    }

    public final RunProperties getRPr() {
        return runProperties;
    }

    public final ParagraphProperties2 getPPr() {
        return paragraphProperties;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

}
