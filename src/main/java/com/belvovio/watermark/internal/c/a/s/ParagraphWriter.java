/*
 * Converts one text-frame paragraph into an OpenDocument paragraph element. It builds an automatic
 * paragraph style from the paragraph's format snapshot. It places the element either directly
 * under the supplied factory or inside nested list items. It then hands each text run to
 * RunWriter. For list paragraphs a fresh list style is generated per paragraph, with a bullet,
 * number or image level chosen by bullet type, and the left-side indents move into that list
 * level. Values that FloatChecks reports as unset are left out.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.LookupTables;
import com.belvovio.watermark.internal.chart.layout.ValueUtils;
import com.belvovio.watermark.internal.chart.layout.TextContainer;
import com.belvovio.watermark.internal.chart.layout.ParagraphFormatSnapshot;
import com.belvovio.watermark.internal.chart.layout.TextRun;
import com.belvovio.watermark.internal.chart.layout.BulletFormatWrapper;
import com.belvovio.watermark.internal.chart.layout.RunFormat;
import com.belvovio.watermark.internal.chart.layout.ParagraphListener;
import com.belvovio.watermark.internal.chart.layout.ParagraphFormat2;
import com.belvovio.watermark.internal.chart.layout.IRunProperties;
import com.belvovio.watermark.internal.chart.layout.CharFormat;
import com.belvovio.watermark.internal.chart.layout.StyleSheet;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleBullet;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleImage;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleNumber;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OdfParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextListItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextPropertiesElement;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.FloatChecks;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ParagraphWriter
{
    /** Writes one paragraph of a text frame (= {@link #writeParagraph}), as the list builder calls it. */
    public static void write(TextContainer paragraph, ParagraphListener listener, ListElement list, ColorChoice2.ElementFactory factory,
            StyleSheet context)
    {
        writeParagraph(paragraph, listener, list, factory, context);
    }

    /**
     * list is null for a plain paragraph. Only paragraph and factory are checked for null, and
     * factory is used only when list is null.
     */
    public static void writeParagraph(TextContainer paragraph, ParagraphListener listener, ListElement list, ColorChoice2.ElementFactory factory,
            StyleSheet context)
    {
        if (paragraph == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("paragraph");
        if (factory == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("addPElementDelegate");
        // Alignment, margins and spacing for the paragraph style come from this snapshot, while
        // the list-level helpers read paragraph.getFormat() directly.
        ParagraphFormatSnapshot paragraphFormat = (ParagraphFormatSnapshot)paragraph.cloneRuns();
        OdfParagraphElement paragraphElement = null;
        ListLevelStyleProperties listStyleProperties = null;
        if (list != null)
        {
            // A depth of 0 is written as level 1, so depths 0 and 1 both give a single list, and
            // depth 3 gives level 3.
            short listLevel = (short)(paragraph.getFormat().getDepth() == 0 ? 1 : paragraph.getFormat().getDepth());

            ListLevelStyleProperties[] tmp = new ListLevelStyleProperties[]{listStyleProperties};
            ListStyle listStyle = createListStyle(paragraph, listLevel, context, tmp);
            // Only a bullet list returns level properties. For numbered, image or other types this
            // stays null, and applyListIndent then does nothing.
            listStyleProperties = tmp[0];

            TextListItem listItem = createListItem(listLevel, list, listStyle);
            // The paragraph is created inside the innermost list item built for that level.
            paragraphElement = (OdfParagraphElement)listItem.getChildFactory().getFactory("p").create();
        }
        else
        {
            paragraphElement = (OdfParagraphElement)factory.getFactory("p").create();
        }
        // Each call creates a new style with prefix P, and its name is put on the element before
        // the properties are filled.
        StyleElement style = context.createStyle("P", 2);
        paragraphElement.setStyleName(style.getStyleName());
        ParagraphProperties properties = (ParagraphProperties)style.getPropertiesFactory().getFactory("paragraph-properties").create();
        // The alignment code is translated through the lineSpacingCodes table into the text-align
        // value.
        int alignment = LookupTables.lineSpacingCodes.get_Item(paragraphFormat.getAlignment()).intValue();
        properties.setTextAlign(alignment);
        // Indent, left margin and space before go to the paragraph properties, or in a list to the
        // list-level properties. The left margin is not written at all in a list.
        if (list == null)
            applyParagraphIndent(paragraphFormat, properties);
        else
            applyListIndent(paragraphFormat, listStyleProperties);
        if (!FloatChecks.isUnset(paragraphFormat.getMarginRight()))
            properties.setMarginRight(ValueUtils.formatCentimeters(paragraphFormat.getMarginRight()));
        // Space after is negated before formatting, so a stored -0.5 becomes a bottom margin of
        // 0.5.
        if (!FloatChecks.isUnset(paragraphFormat.getSpaceAfter()))
            properties.setMarginBottom(ValueUtils.formatCentimeters(paragraphFormat.getSpaceAfter() * -1.0F));
        if (!FloatChecks.isUnset(paragraphFormat.getSpaceWithin()))
        {
            // Line spacing is converted by TypeUtils.formatSpacing and written as an integer
            // percentage line height.
            int percentage = TypeUtils.formatSpacing(paragraphFormat.getSpaceWithin(), 13);
            properties.setLineHeight(ValueUtils.formatPercentInt(percentage));
        }

        // The loop body assigns the next run and the update clause writes it. Runs are therefore
        // written in order, each once, after the style is complete, and a paragraph with no runs
        // yields an empty element.
        TextRun run;
        for (Iterator iterator = paragraph.getRuns().iterator(); iterator.hasNext(); RunWriter
                .writeRun(run, listener, paragraphElement, context))
            run = (TextRun)(RunFormat)iterator.next();
    }

    /**
     * In a list, the indent becomes the minimum label width with its sign flipped, so -0.6 gives
     * 0.6. Space before is written unchanged, unlike the negated top margin of a plain paragraph.
     */
    private static void applyListIndent(ParagraphFormatSnapshot paragraphFormat, ListLevelStyleProperties listStyleProperties)
    {
        if (listStyleProperties == null)
            return;
        if (!FloatChecks.isUnset(paragraphFormat.getIndent()))
            listStyleProperties.setMinLabelWidth(ValueUtils.formatCentimeters(paragraphFormat.getIndent() * -1.0F));
        if (!FloatChecks.isUnset(paragraphFormat.getSpaceBefore()))
            listStyleProperties.setSpaceBefore(ValueUtils.formatCentimeters(paragraphFormat.getSpaceBefore()));
    }

    /**
     * Indent is written as text indent with its sign kept, while space before is negated into the
     * top margin.
     */
    private static void applyParagraphIndent(ParagraphFormatSnapshot paragraphFormat, ParagraphProperties properties)
    {
        if (!FloatChecks.isUnset(paragraphFormat.getIndent()))
            properties.setTextIndent(ValueUtils.formatCentimeters(paragraphFormat.getIndent()));

        if (!FloatChecks.isUnset(paragraphFormat.getMarginLeft()))
            properties.setMarginLeft(ValueUtils.formatCentimeters(paragraphFormat.getMarginLeft()));

        if (!FloatChecks.isUnset(paragraphFormat.getSpaceBefore()))
            properties.setMarginTop(ValueUtils.formatCentimeters(paragraphFormat.getSpaceBefore() * -1.0F));
    }

    /**
     * Builds the nesting for a level by recursion. Each list gets the list style's name and, above
     * level 1, a new item whose child factory makes the next list. Level 3 yields three nested
     * lists, and the item returned lies in the deepest one.
     */
    static TextListItem createListItem(int listLevel, ListElement list, ListStyle listStyle)
    {
        list.setStyleName(listStyle.getStyleName());
        TextListItem listItem = list.getItemFactory().create();
        if (listLevel > 1)
            return createListItem(listLevel - 1, (ListElement)list.getItemFactory().create().getChildFactory().getFactory("list").create(), listStyle);
        else
            return listItem;
    }

    /**
     * Creates a new list style with prefix L for every list paragraph and adds one level style by
     * bullet type: 1 for bullet, 2 for number, 3 for image. Any other type leaves the style
     * without a level, and only the bullet case fills the out slot.
     */
    private static ListStyle createListStyle(TextContainer paragraph, int listLevel, StyleSheet context, ListLevelStyleProperties[] listProperties)
    {
        listProperties[0] = null;
        ListStyle listStyle = context.createListStyle("L");

        switch(paragraph.getFormat().getBulletFormat().getType())
        {
        case 1:
            listProperties[0] = createBulletStyle(paragraph, listLevel, listStyle);
            break;
        case 2:
            createNumberStyle(paragraph, listLevel, listStyle);
            break;
        case 3:
            createImageStyle(paragraph, listLevel, listStyle, context);
            break;
        default:
            break;
        }

        return listStyle;
    }

    private static void applyBulletSize(TextContainer paragraph, TextPropertiesElement textStyle)
    {
        // Without runs, the bullet height goes to formatPercent directly.
        if (paragraph.getRuns() == null || paragraph.getRuns().getCount() == 0)
        {
            textStyle.setFontSize(ValueUtils.formatPercent(paragraph.getFormat().getBulletFormat().getHeight()));
        }
        else
        {
            // With runs, the size is relative to the first run's font. Bullet height 100 divided
            // by 3.125 gives 32, font height 1800 gives 18, and about 1.78 is passed on.
            float fontHeight = ((IRunProperties)paragraph.getRuns().itemAt(0).getRunProperties()).getFont().getFontHeight();
            double bulletHeight = paragraph.getFormat().getBulletFormat().getHeight() / 3.125;
            float textHeight = fontHeight / 100.0F;
            textStyle.setFontSize(ValueUtils.formatPercent((float)bulletHeight / textHeight));
        }
    }

    private static ListLevelStyleProperties createBulletStyle(TextContainer paragraph, int listLevel, ListStyle listStyle)
    {
        ListLevelStyleBullet bullet = (ListLevelStyleBullet)listStyle.getLevelsFactory().getFactory("list-level-style-bullet")
                .create();
        CharFormat textFormat = ((ParagraphFormat2)paragraph.getFormat()).getTextFormat();
        // The mask widens the level to a long with the same value for any non-negative level.
        bullet.setLevel(listLevel & 4294967295L);
        bullet.setBulletChar(textFormat.getBulletInfo().getChar());
        ListLevelStyleProperties listLevelProperties = bullet.getListLevelPropertiesFactory().create();
        TextPropertiesElement bulletStyle = bullet.getTextPropertiesFactory().create();
        applyBulletSize(paragraph, bulletStyle);
        // A font family is set only when the hard-font flag is 1. Names starting with + are first
        // resolved against the presentation, and the result is wrapped in single quotes.
        if (paragraph.getFormat().getBulletFormat().isBulletHardFont() == 1)
            bulletStyle
                    .setFontFamily(textFormat.getBulletInfo().getBulletFont().getFontName().charAt(0) != '+' ? StringHelper.concatAll("'",
                            textFormat.getBulletInfo().getBulletFont().getFontName(), "'") : StringHelper.concatAll("'", textFormat.getBulletInfo()
                            .getBulletFont().resolveFontName(paragraph.getTextCache().getSlide().getPresentation()), "'"));
        // Color is set only when the hard-color flag is 1, converted through Color2 to a hex
        // string.
        if (paragraph.getFormat().getBulletFormat().isBulletHardColor() == 1)
            bulletStyle.setColor(ValueUtils.toHexColor(Color2.fromColor(textFormat.getBulletInfo().getColor()).toColor()));
        // These are the level properties that applyListIndent later fills.
        return listLevelProperties;
    }

    private static void createNumberStyle(TextContainer paragraph, int listLevel, ListStyle listStyle)
    {
        ListLevelStyleNumber listStyleNumber = (ListLevelStyleNumber)listStyle.getLevelsFactory()
                .getFactory("list-level-style-number").create();
        listStyleNumber.setLevel(TypeUtils.formatLevel(listLevel, 9));
        // Maps the numbered-bullet code to prefix, suffix and number format. For example, 4 gives
        // (i), 9 gives a), and 28 gives a bare 1 with no suffix. Codes not listed, such as 13, get
        // an empty format.
        switch(paragraph.getFormat().getBulletFormat().getNumberedBulletStyle())
        {
        case 0:
            listStyleNumber.setNumSuffix(".");
            listStyleNumber.setNumFormat("a");
            break;
        case 1:
            listStyleNumber.setNumSuffix(".");
            listStyleNumber.setNumFormat("A");
            break;
        case 2:
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("1");
            break;
        case 3:
        case 29:
            listStyleNumber.setNumSuffix(".");
            listStyleNumber.setNumFormat("1");
            break;
        case 4:
            listStyleNumber.setNumPrefix("(");
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("i");
            break;
        case 5:
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("i");
            break;
        case 6:
            listStyleNumber.setNumSuffix(".");
            listStyleNumber.setNumFormat("i");
            break;
        case 7:
            listStyleNumber.setNumSuffix(".");
            listStyleNumber.setNumFormat("I");
            break;
        case 8:
            listStyleNumber.setNumPrefix("(");
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("a");
            break;
        case 9:
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("a");
            break;
        case 10:
            listStyleNumber.setNumPrefix("(");
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("A");
            break;
        case 11:
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("A");
            break;
        case 12:
            listStyleNumber.setNumPrefix("(");
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("1");
            break;
        case 14:
            listStyleNumber.setNumPrefix("(");
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("I");
            break;
        case 15:
            listStyleNumber.setNumSuffix(")");
            listStyleNumber.setNumFormat("I");
            break;
        case 28:
            listStyleNumber.setNumFormat("1");
            break;
        default:
            listStyleNumber.setNumFormat("");
            break;
        }
        ListLevelStyleProperties listLevelProperties = listStyleNumber.getListLevelPropertiesFactory()
                .create();
        // Space before is the sum of indent and left margin and is written only when both are set.
        // For example, an indent of -0.5 and a margin of 1.0 give 0.5.
        if (!FloatChecks.isUnset(paragraph.getFormat().getIndent()) &&
                !FloatChecks.isUnset(paragraph.getFormat().getMarginLeft()))
            listLevelProperties.setSpaceBefore(
                    ValueUtils.formatCentimeters(paragraph.getFormat().getIndent() + paragraph.getFormat().getMarginLeft()));
        if (!FloatChecks.isUnset(paragraph.getFormat().getIndent()))
            listLevelProperties.setMinLabelWidth(ValueUtils.formatCentimeters(paragraph.getFormat().getIndent() * -1.0F));
        TextPropertiesElement textStyle = listStyleNumber.getTextPropertiesFactory().create();
        // Unlike bullets, numbers always take the bullet height as a percentage without relating
        // it to the run font.
        textStyle.setFontSize(ValueUtils.formatPercent(paragraph.getFormat().getBulletFormat().getHeight()));
        // The length check keeps charAt(0) from running on an empty font name.
        if (paragraph.getFormat().getBulletFormat().isBulletHardFont() == 1 &&
                paragraph.getFormat().getBulletFormat().getBulletFont().getFontName().length() > 0)
            textStyle
                    .setFontFamily(paragraph.getFormat().getBulletFormat().getBulletFont().getFontName().charAt(0) !=
                            '+' ? StringHelper
                            .concatAll("'", paragraph.getFormat().getBulletFormat().getBulletFont().getFontName(), "'") : StringHelper
                            .concatAll("'", paragraph.getFormat().getBulletFormat()
                            .getBulletFont().resolveFontName(paragraph.getTextCache().getSlide().getPresentation()), "'"));
    }

    private static void createImageStyle(TextContainer paragraph, int listLevel, ListStyle listStyle, StyleSheet context)
    {
        BulletFormatWrapper bullet = (BulletFormatWrapper)paragraph.getFormat().getBulletFormat();
        // Without a bullet holder or picture, no image level is added and the list style has no
        // level.
        if (bullet.getBulletHolder() != null && bullet.getBulletHolder().getPicture() != null)
        {
            Picture picture = bullet.getBulletHolder().getPicture();
            ListLevelStyleImage listStyleImage = (ListLevelStyleImage)listStyle.getLevelsFactory()
                    .getFactory("list-level-style-image").create();
            listStyleImage.setLevel(TypeUtils.formatLevel(listLevel, 9));
            listStyleImage.setDisplayLevels(1);
            listStyleImage.setLevelPosition(1);
            listStyleImage.setBulletSize(1);
            // The picture is registered with the context's image registry, and the returned
            // reference becomes the image link.
            listStyleImage.setImageHref(context.getImageRegistry().registerImage(picture));
            ListLevelStyleProperties listLevelProperties = listStyleImage
                    .getListLevelPropertiesFactory().create();
            listLevelProperties.setVerticalPos(2);
            listLevelProperties.setVerticalRel(8);
            // The level's width and height come from the picture's size, formatted like the
            // margins.
            listLevelProperties.setWidth(ValueUtils.formatCentimeters(picture.getWidth()));
            listLevelProperties.setHeight(ValueUtils.formatCentimeters(picture.getHeight()));
        }
    }
}
