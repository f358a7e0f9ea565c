/*
 * Copies a chart element's font formatting into a font info holder. Line, fill and effects go
 * through their mappers first. Height, spacing, style flags and font family are then read from the
 * chart space's font property segments. Only height gets a fallback; spacing, flags and family are
 * left as they were when their segment is absent or of another type.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.path.ChartSpace;
import com.belvovio.watermark.internal.c.a.s.internal.path.FontFamilyValue;
import com.belvovio.watermark.internal.c.a.s.internal.path.FontSizeValue;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.path.ShapeLocks;
import com.belvovio.watermark.internal.c.a.s.internal.path.SpacingValue;

/**
 * Поставщик стилей шрифта.
 */
class FontStyleApplier {
    static void apply(ISmartTagHolder fontInfo, ChartElementBase element) {
        ChartSpace chartSpace = element.getChartSpace();

        LineFormatPptConverter.readLineFormat(fontInfo.getLineFormat(), (byte) -1, false, element);
        FillPropertiesMapper.loadFill((DocumentHost) fontInfo.getFillFormat(), element);
        TextEffectMapper.loadEffects(fontInfo.getEffectFormat(), element);

        PathSegmentCollection segments = chartSpace.getFontData().getProperties();


        //font height attribute
        final FontSizeValue heightValue = TypeUtils.tryCast(segments.getItem(195), FontSizeValue.class);
        // Without a font size segment the height falls back to 36.
        if (heightValue != null) {
            fontInfo.setFontHeight(heightValue.getData().toFloat());
        } else {
            fontInfo.setFontHeight(36.0f);

        }

        //font spacing attribute
        final SpacingValue spacingValue = TypeUtils.tryCast(segments.getItem(196), SpacingValue.class);
        if (spacingValue != null) {
            // The stored spacing is the negated segment value, so a segment of 2 gives -2.
            fontInfo.setSpacing(-spacingValue.getData().toFloat());
        }

        final ShapeLocks locks = TypeUtils.tryCast(segments.getItem(255), ShapeLocks.class);
        if (locks != null) {
            // Each flag is set only when both of its paired lock bits are on; none of them is
            // cleared here.
            if (locks.isLocked() && locks.isLockedF()) {
                fontInfo.setKerningMinimalSize(0.1f);
            }
            if (locks.isLockedB() && locks.isLockedH()) {
                fontInfo.setFontBold((byte) 1);
            }
            if (locks.isLockedC() && locks.isLockedI()) {
                fontInfo.setFontItalic((byte) 1);
            }
            if (locks.isLockedD() && locks.isLockedJ()) {
                fontInfo.setFontUnderline((byte) 2);
            }
            if (locks.isLockedA() && locks.isLockedG() && TypeUtils.isInstance(fontInfo, IRunProperties.class)) {
                // Locking applies only to run properties, and only when the chart space record has
                // type 144.
                if (chartSpace.getRecordHeader().getType() == 144) {
                    ((IRunProperties) fontInfo).setLocked(true);
                }
            }
        }

        FontFamilyValue family = TypeUtils.tryCast(segments.getItem(197), FontFamilyValue.class);
        if (family != null) {
            // The family's font id is converted to a font and wrapped in fresh defaults.
            FontDefaults fontDefaults = new FontDefaults();
            ((FontDefaults) fontDefaults).setFont(FontConverter.toFont(family.getFontId()));
            fontInfo.setFontDefaults(fontDefaults);
        }
    }
}
