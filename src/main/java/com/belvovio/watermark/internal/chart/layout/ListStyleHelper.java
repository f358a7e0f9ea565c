/*
 * Applies one level of a document list style to a paragraph: its depth, its bullet and the
 * bullet's text properties, and for bullet levels its indents. applyListLevel is the entry point.
 * It finds the level element whose level number matches, then dispatches on that element's name to
 * the number, bullet or image handler, which set the bullet type to 2, 1 or 3. Number styles turn
 * the prefix, format and suffix strings into a numbered-style code through an exact-match table.
 * Font size, family and colour come from the level's text properties, and a percentage size is
 * scaled from the first text run.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleBullet;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleImage;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleNumber;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListLevelStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextPropertiesElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class ListStyleHelper {
	/**
	 * Element names of the three level kinds. The order (number, bullet, image) is what
	 * applyLevelStyle and findLevelStyle index.
	 */
	private static final String[] STYLE_NAMES = new String[] {"list-level-style-number", "list-level-style-bullet", "list-level-style-image"};
	
    public static void applyListLevel(ParagraphFormat paragraph, TextRunCollection runs, ListStyle listStyle,
            int listLevel, 
            GeometryContext context) {
        // Depth is zero-based while list levels start at 1, e.g. level 3 gives depth 2. The style
        // is applied only when the list has more level entries than that depth. This is a count
        // check, so findLevelStyle still throws if no entry carries the requested level number.
        paragraph.setDepth((short)(listLevel - 1));
        if (listStyle.getLevels().length > paragraph.getDepth()) {
            applyLevelStyle(paragraph, runs, listStyle, listLevel, context);
        }
    }

    private static void applyLevelStyle(ParagraphFormat paragraph, TextRunCollection runs, ListStyle listStyle,
            int listLevel, 
            GeometryContext context) {

        // Any element name outside STYLE_NAMES ends in ArgumentOutOfRangeException. Only bullet
        // levels get indents, and image levels get no text properties.
        ColorChoice2 styleObject = findLevelStyle(listStyle, listLevel);
        if (STYLE_NAMES[0].equals(styleObject.getElementName())) {
        	ListLevelStyleNumber numberStyle = (ListLevelStyleNumber) styleObject.getElement();
            applyNumberStyle(paragraph, numberStyle, context);
            applyTextProperties(paragraph, runs, numberStyle.getTextPropertiesElement());
        } else if (STYLE_NAMES[1].equals(styleObject.getElementName())) {
        	ListLevelStyleBullet bulletStyle = (ListLevelStyleBullet) styleObject.getElement();
            applyBulletStyle(paragraph, bulletStyle);
            applyTextProperties(paragraph, runs, bulletStyle.getTextProperties());
            applyIndent(paragraph, bulletStyle.getListLevelProperties());
        } else if (STYLE_NAMES[2].equals(styleObject.getElementName())) {
            applyImageStyle(paragraph, (ListLevelStyleImage) styleObject.getElement(), context);
        } else {
            throw new ArgumentOutOfRangeException();
        }
    }

    private static void applyNumberStyle(ParagraphFormat paragraph, ListLevelStyleNumber numberStyle, 
            GeometryContext context) {
        BulletFormatWrapper bullet = (BulletFormatWrapper) paragraph.getBulletInfo();
        // A null or empty number format returns here and leaves the bullet untouched, type
        // included. Otherwise a null prefix or suffix becomes "". For example, prefix null, format
        // "1" and suffix "." map to style 3, and any unmatched combination yields -1.
        if (StringHelper.isNullOrEmpty(numberStyle.getNumFormat())) {
            return;
        }

        bullet.setType((byte) 2);
        bullet.setNumberedBulletStyle(getNumberingStyle(
                numberStyle.getNumPrefix() != null ? numberStyle.getNumPrefix() : "",
                numberStyle.getNumFormat() != null ? numberStyle.getNumFormat() : "",
                numberStyle.getNumSuffix() != null ? numberStyle.getNumSuffix() : ""));
    }

    private static void applyBulletStyle(ParagraphFormat paragraph, ListLevelStyleBullet bulletStyle) {
        BulletFormatWrapper bullet = (BulletFormatWrapper) paragraph.getBulletInfo();
        // Bullet levels set type 1 and take the level's bullet character as is.
        bullet.setType((byte) 1);
        bullet.setChar(bulletStyle.getBulletChar());
    }

    private static void applyImageStyle(ParagraphFormat paragraph, ListLevelStyleImage imageStyle, 
            GeometryContext context) {
        BulletFormatWrapper bullet = (BulletFormatWrapper) paragraph.getBulletInfo();
        bullet.setType((byte) 3);
        
        // The picture is resolved from the level's href against the document's images and files,
        // then set on the bullet.
        Shape2 imageData = ValueUtils.findOrCreateNamed(imageStyle.getHref(), 
        		context.getDocument().getImages(), 
        		context.getDocument().getFiles());
        
        bullet.getPicture().setPicture(imageData);
    }

    private static void applyTextProperties(ParagraphFormat paragraph, TextRunCollection runs, TextPropertiesElement textProps) {
        if (textProps == null) {
            return;
        }

        //Font size
        if (ValueUtils.hasValue(textProps.getFontSize()) && !ValueUtils.isPercent(textProps.getFontSize())) {
            // An absolute length is parsed and used directly as the bullet height.
            paragraph.getBulletInfo().setHeight((float)ValueUtils.parseLength(textProps.getFontSize()));
        }
        else if (runs != null && runs.getCount() > 0 && ValueUtils.isPercent(textProps.getFontSize()) && !"100%".equals(textProps.getFontSize())) {
            // A percentage other than "100%" is scaled from the first run, and only when runs
            // exist. "100%", or a percentage with no runs, leaves the height unchanged.
            paragraph.getBulletInfo().setHeight(computeFontHeight(runs, textProps));
        }

        //Font family
        if (ValueUtils.hasValue(textProps.getFontFamily())) {
        	// Single quotes are stripped, so "'My Font'" becomes "My Font", and the hard-font flag
        	// is then set to 1.
        	String name = StringHelper.replace(textProps.getFontFamily(), "'", "");
            paragraph.getBulletInfo().setFont(new FontDefaults(name));
            paragraph.getBulletInfo().setBulletHardFont((byte) 1);
        }

        //Color
        if (ValueUtils.hasValue(textProps.getColor())) {
            ((ColorFormat)paragraph.getBulletInfo().getColor()).setColorValue(ValueUtils.parseColor(textProps.getColor()));
            // As with the font, a parsed colour is paired with the hard-colour flag set to 1.
            paragraph.getBulletInfo().setBulletHardColor((byte) 1);
        }
    }

    private static float computeFontHeight(TextRunCollection runs, TextPropertiesElement textProps) {
        // Only the first run's portion font height is used, so runs must not be empty, which the
        // caller checks. If parsePercent yields 50 for "50%" and the font height is 20, the result
        // is 20 × 0.5 × 3.125 = 31.25.
        IRunProperties rp = (IRunProperties) runs.getRun(0).getProperties();
        PortionFormat pf = rp.getPortion();

        float percentage = ValueUtils.parsePercent(textProps.getFontSize());
        return (float) (pf.getFontHeight() * (percentage / 100) * 3.125);
    }

    private static void applyIndent(ParagraphFormat paragraph, ListLevelStyleProperties props) {
        // A null paragraph throws, while null properties simply leave the indents unchanged.
        if (paragraph == null) {
            throw new ArgumentNullException("paragraphFormat");
        }

        if (props == null) {
            return;
        }

        // When both values exist, indent and margin come straight from them. Otherwise a hanging
        // layout is derived from the label width alone, e.g. a width of 10 gives indent -10 and
        // margin 10.
        if (ValueUtils.hasValue(props.getSpaceBefore()) && ValueUtils.hasValue(props.getMinLabelWidth())) {
            // indent = minLabelWidth
            // marginLeft = spaceBefore
            paragraph.setIndent((float)ValueUtils.parseLength(props.getMinLabelWidth()));
            paragraph.setMarginLeft((float)ValueUtils.parseLength(props.getSpaceBefore()));
        } else {
            // indent = -(minLabelWidth)
            // marginLeft = -indent
            paragraph.setIndent((float)ValueUtils.parseLength(props.getMinLabelWidth()) * -1);
            paragraph.setMarginLeft(paragraph.getIndent() * -1);
        }
    }

    /// <summary>
    /// Determine bullet numbering style.
    /// </summary>
    /// <param name="templateParams">Numbering template parameters: Prefix, Numbering format
    /// and Suffix.</param>
    /// <returns>Numbered bullet style, or -1 if no style matches.</returns>
    private static byte getNumberingStyle(String... templateParams) {

        byte bulletStyle = -1;

        // Exactly three parameters are required; null or any other count throws ArgumentException.
        if (templateParams == null || templateParams.length != 3) {
            throw new ArgumentException("templateParams");
        }

        String prefix = templateParams[0];
        String numbering = templateParams[1];
        String suffix = templateParams[2];

        // Matches are exact and case-sensitive, so "a" and "A" differ, and a prefix other than ""
        // or "(" never matches. For example, "(", "a", ")" gives 8.
        if ("(".equals(prefix) && ")".equals(suffix) && "a".equals(numbering)) {
            bulletStyle = 8;
        } else if ("".equals(prefix) && ")".equals(suffix) && "a".equals(numbering)) {
            bulletStyle = 9;
        } else if ("".equals(prefix) && ".".equals(suffix) && "a".equals(numbering)) {
            bulletStyle = 0;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "A".equals(numbering)) {
            bulletStyle = 10;
        } else if ("".equals(prefix) && ")".equals(suffix) && "A".equals(numbering)) {
            bulletStyle = 11;
        } else if ("".equals(prefix) && ".".equals(suffix) && "A".equals(numbering)) {
            bulletStyle = 1;
        } else if ("".equals(prefix) && ".".equals(suffix) && "1".equals(numbering)) {
            bulletStyle = 3;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "1".equals(numbering)) {
            bulletStyle = 12;
        } else if ("".equals(prefix) && ")".equals(suffix) && "1".equals(numbering)) {
            bulletStyle = 2;
        } else if ("".equals(prefix) && "".equals(suffix) && "1".equals(numbering)) {
            bulletStyle = 28;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "i".equals(numbering)) {
            bulletStyle = 4;
        } else if ("".equals(prefix) && ")".equals(suffix) && "i".equals(numbering)) {
            bulletStyle = 5;
        } else if ("".equals(prefix) && ".".equals(suffix) && "i".equals(numbering)) {
            bulletStyle = 6;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "I".equals(numbering)) {
            bulletStyle = 14;
        } else if ("".equals(prefix) && ")".equals(suffix) && "I".equals(numbering)) {
            bulletStyle = 15;
        } else if ("".equals(prefix) && ".".equals(suffix) && "I".equals(numbering)) {
            bulletStyle = 7;
        }

        return bulletStyle;
    }

    /// <summary>
    /// Gets style information for specified level from the list style.
    /// </summary>
    /// <param name="listStyle">List-style information.</param>
    /// <param name="listLevel">List level whose style information is requested.</param>
    /// <returns>Style information of specified list level.</returns>
    public static ColorChoice2 findLevelStyle(ListStyle listStyle, int listLevel) {
        // A null list style throws ArgumentNullException before any scan.
        if (listStyle == null) {
            throw new ArgumentNullException("listStyleElementData");
        }

        // Scans the entries in order and returns the first whose level matches, skipping entries
        // with other element names. The level is masked to an unsigned 32-bit value before
        // comparing, so a negative listLevel never matches.
        for (ColorChoice2 levelStyle : listStyle.getLevels()) {
            String elementName = levelStyle.getElementName();
            if (STYLE_NAMES[0].equals(elementName)) {
                //ListLevelStyleNumber
                if ((((ListLevelStyleNumber) levelStyle.getElement()).getLevel() & 0xffffffffL) == listLevel) {
                    return levelStyle;
                }
            } else if (STYLE_NAMES[1].equals(elementName)) {
                //ListLevelStyleBullet
                if ((((ListLevelStyleBullet) levelStyle.getElement()).getLevel() & 0xffffffffL) == listLevel) {
                    return levelStyle;
                }
            } else if (STYLE_NAMES[2].equals(elementName)) {
                //ListLevelStyleImage
                if ((((ListLevelStyleImage) levelStyle.getElement()).getLevel() & 0xffffffffL) == listLevel) {
                    return levelStyle;
                }
            }
        }

        // Reached only when no entry of the three known kinds carries the requested level.
        throw new ArgumentOutOfRangeException();
    }
}
