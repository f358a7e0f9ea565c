/*
 * Makes a text field whose value is stored twice: as XHTML rich text under RV and as plain text
 * through the base field. setValue accepts either XHTML or plain text. If the value is not a
 * document with exactly one body, it wraps it in a generated XFA-style body element, then derives
 * the plain text from the XHTML. buildAppearance parses RV again and walks its nodes with
 * appendNode, which passes an inherited Paragraph2.Style down to appendText. appendText feeds text
 * runs to richTextWriter, and those items are placed between marked-content and graphics-state
 * operators.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.p806.XhtmlUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.pdf.internal.p815.XhtmlDocument;
import com.belvovio.watermark.internal.pdf.internal.p815.XhtmlNode;
import com.belvovio.watermark.internal.pdf.internal.p815.XhtmlNodeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a rich text field.
 */
public final class RichTextField extends TextFieldAppearance {
    private static final Logger logger = Logger.getLogger(RichTextField.class.getName());

    static {
        // Keeps this logger's records, such as XHTML parse failures, from reaching the parent
        // handlers.
        logger.setUseParentHandlers(false);
    }

    /**
     * Rebuilt on each buildAppearance call; appendText writes into it, so the append methods only
     * work after that call has set it.
     */
    private Paragraph2 richTextWriter;

    /**
     * The DS default style string; buildAppearance prefers it over the default appearance when it
     * is set.
     */
    public String getStyle() {
        return ObjectProperties.getString(getDictionary(), "DS");
    }

    /**
     * Turns each HTML-style "<br>" into the XML form "<br/>" and keeps looping until none is left,
     * so text such as "a<br>b" can parse as XHTML.
     */
    private String containsSpace(String value) { 
        int ind = 0; 
        while ((ind = Strings.indexOf(value, "<br>")) != -1) { 
            value = Strings.replace(value, "<br>", "<br/>"); 
        } 
        return value; 
    } 

    /**
     * Gets the RV property from annotation
     */
    public String getRichTextValue() {


        // Returns RV as a string whenever the key is present, and null without it.
        if (getDictionary().hasKey("RV")) {
            if (getDictionary().hasKey("RV")) {
                return ObjectProperties.getString(getDictionary(), "RV");
            } else {
                MemoryStream stream = null;


                stream = (MemoryStream) ObjectProperties.getStream(getDictionary(),
                        "RV");
                if (stream != null) {
                    return Encoding.getDefault().decode(stream.toByteArray());
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the text is not well-formed, after logging the
     * PdfException at INFO level.
     */
    private XhtmlDocument parseXhtml(String value) {
        XhtmlDocument doc = new XhtmlDocument();
        XhtmlDocument toReturn = null;
        try {
            doc.parse(value);
            toReturn = doc;
        } catch (PdfException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return toReturn;
    }

    /**
     * Replaces \n that is not preceded by \r with \r\n.
     *
     * @param value
     * @return
     */
    private String normalizeNewlines(String value) {
        // For example, "a\nb\r\nc" becomes "a\r\nb\r\nc", because only the first newline lacks a
        // preceding '\r'.
        char last = 0;
        String result = Strings.EMPTY;
        for (int i = 0; i < value.length(); ++i) {
            last = (i == 0) ? 0 : value.charAt(i - 1);
            char curr = value.charAt(i);
            if (curr == '\n' && last != '\r') {
                result = Strings.append(result, '\r');
            }
            result = Strings.append(result, curr);
        }

        return result;
    }

    private void setRichText(String value) {
        // Non-null only when the value parses and has exactly one body element; in that case value
        // is kept unchanged as RV.
        String rich = extractBodyText(value);
        String body = value;

        if (rich == null) {
            XhtmlDocument doc = parseXhtml(value);

            if (doc == null) {
                // Second attempt, for HTML that fails only because of bare "<br>" tags.
                String prepared = containsSpace(value);

                doc = parseXhtml(prepared);
                if (doc != null) {
                    value = prepared;
                }
            }

            if (doc != null) {
                rich = extractText(doc);
            } else

            {
                // Text that cannot be parsed even after the "<br>" rewrite is used as its own
                // plain value.
                rich = value;
            }

            //Try to extract Xhtml, if Xhtml parse fail, new Xhtml will be create.
            body = value;
            doc = parseXhtml(value);
            if (doc == null) {
                // Unparseable text is escaped so that it becomes valid character data inside the
                // generated body element.
                body = XhtmlUtils.escapeText(value);
            }

            //Force make new Xhtml
            body = Strings.concat(
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body xfa:APIVersion=\"Acroform:2.7.0.0\" xfa:spec=\"2.1\" xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:xfa=\"http://www.xfa.org/schema/xfa-data/1.0/\">",
                    body, "</body>");
        }


        // RV always receives XHTML, while the base value gets only the extracted text with its
        // lone '\n' characters widened to "\r\n".
        getDictionary().put("RV", new PdfReference(getDictionary(), FormField.asTextString(body)));
        super.setValue(normalizeNewlines(rich));
    }

    @Override
    public String getValue() {
        return super.getValue();
    }

    @Override
    public void setValue(String value) {
        this.setRichText(value);
    }

    /**
     * Concatenates text descendants in document order, with a "\n" for each br element; for
     * example, "<body><p>a<br/>b</p></body>" yields "a\nb".
     */
    private String extractText(XhtmlNode node) {
        String result = Strings.EMPTY;

        // node type 1 is an element, 3 is text
        if (node.getNodeType() == 1 && "br".equals(node.getName()))
        {
            result = "\n";
        }

        for (XhtmlNode child : (Iterable<XhtmlNode>) node.getChildren()) {
            if (child.getNodeType() == 3) {
                result = Strings.concat(result, child.getTextContent());

            } else {
                result = Strings.concat(result, extractText(child));
            }
        }

        return result;
    }

    /**
     * Returns null both when parsing throws a RuntimeException and when the document has no body
     * element or more than one.
     */
    private String extractBodyText(String doc) {
        String v = null;

        try {
            XhtmlDocument xml = new XhtmlDocument();

            xml.parse(doc);

            XhtmlNodeList body = xml.getElementsByTagName("body");

            if (body.size() == 1) {
                v = extractText(body.get(0));
            }
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return v;
    }

    private void appendNode(XhtmlNode node, Paragraph2.Style style) {
        if (node.getNodeType() == 3) {
            appendText(node.getText(), style);
        } else if (node.getNodeType() == 1) {
            if ("p".equals(node.getName())) {
                appendParagraph(node, style);
            } else if ("span".equals(node.getName())) {
                appendSpan(node, style);
            } else if ("body".equals(node.getName())) {
                appendChildren(node, style);
            } else if ("i".equals(node.getName())) {
                // The style is cloned before it is changed, so the italic and bold settings reach
                // only this element's descendants and not its siblings.
                Paragraph2.Style italic = (Paragraph2.Style) style.deepClone();
                italic.setItalic(true);
                appendSpan(node, italic);
            } else if ("b".equals(node.getName())) {
                Paragraph2.Style bold = (Paragraph2.Style) style.deepClone();
                bold.setBold(true);
                appendSpan(node, bold);
            } else if ("br".equals(node.getName())) {
                appendText("\n", style);
            } else {
                // Any other element adds no styling of its own; its children are walked with the
                // inherited style.
                Iterator localVarIterator = node.iterator();
                while (localVarIterator.hasNext()) {
                    XhtmlNode child = (XhtmlNode) localVarIterator.next();
                    appendNode(child, style);
                }
            }
        }
    }

    /**
     * Drops every '\r' and emits each line break as its own "\n" item; for example, "ab\r\ncd"
     * gives "ab", "\n", "cd", and empty runs are skipped.
     */
    private void appendText(String content, Paragraph2.Style style) {
        String buffer = Strings.EMPTY;

        for (int i = 0; i < content.length(); ++i) {
            char s = content.charAt(i);

            if (s == '\r') {
                continue;
            } else if (s == '\n') {
                if (!Strings.equals(buffer, Strings.EMPTY)) {
                    richTextWriter.addText(buffer, style);
                }
                richTextWriter.addText("\n", style);
                buffer = Strings.EMPTY;
            } else {
                buffer = Strings.append(buffer, s);
            }
        }

        if (!Strings.equals(buffer, Strings.EMPTY)) {
            richTextWriter.addText(buffer, style);
        }
    }

    private void appendChildren(XhtmlNode node, Paragraph2.Style style) {
        for (XhtmlNode child : (Iterable<XhtmlNode>) node.getChildren()) {
            appendNode(child, style);
        }
    }

    private void appendParagraph(XhtmlNode node, Paragraph2.Style style) {
        String buffer = Strings.EMPTY;
        // A style attribute is layered on the inherited style with withStyle, and the result is
        // used only for this element's children.
        if (node.getAttributes().getAttribute("style") != null) {
            style = style.withStyle(node.getAttributes().getAttribute("style").getValue());
        }
        
        for (XhtmlNode child : (Iterable<XhtmlNode>) node.getChildren()) {
            appendNode(child, style);
        }
    }

    private void appendSpan(XhtmlNode node, Paragraph2.Style style) {
        String buffer = Strings.EMPTY;
        if (node.getAttributes().getAttribute("style") != null) {
            style = style.withStyle(node.getAttributes().getAttribute("style").getValue());
        }
        for (XhtmlNode child : (Iterable<XhtmlNode>) node.getChildren()) {
            appendNode(child, style);
        }
    }

    @Override
    boolean hasAppearanceStream() {
        return true;
    }

    @Override
    List<ContentOperator> buildAppearance(Annotation2.RenderContext context, Annotation2 annotation) {
        // The AcroForm default-resource fonts (DR) are gathered first; neither missing AcroForm
        // nor missing DR is an error.
        PdfDictionary fonts = null;
        PdfDictionary ffonts = null;
        if (document.getPdfCore().getCatalog().getAcroForm() != null &&
                document.getPdfCore().getCatalog().getAcroForm().hasKey("DR")) {
            PdfDictionary rd = document.getPdfCore().getCatalog().getAcroForm().getEntry("DR").asDictionary();
            if (rd.hasKey("Font")) {
                fonts = rd.getEntry("Font").asDictionary();
            }
        }

        // The fonts of the normal appearance stream's own resources (12.5.5, 12.7.3.3).
        Appearance normal = getAppearance().getValue("N");
        if (normal != null && normal.getSource().asDictionary().hasKey("Resources")) {
            PdfDictionary res = normal.getSource().asDictionary().getEntry("Resources").asDictionary();
            if (res != null && res.hasKey("Font")) {
                ffonts = res.getEntry("Font").asDictionary();
            }
        }

        List list = new ArrayList();

        // Without RV there is nothing to lay out, so no operators are produced and richTextWriter
        // is left as it was.
        if (getRichTextValue() == null) {
            return list;
        }
        this.richTextWriter = new Paragraph2(annotation, getMultiline());

        XhtmlDocument body = new XhtmlDocument();

        body.parse(getRichTextValue());
        // Layout starts at the first body element of the stored XHTML.
        XhtmlNode bodyNode = body.getElementsByTagName("body").get(0);

        Paragraph2.Style style = new Paragraph2.Style();

        // The DS string takes precedence. Otherwise the default appearance supplies the font name
        // when non-empty, the size when positive, and always the text color.
        if (getStyle() != null) {
            style = style.withStyle(getStyle());
        } else if (getDefaultAppearance() != null) {
            if (!Strings.equals(getDefaultAppearance().getFontName(), Strings.EMPTY) && getDefaultAppearance().getFontName() != null) {
                style.setFontName(getDefaultAppearance().getFontName());
            }
            if (getDefaultAppearance().getFontSize() > 0) {
                style.setFontSize(getDefaultAppearance().getFontSize());
            }
            style.setTextColor(getDefaultAppearance().getTextColor());
        }

        if (isRichText()) {
            style.cssStyles.put("text-align", "justify");
        }

        appendNode(bodyNode, style);

        // Order of output: begin the Tx marked content, save state, base operators, the laid-out
        // text items, end marked content, then restore state.
        list.add(new ContentOperator.BeginMarkedContentProperties("Tx"));
        list.add(new ContentOperator.SaveState());
        list.addAll(super.buildBaseOperators(context, annotation));
        list.addAll(richTextWriter.getItems());
        list.add(new ContentOperator.EndMarkedContent());
        list.add(new ContentOperator.RestoreState());
        return list;
    }

    @Override
    void initialize(PdfDocument context) {
        super.initialize(context);
        // field flags: rich text
        getDictionary().put("Ff", new PdfNameValue(3.3554432E07));
    }

    RichTextField(AnnotationSource source, Annotation owner) {
        super(source, owner);

    }
 
}
