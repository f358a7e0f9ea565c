/*
 * Holds one command operand: a name and a parsed value, with the constructor's value also kept as
 * initialValue. writeTo serializes the value by its runtime type. A stream writes its data, a
 * PdfEntry goes through the page factory, a byte array is written raw, and anything else is
 * written as text between newlines. The numeric getters try the value's own type first, then parse
 * its text with the invariant format, and return 0 on null or failure, so they never throw for a
 * bad value. Two ChangeEvent holders each create a default listener-set object when initialized.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.pdf.internal.ms.System.DoubleParser;
import com.belvovio.watermark.internal.pdf.internal.ms.System.FloatParser;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Operand implements Slot {
    private static final Logger logger = Logger.getLogger(Operand.class.getName());
    private String name;
    private Object value;
    private Object initialValue;
    private ListenerSet listenerSet;
    public final ChangeEvent<ListenerSet> listenerSetHolder = new ChangeEvent<ListenerSet>() {
        {

            Operand.this.listenerSet = new ListenerSet() {
            };
        }
    };

    public ChangeEvent<ListenerSet> getListeners() {
        return listenerSetHolder;
    }

    private ChangeSet changeSet;
    public final ChangeEvent<ChangeSet> changeSetHolder = new ChangeEvent<ChangeSet>() {
        {

            Operand.this.changeSet = new ChangeSet() {
            };
        }
    };

    public ChangeEvent<ChangeSet> getChangeListeners() {
        return changeSetHolder;
    }

    static {
        // With parent handlers off, the INFO records logged on failed conversions reach only
        // handlers added to this logger directly.
        logger.setUseParentHandlers(false);
    }

    public Operand(String name, Object value) {

        if (name == null && !Strings.isEqual(name, Strings.EMPTY)) {
            throw new ArgumentNullException("name");
        }

        this.name = name;
        this.value = value;
        // Kept apart from value as the value the operand was created with.
        this.initialValue = value;
    }

    @Override
    public void writeTo(ContentWriter cw) {
        if (getValue() instanceof com.belvovio.watermark.internal.pdf.internal.objects.PdfStream) {
            // The data of an inline image (ISO 32000-1, 8.9.7), read as a stream object: its bytes.
            cw.write(((com.belvovio.watermark.internal.pdf.internal.objects.PdfStream) getValue()).getData());
            // A newline ends the raw bytes, so the next token starts on its own line.
            cw.write('\n');
        } else if (getValue() instanceof PdfEntry) {
            // The factory serializes the entry, and a space separates it from whatever follows.
            PdfPageFactory.getInstance().write(cw, TypeConverter.cast(getValue(), PdfEntry.class));
            cw.write(' ');
        } else if (getValue() instanceof byte[]) {
            cw.write(TypeConverter.cast(getValue(), byte[].class));
            cw.write('\n');
        } else {
            // The value's text is written between two newlines, so operand 10 is written as
            // "\n10\n".
            cw.write(Strings.concat(new Object[]{Strings.EMPTY, Character.valueOf('\n'), getValue(), Character.valueOf('\n')}));
        }
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    /**
     * The same as getValue: the operand as parsed.
     */
    public Object getObject() {
        return getValue();
    }

    @Override
    public int getIntValue() {
        try {
            // An Integer is returned unboxed. A null value gives 0. Anything else is parsed from
            // its toString text.
            if (getValue() instanceof Integer) {
                return (Integer) getValue();
            }
            if (getValue() == null) {
                return 0;
            }
            return IntHelper.parse(getValue().toString());
        } catch (Exception exc) {
            // Any exception from the cast or the parse is logged and 0 is returned, so a caller
            // cannot tell a failed parse from a real zero.
            logger.log(Level.INFO, "Exception occur", exc);
        }
        return 0;
    }

    /** The same as getIntValue. */
    public int toInt() {
        return getIntValue();
    }

    /** The same as getFloatValue. */
    public float toFloat() {
        return getFloatValue();
    }

    /** The same as getDoubleValue. */
    public double toDouble() {
        return getDoubleValue();
    }

    @Override
    public float getFloatValue() {
        try {
            if (getValue() instanceof Float) {
                return (Float) getValue();
            }
            if (getValue() == null) {
                return 0.0f;
            }
            // Parsed with the invariant number format, as getDoubleValue and toString also use.
            return FloatParser.parse(getValue().toString(), NumberFormat.getInvariant());
        } catch (Exception exc) {
            logger.log(Level.INFO, "Exception occur", exc);
        }
        return 0.0f;
    }

    @Override
    public double getDoubleValue() {
        boolean tryParse;
        if (getValue() instanceof Double) {
            return (Double) getValue();
        }
        // Only this getter reads a numeric PdfEntry directly. getIntValue and getFloatValue parse
        // such an entry's toString text instead.
        if ((getValue() instanceof PdfEntry) && ((PdfEntry) getValue()).isNumber()) {
            return ((PdfEntry) getValue()).toNumber().doubleValue();
        }
        if (getValue() == null) {
            return 0.0d;
        }
        double[] outDouble = new double[]{0.0d};
        // tryParse reports success in its return value and stores the number in the one-element
        // array outDouble.
        tryParse = DoubleParser.tryParse(getValue().toString(), 511, NumberFormat.getInvariant(), outDouble);
        double value = outDouble[0];
        if (tryParse) {
            return value;
        }
        // On a failed parse this getter returns 0 without logging, unlike getIntValue and
        // getFloatValue.
        return 0.0d;
    }

    @Override
    public String toString() {
        if (getValue() instanceof String) {
            return (String) getValue();
        }
        if (TypeConverter.isInstance(getValue(), Double.class)) {
            // A Double is formatted with the invariant number format instead of Double.toString. A
            // String is returned unchanged and null gives the empty string.
            return DoubleParser.toString(TypeConverter.unbox(getValue(), double.class).doubleValue(), NumberFormat.getInvariant());
        } else if (getValue() == null) {
            return Strings.EMPTY;
        } else {
            return getValue().toString();
        }
    }
}
