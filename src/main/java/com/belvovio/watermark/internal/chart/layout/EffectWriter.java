/*
 * Moves picture effect settings between an effect collection and a model's numbered attributes.
 * applyFillOpacity reads attributes from the chart's model and, for 282 and 283, from its fallback
 * model, then adds an alpha fix and a duotone effect to the fill target's effect list.
 * writeEffectList goes the other way, scanning the collection in several passes. It adds
 * attributes for a matching color change, brightness and contrast, an alpha fix, duotone colors
 * and a pair of flags. Attribute 386 and the 282/283 pair are written by one method and read by
 * the other, using inverse scalings.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.chart.layout.internal.numerics.FixedPointConverter;
import com.belvovio.watermark.internal.chart.layout.internal.numerics.UnsignedConverter;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.chart.layout.internal.records.ChartSpace;
import com.belvovio.watermark.internal.c.a.s.internal.path.ExtendedFlags;
import com.belvovio.watermark.internal.chart.layout.internal.records.FallbackContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class EffectWriter {
    static void applyFillOpacity(FillTarget fillTarget, ChartElementBase chartElement) {
        ChartSpace chart = chartElement.getChartSpace();
        // Attribute 386 is scaled so that 65536 is 100 percent; for example, 32768 becomes 32768 *
        // 100 / 65536 = 50 percent.
        AttributeEntry attributeEntry = Operators.as(chart.getModel().getAttributes().findAttribute(386),
            AttributeEntry.class);
        if (attributeEntry != null) {
            fillTarget.getEffectList().addAlphaModFix((attributeEntry.getValue() & 4294967295L) * 100.0F / 65536.0F);
        }
        ModelContext context = chart.getModel();
        if (context != null && context.getAttributes() != null) {
            AttributeEntry entry3 = Operators.as(context.getAttributes().findAttribute(282), AttributeEntry.class);
            AttributeEntry entry4 = Operators.as(context.getAttributes().findAttribute(283), AttributeEntry.class);
            // When the model has no 282, both 282 and 283 are read again from the fallback model,
            // so a 283 found in the primary model is replaced by the fallback's value or by null.
            if (entry3 == null) {
                FallbackContext fallbackContext = chart.getFallbackModel();
                if (fallbackContext != null && fallbackContext.getAttributes() != null) {
                    entry3 = Operators.as(fallbackContext.getAttributes().findAttribute(282),
                        AttributeEntry.class);
                    entry4 = Operators.as(fallbackContext.getAttributes().findAttribute(283),
                        AttributeEntry.class);
                }
            }
            // A duotone is added only when a first color was found; a second color on its own does
            // nothing.
            if (entry3 != null) {
                DuotoneElement duotoneEffect = fillTarget.getEffectList().addDuotone();
                ColorCodec.decode(duotoneEffect.getFirstColor(), chart, null, entry3.getValue(), 386,
                    8);
                if (entry4 != null) {
                    // Without a second color attribute, the second color is set to the ARGB value
                    // of Color.defaultColor().
                    ColorCodec.decode(duotoneEffect.getSecondColor(), chart, null, entry4.getValue(), 386, 8);
                } else {
                    ((ColorFormat) duotoneEffect.getSecondColor()).setColorValue(Color.defaultColor().toArgb());
                }
            }
        }
    }

    static void writeEffectList(EffectCollection effectList, ModelContext model, ConversionContext context) {
        // Stays -1 unless a matching color change is found.
        int fillColor = -1;
        // Picks the first color change whose start and end ARGB values are equal and whose end
        // alpha is zero; its color is stored as attribute 263.
        for (int i = 0; i < effectList.size(); i++) {
            ColorChangeElementImpl clrChangeEffect = Operators.as(effectList.getEffect(i), ColorChangeElementImpl.class);
            if (clrChangeEffect != null) {
                long startColor = UnsignedConverter.toUInt32(((ColorFormat) clrChangeEffect.getStartColor()).getColorValue().toArgb());
                if ((startColor == UnsignedConverter.toUInt32(((ColorFormat) clrChangeEffect.getEndColor()).getColorValue().toArgb()))
                        && ((((ColorFormat) clrChangeEffect.getEndColor()).getColorValue().getAlpha() & 255L) == 0L)) {
                    fillColor = (int) startColor;
                    break;
                }
            }
        }
        // Only a positive int is written, so a zero value, or one whose top bit is set after the
        // int cast, adds no attribute.
        if (fillColor > 0) {
            AttributeEntry entry = new AttributeEntry(263, false, fillColor & 4294967295L);
            model.getAttributes().add(entry);
        }
        // These are the no-change values; attributes are written only when the first
        // brightness-contrast effect moves a value away from them.
        long brightness = 0L;
        long contrast = 65536L;
        for (int i = 0; i < effectList.size(); i++) {
            BrightnessContrastEffect brightnessContrastEffect = Operators.as(effectList.getEffect(i),
                BrightnessContrastEffect.class);
            if (brightnessContrastEffect != null) {
                // Brightness is divided by 200 before fixed-point conversion, while contrast goes
                // through toFixedAmount.
                brightness = FixedPointConverter.fromFloat(brightnessContrastEffect.getBrightness() / 200.0F);
                contrast = toFixedAmount(brightnessContrastEffect.getContrast());
                break;
            }
        }
        if ((brightness & 4294967295L) != 0L) {
            AttributeEntry entry2 = new AttributeEntry(265, false, brightness);
            model.getAttributes().add(entry2);
        }
        if ((contrast & 4294967295L) != 65536L) {
            AttributeEntry entry3 = new AttributeEntry(264, false, contrast);
            model.getAttributes().add(entry3);
        }
        // Only the first alpha fix below 100 percent is written, and full opacity adds nothing.
        // The amount is scaled back to 65536 per 100 percent and kept to its low 16 bits, so 50
        // becomes 32768.
        for (int i = 0; i < effectList.size(); i++) {
            AlphaModFixElement alphaModFixEffect = Operators.as(effectList.getEffect(i),
                AlphaModFixEffect.class);
            if ((alphaModFixEffect != null) && (alphaModFixEffect.getAmount() < 100.0F)) {
                AttributeEntry entry4 = new AttributeEntry(386, false,
                    Operators.toUInt32(Float.valueOf(alphaModFixEffect.getAmount() * 65536.0F / 100.0F), 13) & 4294967295L & 65535L & 4294967295L);
                model.getAttributes().add(entry4);
                break;
            }
        }
        boolean flag = false;
        long defaultFirstColor = 16777215L;
        long defaultSecondColor = 16777215L;
        // Unlike the earlier passes, this loop does not stop early. Every duotone adds its own 282
        // entry and, where set, its 283 entry, and any PairedFlagEffect in the list sets the flag.
        for (int i = 0; i < effectList.size(); i++) {
            DuotoneElement duotoneEffect = Operators.as(effectList.getEffect(i), DuotoneElement.class);
            if (duotoneEffect != null) {
                long firstColor = ColorCodec.encode(duotoneEffect.getFirstColor(), context);
                long secondColor = ColorCodec.encode(duotoneEffect.getSecondColor(), context);
                // A first color equal to 16777215 writes neither entry; the second color is
                // written only alongside a first.
                if ((firstColor & 4294967295L) != 16777215L) {
                    AttributeEntry entry5 = new AttributeEntry(282, false, firstColor);
                    model.getAttributes().add(entry5);
                    if ((secondColor & 4294967295L) != 16777215L) {
                        AttributeEntry entry6 = new AttributeEntry(283, false, secondColor);
                        model.getAttributes().add(entry6);
                    }
                }
            }
            if (Operators.is(effectList.getEffect(i), PairedFlagEffect.class)) {
                flag = true;
            }
        }
        if (flag) {
            // Reuses an existing 319 flags attribute and creates and adds one only when absent, so
            // both flags end up on a single entry.
            ExtendedFlags flags = Operators.as(model.getAttributes().findAttribute(319), ExtendedFlags.class);
            if (flags == null) {
                flags = new ExtendedFlags();
                model.getAttributes().add(flags);
            }
            flags.setFirstFlag(true);
            flags.setSecondFlag(true);
        }
    }

    /**
     * Maps a contrast percentage to the value stored as attribute 264, giving 65536 for zero.
     * Positive values follow 6553600 / (100 - d), so 50 gives 131072, and 100 is handled first
     * because 100 - d would be zero. Negative values shrink linearly, so -50 gives 32768.
     */
    private static long toFixedAmount(double d) {
        if (d == 0.0) {
            return 65536L;
        }
        if (d == 100.0) {
            return 2147483647L;
        }
        if (d > 0.0) {
            return Operators.toUInt32(MathUtils.roundToEven(65536.0 * 100.0 / (100.0 - d)), 14);
        }
        return Operators.toUInt32(MathUtils.roundToEven((65536.0 * (d + 100.0)) / 100.0), 14);
    }
}
