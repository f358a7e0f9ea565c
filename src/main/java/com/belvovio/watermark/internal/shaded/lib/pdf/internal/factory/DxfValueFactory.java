package com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.BoolValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ColorValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;

/**
 * Makes the value of a group code with the type its range has in the DXF reference ("Group Code
 * Value Types"): strings, doubles, 16-bit and 32-bit integers and booleans. The 64-bit codes
 * (160-169) and binary chunks (310-319) are kept as text.
 */
public final class DxfValueFactory {

    private DxfValueFactory() {
    }

    public static DxfValue createValue(int groupCode) {
        if (groupCode < 0 || groupCode > 1071) {
            throw new ArgumentOutOfRangeException("groupCode");
        }
        if (groupCode >= 10 && groupCode <= 59
                || groupCode >= 110 && groupCode <= 149
                || groupCode >= 210 && groupCode <= 239
                || groupCode >= 460 && groupCode <= 469
                || groupCode >= 1010 && groupCode <= 1059) {
            return new DoubleProperty(groupCode);
        }
        if (groupCode >= 60 && groupCode <= 79
                || groupCode >= 170 && groupCode <= 179
                || groupCode >= 270 && groupCode <= 289
                || groupCode >= 370 && groupCode <= 389
                || groupCode >= 400 && groupCode <= 409
                || groupCode >= 1060 && groupCode <= 1070) {
            return new IntValue(groupCode);
        }
        if (groupCode >= 90 && groupCode <= 99
                || groupCode >= 420 && groupCode <= 429
                || groupCode >= 440 && groupCode <= 459
                || groupCode == 1071) {
            return new ColorValue(groupCode);
        }
        if (groupCode >= 290 && groupCode <= 299) {
            return new BoolValue(groupCode);
        }
        return new ObjectRef(groupCode);
    }

    /**
     * A value registered with owner under the subclass marker.
     */
    public static DxfValue createReferencedValue(int groupCode, CadModelerBase owner, String subclassMarker) {
        DxfValue value = createValue(groupCode);
        owner.register(subclassMarker, value);
        return value;
    }

    /**
     * A value that starts as defaultValue; optional 1 marks a value the DXF data may leave out.
     */
    public static DxfValue createValueWithDefault(int groupCode, int optional, Object defaultValue) {
        DxfValue value = createValue(groupCode);
        value.setOptional(optional == 1);
        if (defaultValue != null) {
            if (value instanceof IntValue) {
                ((IntValue) value).setValue(((Number) defaultValue).shortValue());
            } else if (value instanceof ColorValue) {
                ((ColorValue) value).setValue(((Number) defaultValue).intValue());
            } else if (value instanceof DoubleProperty) {
                ((DoubleProperty) value).setValue(((Number) defaultValue).doubleValue());
            } else if (value instanceof BoolValue) {
                ((BoolValue) value).setValue((Boolean) defaultValue);
            } else {
                ((ObjectRef) value).setValue(defaultValue.toString());
            }
        }
        return value;
    }

    /** The same as createReferencedValue. */
    public static DxfValue create(int groupCode, CadModelerBase owner, String subclassMarker) {
        return createReferencedValue(groupCode, owner, subclassMarker);
    }

    /**
     * The value of a group read from a DXF file: a value of its group code holding its text. The
     * subclass marker is not used, as the value belongs to no object (a header variable's value).
     */
    public static DxfValue create(int groupCode, com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem item, String subclassMarker) {
        DxfValue value = createValue(groupCode);
        setText(value, item.getName());
        return value;
    }

    /**
     * Sets the value from the text DXF writes it as: a number for the numeric kinds (an integer
     * where a 16-bit value is out of range keeps its low bits, as DXF writers do), 0 or 1 for a
     * boolean, the text itself otherwise. Text that is no number leaves a numeric value as it is.
     */
    public static void setText(DxfValue value, String text) {
        String trimmed = text == null ? "" : text.trim();
        try {
            if (value instanceof DoubleProperty) {
                ((DoubleProperty) value).setValue(Double.parseDouble(trimmed));
            } else if (value instanceof IntValue) {
                ((IntValue) value).setValue((short) Long.parseLong(trimmed));
            } else if (value instanceof ColorValue) {
                ((ColorValue) value).setValue((int) Long.parseLong(trimmed));
            } else if (value instanceof BoolValue) {
                ((BoolValue) value).setValue(Long.parseLong(trimmed) != 0);
            } else {
                ((ObjectRef) value).setValue(text == null ? "" : text);
            }
        } catch (NumberFormatException e) {
            // a malformed number keeps the value it had
        }
    }
}
