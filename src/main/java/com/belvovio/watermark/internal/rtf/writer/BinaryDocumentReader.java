package com.belvovio.watermark.internal.rtf.writer;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.PicturesTable;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.HeaderStories;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;
import org.w3c.dom.Element;

/**
 * Reads a binary Word document that HWPF has loaded into the node tree: the sections with their
 * page setup, the paragraphs and runs with their character formatting, inline pictures, and the
 * headers and footers of the first section (MS-DOC keeps them in the header document, which
 * HWPF gives for the document's first section).
 */
final class BinaryDocumentReader
{
    /**
     * The underline codes of MS-DOC (kul, 2.9.138) by the names of ST_Underline.
     */
    private static final String[] UNDERLINE_NAMES = { "none", "single", "words", "double", "dotted", "", "thick", "dash",
            "", "dotDash", "dotDotDash", "wave" };

    private BinaryDocumentReader()
    {
    }

    static void read(W document, HWPFDocument binary, Element root) throws Exception
    {
        org.w3c.dom.Document xml = root.getOwnerDocument();
        Element body = xml.createElementNS(X.W_NS, "w:body");
        root.appendChild(body);
        Range range = binary.getRange();
        int sectionCount = range.numSections();
        for (int s = 0; s < sectionCount; s++)
        {
            Section section = range.getSection(s);
            Element last = null;
            for (int p = 0; p < section.numParagraphs(); p++)
            {
                last = readParagraph(document, binary, section.getParagraph(p), body,
                        s < sectionCount - 1 && p == section.numParagraphs() - 1);
            }
            Element sectPr = xml.createElementNS(X.W_NS, "w:sectPr");
            Element pageSize = xml.createElementNS(X.W_NS, "w:pgSz");
            X.setWAttr(pageSize, "w", Integer.toString(section.getPageWidth()));
            X.setWAttr(pageSize, "h", Integer.toString(section.getPageHeight()));
            sectPr.appendChild(pageSize);
            Element margins = xml.createElementNS(X.W_NS, "w:pgMar");
            X.setWAttr(margins, "top", Integer.toString(section.getMarginTop()));
            X.setWAttr(margins, "right", Integer.toString(section.getMarginRight()));
            X.setWAttr(margins, "bottom", Integer.toString(section.getMarginBottom()));
            X.setWAttr(margins, "left", Integer.toString(section.getMarginLeft()));
            sectPr.appendChild(margins);
            if (s < sectionCount - 1 && last != null)
            {
                X.ensureFirstChild(last, X.W_NS, "w:pPr").appendChild(sectPr);
            }
            else
            {
                body.appendChild(sectPr);
            }
        }
    }

    /**
     * Reads the headers and footers of the first section into parts of the tree's package.
     */
    static void readHeaders(W document, HWPFDocument binary) throws Exception
    {
        HeaderStories stories = new HeaderStories(binary);
        Range[] ranges = { stories.getEvenHeaderSubrange(), stories.getOddHeaderSubrange(), stories.getEvenFooterSubrange(),
                stories.getOddFooterSubrange(), stories.getFirstHeaderSubrange(), stories.getFirstFooterSubrange() };
        eq section = document.fXy().LD(0);
        for (int type = 0; type < ranges.length; type++)
        {
            Range story = ranges[type];
            if (story == null || story.text().replaceAll("[\\r\\n\\u0007\\u000C ]", "").isEmpty())
            {
                continue;
            }
            cB headerFooter = new cB(document, type);
            Element root = headerFooter.getElement();
            root.removeChild(root.getFirstChild());
            for (int p = 0; p < story.numParagraphs(); p++)
            {
                readParagraph(document, binary, story.getParagraph(p), root, false);
            }
            section.ggA().D(headerFooter);
        }
    }

    private static Element readParagraph(W document, HWPFDocument binary, Paragraph paragraph, Element parent,
                                         boolean endsSection)
    {
        org.w3c.dom.Document xml = parent.getOwnerDocument();
        Element element = xml.createElementNS(X.W_NS, "w:p");
        parent.appendChild(element);
        PicturesTable pictures = binary.getPicturesTable();
        boolean inFieldCode = false;
        for (int r = 0; r < paragraph.numCharacterRuns(); r++)
        {
            CharacterRun run = paragraph.getCharacterRun(r);
            if (pictures.hasPicture(run))
            {
                Picture picture = pictures.extractPicture(run, false);
                if (picture != null)
                {
                    readPicture(document, picture, element);
                }
                continue;
            }
            StringBuilder text = new StringBuilder();
            String runText = run.text();
            for (int i = 0; i < runText.length(); i++)
            {
                char c = runText.charAt(i);
                switch (c)
                {
                    case 0x13:
                        inFieldCode = true;
                        break;
                    case 0x14:
                    case 0x15:
                        inFieldCode = false;
                        break;
                    case '\r':
                    case 0x07:
                    case 0x01:
                    case 0x08:
                        break;
                    case 0x0B:
                        if (!inFieldCode)
                        {
                            text.append('\n');
                        }
                        break;
                    case 0x0C:
                        if (!inFieldCode)
                        {
                            flushRun(document, run, text, element);
                            // A page break; the break that ends a section is the section's own.
                            boolean last = r == paragraph.numCharacterRuns() - 1 && i == runText.length() - 1;
                            if (!(endsSection && last))
                            {
                                Element breakRun = xml.createElementNS(X.W_NS, "w:r");
                                Element pageBreak = xml.createElementNS(X.W_NS, "w:br");
                                X.setWAttr(pageBreak, "type", "page");
                                breakRun.appendChild(pageBreak);
                                element.appendChild(breakRun);
                            }
                        }
                        break;
                    default:
                        if (!inFieldCode)
                        {
                            text.append(c);
                        }
                        break;
                }
            }
            flushRun(document, run, text, element);
        }
        // A paragraph of the body whose text stands in the tree as in the binary document (no
        // fields, pictures or special characters) can have changes of its text written back.
        String raw = paragraph.text();
        if (raw.endsWith("\r") || raw.endsWith("\u0007") || (endsSection && raw.endsWith("\u000C")))
        {
            raw = raw.substring(0, raw.length() - 1);
        }
        String read = X.textOf(element);
        read = read.substring(0, read.length() - 1);
        if (parent.getLocalName().equals("body") && raw.equals(read))
        {
            document.recordBinaryParagraph(element, paragraph.getStartOffset(), paragraph.getStartOffset() + raw.length(), raw);
        }
        return element;
    }

    private static void flushRun(W document, CharacterRun source, StringBuilder text, Element paragraph)
    {
        if (text.length() == 0)
        {
            return;
        }
        ek run = new ek(document, paragraph.getOwnerDocument().createElementNS(X.W_NS, "w:r"));
        paragraph.appendChild(run.getElement());
        run.setText(text.toString());
        text.setLength(0);
        RunFont font = run.fYW();
        if (source.getFontName() != null)
        {
            font.setName(source.getFontName());
        }
        font.setSize(source.getFontSize() / 2.0);
        if (source.isBold())
        {
            font.setBold(true);
        }
        if (source.isItalic())
        {
            font.setItalic(true);
        }
        if (source.isStrikeThrough())
        {
            font.setStrikeThrough(true);
        }
        if (source.isDoubleStrikeThrough())
        {
            X.ensureFirstChild(run.getElement(), X.W_NS, "w:rPr").appendChild(
                    paragraph.getOwnerDocument().createElementNS(X.W_NS, "w:dstrike"));
        }
        int underline = source.getUnderlineCode();
        if (underline > 0)
        {
            String name = underline < UNDERLINE_NAMES.length && !UNDERLINE_NAMES[underline].isEmpty()
                    ? UNDERLINE_NAMES[underline] : "single";
            Element u = X.ensureFirstChild(run.getElement(), X.W_NS, "w:rPr");
            Element element = u.getOwnerDocument().createElementNS(X.W_NS, "w:u");
            X.setWAttr(element, "val", name);
            u.appendChild(element);
        }
        // A COLORREF (0x00bbggrr); -1 or a set high byte is the automatic colour.
        int color = source.getIco24();
        if (color != -1 && (color & 0xFF000000) == 0)
        {
            font.setColor(new java.awt.Color(color & 0xFF, (color >> 8) & 0xFF, (color >> 16) & 0xFF));
        }
    }

    private static void readPicture(W document, Picture picture, Element paragraph)
    {
        try
        {
            byte[] data = picture.getContent();
            String id = document.addImagePart(paragraph, data);
            long cx = Math.round(picture.getDxaGoal() * picture.getHorizontalScalingFactor() / 1000.0 / 20.0 * et.EMU_PER_POINT);
            long cy = Math.round(picture.getDyaGoal() * picture.getVerticalScalingFactor() / 1000.0 / 20.0 * et.EMU_PER_POINT);
            int number = document.nextShapeId();
            String markup = "<w:r><w:drawing><wp:inline distT=\"0\" distB=\"0\" distL=\"0\" distR=\"0\">"
                    + "<wp:extent cx=\"" + cx + "\" cy=\"" + cy + "\"/><wp:docPr id=\"" + number + "\" name=\"Picture " + number + "\"/>"
                    + "<wp:cNvGraphicFramePr><a:graphicFrameLocks noChangeAspect=\"1\"/></wp:cNvGraphicFramePr>"
                    + "<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"><pic:pic>"
                    + "<pic:nvPicPr><pic:cNvPr id=\"0\" name=\"Picture " + number + "\"/><pic:cNvPicPr/></pic:nvPicPr>"
                    + "<pic:blipFill><a:blip r:embed=\"" + id + "\"/><a:stretch><a:fillRect/></a:stretch></pic:blipFill>"
                    + "<pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"" + cx + "\" cy=\"" + cy + "\"/></a:xfrm>"
                    + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr></pic:pic></a:graphicData></a:graphic>"
                    + "</wp:inline></w:drawing></w:r>";
            paragraph.appendChild(X.fragment(paragraph.getOwnerDocument(), markup));
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
