package com.belvovio.watermark.internal.rtf.writer;

import java.util.IdentityHashMap;

/**
 * The state of a writer of the body of an OpenDocument text (ODF 1.2 Part 1, 5.1 text:p and
 * text:h, 5.3 text:list, 10.4.2 draw:frame) that its paragraph writer (OdfParagraphWriter) reads
 * and keeps: the XML written, the save options, the node whose content is written, the pass
 * (the automatic styles are gathered in a pass of their own before the body is written, as
 * office:automatic-styles precede office:body), the last paragraph written, the list paragraphs
 * written so far, and each paragraph's automatic style.
 */
final class OdfWriterContext
{
    /** The pass that gathers the paragraphs' automatic styles (see isLegacyMode). */
    static final int STYLES_PASS = 0;
    /** The pass that writes the body (see isOdfMode). */
    static final int BODY_PASS = 1;
    /** The kind of text (getMode) whose paragraphs are left out. */
    static final int SKIPPED_TEXT = 6;

    private final XmlStyleWriter writer;
    private final OdtSaveOptions options;
    private final RtfNode rootNode;
    private final ParagraphList listParagraphs = new ParagraphList();
    private final IdentityHashMap<ParaHost, String> styleNames = new IdentityHashMap<ParaHost, String>();
    int pass = BODY_PASS;
    int mode;
    boolean skipEmpty;
    boolean suppressMarkers;
    boolean listOutputSuppressed;
    private RtfNode lastWrittenNode;
    private boolean rewriting;
    private int currentStyle;

    OdfWriterContext(XmlStyleWriter writer, OdtSaveOptions options, RtfNode rootNode)
    {
        this.writer = writer;
        this.options = options != null ? options : new OdtSaveOptions(60);
        this.rootNode = rootNode;
    }

    XmlStyleWriter getWriter()
    {
        return writer;
    }

    OdtSaveOptions getOptions()
    {
        return options;
    }

    /** The XML written (see getWriter), as the style writers name it. */
    XmlStyleWriter getXmlWriter()
    {
        return writer;
    }

    /** The save options (see getOptions), as the style writers name them. */
    OdtSaveOptions getSettings()
    {
        return options;
    }

    /** The node whose content is written (a body, or a story nested in another's). */
    RtfNode getRootNode()
    {
        return rootNode;
    }

    /** Whether the pass gathers the automatic styles only (writes no body element). */
    boolean isLegacyMode()
    {
        return pass == STYLES_PASS;
    }

    /** Whether the pass writes the body's elements. */
    boolean isOdfMode()
    {
        return pass == BODY_PASS;
    }

    /** The kind of text written, as the writer's driver sets it (SKIPPED_TEXT: its paragraphs are left out). */
    int getMode()
    {
        return mode;
    }

    /** Whether a paragraph with nothing visible is left out. */
    boolean isSkipEmpty()
    {
        return skipEmpty;
    }

    /** Whether page and column break characters leave the paragraphs as they are (no break written for them). */
    boolean isSuppressMarkers()
    {
        return suppressMarkers;
    }

    /** Whether list paragraphs are written as plain paragraphs (no text:list around them). */
    boolean isListOutputSuppressed()
    {
        return listOutputSuppressed;
    }

    /** The last node finished (see finishParagraph); null before the first. */
    RtfNode getLastWrittenNode()
    {
        return lastWrittenNode;
    }

    /** The last paragraph finished, or null (see getLastWrittenNode). */
    ParaHost getCurrentParagraph()
    {
        return lastWrittenNode instanceof ParaHost ? (ParaHost) lastWrittenNode : null;
    }

    /** The list paragraphs written, in order. */
    ParagraphList getListParagraphs()
    {
        return listParagraphs;
    }

    /** Marks the paragraph finished: it is the last node written from now on. */
    void finishParagraph(ParaHost paragraph)
    {
        lastWrittenNode = paragraph;
    }

    /** Whether a paragraph's content is being written again (its element closed and opened anew). */
    void setRewriting(boolean value)
    {
        rewriting = value;
    }

    boolean isRewriting()
    {
        return rewriting;
    }

    /** Keeps the automatic style the paragraph is written with (see ParagraphStyleManager). */
    void setStyleName(ParaHost paragraph, String styleName)
    {
        styleNames.put(paragraph, styleName);
    }

    /**
     * The style the paragraph is written with: its automatic style where one was made for it, else
     * the name of its own paragraph style; null where it has neither.
     */
    String getStyleName(ParaHost paragraph)
    {
        String name = styleNames.get(paragraph);
        if (name != null)
        {
            return name;
        }
        Object style = paragraph.getParagraphProperties().get(1000);
        if (style instanceof Number && paragraph.getDocument() != null && paragraph.getDocument().getStyles() != null)
        {
            CharacterStyle paragraphStyle = paragraph.getDocument().getStyles().getStyle(((Number) style).intValue(), -1);
            return paragraphStyle != null ? paragraphStyle.getName() : null;
        }
        return null;
    }

    /**
     * Starts the paragraph's element (text:p, or text:h with its outline level, see getElementName)
     * with the style it is written with (text:style-name); its content and end follow.
     */
    void registerStyle(ParaHost paragraph, String elementName)
    {
        writer.startElement(elementName);
        writer.writeAttribute("text:style-name", getStyleName(paragraph));
        if ("text:h".equals(elementName))
        {
            writer.writeAttribute("text:outline-level", Integer.toString(getOutlineLevel(paragraph) + 1));
        }
    }

    /** The outline level of the paragraph (0 to 8), its own or its style's; 9 for body text. */
    private static int getOutlineLevel(ParaHost paragraph)
    {
        Object level = paragraph.getParagraphProperties().get(1280);
        if (!(level instanceof Number))
        {
            Object style = paragraph.getParagraphProperties().get(1000);
            if (style instanceof Number && paragraph.getDocument() != null && paragraph.getDocument().getStyles() != null)
            {
                CharacterStyle paragraphStyle = paragraph.getDocument().getStyles().getStyle(((Number) style).intValue(), -1);
                if (paragraphStyle != null && paragraphStyle.getParagraphProperties() != null)
                {
                    level = paragraphStyle.getParagraphProperties().get(1280);
                }
            }
        }
        return level instanceof Number ? ((Number) level).intValue() : 9;
    }

    /**
     * Sets the paragraph style the text written takes its properties from to the style of the index
     * (0: the default paragraph style), as a paragraph unwrapped from a frame does.
     */
    void suspend(int styleIndex)
    {
        currentStyle = styleIndex;
    }

    /** Takes the paragraph style back to the one the paragraph keeps (see ParaHost.getStyleState). */
    void restoreStyleState(ParaHost paragraph, Object state)
    {
        if (state instanceof Number)
        {
            currentStyle = ((Number) state).intValue();
        }
    }

    /** The index of the paragraph style the text written takes its properties from. */
    int getCurrentStyle()
    {
        return currentStyle;
    }

    /**
     * The element of the paragraph: text:h for a heading (an outline level 1 to 9, ECMA-376 w:outlineLvl
     * 0 to 8, its own or its style's), text:p for another.
     */
    String getElementName(ParaHost paragraph)
    {
        int outline = getOutlineLevel(paragraph);
        return outline >= 0 && outline <= 8 ? "text:h" : "text:p";
    }

    /**
     * Whether the paragraph stands in a text frame (w:framePr with a position, size, anchor or wrap;
     * a drop cap is a paragraph property in ODF, style:drop-cap, not a frame).
     */
    static boolean isFramed(ParaHost paragraph)
    {
        ParagraphProperties2 properties = paragraph.getParagraphProperties();
        if (properties == null)
        {
            return false;
        }
        Object dropCap = properties.get(1440);
        if (dropCap instanceof Number && ((Number) dropCap).intValue() != 0)
        {
            return false;
        }
        int[] frameKeys = {1292, 1302, 1310, 1430, 1290, 1300, 1320, 1330, 1340};
        for (int key : frameKeys)
        {
            if (properties.get(key) != null)
            {
                return true;
            }
        }
        return false;
    }

    // The named styles of office:styles the graphic styles refer to (dashes, markers, gradients),
    // and what the writer could not carry over.

    private final DashStyleRegistry dashStyles = new DashStyleRegistry();
    private final GradientRegistry gradients = new GradientRegistry();
    private final java.util.LinkedHashSet<String> markers = new java.util.LinkedHashSet<String>();
    private final java.util.ArrayList<String> unsupported = new java.util.ArrayList<String>();
    private int dashCounter;
    private int gradientCounter;

    /** The dashes office:styles defines. */
    DashStyleRegistry getDashStyles()
    {
        return dashStyles;
    }

    /**
     * Whether a shape's dash goes to office:styles (the body pass, whose styles the document keeps)
     * rather than taking a number of this context only (the styles pass).
     */
    boolean usesDashRegistry(ShapeElement shape)
    {
        return isOdfMode();
    }

    int getDashCounter()
    {
        return dashCounter;
    }

    void setDashCounter(int value)
    {
        dashCounter = value;
    }

    int getGradientCounter()
    {
        return gradientCounter;
    }

    void setGradientCounter(int value)
    {
        gradientCounter = value;
    }

    /** The gradients office:styles defines. */
    GradientRegistry getGradients()
    {
        return gradients;
    }

    /**
     * The marker (draw:marker) a line end of the shape takes (MS-ODRAW MSOLINEEND: "Arrow", "Block",
     * "Diamond", "Oval", "Open"), kept among the markers office:styles defines; null for no end.
     */
    String resolveArrowHead(ShapeAttributes2 attributes, Integer lineEnd, boolean start)
    {
        String name = lineEnd == null ? "" : ShapeUtils.getArrowStyleName(lineEnd.intValue());
        if (name.length() == 0)
        {
            return null;
        }
        markers.add(name);
        return name;
    }

    /** The markers the shapes' line ends take. */
    java.util.Set<String> getMarkers()
    {
        return markers;
    }

    /** Keeps an attribute of the kind that the ODF style has no place for ("shape 118"). */
    void logUnsupported(int id, String kind, boolean warn, boolean fatal)
    {
        unsupported.add(kind + " " + id);
    }

    /** The attributes logged as not carried over, in order. */
    java.util.List<String> getUnsupported()
    {
        return unsupported;
    }
}
