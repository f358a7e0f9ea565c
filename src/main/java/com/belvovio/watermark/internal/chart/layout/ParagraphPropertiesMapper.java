/*
 * Works in two directions. applyToParagraph reads a parsed ParagraphProperties2 into a
 * ParagraphBase. readFromParagraph writes a paragraph back out through ParagraphProperties2
 * factories. Choice elements are recognised by the position of their name in BulletTags, and an
 * unexpected name throws. Both directions use the same conventions: -1 or NaN means unset, a
 * non-negative size is a percentage, and a negative size is a point value with its sign flipped.
 * Output is written only when some property is set. Otherwise, if the tracker is dirty, the run
 * properties are reset to defaults.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BlipFill;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CharElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DurationElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Font2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PercentElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PercentElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TabStop2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TabStopList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextAutoNumber;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextSpacingGroupWrapper;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextSpacingPercentElement;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Translates between internal DrawingML paragraph property structures and the public ParagraphBase model.
 */
class ParagraphPropertiesMapper {
    /**
     * The switch cases below depend on these positions, for example "buSzPct" is 5 and "spcPts" is
     * 12. Reordering or inserting a name changes every mapping.
     */
    private static final NameTable BulletTags = new NameTable("buClrTx", "buClr", "buFontTx", "buFont", "buSzTx", "buSzPct", "buSzPts", "buNone", "buAutoNum", "buChar", "buBlip", "spcPct", "spcPts");

    public static void applyToParagraph(ParagraphBase paragraph, ParagraphProperties2 input, ResourceCache3 resources) {
        // A null input leaves the paragraph completely untouched, including its bullet fields.
        if (input == null)
            return;
        ((ParagraphFormat2) paragraph).getLayout();
        ((ParagraphFormat2) paragraph).setLocalDepth((short) input.getLevel());

        // toSpacing returns NaN when a spacing is absent, so absent spacings stay unset on the
        // paragraph.
        paragraph.setSpaceWithin(toSpacing(input.getSpaceWithin()));
        paragraph.setSpaceBefore(toSpacing(input.getSpaceBefore()));
        paragraph.setSpaceAfter(toSpacing(input.getSpaceAfter()));

        final ColorChoice2 bulletColorInput = input.getBulletColor();
        // The bullet color is reset to unset first, so when no bullet color is given the paragraph
        // does not keep an earlier value. Font and type below are reset the same way.
        paragraph.getBullet().setBulletHardColor((byte) -1);
        if (bulletColorInput != null) {
            // "buClrTx" (0) gives hard color 0, which follows the text color. "buClr" (1) gives
            // hard color 1 and copies the explicit color into the bullet format.
            switch (BulletTags.indexOf(bulletColorInput.getName())) {
                case 0: {
                    paragraph.getBullet().setBulletHardColor((byte) 0);
                    break;
                }
                case 1: {
                    final ColorChoice bulletColor = (ColorChoice) bulletColorInput.getData();
                    paragraph.getBullet().setBulletHardColor((byte) 1);
                    ColorTransformWriter.writeColor(paragraph.getBullet().getBulletFormat(), bulletColor);
                    break;
                }
                default:
                    throw new BaseException(StringHelper.concatAll("Unknown element \"", bulletColorInput.getName(), "\""));
            }
        }

        final ColorChoice2 bulletFontInput = input.getBulletFont();
        paragraph.getBullet().setBulletHardFont((byte) -1);
        if (bulletFontInput != null) {
            switch (BulletTags.indexOf(bulletFontInput.getName())) {
                case 2: {
                    paragraph.getBullet().setBulletHardFont((byte) 0);
                    break;
                }
                case 3: {
                    final Font2 bulletFont = (Font2) bulletFontInput.getData();
                    paragraph.getBullet().setBulletHardFont((byte) 1);
                    FontDefaults fontDefaults = new FontDefaults();
                    FontDataConverter.loadFont(fontDefaults, bulletFont);
                    paragraph.getBullet().setFont(fontDefaults);
                    break;
                }
                default:
                    throw new BaseException(StringHelper.concatAll("Unknown element \"", bulletFontInput.getName(), "\""));
            }
        }

        final ColorChoice2 bulletSizeInput = input.getBulletSize();
        if (bulletSizeInput != null) {
            switch (BulletTags.indexOf(bulletSizeInput.getName())) {
                case 4: {
                    // Following the text size is stored as 100, the same value a 100 percent size
                    // gets.
                    paragraph.getBullet().setHeight(100.0f);
                    break;
                }
                case 5: {
                    final DurationElement bulletSizePercent = (DurationElement) bulletSizeInput.getData();
                    // A percentage is stored as it is, and a NaN value falls back to 100.
                    paragraph.getBullet().setHeight(FloatExtensions.isNaN(bulletSizePercent.getValue()) ? 100.0f : bulletSizePercent.getValue());
                    break;
                }
                case 6: {
                    final PercentElement bulletSizePoints = (PercentElement) bulletSizeInput.getData();
                    // A point size is stored negated, so 14 points becomes -14. A NaN value
                    // becomes -10, which is 10 points under the same convention.
                    paragraph.getBullet().setHeight(FloatExtensions.isNaN(bulletSizePoints.getValue()) ? -10.0f : -bulletSizePoints.getValue());
                    break;
                }
                default:
                    throw new BaseException(StringHelper.concatAll("Unknown element \"", bulletSizeInput.getName(), "\""));
            }
        }

        final ColorChoice2 bulletTypeInput = input.getBulletType();
        // Bullet type codes: 0 for none, 1 for character, 2 for auto-number, 3 for picture, and -1
        // for unset. applyBulletType reads the same codes back.
        paragraph.getBullet().setType((byte) -1);
        if (bulletTypeInput != null) {
            switch (BulletTags.indexOf(bulletTypeInput.getName())) {
                case 7: {
                    paragraph.getBullet().setType((byte) 0);
                    break;
                }
                case 8: {
                    final TextAutoNumber autoNumber = (TextAutoNumber) bulletTypeInput.getData();
                    paragraph.getBullet().setType((byte) 2);
                    paragraph.getBullet().setNumberedBulletStyle(autoNumber.getType());
                    paragraph.getBullet().setNumberedBulletStartWith(TypeUtils.toShort(autoNumber.getStartAt(), 9));
                    break;
                }
                case 9: {
                    final CharElement bullet = (CharElement) bulletTypeInput.getData();
                    paragraph.getBullet().setType((byte) 1);
                    // Only the first character of the bullet text is kept.
                    paragraph.getBullet().setChar(bullet.getValue().charAt(0));
                    break;
                }
                case 10: {
                    final BlipFill bulletBlip = (BlipFill) bulletTypeInput.getData();
                    paragraph.getBullet().setType((byte) 3);
                    BlipConverter.applyBlip(((BulletFormatWrapper) paragraph.getBullet()).getBulletHolder(), bulletBlip.getBlip(), resources);
                    break;
                }
                default:
                    throw new BaseException(StringHelper.concatAll("Unknown element \"", bulletTypeInput.getName(), "\""));
            }
        }

        if (input.getTabStopList() != null) {
            for (TabStop2 tab : input.getTabStopList().getTabStops()) {
                // A NaN tab position is replaced by 0 before the stop is added.
                paragraph.getTabStops().add(DoubleExtensions.isNaN(tab.getPosition()) ? 0.0 : tab.getPosition(), tab.getAlignment());
            }
        }

        RunPropertiesConverter.applyRunProperties(paragraph.getNode(), input.getRunProperties(), resources);
        // Maps the input alignment code to the paragraph's code. 0 becomes -1 (unset), 2 to 6
        // become 1 to 5, and any other value, 1 included, becomes 0. For example, input 3 gives 2.
        // readFromParagraph maps 0 to 5 back to 1 to 6.
        switch (input.getAlignment()) {
            case 0: {
                paragraph.setAlignment(-1);
                break;
            }
            case 2: {
                paragraph.setAlignment(1);
                break;
            }
            case 3: {
                paragraph.setAlignment(2);
                break;
            }
            case 4: {
                paragraph.setAlignment(3);
                break;
            }
            case 5: {
                paragraph.setAlignment(4);
                break;
            }
            case 6: {
                paragraph.setAlignment(5);
                break;
            }
            default: {
                paragraph.setAlignment(0);
                break;
            }
        }
        paragraph.setMarginLeft(TypeUtils.convertUnit(input.getMarginLeft(), 14));
        paragraph.setMarginRight(TypeUtils.convertUnit(input.getMarginRight(), 14));
        paragraph.setIndent(TypeUtils.convertUnit(input.getIndent(), 14));
        paragraph.setDefaultTabSize(TypeUtils.convertUnit(input.getDefaultTabSize(), 14));
        paragraph.setFontAlignment(input.getFontAlignment());
        paragraph.setRightToLeft(input.isRightToLeft());
        paragraph.setEastAsianLineBreak(input.getEastAsianLineBreak());
        paragraph.setLatinLineBreak(input.getLatinLineBreak());
        paragraph.setHangingPunctuation(input.getHangingPunctuation());
    }

    /**
     * Converts one spacing choice using the sign convention. For example, spcPct 150 gives 150 and
     * spcPts 18 gives -18. A NaN percentage becomes 100, a NaN point value becomes -12, and an
     * absent element gives NaN.
     */
    private static float toSpacing(TextSpacingGroupWrapper spacingElement) {
        if (spacingElement == null || spacingElement.getSpacingProperties() == null)
            return Float.NaN;
        final ColorChoice2 spacing = spacingElement.getSpacingProperties();
        switch (BulletTags.indexOf(spacing.getName())) {
            case 11: {
                final TextSpacingPercentElement spacingPercent = (TextSpacingPercentElement) spacing.getData();
                return FloatExtensions.isNaN(spacingPercent.getSpacingPercent()) ? 100.0f : spacingPercent.getSpacingPercent();
            }
            case 12: {
                final PercentElement2 spacingPoints = (PercentElement2) spacing.getData();
                return FloatExtensions.isNaN(spacingPoints.getValue()) ? -12.0f : -spacingPoints.getValue();
            }
            default:
                throw new BaseException(StringHelper.concatAll("Unknown element \"", spacing.getName(), "\""));
        }
    }

    public static void readFromParagraph(ParagraphBase paragraph, ParagraphProperties2.Factory input, PresentationExportContext context) {
        // The layout object is the paragraph's change tracker. Its dirty flag decides the fallback
        // branch below.
        final ParagraphChangeTracker changeTracker = ((ParagraphFormat2) paragraph).getLayout();
        // The full write happens only if some property differs from its unset marker. Otherwise a
        // dirty tracker only resets the run properties to defaults, and a clean one writes
        // nothing.
        if (hasParagraphChanges(paragraph, changeTracker)) {
            final ParagraphProperties2 target = input.getParagraphProperties();
            applySpacing(target.getSpaceWithinFactory(), paragraph.getSpaceWithin());
            applySpacing(target.getSpaceBeforeFactory(), paragraph.getSpaceBefore());
            applySpacing(target.getSpaceAfterFactory(), paragraph.getSpaceAfter());
            final BulletFormatWrapper bullet = (BulletFormatWrapper) paragraph.getBullet();
            applyBulletColor(bullet, target);
            applyBulletSize(bullet, target);
            applyBulletFont(bullet, target);
            applyBulletType(bullet, paragraph, target, context);
            // Tab stops are written only when the paragraph's child count is positive.
            if (((ParagraphFormat2) paragraph).getChildCount() > 0) {
                final TabStopList tabStopList = target.getTabStopGroup().getTabStopList();
                for (ITabStop tabSrc : (Iterable<ITabStop>) paragraph.getTabStops()) {
                    TabStop2 tab = tabStopList.getTabStopAdder().add();
                    tab.setPosition(tabSrc.getPosition());
                    tab.setAlignment(tabSrc.getAlignment());
                }
            }
            RunPropertiesConverter.extractRunProperties(paragraph.getNode(), target.getRunPropertiesFactory(), context);
            // Values are clamped into the output's ranges: level -1 to 8, margins and default tab
            // size 0 to 4032, indent -4032 to 4032. For example, a left margin of -5 is written as
            // 0.
            target.setLevel(CoreUtils.clampInt(((ParagraphFormat2) paragraph).getLocalDepth(), -1, 8));
            target.setMarginLeft(CoreUtils.clampFloat(paragraph.getMarginLeft(), 0.0f, 4032.0f));
            target.setMarginRight(CoreUtils.clampFloat(paragraph.getMarginRight(), 0.0f, 4032.0f));
            target.setIndent(CoreUtils.clampFloat(paragraph.getIndent(), -4032.0f, 4032.0f));
            // The reverse of the read mapping: 0 to 5 become 1 to 6. Unset (-1) or any other code
            // matches no case, so the target's alignment is left as it was.
            switch (paragraph.getAlignment()) {
                case 0: {
                    target.setAlignment(1);
                    break;
                }
                case 1: {
                    target.setAlignment(2);
                    break;
                }
                case 2: {
                    target.setAlignment(3);
                    break;
                }
                case 3: {
                    target.setAlignment(4);
                    break;
                }
                case 4: {
                    target.setAlignment(5);
                    break;
                }
                case 5: {
                    target.setAlignment(6);
                    break;
                }
            }
            target.setDefaultTabSize(CoreUtils.clampFloat(paragraph.getDefaultTabSize(), 0.0f, 4032.0f));
            target.setFontAlignment(paragraph.getFontAlignment());
            target.setRightToLeft(paragraph.getRightToLeft());
            target.setEastAsianLineBreak(paragraph.getEastAsianLineBreak());
            target.setLatinLineBreak(paragraph.getLatinLineBreak());
            target.setHangingPunctuation(paragraph.getHangingPunctuation());
        } else if (changeTracker.getDirty()) {
            input.getParagraphProperties().getRunPropertiesFactory().applyDefaults();
        }
    }

    private static boolean hasParagraphChanges(ParagraphBase paragraph, ParagraphChangeTracker changeTracker) {
        // True as soon as any property is set. That covers a code other than -1, a number other
        // than NaN, non-null bullet font defaults, a nonzero child count, or a run-property node
        // that differs from RunPropertiesConverter.emptyNode.
        return paragraph.getBullet().getType() != -1 || paragraph.getBullet().isBulletHardColor() != -1 || paragraph.getBullet().getBulletFormat().getColorType() != -1 || ((BulletFormatWrapper) paragraph.getBullet()).getBulletSymbol().getCode() != -1 || paragraph.getBullet().isBulletHardFont() != -1 || paragraph.getBullet().getFontDefaults() != null || FloatExtensions.isNaN(paragraph.getBullet().getHeight()) != true || paragraph.getBullet().getNumberedBulletStartWith() != -1 || paragraph.getFontAlignment() != -1 || paragraph.getAlignment() != -1 || ((ParagraphFormat2) paragraph).getLocalDepth() != -1 || DoubleExtensions.isNaN(paragraph.getMarginLeft()) != true || DoubleExtensions.isNaN(paragraph.getMarginRight()) != true || DoubleExtensions.isNaN(paragraph.getIndent()) != true || DoubleExtensions.isNaN(paragraph.getDefaultTabSize()) != true || FloatExtensions.isNaN(paragraph.getSpaceAfter()) != true || FloatExtensions.isNaN(paragraph.getSpaceBefore()) != true || FloatExtensions.isNaN(paragraph.getSpaceWithin()) != true || paragraph.getEastAsianLineBreak() != -1 || paragraph.getHangingPunctuation() != -1 || paragraph.getLatinLineBreak() != -1 || paragraph.getRightToLeft() != -1 || ((ParagraphFormat2) paragraph).getChildCount() != 0 || paragraph.getNode().equals(RunPropertiesConverter.emptyNode) != true;
    }

    private static void applyBulletColor(BulletFormatWrapper bullet, ParagraphProperties2 target) {
        // Hard color 1 writes "buClr" only when the bullet format actually holds a color type.
        // Hard color 0 selects "buClrTx". Unset (-1) writes no bullet color.
        if (bullet.isBulletHardColor() == 1) {
            if (bullet.getBulletFormat().getColorType() != -1) {
                final ColorChoice colorChoice = (ColorChoice) target.getBulletColorGroup().selectSpacing("buClr").getData();
                ColorTransformWriter.readColor(bullet.getBulletFormat(), colorChoice);
            }
        } else if (bullet.isBulletHardColor() == 0) {
            target.getBulletColorGroup().selectSpacing("buClrTx");
        }
    }

    private static void applyBulletSize(BulletFormatWrapper bullet, ParagraphProperties2 target) {
        // The sign picks the element. A non-negative height other than 100 gives "buSzPct",
        // clamped to 25 to 400, so 500 becomes 400. A height of 0 selects "buSzPct" but sets no
        // value. A negative height gives "buSzPts" with the negated value clamped to 1 to 1000, so
        // -14 becomes 14. Exactly 100 gives "buSzTx". NaN writes nothing.
        if (FloatExtensions.isNaN(bullet.getHeight()) != true) {
            if (bullet.getHeight() >= 0.0f && bullet.getHeight() != 100.0f) {
                final DurationElement element = (DurationElement) target.getBulletSizeGroup().selectSpacing("buSzPct").getData();
                if (bullet.getHeight() > 0.0f)
                    element.setValue(CoreUtils.clampFloat(bullet.getHeight(), 25.0f, 400.0f));
            } else if (bullet.getHeight() < 0.0f) {
                final PercentElement element2 = (PercentElement) target.getBulletSizeGroup().selectSpacing("buSzPts").getData();
                element2.setValue(CoreUtils.clampFloat(-bullet.getHeight(), 1.0f, 1000.0f));
            } else
                target.getBulletSizeGroup().selectSpacing("buSzTx");
        }
    }

    private static void applyBulletFont(BulletFormatWrapper bullet, ParagraphProperties2 target) {
        // Hard font 1 saves the bullet's font defaults into "buFont". Hard font 0 selects
        // "buFontTx". Unset writes no bullet font.
        if (bullet.isBulletHardFont() == 1) {
            final Font2 font = (Font2) target.getBulletFontGroup().selectSpacing("buFont").getData();
            FontDataConverter.saveFont(bullet.getFontDefaults(), font);
        } else if (bullet.isBulletHardFont() == 0) {
            target.getBulletFontGroup().selectSpacing("buFontTx");
        }
    }

    private static void applyBulletType(BulletFormatWrapper bullet, ParagraphBase paragraph, ParagraphProperties2 target, PresentationExportContext context) {
        switch (bullet.getType()) {
            case 0: {
                target.getBulletTypeGroup().selectSpacing("buNone");
                break;
            }
            case 1: {
                final CharElement bullet2 = (CharElement) target.getBulletTypeGroup().selectSpacing("buChar").getData();
                // Without an actual font the character is written as "•". Otherwise it is
                // upper-cased under the invariant culture.
                bullet2.setValue(!bullet.hasActualFont() ? "•" : CharUnicodeInfo.toUpper(bullet.getChar(), (IFormatProvider) Culture.getInvariant()));
                break;
            }
            case 2: {
                final TextAutoNumber autoNumber = (TextAutoNumber) target.getBulletTypeGroup().selectSpacing("buAutoNum").getData();
                // A style or start value of -1 is skipped, so the element keeps its own default
                // for that field.
                if (paragraph.getBullet().getNumberedBulletStyle() != -1)
                    autoNumber.setType(paragraph.getBullet().getNumberedBulletStyle());
                if (paragraph.getBullet().getNumberedBulletStartWith() != -1)
                    autoNumber.setStartAt(paragraph.getBullet().getNumberedBulletStartWith());
                break;
            }
            case 3: {
                final BlipFill picture = (BlipFill) target.getBulletTypeGroup().selectSpacing("buBlip").getData();
                // The "buBlip" element is selected even when there is no bullet holder. The
                // picture is copied into it only when a holder exists.
                if (((BulletFormatWrapper) paragraph.getBullet()).getBulletHolder() != null) {
                    BlipConverter.extractBlip(((BulletFormatWrapper) paragraph.getBullet()).getBulletHolder(), picture.getBlip(), context);
                }
                break;
            }
            // Unset (-1) or any other type code writes no bullet type element.
            default:
                break;
        }
    }

    /**
     * NaN writes nothing, so the spacing group is not even requested. A negative value selects
     * "spcPts" with its magnitude, so -12 gives 12. Any other value selects "spcPct" as it is, so
     * 150 stays 150.
     */
    private static void applySpacing(TextSpacingGroupWrapper.TextSpacingGroupWrapperFactory factory, float value) {
        if (FloatExtensions.isNaN(value))
            return;
        final TextSpacingGroupWrapper target = factory.getSpacingGroup();
        if (value < 0.0f)
            ((PercentElement2) target.getDelegateFactory().selectSpacing("spcPts").getData()).setValue(-value);
        else
            ((TextSpacingPercentElement) target.getDelegateFactory().selectSpacing("spcPct").getData()).setSpacingPercent(value);
    }
}
