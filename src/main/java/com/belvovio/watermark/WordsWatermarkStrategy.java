/*
 * Both search and adding dispatch on the kind of part: a document is handled section by section, a
 * section as itself, and a header or footer through its own section, with the work narrowed to
 * that one part. Search runs through collect, which makes a candidate of each shape (plus one for
 * its hyperlink) and, when the criteria carry a text pattern, of each text match in the body and
 * in each distinct native header or footer. Adding first settles the header paragraph or page
 * anchor, and every path ends in addShape. addShape lays the watermark out on the holding
 * section's page, writes VML markup and inserts it as a new run. The WatermarkOptions supply the
 * optional page, effects and shape settings.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.G;
import com.belvovio.watermark.internal.rtf.writer.W;
import com.belvovio.watermark.internal.rtf.writer.cB;
import com.belvovio.watermark.internal.rtf.writer.dP;
import com.belvovio.watermark.internal.rtf.writer.dw;
import com.belvovio.watermark.internal.rtf.writer.ea;
import com.belvovio.watermark.internal.rtf.writer.ek;
import com.belvovio.watermark.internal.rtf.writer.et;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The watermark strategy of word-processing documents. A watermark is added as Word adds one: a
 * shape in the headers of the sections (WordArt for a text watermark, a picture for an image
 * watermark), placed on the page as the watermark's layout on the section's page says; on one
 * page it is a shape anchored where that page starts. A search finds the shapes of the sections
 * and of their headers and footers, the hyperlinks of those shapes, and the text that the
 * criteria's pattern matches.
 */
final class WordsWatermarkStrategy extends DocumentPartStrategyManager
{
    /**
     * The public types of the headers (primary, even, first page).
     */
    private static final int[] HEADER_TYPES = { 0, 1, 2 };

    /**
     * The definitions of the VML shape types that a watermark uses: WordArt plain text
     * (msosptTextPlainText, 136) and picture frame (msosptPictureFrame, 75).
     */
    private static final String TEXT_SHAPE_TYPE = "<v:shapetype id=\"_x0000_t136\" coordsize=\"21600,21600\" o:spt=\"136\" "
            + "adj=\"10800\" path=\"m@7,l@8,m@5,21600l@6,21600e\"><v:formulas><v:f eqn=\"sum #0 0 10800\"/>"
            + "<v:f eqn=\"prod #0 2 1\"/><v:f eqn=\"sum 21600 0 @1\"/><v:f eqn=\"sum 0 0 @2\"/><v:f eqn=\"sum 21600 0 @3\"/>"
            + "<v:f eqn=\"if @0 @3 0\"/><v:f eqn=\"if @0 21600 @1\"/><v:f eqn=\"if @0 0 @2\"/><v:f eqn=\"if @0 @4 21600\"/>"
            + "<v:f eqn=\"mid @5 @6\"/><v:f eqn=\"mid @8 @5\"/><v:f eqn=\"mid @7 @8\"/><v:f eqn=\"mid @6 @7\"/>"
            + "<v:f eqn=\"sum @6 0 @5\"/></v:formulas><v:path textpathok=\"t\" o:connecttype=\"custom\" "
            + "o:connectlocs=\"@9,0;@10,10800;@11,21600;@12,10800\" o:connectangles=\"270,180,90,0\"/>"
            + "<v:textpath on=\"t\" fitshape=\"t\"/><v:handles><v:h position=\"#0,bottomRight\" xrange=\"6629,14971\"/>"
            + "</v:handles><o:lock v:ext=\"edit\" text=\"t\" shapetype=\"t\"/></v:shapetype>";
    /**
     * Given to createPictureRun for image watermarks and matched by type="#_x0000_t75" in the
     * shape markup, as TEXT_SHAPE_TYPE is matched by _x0000_t136.
     */
    private static final String IMAGE_SHAPE_TYPE = "<v:shapetype id=\"_x0000_t75\" coordsize=\"21600,21600\" o:spt=\"75\" "
            + "o:preferrelative=\"t\" path=\"m@4@5l@4@11@9@11@9@5xe\" filled=\"f\" stroked=\"f\"><v:stroke joinstyle=\"miter\"/>"
            + "<v:formulas><v:f eqn=\"if lineDrawn pixelLineWidth 0\"/><v:f eqn=\"sum @0 1 0\"/><v:f eqn=\"sum 0 0 @1\"/>"
            + "<v:f eqn=\"prod @2 1 2\"/><v:f eqn=\"prod @3 21600 pixelWidth\"/><v:f eqn=\"prod @3 21600 pixelHeight\"/>"
            + "<v:f eqn=\"sum @0 0 1\"/><v:f eqn=\"prod @6 1 2\"/><v:f eqn=\"prod @7 21600 pixelWidth\"/>"
            + "<v:f eqn=\"sum @8 21600 0\"/><v:f eqn=\"prod @7 21600 pixelHeight\"/><v:f eqn=\"sum @10 21600 0\"/>"
            + "</v:formulas><v:path o:extrusionok=\"f\" gradientshapeok=\"t\" o:connecttype=\"rect\"/>"
            + "<o:lock v:ext=\"edit\" aspectratio=\"t\"/></v:shapetype>";

    WordsWatermarkStrategy()
    {
    }

    // ---- search ----

    @Override
    PossibleWatermarkCollection findWatermarks(DocumentPart part, SearchCriteria searchCriteria)
    {
        PossibleWatermarkCollection result = new PossibleWatermarkCollection();
        // Compiled once per search and shared by every section that is searched.
        Pattern pattern = textPattern(searchCriteria);
        if (part instanceof WordsDocument)
        {
            for (WordsSection section : ((WordsDocument) part).getSections())
            {
                collect(section, null, pattern, searchCriteria, result);
            }
        }
        else if (part instanceof WordsSection)
        {
            collect((WordsSection) part, null, pattern, searchCriteria, result);
        }
        else if (part instanceof WordsHeaderFooter)
        {
            WordsHeaderFooter headerFooter = (WordsHeaderFooter) part;
            // A header or footer is searched through its own section, and only narrows collect to
            // that one part.
            collect(headerFooter.getSection(), headerFooter, pattern, searchCriteria, result);
        }
        return result;
    }

    /**
     * The pattern of the text that the criteria look for; null when they look for no text.
     */
    private static Pattern textPattern(SearchCriteria criteria)
    {
        SearchPatternBuilder builder = new SearchPatternBuilder();
        criteria.accept(builder);
        if (builder.getFlags() == -1 || builder.getRegex() == null)
        {
            return null;
        }
        // Only the presence of the regex is checked; the pattern that is compiled comes from
        // getPattern().
        return Pattern.compile(builder.getPattern());
    }

    /**
     * Collects the shapes and matched text of the section, or of one of its headers and footers.
     */
    private static void collect(WordsSection section, WordsHeaderFooter only, Pattern pattern, SearchCriteria criteria,
                                PossibleWatermarkCollection result)
    {
        WordsShapeCollection shapes = section.getShapes();
        // Refreshing first lets shapes added since the collection was last built be searched too.
        shapes.refresh();
        for (Object item : shapes)
        {
            WordsShape shape = (WordsShape) item;
            // With only set, a shape is a candidate just when it belongs to that header or footer;
            // with null, each shape of the section is one.
            if (only == null || shape.getHeaderFooter() == only)
            {
                // Built even when it doesn't match, because the hyperlink candidate wraps it.
                WordsShapePossibleWatermark shapeWatermark = new WordsShapePossibleWatermark(shape, shapes);
                addIfMatches(result, shapeWatermark, criteria);
                if (!shape.getHyperlink().isEmpty())
                {
                    addIfMatches(result, new HyperlinkPossibleWatermark(shapeWatermark, shape), criteria);
                }
            }
        }
        // Shapes are collected whatever the pattern; text is searched only when there is one.
        if (pattern == null)
        {
            return;
        }
        // Body text belongs to no header or footer, so it is searched only when the whole section
        // is.
        if (only == null)
        {
            for (ea match : ea.find(section.getNativeSection().ggz(), pattern))
            {
                addIfMatches(result, new WordsTextPossibleWatermark(section, match), criteria);
            }
        }
        // Several header and footer objects can resolve to the same native one, and each native
        // one is searched once; otherwise the same text would come back as duplicate candidates.
        List<cB> searched = new ArrayList<cB>();
        for (WordsHeaderFooter headerFooter : section.getHeadersFooters())
        {
            cB nativeHeaderFooter = headerFooter.getInternalHeaderFooter();
            // A part with no native header or footer holds no text of its own to search.
            if (nativeHeaderFooter == null || searched.contains(nativeHeaderFooter) || (only != null && headerFooter != only))
            {
                continue;
            }
            searched.add(nativeHeaderFooter);
            for (ea match : ea.find(nativeHeaderFooter, pattern))
            {
                addIfMatches(result, new WordsTextPossibleWatermark(headerFooter, match), criteria);
            }
        }
    }

    private static void addIfMatches(PossibleWatermarkCollection result, PossibleWatermark item, SearchCriteria criteria)
    {
        // Each candidate is checked against the criteria again, so shapes, hyperlinks and text
        // matches all pass the same filter.
        if (criteria.matches(item))
        {
            result.addPossibleWatermark(item);
        }
    }

    // ---- adding ----

    @Override
    void addWatermark(DocumentPart part, Watermark watermark, WatermarkOptions options)
    {
        // Null options become an empty set, so each later find returns null instead of failing.
        WatermarkOptions given = options != null ? options : new WatermarkOptions();
        if (part instanceof WordsDocument)
        {
            WordsDocument document = (WordsDocument) part;
            // A page option sends the watermark to that one page instead of to the headers.
            FormatType41 page = given.find(FormatType41.class);
            if (page != null)
            {
                addToPage(document, page.getPageNumber(), watermark, given);
            }
            else
            {
                addToDocument(document, watermark, given);
            }
        }
        else if (part instanceof WordsSection)
        {
            WordsSection section = (WordsSection) part;
            for (int type : HEADER_TYPES)
            {
                WordsHeaderFooter header = section.getHeadersFooters().getByOfficeHeaderFooterType(type);
                // A section's headers that it doesn't show get no watermark.
                if (header.isVisible())
                {
                    addToHeaderFooter(header, watermark, given);
                }
            }
        }
        else if (part instanceof WordsHeaderFooter)
        {
            addToHeaderFooter((WordsHeaderFooter) part, watermark, given);
        }
        else
        {
            throw new UnsupportedOperationException("The part is no word-processing document, section, header or footer.");
        }
    }

    /**
     * Adds the watermark to the headers that each section shows: its own, or the one it takes
     * from a section before it, each header once; a section that shows none gets one of its own.
     */
    private static void addToDocument(WordsDocument document, Watermark watermark, WatermarkOptions options)
    {
        // Native headers already given the watermark, so a header shared by linked sections gets
        // one shape. E.g. with three sections whose last two are linked to the first, all three
        // resolve to the first section's header, which gets one watermark laid out on the first
        // section's page.
        List<cB> watermarked = new ArrayList<cB>();
        WordsSectionCollection sections = document.getSections();
        for (int s = 0; s < sections.getCount(); s++)
        {
            WordsSection section = sections.get_Item(s);
            for (int type : HEADER_TYPES)
            {
                WordsHeaderFooter header = section.getHeadersFooters().getByOfficeHeaderFooterType(type);
                if (!header.isVisible())
                {
                    continue;
                }
                cB shown = header.getInternalHeaderFooter();
                WordsSection holder = section;
                // Walks back to the nearest earlier section with its own header of this type;
                // holder follows, so the layout uses the page setup of the section that holds the
                // header.
                for (int previous = s - 1; shown == null && previous >= 0; previous--)
                {
                    holder = sections.get_Item(previous);
                    shown = holder.getHeadersFooters().getByOfficeHeaderFooterType(type).getInternalHeaderFooter();
                }
                // No section up to this one has such a header, so this section gets its own by
                // unlinking, and the native header is read again afterwards.
                if (shown == null)
                {
                    holder = section;
                    header.setLinkedToPrevious(false);
                    shown = header.getInternalHeaderFooter();
                }
                if (!watermarked.contains(shown))
                {
                    watermarked.add(shown);
                    addShape(holder, null, firstParagraph(shown), watermark, options);
                }
            }
        }
    }

    /**
     * Adds the watermark to the header or footer, which the section then holds itself: one that
     * was linked to the previous section's starts as a copy of it.
     */
    private static void addToHeaderFooter(WordsHeaderFooter headerFooter, Watermark watermark, WatermarkOptions options)
    {
        WordsSection section = headerFooter.getSection();
        // A null native part means the header still shows a previous section's; unlinking it first
        // keeps the watermark to this section alone.
        if (headerFooter.getInternalHeaderFooter() == null)
        {
            cB inherited = null;
            WordsSectionCollection sections = section.getWordsDocument().getSections();
            // Searches backwards from this section's position for the nearest section with its own
            // header of the same type.
            for (int s = sections.getInnerList().indexOf(section) - 1; inherited == null && s >= 0; s--)
            {
                inherited = sections.get_Item(s).getHeadersFooters()
                        .getByOfficeHeaderFooterType(headerFooter.getHeaderFooterType()).getInternalHeaderFooter();
            }
            headerFooter.setLinkedToPrevious(false);
            // Copying the inherited content keeps the unlinked header showing what it showed while
            // linked, now with the watermark added.
            if (inherited != null)
            {
                cB own = headerFooter.getInternalHeaderFooter();
                own.fWZ().remove();
                own.copyContent(inherited);
            }
        }
        cB nativeHeaderFooter = headerFooter.getInternalHeaderFooter();
        // The shape is laid out on this section's page, even when the content came from an earlier
        // section.
        addShape(section, null, firstParagraph(nativeHeaderFooter), watermark, options);
    }

    /**
     * Adds the watermark on one page: anchored where the page starts (at the start of its
     * paragraph, or after the run of the break that starts it), placed relative to the page.
     */
    private static void addToPage(WordsDocument document, int pageNumber, Watermark watermark, WatermarkOptions options)
    {
        W words = document.getWords();
        dP paragraph = words.getPageParagraph(pageNumber);
        // The section is taken from the page's paragraph, so the layout uses the page setup in
        // force on that page.
        WordsSection section = document.getSections().findByNativeSection(words.getSectionOf(paragraph));
        // When getPageBreakRun gives null, addShape anchors the shape at the start of the
        // paragraph instead.
        addShape(section, words.getPageBreakRun(pageNumber), paragraph, watermark, options);
    }

    /**
     * The first paragraph of the header or footer; one is added to an empty one.
     */
    private static dP firstParagraph(G container)
    {
        // The loop only takes the first paragraph, if there is one.
        for (dw paragraph : container.ai(8, false))
        {
            return (dP) paragraph;
        }
        // An empty part gets a new paragraph, so the shape has something to be anchored in.
        dP paragraph = new dP(container.getDocument());
        container.d(paragraph);
        return paragraph;
    }

    /**
     * Makes the watermark shape and puts it, in a run of its own, at the start of the paragraph or
     * right after the given run.
     */
    private static void addShape(WordsSection section, ek after, dP paragraph, Watermark watermark,
                                 WatermarkOptions options)
    {
        // The layout is worked out on the section's page in points, the unit WordsPageLayout
        // reports.
        ShapeGeometry geometry = watermark.createLayout(new WordsPageLayout(section.getPageSetup()));
        Dimensions size = geometry.getSize();
        java.awt.geom.Point2D.Double position = geometry.getPosition();
        W words = section.getWordsDocument().getWords();
        // One id feeds the spid, the default name and the z-index offset, so each new shape gets
        // its own.
        int id = words.nextShapeId();
        WordsShapeSettings settings = options.find(WordsShapeSettings.class);

        StringBuilder style = new StringBuilder("position:absolute");
        style.append(";margin-left:").append(et.points(position.x));
        style.append(";margin-top:").append(et.points(position.y));
        style.append(";width:").append(et.points(size.getWidth()));
        style.append(";height:").append(et.points(size.getHeight()));
        double rotation = geometry.getRotateAngle();
        if (rotation != 0)
        {
            style.append(";rotation:").append(Math.round(rotation));
        }
        // Background watermarks get a negative z-index and the others a positive one; adding id
        // stacks later shapes above earlier ones in each group, e.g. id 5 as background gives
        // -251658235.
        style.append(";z-index:").append(watermark.isBackground() ? -251658240 + id : 251658240 + id);
        // Positions are relative to the page, so margin-left and margin-top measure from the page
        // corner wherever the anchoring paragraph sits.
        style.append(";mso-position-horizontal-relative:page;mso-position-vertical-relative:page");

        StringBuilder markup = new StringBuilder();
        String shapeType;
        byte[] imageData = null;
        if (watermark instanceof TextWatermark)
        {
            TextWatermark textWatermark = (TextWatermark) watermark;
            WordsTextEffects effects = options.find(WordsTextEffects.class);
            appendFlip(style, effects == null ? 0 : effects.getFlipOrientation());
            Color color = textWatermark.getForegroundColorWithOpacity();
            Font font = textWatermark.getFont();
            // A name from the shape settings wins; otherwise the name is built from id, e.g. id 3
            // gives PowerPlusWaterMarkObject3.
            String name = settings != null && settings.getName() != null ? settings.getName() : "PowerPlusWaterMarkObject" + id;
            markup.append("<v:shape id=\"").append(escape(name)).append("\" o:spid=\"_x0000_s").append(id)
                    .append("\" type=\"#_x0000_t136\" style=\"").append(style).append("\" o:allowincell=\"f\" fillcolor=\"#")
                    .append(ColorConverter.toHexString(color)).append("\" stroked=\"f\"")
                    .append(alternativeText(settings)).append(">");
            // Opacity is the colour's alpha as a fraction with three decimals, formatted with
            // Locale.ROOT so the decimal mark is a point; e.g. alpha 128 gives 0.502.
            markup.append("<v:fill opacity=\"").append(String.format(java.util.Locale.ROOT, "%.3f", color.getA() / 255.0)).append("\"/>");
            StringBuilder textStyle = new StringBuilder("font-family:&quot;").append(escape(font.getFamilyName()))
                    .append("&quot;;font-size:").append(et.points(font.getSize()));
            if (font.getBold())
            {
                textStyle.append(";font-weight:bold");
            }
            if (font.getItalic())
            {
                textStyle.append(";font-style:italic");
            }
            if (font.getUnderline() || font.getStrikeout())
            {
                // Both decorations are joined by a space: underline with strikeout gives
                // "underline line-through".
                textStyle.append(";text-decoration:").append(font.getUnderline() ? "underline" : "")
                        .append(font.getUnderline() && font.getStrikeout() ? " " : "").append(font.getStrikeout() ? "line-through" : "");
            }
            textStyle.append(";v-text-align:").append(textAlign(textWatermark.getTextAlignment()));
            // Escaping comes first, then newlines become &#xA; references and carriage returns are
            // dropped, so "A\r\nB" is written as A&#xA;B.
            markup.append("<v:textpath style=\"").append(textStyle).append("\" string=\"")
                    .append(escape(textWatermark.getText()).replace("\n", "&#xA;").replace("\r", "")).append("\"/>");
            shapeType = TEXT_SHAPE_TYPE;
        }
        else if (watermark instanceof ImageWatermark)
        {
            WordsImageEffects effects = options.find(WordsImageEffects.class);
            appendFlip(style, effects == null ? 0 : effects.getFlipOrientation());
            ContentHelper content = ((ImageWatermark) watermark).getOpacityImage();
            // Rewinding before the read and again after it leaves the content stream at its start
            // for the next reader.
            content.seekBegin();
            imageData = ContentHelper.readAllBytes(content.getStream());
            content.seekBegin();
            String name = settings != null && settings.getName() != null ? settings.getName() : "WordPictureWatermark" + id;
            markup.append("<v:shape id=\"").append(escape(name)).append("\" o:spid=\"_x0000_s").append(id)
                    .append("\" type=\"#_x0000_t75\" style=\"").append(style).append("\" o:allowincell=\"f\"")
                    .append(alternativeText(settings)).append(">");
            markup.append("<v:imagedata o:title=\"\"").append(imageEffects(effects)).append("/>");
            shapeType = IMAGE_SHAPE_TYPE;
        }
        else
        {
            throw new UnsupportedOperationException("The watermark kind is not supported.");
        }
        if (settings != null && settings.isLocked())
        {
            // Locked settings pin the shape's position, selection, rotation and aspect ratio in
            // the editor.
            markup.append("<o:lock v:ext=\"edit\" position=\"t\" selection=\"t\" rotation=\"t\" aspectratio=\"t\"/>");
        }
        markup.append("<w10:wrap anchorx=\"page\" anchory=\"page\"/></v:shape>");

        et shape = words.createVmlShape(markup.toString());
        ek run = words.createPictureRun(shape, shapeType);
        if (after != null)
        {
            after.gdY().a(run, after);
        }
        else
        {
            paragraph.a(run, null);
        }
        if (imageData != null)
        {
            try
            {
                // The picture bytes go onto the shape after its run has been inserted; any failure
                // is rethrown unchecked, wrapped in a RuntimeException.
                shape.ggQ().setImageBytes(imageData);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
        // Refreshing lets the section's shape collection, and later searches, see the new shape.
        section.getShapes().refresh();
    }

    private static String alternativeText(WordsShapeSettings settings)
    {
        if (settings == null || settings.getAlternativeText() == null)
        {
            // An empty string adds no attribute, so alt appears only when the settings give
            // alternative text.
            return "";
        }
        return " alt=\"" + escape(settings.getAlternativeText()) + "\"";
    }

    /**
     * The picture adjustments of VML image data (ECMA-376 part 4, 19.1.2.11): brightness as the
     * black level, contrast as the gain.
     */
    private static String imageEffects(WordsImageEffects effects)
    {
        if (effects == null)
        {
            return "";
        }
        StringBuilder attributes = new StringBuilder();
        // Values left at 0.5, the neutral point, add no attribute; e.g. brightness 0.7 gives
        // blacklevel="0.200" and 0.3 gives "-0.200".
        if (effects.getBrightness() != 0.5)
        {
            attributes.append(" blacklevel=\"").append(String.format(java.util.Locale.ROOT, "%.3f", effects.getBrightness() - 0.5)).append("\"");
        }
        if (effects.getContrast() != 0.5)
        {
            double contrast = effects.getContrast();
            // Contrast maps to gain in two pieces: up to 0.5 it doubles, 0.25 giving 0.500; above
            // 0.5 it is 1/(2(1−c)), 0.75 giving 2.000. The 0.001 floor turns contrast 1.0 into
            // 1000.000 instead of a division by zero.
            double gain = contrast <= 0.5 ? contrast * 2 : 1 / Math.max(0.001, 2 * (1 - contrast));
            attributes.append(" gain=\"").append(String.format(java.util.Locale.ROOT, "%.3f", gain)).append("\"");
        }
        if (effects.getGrayScale())
        {
            attributes.append(" grayscale=\"t\"");
        }
        // An empty colour means no chroma key.
        if (!effects.getChromaKey().isEmpty())
        {
            attributes.append(" chromakey=\"#").append(ColorConverter.toHexString(effects.getChromaKey())).append("\"");
        }
        return attributes.toString();
    }

    private static void appendFlip(StringBuilder style, int flipOrientation)
    {
        // A value matching none of the cases adds no flip.
        switch (flipOrientation)
        {
            case WordsFlipOrientation.Horizontal:
                style.append(";flip:x");
                break;
            case WordsFlipOrientation.Vertical:
                style.append(";flip:y");
                break;
            case WordsFlipOrientation.Both:
                style.append(";flip:x y");
                break;
            default:
                break;
        }
    }

    private static String textAlign(int textAlignment)
    {
        // Any other value gives left.
        switch (textAlignment)
        {
            case TextAlignment.Center:
                return "center";
            case TextAlignment.Right:
                return "right";
            case TextAlignment.Justify:
                return "justify";
            default:
                return "left";
        }
    }

    private static String escape(String text)
    {
        // & is replaced first, so the & of the entities added after it isn't escaped again; e.g.
        // a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
