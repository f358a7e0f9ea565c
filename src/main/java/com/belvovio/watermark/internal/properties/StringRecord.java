/*
 * Holds a serialized object's payload: validated text, a length, a raw byte buffer, parameters and
 * metrics. setFlags rejects nonzero values and setText rejects text that TextValidator refuses,
 * while the other setters store their argument as given. getGuid reads the metrics field and
 * setParameter forwards to setParameters.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ParameterBase;
import com.belvovio.watermark.internal.c.a.s.internal.metrics.TextMetrics;
import com.belvovio.watermark.internal.c.a.s.internal.text.TextValue;
import com.belvovio.watermark.internal.c.a.s.internal.validation.TextValidator;

public class StringRecord extends StyleBase {
    /**
     * Created here and then filled in place by setText, so the setter never makes the field null.
     */
    private TextValue text = new TextValue();
    private int length;
    private byte[] data;
    private ParameterBase parameters;
    private TextMetrics metrics;

    public StringRecord(Record record) {
        super(record);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Flags copied in by the constructor bypass this check.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }

    public final TextValue getText() {
        return text;
    }

    public final void setText(TextValue value) {
        // Validation runs on the string form before copying, so a rejected value leaves the held
        // text unchanged; a null argument throws before validation.
        if (!TextValidator.isValid(value.toString())) {
            throw new ArgumentOutOfRangeException("value");
        }

        value.copyTo(text);
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final void setParameters(ParameterBase value) {
        parameters = value;
    }

    /*
     * The serializable object (MS-EMFPLUS 2.3.5.2): its object GUID and the parameters read from
     * its buffer.
     */

    public final void setMetrics(TextMetrics value) {
        metrics = value;
    }

    public final TextMetrics getGuid() {
        return metrics;
    }

    public final void setParameter(ParameterBase value) {
        setParameters(value);
    }
}
