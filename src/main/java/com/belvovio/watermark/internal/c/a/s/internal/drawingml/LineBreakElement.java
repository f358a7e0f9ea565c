/*
 * Models a line break inside a paragraph: an element with no attributes and at most one set of run
 * properties. Parsing keeps the rPr child and skips every other child; writing emits the start
 * tag, the run properties if present, and the end tag. Code that builds a break without a reader
 * gets the run properties through the adder delegate from getRPrAdder, which refuses a second one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// CT_TextLineBreak
/// </summary>
public class LineBreakElement extends AnimationElement {
    /**
     * Null until an rPr child is parsed or addRPr or setRPr fills it; writeElement omits the child
     * while it is null.
     */
    private RunProperties runProperties;

    private RunProperties.Factory __RPrAdder;
    private RunProperties.Setter __RPrSetter;

    private final static NameTable _AttributeNames = new NameTable("rPr");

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
            // Children are matched by local name, so a prefixed rPr is accepted; a second rPr
            // child replaces the first instead of raising the error addRPr would.
            switch (_AttributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    runProperties = new RunProperties(reader);
                    break;
                }
                default: {
                    reader.skipElement();
                    readerIsS = true;
                }
            }
        }
    }

    /**
     * A break element carries no attributes, so nothing is read and the reader stays on the
     * element node for the isEmptyElement check.
     */
    private void readAttributes(XmlReader reader) {
    }

    public LineBreakElement(XmlReader reader) {
        initFromReader(reader);
    }

    public LineBreakElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each delegate forwards to a private method of this instance, so outside code can add or
        // replace the run properties without touching the field.
        __RPrAdder = new RunProperties.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextLineBreakElementData.AddRPrInternal()";
            }

            @Override
            public RunProperties create() {
                return addRPr();
            }
        };
        __RPrSetter = new RunProperties.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextLineBreakElementData.SetRPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData)";
            }

            @Override
            public void apply(RunProperties value) {
                setRPr(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String uri, XmlWriter writer, String name) {
        writer.writeStartElement(uri, name, null);
        if (runProperties != null)
            runProperties.writeElement("a", writer, "rPr");
        writer.writeEndElement();
    }

    public final RunProperties.Factory getRPrAdder() {
        return __RPrAdder;
    }

    private RunProperties addRPr() {
        // Keeps the one-rPr rule: a second call throws BaseException instead of replacing the
        // existing properties.
        if (runProperties != null) throw new BaseException("Only one <rPr> element can be added.");
        return runProperties = new RunProperties();
    }

    private void setRPr(RunProperties value) {
        // Unlike addRPr this replaces any existing value without a check, and null removes the
        // child from output.
        runProperties = value;
    }

    public final RunProperties getRPr() {
        return runProperties;
    }
}
