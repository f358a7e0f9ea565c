/*
 * Holds one text paragraph: optional paragraph properties, an ordered list of inline items (text
 * runs, line breaks and fields, each wrapped with its element name in a ColorChoice2), and
 * optional end-of-paragraph run properties. parseContent fills these from child elements as they
 * appear, while the adder and setter delegates let callers build or change a paragraph without a
 * reader. writeElement always emits pPr first, then the inline items in list order, then
 * endParaRPr, so output order is fixed whatever order the input used. One name table drives
 * parsing, writing and adding, and positions 1 to 3 are the names treated as inline items.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/// <summary>
/// CT_TextParagraph
/// </summary>
public class ParagraphElement extends AnimationElement {
    private ParagraphProperties2 paragraphProperties;
    /**
     * Keeps r, br and fld items in the order they were parsed or added; the name stored with each
     * wrapper decides how it is cast and written back.
     */
    private ResizableList<ColorChoice2> run;
    private RunProperties endParaRPr;

    private ParagraphProperties2.Factory __PPrAdder;
    private ParagraphProperties2.Setter __PPrSetter;
    private ColorChoice2.ElementFactory __TextRunAdder;
    private RunProperties.Factory __EndParaRPrAdder;
    private RunProperties.Setter __EndParaRPrSetter;

    /**
     * Positions matter: 0 pPr, 1 r, 2 br, 3 fld, 4 endParaRPr; parseContent, writeElement and
     * addTextRun all switch on these numbers.
     */
    private final static NameTable _AttributeNames = new NameTable("pPr", "r", "br", "fld", "endParaRPr");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean readerIsS = false;
        for (; ; ) {
            // A skipped child may leave the reader on the next node, so readerIsS suppresses the
            // next read unless isSkipped() is true.
            if (!readerIsS || reader.isSkipped())
                if (!reader.read()) break;
            readerIsS = false;

            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))
                return;
            if (reader.getNodeType() != 1) continue;
            // Local names are matched, so prefixed children are accepted. pPr and endParaRPr keep
            // only their last occurrence, while r, br and fld are appended in document order, e.g.
            // r, br, r yields three list entries in that order.
            switch (_AttributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    paragraphProperties = new ParagraphProperties2(reader);
                    break;
                }
                case 1: {
                    run.addItem(ColorChoice2.of("r", new RegularRun(reader)));
                    break;
                }
                case 2: {
                    run.addItem(ColorChoice2.of("br", new LineBreakElement(reader)));
                    break;
                }
                case 3: {
                    run.addItem(ColorChoice2.of("fld", new TextFieldElement(reader)));
                    break;
                }
                case 4: {
                    endParaRPr = new RunProperties(reader);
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
     * A paragraph element has no attributes to read, so the reader stays on the element node.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ParagraphElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ParagraphElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Creates the list that parseContent and addTextRun append to.
        run = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // The adders route to addPPr, addTextRun and addEndParaRPr, which enforce the one-pPr and
        // one-endParaRPr rules; the end-paragraph setter replaces its value without a check.
        __PPrAdder = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddPPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addPPr();
            }
        };
        __PPrSetter = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.SetPPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }

        };
        __TextRunAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddTextRunInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addTextRun(name);
            }
        };
        __EndParaRPrAdder = new RunProperties.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddEndParaRPrInternal()";
            }

            @Override
            public RunProperties create() {
                return addEndParaRPr();
            }
        };
        __EndParaRPrSetter = new RunProperties.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.SetEndParaRPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData)";
            }

            @Override
            public void apply(RunProperties value) {
                setEndParaRPr(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String uri, XmlWriter writer, String name) {
        writer.writeStartElement(uri, name, null);
        if (paragraphProperties != null)
            paragraphProperties.writeElement("a", writer, "pPr");
        // Dispatches on each wrapper's stored name and casts its child to match. A wrapper whose
        // name is not r, br or fld is not written, and a child whose type differs from what its
        // name implies fails the cast with ClassCastException.
        Iterator iterator = run.createIterator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 element = (ColorChoice2) iterator.next();
                switch (_AttributeNames.indexOf(element.getName())) {
                    case 1: {
                        ((RegularRun) element.getChild()).writeElement("a", writer, element.getName());
                        break;
                    }
                    case 2: {
                        ((LineBreakElement) element.getChild()).writeElement("a", writer, element.getName());
                        break;
                    }
                    case 3: {
                        ((TextFieldElement) element.getChild()).writeElement("a", writer, element.getName());
                        break;
                    }
                }
            }
        } finally {
            // Disposal sits in finally, so a disposable iterator is released even when writing a
            // child throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        if (endParaRPr != null)
            endParaRPr.writeElement("a", writer, "endParaRPr");
        writer.writeEndElement();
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

    public final RunProperties.Factory getEndParaRPrAdder() {
        return __EndParaRPrAdder;
    }

    public final RunProperties.Setter getEndParaRPrSetter() {
        return __EndParaRPrSetter;
    }

    private RunProperties addEndParaRPr() {
        // Same rule as addPPr, applied to the end-of-paragraph run properties.
        if (endParaRPr != null) throw new BaseException("Only one <endParaRPr> element can be added.");
        return endParaRPr = new RunProperties();
    }

    private void setEndParaRPr(RunProperties value) {
        // Replaces any existing value without a check; null removes the endParaRPr child from
        // output.
        endParaRPr = value;
    }

    public final ColorChoice2.ElementFactory getTextRunAdder() {
        return __TextRunAdder;
    }

    /**
     * Builds an empty item for the given element name and appends it, e.g. addTextRun("br")
     * appends a wrapper named br holding a new LineBreakElement and returns that wrapper. Names
     * outside r, br and fld, including pPr and endParaRPr, throw BaseException with "Wrong
     * element: " followed by the name.
     */
    private ColorChoice2 addTextRun(String name) {
        ColorChoice2 element;
        switch (_AttributeNames.indexOf(name)) {
            case 1: {
                element = ColorChoice2.of("r", new RegularRun());
                break;
            }
            case 2: {
                element = ColorChoice2.of("br", new LineBreakElement());
                break;
            }
            case 3: {
                element = ColorChoice2.of("fld", new TextFieldElement());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }
        run.addItem(element);
        return element;
    }

    public final ParagraphProperties2 getPPr() {
        return paragraphProperties;
    }

    public final ColorChoice2[] getRuns() {
        return run.toArray(new ColorChoice2[0]);
    }

    public final RunProperties getEndParaRPr() {
        return endParaRPr;
    }

    public abstract static class Factory extends Delegate {
        public abstract ParagraphElement create();
    }

    public abstract static class Base extends Delegate {
    }
}
