package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.runtime.TypeCasts;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

import java.awt.Color;
import java.awt.Transparency;

/**
 * The appearance characteristics of a widget annotation (ISO 32000-1, 12.5.6.19, Table 189: the
 * MK dictionary): its background (BG) and border (BC) colours and its rotation (R).
 */
public final class AppearanceCharacteristics {
    /**
     * The colour of an MK entry (a colour array, Table 189: none, 1 gray, 3 RGB or 4 CMYK
     * components, each 0 to 1) as a java.awt.Color; null when MK, the key or the colour is
     * absent (an empty array means transparent).
     */
    private Object getAppearanceEntry(String key) {
        PdfDictionary dic = getCharacteristics(annotation);
        PdfEntry entry = dic == null ? null : dic.get(key);
        PdfArray array = entry == null ? null : entry.getObject().toArray();
        if (array == null) {
            return null;
        }
        double[] c = new double[array.size()];
        for (int i = 0; i < c.length; i++) {
            PdfEntry item = array.get(i);
            c[i] = item != null && item.isNumber() ? clamp(item.getNumber().doubleValue()) : 0;
        }
        switch (c.length) {
            case 1:
                return new Color((float) c[0], (float) c[0], (float) c[0]);
            case 3:
                return new Color((float) c[0], (float) c[1], (float) c[2]);
            case 4:
                // DeviceCMYK to RGB the simple way (10.3.5): each component less black.
                return new Color((float) ((1 - c[0]) * (1 - c[3])), (float) ((1 - c[1]) * (1 - c[3])),
                        (float) ((1 - c[2]) * (1 - c[3])));
            default:
                return null;
        }
    }

    private static double clamp(double value) {
        return value < 0 ? 0 : value > 1 ? 1 : value;
    }

    /** The MK dictionary of the annotation, or null. */
    private static PdfDictionary getCharacteristics(Annotation2 target) {
        PdfDictionary dictionary = target.getAnnotation();
        PdfEntry mk = dictionary == null ? null : dictionary.get("MK");
        return mk == null ? null : mk.getDictionary();
    }

    /**
     * Adds an empty MK dictionary only if the field has none, so existing entries are kept.
     */
    static void ensureAppearanceDictionary(PdfEntry field) {
        PdfDictionary dictionary = field.getDictionary();
        if (!dictionary.containsKey("MK")) {
            dictionary.put("MK", new PdfDictionary(dictionary));
        }
    }

    private void setAppearanceColor(String key, Color color) {
        setColor(annotation, key, color);
    }

    /**
     * A color with BITMASK transparency removes the entry instead of writing it; another is
     * written as an RGB colour array. For a form field, the color is also applied recursively to
     * each of its widget annotations.
     */
    private static void setColor(Annotation2 target, String key, Color color) {
        ensureAppearanceDictionary(target.getAnnotation());
        PdfDictionary dic = getCharacteristics(target);
        if (dic != null) {
            if (color.getTransparency() == Transparency.BITMASK) {
                dic.remove(key);
            } else {
                dic.set(key, new PdfArrayImpl(dic, new PdfEntry[] {
                    new PdfNameValue(color.getRed() / 255.0),
                    new PdfNameValue(color.getGreen() / 255.0),
                    new PdfNameValue(color.getBlue() / 255.0)
                }));
            }
        }
        if (target instanceof FormField) {
            if (TypeCasts.castAs(target, FormField.class).size() > 0) {
                for (WidgetAnnotation grp : (Iterable<WidgetAnnotation>) (Iterable) TypeCasts.castAs(target, FormField.class)) {
                    setColor(grp, key, color);
                }
            }
        }
    }

    /** The background colour (BG) as a java.awt.Color, or null. */
    public Object getBackground() {
        return getAppearanceEntry("BG");
    }

    /**
     * Accepts Color or DeviceColor (converted with toRgb); any other type throws
     * ArgumentException. A form field's appearances are regenerated after every change.
     */
    public void setBackground(Object value) {
        setAppearanceColor("BG", toColor(value, "Background value must have Color type"));
        updateAppearances();
    }

    /** The border colour (BC) as a java.awt.Color, or null. */
    public Object getBorder() {
        return getAppearanceEntry("BC");
    }

    /**
     * Accepts the same color types as setBackground and writes them to the BC entry; a form
     * field's appearances are regenerated afterwards.
     */
    public void setBorder(Object value) {
        setAppearanceColor("BC", toColor(value, "Border value must have Color type"));
        updateAppearances();
    }

    private static Color toColor(Object value, String message) {
        if (value instanceof Color) {
            return (Color) value;
        }
        if (TypeCasts.isInstance(value, DeviceColor.class)) {
            return ((DeviceColor) value).toRgb();
        }
        throw new com.belvovio.watermark.internal.exceptions.ArgumentException(message);
    }

    private void updateAppearances() {
        if (annotation instanceof FormField) {
            ((FormField) annotation).updateAppearances();
        }
    }

    /// Get the rotation of the annotation appearance.
    public int getRotate() {
        // Returns 0 when either MK or its R entry is missing; otherwise R is converted with
        // Page.intToRotation.
        PdfDictionary dic = getCharacteristics(annotation);
        if (dic != null && dic.containsKey("R")) {
            return Page.intToRotation(ObjectProperties.getInt(dic, "R", 0));
        }
        return 0;
    }

    AppearanceCharacteristics(Annotation2 widgetAnnotation) {
        annotation = widgetAnnotation;
    }

    Annotation2 annotation;
}
