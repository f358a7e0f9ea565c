package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The automatic styles of the paragraphs and frames an ODF body writer writes (ODF 1.2 Part 1,
 * 16.2 style:style of the paragraph and graphic families): names numbered in the order made ("P1",
 * "P2"...; "fr1", "fr2"... for frames), a paragraph's style with the break before it (a page or
 * section break character met at its start or at the end of the paragraph before it), and the
 * paragraphs gathered into the frame being written.
 */
final class ParagraphStyleManager
{
    private final OdfWriterContext context;
    private final ArrayList<ParaHost> frameParagraphs = new ArrayList<ParaHost>();
    private int paragraphStyleCount;
    private int frameStyleCount;

    ParagraphStyleManager(OdfWriterContext context)
    {
        this.context = context;
    }

    /** Gathers a paragraph into the frame being written (a new frame starts with the first after none). */
    void addFrameParagraph(ParaHost paragraph)
    {
        if (frameParagraphs.isEmpty())
        {
            frameStyleCount++;
        }
        frameParagraphs.add(paragraph);
    }

    /** The paragraphs of the frame being written. */
    ArrayList<ParaHost> getFrameParagraphs()
    {
        return frameParagraphs;
    }

    /** The name of the next paragraph style. */
    String getNextParagraphStyleName()
    {
        paragraphStyleCount++;
        return "P" + paragraphStyleCount;
    }

    /** The name of the graphic style of the frame being written (one more for each frame begun). */
    String getFrameStyleName()
    {
        if (frameStyleCount == 0)
        {
            frameStyleCount = 1;
        }
        return "fr" + frameStyleCount;
    }

    /**
     * Writes the paragraph's automatic style (style:style, family paragraph, its parent the
     * paragraph's own style where it names one) and registers it for the paragraph: a page or a
     * section break before it as fo:break-before="page" (ODF has no section break of its own: a
     * new section starts on a new page).
     */
    void writeParagraphStyle(ParaHost paragraph, boolean pageBreak, boolean sectionBreak)
    {
        XmlStyleWriter writer = context.getWriter();
        String name = getNextParagraphStyleName();
        writer.startElement("style:style");
        writer.writeAttribute("style:name", name);
        writer.writeAttribute("style:family", "paragraph");
        Object style = paragraph.getParagraphProperties().get(1000);
        if (style instanceof Number && paragraph.getDocument() != null && paragraph.getDocument().getStyles() != null)
        {
            CharacterStyle parent = paragraph.getDocument().getStyles().getStyle(((Number) style).intValue(), -1);
            if (parent != null)
            {
                writer.writeAttribute("style:parent-style-name", parent.getName());
            }
        }
        if (pageBreak || sectionBreak)
        {
            writer.startElement("style:paragraph-properties");
            writer.writeAttribute("fo:break-before", "page");
            writer.endElement("style:paragraph-properties");
        }
        writer.endElement("style:style");
        context.setStyleName(paragraph, name);
        if (!OdfWriterContext.isFramed(paragraph))
        {
            frameParagraphs.clear();
        }
    }
}
