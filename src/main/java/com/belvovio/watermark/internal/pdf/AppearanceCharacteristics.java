package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.colors.ColorValue;
import com.belvovio.watermark.internal.pdf.internal.converters.ValueConverter;
import com.belvovio.watermark.internal.pdf.internal.engine.DictionaryObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.engine.PdfObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.runtime.TypeCasts;

import java.awt.Color;
import java.awt.Transparency;

/// Contains convenience accessors to some appearance characteristics of Widget annotation.
public final class AppearanceCharacteristics {
    /**
     * Reads an entry of the widget's MK dictionary. Returns null when MK or the key is absent.
     */
    private Object getAppearanceEntry(String key) {
        if (annotation.getAnnotation().getDictionary().containsKey("MK")) {
            PdfDictionary dic = annotation.getAnnotation().getDictionary().get("MK").getDictionary();
            return (dic != null && dic.containsKey(key)) ? ValueConverter.getValue(dic.get(key).getObject()) : null;
        } else {
            return null;
        }
    }

    /**
     * Adds an empty MK dictionary only if the field has none, so existing entries are kept.
     */
    static void ensureAppearanceDictionary(PdfEntry field) {
        if (!field.getDictionary().containsKey("MK")) {
            DictionaryObject mkDic = new DictionaryObject((PdfObject) TypeCasts.castAs(field, PdfObject.class));
            field.getDictionary().put("MK", mkDic);
        }
    }

    private void setAppearanceColor(String key, Color color) {
        setColor(annotation, key, color);
    }

    /**
     * A color with BITMASK transparency removes the entry instead of writing it. For a form field,
     * the color is also applied recursively to each of its widget annotations.
     */
    private static void setColor(Annotation2 target, String key, Color color) {
        ensureAppearanceDictionary(target.getAnnotation());
        PdfDictionary dic = target.getAnnotation().getDictionary().get("MK").getDictionary();
        if (dic != null) {
            if (color.getTransparency() == Transparency.BITMASK)
                dic.remove(key);
            else
                dic.set(key, ValueConverter.fromColor(target.getAnnotation(), color));
        }
        if (target instanceof FormField) {
            if (TypeCasts.castAs(target, FormField.class).size() > 0) {
                for (WidgetAnnotation grp : (Iterable<WidgetAnnotation>) (Iterable) TypeCasts.castAs(target, FormField.class)) {
                    setColor(grp, key, color);
                }
            }
        }
    }

    public Object getBackground() {
        return getAppearanceEntry("BG");
    }

    /**
     * Accepts Color, DeviceColor (converted with toRgb) or ColorValue; any other type throws
     * ArgumentException. Appearances are regenerated after every change.
     */
    public void setBackground(Object value) {
        if (value instanceof Color) {
            setAppearanceColor("BG", (Color) value);
        } else if (TypeCasts.isInstance(value, DeviceColor.class)) {
            setAppearanceColor("BG", ((DeviceColor) value).toRgb());
        } else if (TypeCasts.isInstance(value, ColorValue.class)) {
            setAppearanceColor("BG", ((ColorValue) value).getColor());
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Background value must have Color type");
        }

        annotation.updateAppearances();
    }

    public Object getBorder() {
        return getAppearanceEntry("BC");
    }

    /**
     * Accepts the same color types as setBackground and writes them to the BC entry; appearances
     * are regenerated afterwards.
     */
    public void setBorder(Object value) {
        if (value instanceof Color) {
            setAppearanceColor("BC", (Color) value);
        } else if (TypeCasts.isInstance(value, DeviceColor.class)) {
            setAppearanceColor("BC", ((DeviceColor) value).toRgb());
        } else if (TypeCasts.isInstance(value, ColorValue.class)) {
            setAppearanceColor("BC", ((ColorValue) value).getColor());
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Border value must have Color type");
        }

        annotation.updateAppearances();
    }

    /// Get the rotation of the annotation appearance.
    public int getRotate() {
        // Returns 0 when either MK or its R entry is missing; otherwise R is converted with
        // Page.intToRotation.
        if (annotation.getAnnotation().getDictionary().containsKey("MK")) {
            PdfDictionary dic = annotation.getAnnotation().getDictionary().get("MK").getDictionary();
            if (dic.containsKey("R")) {
                return Page.intToRotation(ValueConverter.getInt(dic.getDictionary(), "R", 0));
            }
            return 0;
        } else {
            return 0;
        }
    }

    AppearanceCharacteristics(Annotation2 widgetAnnotation) {
        annotation = widgetAnnotation;
    }

    Annotation2 annotation;
}
