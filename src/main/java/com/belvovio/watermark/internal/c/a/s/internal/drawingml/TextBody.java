/*
 * Holds a text body made of one body-properties child, an optional list style and an ordered list
 * of paragraphs. parseContent fills these from an XmlReader. writeElement emits bodyPr, then
 * lstStyle if set, then each paragraph, all with prefix "a". Callers can also build the body
 * through the delegates returned by getLstStyleAdder and getParagraphAdder, which call
 * createLstStyle and createParagraph on this instance. The paragraphs list is shared by parsing,
 * the paragraph factory and writing, so it must exist before any of them runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TextBody extends XmlElementBase {
    private TextBodyProperties bodyProperties;
    private TextListStyleElement listStyle;
    private ResizableList<ParagraphElement> paragraphs;

    public TextBody(XmlReader reader) {
        initFromReader(reader);
    }

    public TextBody() {
        initNew();
    }

    @Override
    protected void initDefaults() {
        // The list is created here, so parseContent and createParagraph can append to it without a
        // null check.
        paragraphs = new ResizableList<ParagraphElement>();
    }

    /**
     * Built in initDelegates as anonymous subclasses. Each returns a fixed identifier string from
     * getDelegateId.
     */
    private TextListStyleElement.ElementFactory lstStyleAdder;
    private TextListStyleElement.ElementSetter lstStyleSetter;
    private ParagraphElement.Factory paragraphAdder;
    private ParagraphElement.Base paragraphAppender;

    @Override
    protected void initDelegates() {
        // create() forwards to createLstStyle, so it throws once a list style already exists.
        lstStyleAdder = new TextListStyleElement.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddLstStyleInternal()";
            }

            @Override
            public TextListStyleElement create() {
                return createLstStyle();
            }
        };
        // This delegate and paragraphAppender override only getDelegateId here.
        lstStyleSetter = new TextListStyleElement.ElementSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.SetLstStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData)";
            }
        };
        // create() appends a new empty paragraph to this body and returns it for the caller to
        // fill.
        paragraphAdder = new ParagraphElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddPInternal()";
            }

            @Override
            public ParagraphElement create() {
                return createParagraph();
            }
        };
        paragraphAppender = new ParagraphElement.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AppendPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Starting with a TextBodyProperties matters because writeElement writes bodyPr without a
        // null check.
        bodyProperties = new TextBodyProperties();
    }

    private static final NameTable BODY_CHILD_TAGS = new NameTable("bodyPr", "lstStyle", "p");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set after skip() has left the reader on the next node. It keeps the loop condition from
        // calling read() and stepping over that node.
        boolean throwOnUnknownElement = false;
        // node type 1: element start, 15: element end
        while ((throwOnUnknownElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
            throwOnUnknownElement = false;
            if (reader.getNodeType() == 1) {
                switch (BODY_CHILD_TAGS.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated bodyPr or lstStyle replaces the earlier one. Unlike
                        // createLstStyle, parsing does not reject a second lstStyle.
                        bodyProperties = new TextBodyProperties(reader);
                        break;
                    case 1:
                        listStyle = new TextListStyleElement(reader);
                        break;
                    case 2:
                        // Paragraphs are appended in reading order, which writeElement preserves.
                        ParagraphElement paragraph = new ParagraphElement(reader);
                        paragraphs.addItem(paragraph);
                        break;
                    default:
                        reader.skip();
                        throwOnUnknownElement = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        /* there are no attributes */
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        bodyProperties.writeElement("a", writer, "bodyPr");
        // lstStyle is optional and is omitted when none was read or created.
        if (null != listStyle)
            listStyle.writeElement("a", writer, "lstStyle");
        Iterator iterator = paragraphs.getEnumerator();
        // The finally block disposes the iterator when it implements Disposable, even if writing a
        // paragraph throws.
        try {
            while (iterator.hasNext())
                ((ParagraphElement) iterator.next()).writeElement("a", writer, "p");
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Abstract delegate types for callbacks: Visitor receives a TextBody, and Factory supplies one
     * through createOwner.
     */
    public static abstract class Visitor extends Delegate {
        public abstract void visit(TextBody textBody);
    }

    public static abstract class Factory extends Delegate {
        public abstract TextBody createOwner();
    }

    public final TextListStyleElement.ElementFactory getLstStyleAdder() {
        return lstStyleAdder;
    }

    private TextListStyleElement createLstStyle() {
        // Only one list style per body is allowed; a second call throws BaseException rather than
        // replacing the first.
        if (null != listStyle)
            throw new BaseException("Only one <lstStyle> element can be added.");
        listStyle = new TextListStyleElement();
        return listStyle;
    }

    public final ParagraphElement.Factory getParagraphAdder() {
        return paragraphAdder;
    }

    private ParagraphElement createParagraph() {
        ParagraphElement paragraph = new ParagraphElement();
        // The paragraph joins the list before it is returned, so content the caller adds
        // afterwards is included when the body is written.
        this.paragraphs.addItem(paragraph);
        return paragraph;
    }

    public final TextBodyProperties getBodyProperties() {
        return bodyProperties;
    }

    public final TextListStyleElement getLstStyle() {
        return listStyle;
    }

    public final ParagraphElement[] getParagraphs() {
        // Gives the paragraphs as an array in the order they were parsed or added.
        return paragraphs.toArray(new ParagraphElement[0]);
    }
}
