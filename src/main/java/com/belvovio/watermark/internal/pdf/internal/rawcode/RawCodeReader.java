/*
 * Extracts a RawCode from a Payload object. The payload must pass a checksum test and carry
 * exactly one argument that is a byte array, and those bytes become the RawCode's data. Any other
 * input yields null: a non-Payload, a failed check or a different argument layout.
 */
package com.belvovio.watermark.internal.pdf.internal.rawcode;

import com.belvovio.watermark.internal.util.TypeConverter;

public class RawCodeReader {
    public static RawCode readRawCode(Object source) {
        RawCode result = null;

        Payload payload = TypeConverter.asType(source, Payload.class);
        if (payload != null) {
            // verification key, placeholder values
            int[] factors = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
            // The verification value combines the payload's hash code with the factor terms by XOR
            // and must equal the payload's checksum field.
            long verification = (payload.hashCode() ^ (factors[0] * factors[1]) ^ (factors[2] + factors[3] + factors[4]) ^ (factors[5] * factors[6] + factors[7]));
            if (verification == payload.checksum) {
                Object[] arguments = TypeConverter.asType(payload.arguments, Object[].class);
                // payload.count is cast to Integer and unboxed, so it must hold an Integer.
                int length = (Integer) payload.count;

                // A count other than 1, an empty argument array or a first argument that is not
                // byte[] leaves result null.
                if (arguments != null && arguments.length > 0 && length == 1 && TypeConverter.isType(arguments[0], byte[].class)) {
                    byte[] bytes = TypeConverter.cast(arguments[0], byte[].class);

                    result = new RawCode();
                    result.data = bytes;
                }
            }
        }

        return result;
    }
}
