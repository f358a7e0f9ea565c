package com.belvovio.watermark.internal.region;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

/**
 * Font descriptor used in GDI emulation.
 */
public final class FontDescriptor implements DeepCloneable {
    /** The weights of 'a' to 'z' (of 1000, the space 166) in the OS/2 table's average width. */
    private static final int[] AVERAGE_WIDTH_WEIGHTS = {64, 14, 27, 35, 100, 20, 14, 42, 63, 3, 6, 35, 20, 56, 56,
            17, 4, 49, 56, 71, 31, 10, 18, 3, 18, 2};

    String familyName;
    int charset;
    Font font;
    Font rotatedFont;
    float size = 0;
    boolean underlined;
    boolean strikethrough;
    boolean embossed = false;
    boolean shadowed = false;
    boolean reversed = false;

    static Float toFontWeight(int w) {
        if (w < 400) {
            if (w < 300) {
                return TextAttribute.WEIGHT_EXTRA_LIGHT;
            } else {
                return TextAttribute.WEIGHT_DEMILIGHT;
            }
        } else if (w < 700) {
            if (w < 500) {
                return TextAttribute.WEIGHT_REGULAR;
            } else {
                if (w < 600) {
                    return TextAttribute.WEIGHT_MEDIUM;
                } else {
                    return TextAttribute.WEIGHT_DEMIBOLD;
                }
            }
        } else if (w < 800) {
            return TextAttribute.WEIGHT_BOLD;
        } else if (w < 900) {
            return TextAttribute.WEIGHT_EXTRABOLD;
        } else {
            return TextAttribute.WEIGHT_ULTRABOLD;
        }
    }

    public FontDescriptor(GraphicsStateRenderer ctx, ExtendedLogFont elf) {
        initFont(ctx, elf.logFont, elf);
    }

    public FontDescriptor(GraphicsStateRenderer ctx, LogFont logfont) {
        initFont(ctx, logfont, null);
    }

    private void initFont(GraphicsStateRenderer ctx, LogFont logfont, ExtendedLogFont extfont) {
        // Convert escapement to degrees
        size = ((float) logfont.escapement) / 10f;
        // Difference between orientation and escapement, in tenths of a degree
        float rotate = (logfont.orientation - logfont.escapement) / 10f;

        // set quality customs
        switch (logfont.quality) {
            case 3: embossed = true; break;
            case 4: shadowed = true; break;
            case 5: reversed = true; break;
            default: break;
        }

        HashMap<TextAttribute, Object> attrs = new HashMap<TextAttribute, Object>();

        charset = TypeUtils.toInt(logfont.charSet, 6);
        familyName = logfont.faceName;
        if (familyName == null) {
            familyName = ctx.decodeText(charset, logfont.faceNameBytes);
        }

        // Set family name
        if (!"".equals(familyName)) {
            attrs.put(TextAttribute.FAMILY, familyName);
        } else {
            // Fall back to a generic family taken from the pitch and family bits
            String family = "";
            switch (logfont.pitchAndFamily & 0xF0) {
                case 16:
                    family = "serif";
                    break;
                case 32:
                    family = "sansserif";
                    break;
                case 48:
                    family = "monospaced";
                    break;
                case 64:
                    family = "script";
                    break;
                case 80:
                    family = "decorative";
                    break;
                default:
                    break;
            }
            attrs.put(TextAttribute.FAMILY, family);
            familyName = family;
        }

        // Set font size
        Float size = null;

        // A height of zero leaves the size unset
        if (logfont.height > 0) {
            size = new Float(logfont.height / 1.2f);
        } else if (logfont.height < 0) {
            size = new Float(-logfont.height);
        }

        if (size != null) {
            attrs.put(TextAttribute.SIZE, size);
        }

        // Set font weight
        if (logfont.weight != 0) {
            attrs.put(TextAttribute.WEIGHT, toFontWeight(logfont.weight));
        }

        // Set font style
        if (logfont.italic != 0) {
            attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        } else {
            attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        // Turn kerning on by default
        attrs.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);


        // Decodes underline, strikethrough
        underlined = logfont.underline != 0 ? true : false;
        strikethrough = logfont.strikeOut != 0 ? true : false;

        // Decodes the font width
        font = new Font(attrs);

        if (logfont.width != 0 && size != null) {
            float scale;

            // the average width the font is asked for is that of the OS/2 table's xAvgCharWidth
            // (OpenType, versions 0 to 2): the lower-case letters and the space, weighted
            FontMetrics metrics = ctx.getGraphics().getFontMetrics(this.font);
            float sum = metrics.charWidth(' ') * 166f;
            for (int i = 0; i < AVERAGE_WIDTH_WEIGHTS.length; i++) {
                sum += metrics.charWidth((char) ('a' + i)) * AVERAGE_WIDTH_WEIGHTS[i];
            }

            float avgwidth = sum / 1000f;
            scale = Math.abs((float) logfont.width) / avgwidth;

            // a scale, not TextAttribute.WIDTH, which Java2D ignores below 0.5
            font = font.deriveFont(AffineTransform.getScaleInstance(scale, 1));
        }

        // If we're going to rotate the font, keep a separate instance around
        if (Math.abs(rotate) > 0.05) {
            AffineTransform af = AffineTransform.getRotateInstance(rotate);
            af.concatenate(font.getTransform());
            rotatedFont = font.deriveFont(af);
        } else {
            // For performance reasons, we use the same instance
            rotatedFont = font;
        }
    }

    /**
     * Create font descriptor.
     * @param familyName the name of family.
     * @param style the style.
     * @param size the size.
     */
    public FontDescriptor(String familyName, int style, int size) {
        this.font = this.rotatedFont = new Font(familyName, style, size);
        this.familyName = familyName;
        this.charset = 1;
    }

    /**
     * Apply this font descriptor to rendering context.
     * @param ctx the rendering context.
     * @param textMode the text mode identifier of context. Rotated means that the font will be rotated too.
     */
    public void applyTo(GraphicsStateRenderer ctx, int textMode) {
        Font renderFont;
        if (textMode == 2) {
            // Rotated text mode
            renderFont = rotatedFont;
        } else {
            renderFont = font;
        }
        ctx.getGraphics().setFont(renderFont);
    }

    /**
     * Get the name of family for this font descriptor.
     * @return the name of family for this font descriptor.
     */
    public String getFamilyName() {
        return familyName;
    }

    /**
     * Get the charset for this font descriptor.
     * @return the charset for this font descriptor.
     */
    public int getCharset() {
        return charset;
    }

    /**
     * Get the font.
     * @return the font.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Get the rotated font.
     * @return the rotated font.
     */
    public Font getRotatedFont() {
        return rotatedFont;
    }

    /**
     * Get the size.
     * @return the size.
     */
    public float getSize() {
        return size;
    }

    /**
     * Gets a value indicating whether this font descriptor underlined.
     * @return true if underlined; otherwise, false.
     */
    public boolean isUnderlined() {
        return underlined;
    }

    /**
     * Gets a value indicating whether this font descriptor strikethrough.
     * @return true if strikethrough; otherwise, false.
     */
    public boolean isStrikethrough() {
        return strikethrough;
    }

    /**
     * Gets a value indicating whether this font descriptor embossed.
     * @return true if embossed; otherwise, false.
     */
    public boolean isEmbossed() {
        return embossed;
    }

    /**
     * Gets a value indicating whether this font descriptor shadowed.
     * @return true if shadowed; otherwise, false.
     */
    public boolean isShadowed() {
        return shadowed;
    }

    /**
     * Gets a value indicating whether this font descriptor reversed.
     * @return true if reversed; otherwise, false.
     */
    public boolean isReversed() {
        return reversed;
    }

    @Override
    public Object deepClone() {
        FontDescriptor d = new FontDescriptor(familyName, font.getStyle(), font.getSize());
        d.charset = charset;
        d.size = size;
        d.underlined = underlined;
        d.strikethrough = strikethrough;
        d.embossed = embossed;
        d.shadowed = shadowed;
        d.reversed = reversed;
        d.font = font;
        d.rotatedFont = rotatedFont;
        return d;
    }
}
