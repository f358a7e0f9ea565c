/*
 * Fills a text frame with paragraphs built from "p" and "list" elements, and copies frame-level
 * style (insets, margins, anchoring, autofit, line spacing) from styles in a GeometryContext onto
 * the frame format. buildElements is the recursive entry point. It applies the frame styles, then
 * creates paragraphs directly or through buildParagraphs, or goes down into lists through
 * buildListContent or a call to itself at the same level. applyFrameStyles applies the draw style
 * before the text style, so the text style overwrites any field both of them set. resetFrame
 * restores the default frame format and removes all paragraphs.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleNumber;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OdfParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextListItem;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 Builds text frame content and applies frame styles.
 */
public class TextFrameBuilder {
    /**
     * indexOf gives 0 for number, 1 for bullet and 2 for image level styles; hasNumFormatAtLevel
     * acts only on index 0.
     */
    private static final NameTable LEVEL_STYLE_NAMES = new NameTable("list-level-style-number",
            "list-level-style-bullet", "list-level-style-image");

    /**
     @param textFrame Text frame to fill with text.
     @param styleInfo Style names of the frame.
     @param textElements Text elements to fill text frame.
     @param listStyle Style of list, if text elements may contain lists.
     @param listLevel Depth of list, if text elements may contain lists.
     @param context Geometry context.
     @param options Build options.
     */
    public static void buildElements(ParagraphListener textFrame, FrameStyleNames styleInfo, ColorChoice2[] textElements,
                                     ListStyle listStyle, int listLevel, GeometryContext context,
                                     ParagraphContext options) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (textElements == null) {
            // The reported name differs from the parameter name.
            throw new ArgumentNullException("textElementsList");
        }

        // This runs on every recursive call, so the frame styles are applied again each time the
        // build enters a list.
        TextFrameBuilder.applyFrameStyles(textFrame, styleInfo, context);

        for (ColorChoice2 slideTextElement : textElements) {
            // Elements named anything other than "p" or "list" are skipped.
            if ("p".equals(slideTextElement.getName())) {
                OdfParagraphElement paraElem = (OdfParagraphElement) slideTextElement.getElement();
                if (listStyle == null) {
                    TextContainer paragraph = TextFrameBuilder.createParagraph(textFrame, paraElem, context, options);
                    // An empty paragraph built without a list style copies bullet type, numbered
                    // style and height from the newest bulleted paragraph at depth listLevel - 1.
                    // Example: listLevel 1 looks for depth 0.
                    if (StringHelper.isNullOrEmpty(paragraph.getText())) {
                        TextContainer prevParagraph = TextFrameBuilder.findParagraphAtLevel(textFrame.getParagraphs(),
                                listLevel);
                        if (prevParagraph != null) {
                            paragraph.getListFormat().getBulletFormat()
                                    .setType(prevParagraph.getListFormat().getBulletFormat().getType());
                            paragraph.getListFormat().getBulletFormat().setNumberedBulletStyle(
                                    prevParagraph.getListFormat().getBulletFormat().getNumberedBulletStyle());
                            paragraph.getListFormat().getBulletFormat()
                                    .setHeight(prevParagraph.getListFormat().getBulletFormat().getHeight());
                        }
                    }
                } else {
                    // With a list style, the paragraph goes through buildParagraphs as a
                    // one-element array, so it also gets the paragraph style and list level.
                    TextFrameBuilder.buildParagraphs(textFrame, styleInfo, new OdfParagraphElement[]{paraElem},
                            listStyle, listLevel, context, options);
                }
            } else if ("list".equals(slideTextElement.getName())) {
                ListElement list = (ListElement) slideTextElement.getElement();
                // The sublist's style comes from the context's list styles by name, or is null if
                // the name is unknown.
                ListStyle subListStyle =
                        context.getListStyles().containsKey(list.getStyleName()) ? (ListStyle) context.getListStyles()
                                .get_Item(list.getStyleName()) : null;
                // True means either no sublist style or an empty number format at this level; the
                // list is then built with the outer style one level deeper. Otherwise each header
                // and item is built with the sublist's style at the same level. Example: at level
                // 0, a number entry at level 1 with format "1" gives false.
                if (TextFrameBuilder.hasNumFormatAtLevel(subListStyle, listLevel)) {
                    buildListContent(textFrame, styleInfo, listStyle, listLevel + 1, context, options, list);
                } else {
                    if (list.getHeader() != null) {
                        TextFrameBuilder.buildElements(textFrame, styleInfo, list.getHeader().getChildren(),
                                subListStyle, listLevel, context, options);
                    }
                    for (TextListItem item : list.getItems()) {
                        TextFrameBuilder.buildElements(textFrame, styleInfo, item.getChildren(), subListStyle,
                                listLevel, context, options);
                    }
                }
            }
        }
    }

    /**
     * Scans from the newest paragraph backward, skips paragraphs whose bullet type is 0 or -1, and
     * returns the first at depth level - 1, or null.
     */
    private static TextContainer findParagraphAtLevel(ParagraphCollection paragraphs, int level) {
        for (int i = paragraphs.getCount() - 1; i >= 0; i--) {
            TextContainer paragraph = (TextContainer) paragraphs.itemAt(i);
            if (paragraph.getListFormat().getBulletFormat().getType() == 0 ||
                    paragraph.getListFormat().getBulletFormat().getType() == -1) {
                continue;
            }

            if (paragraph.getListFormat().getDepth() == level - 1) {
                return paragraph;
            }
        }

        return null;
    }

    private static void buildListContent(ParagraphListener textFrame, FrameStyleNames styleInfo, ListStyle listStyle,
                                         int listLevel, GeometryContext context, ParagraphContext options, ListElement list) {
        // Only "p" children of the header are built; lists or other children in the header are
        // ignored.
        if (list.getHeader() != null) {
            // Only paragraphs of the header are built.
            for (ColorChoice2 listHeaderElement : list.getHeader().getChildren()) {
                if ("p".equals(listHeaderElement.getName())) {
                    TextFrameBuilder.buildElements(textFrame, styleInfo,
                            new ColorChoice2[]{listHeaderElement}, listStyle, listLevel, context, options);
                }
            }
        }
        // Item paragraphs are built at listLevel. Items of a nested list are built at listLevel +
        // 1, and any deeper "list" among their children is handled by buildElements.
        for (TextListItem item : list.getItems()) {
            for (ColorChoice2 itemChild : item.getChildren()) {
                if ("p".equals(itemChild.getName())) {
                    TextFrameBuilder.buildElements(textFrame, styleInfo,
                            new ColorChoice2[]{itemChild}, listStyle, listLevel, context, options);
                } else if ("list".equals(itemChild.getName())) {
                    for (TextListItem subItem : ((ListElement) itemChild.getElement()).getItems()) {
                        TextFrameBuilder.buildElements(textFrame, styleInfo, subItem.getChildren(), listStyle,
                                listLevel + 1, context, options);
                    }
                }
            }
        }
    }

    /**
     * A null style counts as having no number format. Bullet and image levels are skipped. The
     * first number level matching level + 1 decides, and true means its format is empty. With no
     * match the result is false.
     */
    private static boolean hasNumFormatAtLevel(ListStyle listStyle, int level) {
        if (listStyle == null) {
            return true;
        }

        for (ColorChoice2 levelElement : listStyle.getLevels()) {
            switch (LEVEL_STYLE_NAMES.indexOf(levelElement.getName())) {
                case 0:
                    ListLevelStyleNumber number = (ListLevelStyleNumber) levelElement.getElement();
                    // The level is stored as an unsigned value.
                    if ((number.getLevel() & 0xffffffffL) == level + 1) {
                        return StringHelper.isNullOrEmpty(number.getNumFormat());
                    }

                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     Build set of paragraphs at given level and style.

     @param textFrame Text frame to build paragraphs.
     @param styleInfo Style names of the frame.
     @param paragraphs Paragraphs to build.
     @param listStyle List style to use for paragraph.
     @param listLevel List level.
     @param context Geometry context.
     @param options Build options.
     */
    public static void buildParagraphs(ParagraphListener textFrame, FrameStyleNames styleInfo,
                                       OdfParagraphElement[] paragraphs, ListStyle listStyle,
                                       int listLevel, GeometryContext context, ParagraphContext options) {
        // A null element throws at that point, and paragraphs added earlier in the loop stay in
        // the frame.
        for (OdfParagraphElement p : paragraphs) {
            if (p == null) {
                throw new InvalidOperationException();
            }

            // The paragraph is already in the frame before styling, so the style and level steps
            // change a paragraph that is already in the frame.
            TextContainer paragraph = TextFrameBuilder.createParagraph(textFrame, p, listStyle, context, options);

            // The paragraph style is applied before the list level, so applyLevel's settings come
            // last.
            if (ValueUtils.hasValue(styleInfo.getStyleName())) {
                StyleApplier.applyParagraphStyle(paragraph, styleInfo.getStyleName(), context);
            }

            TextFrameBuilder.applyLevel(paragraph, listStyle, listLevel, context);
        }
    }

    /**
     Add paragraphs to text frame.

     @param textFrame Text frame to add paragraphs.
     @param paragraphs Paragraphs to add.
     @param context Geometry context.
     @param options Build options.
     */
    public static void addParagraphs(ParagraphListener textFrame, OdfParagraphElement[] paragraphs,
                                     GeometryContext context, ParagraphContext options) {
        // Adds paragraphs with no paragraph style or list level; a null element throws as in
        // buildParagraphs.
        for (OdfParagraphElement p : paragraphs) {
            if (p == null) {
                throw new InvalidOperationException();
            }

            TextFrameBuilder.createParagraph(textFrame, p, context, options);
        }
    }

    private static void applyLevel(TextContainer paragraph, ListStyle listStyle, int listLevel,
                                   GeometryContext context) {
        TextRunCollection runsList = (TextRunCollection) paragraph.getRuns();
        // The paragraph's runs, cast to TextRunCollection, are passed with its list format so the
        // level can change both.
        ListStyleHelper.applyListLevel(paragraph.getListFormat(), runsList, listStyle, listLevel, context);
    }

    public static TextContainer createParagraph(ParagraphListener textFrame, OdfParagraphElement paraElem,
                                           ListStyle listStyle, GeometryContext context, ParagraphContext options) {
        // The content is built first and the paragraph appended after, so it becomes the last
        // paragraph, the order that findParagraphAtLevel scans back from.
        TextContainer paragraph = new TextContainer();
        ParagraphContentBuilder.buildParagraph(paragraph, textFrame, paraElem, context, options);
        textFrame.getParagraphs().add(paragraph);
        return paragraph;
    }

    public static TextContainer createParagraph(ParagraphListener textFrame, OdfParagraphElement paraElem,
                                           GeometryContext context, ParagraphContext options) {
        // Same steps as the overload above, used when no list style is involved.
        TextContainer paragraph = new TextContainer();
        ParagraphContentBuilder.buildParagraph(paragraph, textFrame, paraElem, context, options);
        textFrame.getParagraphs().add(paragraph);
        return paragraph;
    }

    /**
     Reset text frame to initial state.

     @param textFrame Frame to clear.
     @param context Context geometry.
     */
    public static void resetFrame(ParagraphListener textFrame, GeometryContext context) {
        // Anchoring -1 is what anchor code 0 maps to; kerning -1 is read as unset by the
        // frame-property copy. Margins become 0, which is not NaN, so a later copy still writes
        // them.
        textFrame.getFrameFormat().setAnchoringType((byte) -1);
        textFrame.getFrameFormat().setCenterText((byte) 1);
        textFrame.getFrameFormat().setMarginTop(0);
        textFrame.getFrameFormat().setMarginRight(0);
        textFrame.getFrameFormat().setMarginBottom(0);
        textFrame.getFrameFormat().setMarginLeft(0);
        ((ParagraphFormat3) textFrame.getFrameFormat()).setKerning((byte) -1);
        // Removing the paragraphs last gives a frame with default format and no content.
        textFrame.getParagraphs().clear();
    }

    /**
     Apply(Copy) frame styles to the given paragraph.

     @param textFrame Paragraph to apply styles.
     @param styleInfo Style names of the frame.
     @param context Draw page geometry.
     */
    public static void applyFrameStyles(final ParagraphListener textFrame, final FrameStyleNames styleInfo,
                                        final GeometryContext context) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        // Null or empty style names are skipped; the draw style goes first, so the text style's
        // margins and anchoring win.
        if (!StringHelper.isNullOrEmpty(styleInfo.getDrawStyleName())) {
            TextFrameBuilder.applyDrawStyle(textFrame, styleInfo.getDrawStyleName(), context);
        }

        if (!StringHelper.isNullOrEmpty(styleInfo.getTextStyleName())) {
            TextFrameBuilder.applyTextStyle(textFrame, styleInfo.getTextStyleName(), context);
        }
    }

    private static void applyTextStyle(final ParagraphListener textFrame, final String textStyleName,
                                       final GeometryContext context) {
        // The frame is only checked with a Trace assertion, while a null style name throws.
        Trace.assertTrue(textFrame != null);
        if (textStyleName == null) {
            throw new ArgumentNullException("textStyleName");
        }

        // The style may be missing from the context
        if (!context.getTextStyles().containsKey(textStyleName)) {
            // A name not found among the text styles leaves the frame unchanged.
            return;
        }

        StyleElement styleElementData = (StyleElement) context.getTextStyles().get_Item(textStyleName);
        // Styles whose family is 2 are not applied.
        if (styleElementData.getFamily() == 2) {
            return;
        }

        ParagraphProperties paraProps = (ParagraphProperties) ValueUtils
                .findNamedObject("paragraph-properties", styleElementData.getPropertyElements());
        // Without paragraph-properties there is nothing to apply, so the indent step below is
        // skipped too.
        if (paraProps == null) {
            return;
        }

        // Text alignment decides the anchoring here, through the ParagraphProperties overload.
        TextFrameBuilder.applyAnchoring(textFrame, paraProps);

        TextFrameBuilder.applyParagraphMargins(textFrame, paraProps);

        // The text indent is applied as the top margin of the frame.
        double indent = ValueUtils.parseLength(paraProps.getTextIndent());
        // A parsed indent overwrites the top margin that applyParagraphMargins set just above; NaN
        // leaves that margin.
        if (!DoubleHelper.isNaN(indent)) {
            textFrame.getFrameFormat().setMarginTop((float) indent);
        }
    }

    private static void applyDrawStyle(final ParagraphListener textFrame, final String drawStyleName,
                                       final GeometryContext context) {
        Trace.assertTrue(textFrame != null);
        if (drawStyleName == null) {
            throw new ArgumentNullException("drawStyleName");
        }

        // The style may be missing from the context
        if (!context.getTextStyles().containsKey(drawStyleName)) {
            // Draw styles are looked up in the same text-style table as text styles.
            return;
        }

        StyleElement styleElementData =
                (StyleElement) context.getTextStyles().get_Item(drawStyleName);
        // Either lookup may return null; the insets and margins helpers then return without
        // changes.
        GraphicStyleProperties graphicProps =
                (GraphicStyleProperties) ValueUtils
                        .findNamedObject("graphic-properties", styleElementData.getPropertyElements());
        ParagraphProperties paraProps = (ParagraphProperties) ValueUtils
                .findNamedObject("paragraph-properties", styleElementData.getPropertyElements());

        // Order matters: graphic insets, then paragraph margins overwrite the same fields, then
        // anchoring and autofit, and last the parent style, which can overwrite them all again.
        TextFrameBuilder.applyGraphicInsets(textFrame, graphicProps);
        TextFrameBuilder.applyParagraphMargins(textFrame, paraProps);
        TextFrameBuilder.applyAnchoring(textFrame, graphicProps);
        TextFrameBuilder.applyAutofit(textFrame, graphicProps);
        TextFrameBuilder.applyStyleElement(textFrame, styleElementData, context);
    }

    private static void applyStyleElement(ParagraphListener textFrame, StyleElement styleElementData,
                                          GeometryContext context) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (styleElementData == null) {
            throw new ArgumentNullException("styleElementData");
        }
        // Only a direct parent found among the automatic styles is applied; its own parent is not
        // followed.
        if (ValueUtils.hasValue(styleElementData.getParentStyleName()) &&
                context.getAutomaticStyles().containsKey(styleElementData.getParentStyleName())) {
            // Applies parent style
            StyleElement parentStyleElementData =
                    (StyleElement) context.getAutomaticStyles()
                            .get_Item(styleElementData.getParentStyleName());
            GraphicStyleProperties graphicProperties =
                    (GraphicStyleProperties) ValueUtils
                            .findNamedObject("graphic-properties", parentStyleElementData.getPropertyElements());
            if (graphicProperties != null) {
                TextFrameBuilder.applyGraphicInsets(textFrame, graphicProperties);
                TextFrameBuilder.applyAnchoring(textFrame, graphicProperties);
            }

            ParagraphProperties paraProperties = (ParagraphProperties) ValueUtils
                    .findNamedObject("paragraph-properties", parentStyleElementData.getPropertyElements());
            if (paraProperties != null) {
                // -1 means no line spacing; other values go into kerning, the field
                // applyFrameProperties reads back.
                if (paraProperties.getFontIndependentLineSpacing() != -1) {
                    ((ParagraphFormat3) textFrame.getFrameFormat())
                            .setKerning(paraProperties.getFontIndependentLineSpacing());
                }

                TextFrameBuilder.applyParagraphMargins(textFrame, paraProperties);
            }
        }
    }

    /**
     * Each margin changes only when the property has a value, and its parsed length is cast to
     * float.
     */
    private static void applyGraphicInsets(ParagraphListener textFrame, GraphicStyleProperties props) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (props == null) {
            return;
        }

        if (ValueUtils.hasValue(props.getMarginBottom())) {
            textFrame.getFrameFormat().setMarginBottom((float) ValueUtils.parseLength(props.getMarginBottom()));
        }

        if (ValueUtils.hasValue(props.getMarginTop())) {
            textFrame.getFrameFormat().setMarginTop((float) ValueUtils.parseLength(props.getMarginTop()));
        }

        if (ValueUtils.hasValue(props.getMarginLeft())) {
            textFrame.getFrameFormat().setMarginLeft((float) ValueUtils.parseLength(props.getMarginLeft()));
        }

        if (ValueUtils.hasValue(props.getMarginRight())) {
            textFrame.getFrameFormat().setMarginRight((float) ValueUtils.parseLength(props.getMarginRight()));
        }
    }

    private static void applyParagraphMargins(ParagraphListener textFrame, ParagraphProperties props) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (props == null) {
            return;
        }

        // A length is parsed and then checked for NaN after the float cast, which keeps NaN, so
        // unparsable values leave the margin unchanged.
        if (ValueUtils.hasValue(props.getMarginBottom())) {
            float value = (float) ValueUtils.parseLength(props.getMarginBottom());
            if (!DoubleHelper.isNaN(value)) {
                textFrame.getFrameFormat().setMarginBottom(value);
            }
        }

        if (ValueUtils.hasValue(props.getMarginTop())) {
            float v = (float) ValueUtils.parseLength(props.getMarginTop());
            if (!DoubleHelper.isNaN(v)) {
                textFrame.getFrameFormat().setMarginTop(v);
            }
        }

        if (ValueUtils.hasValue(props.getMarginLeft())) {
            float v = (float) ValueUtils.parseLength(props.getMarginLeft());
            if (!DoubleHelper.isNaN(v)) {
                textFrame.getFrameFormat().setMarginLeft(v);
            }
        }

        if (ValueUtils.hasValue(props.getMarginRight())) {
            float v = (float) ValueUtils.parseLength(props.getMarginRight());
            if (!DoubleHelper.isNaN(v)) {
                textFrame.getFrameFormat().setMarginRight(v);
            }
        }
    }

    private static void applyAnchoring(final ParagraphListener textFrame, final GraphicStyleProperties props) {
        Trace.assertTrue(props != null);
        // Anchor codes 0..4 become anchoring types -1..3, the reverse of the mapping in
        // ParagraphListBuilder.applyFrameProperties; any other code throws
        // ArgumentOutOfRangeException.
        switch (props.getAnchorCode()) {
            case 0:
                textFrame.getFrameFormat().setAnchoringType((byte) -1);
                break;
            case 1:
                textFrame.getFrameFormat().setAnchoringType((byte) 0);
                break;
            case 2:
                textFrame.getFrameFormat().setAnchoringType((byte) 1);
                break;
            case 3:
                textFrame.getFrameFormat().setAnchoringType((byte) 2);
                break;
            case 4:
                textFrame.getFrameFormat().setAnchoringType((byte) 3);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    private static void applyAutofit(final ParagraphListener textFrame, final GraphicStyleProperties props) {
        Trace.assertTrue(props != null);

        // Flag 1 gives autofit type 2 and any other flag gives 0.
        if (props.getAutofitFlag() == 1) {
            textFrame.getFrameFormat().setAutofitType((byte) 2);
        } else {
            textFrame.getFrameFormat().setAutofitType((byte) 0);
        }
    }

    private static void applyAnchoring(ParagraphListener textFrame, ParagraphProperties props) {
        // Alignments 0, 3 and 4 keep the current anchoring; 1, 5, 2 and 6 give types 0, 1, 2 and
        // 3; any other value throws ArgumentOutOfRangeException.
        switch (props.getTextAlign()) {
            case 0:
            case 3:
            case 4:
                break;
            case 1:
                textFrame.getFrameFormat().setAnchoringType((byte) 0);
                break;
            case 2:
                textFrame.getFrameFormat().setAnchoringType((byte) 2);
                break;
            case 5:
                textFrame.getFrameFormat().setAnchoringType((byte) 1);
                break;
            case 6:
                textFrame.getFrameFormat().setAnchoringType((byte) 3);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
