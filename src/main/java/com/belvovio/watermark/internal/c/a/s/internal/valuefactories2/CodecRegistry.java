/*
 * Maps each tag data type code to the factory that builds values of that type, and lets callers
 * create a value for a given code and count in one call. The table is filled once in a static
 * initializer that registers every code from 1 to 12 exactly once. lookup checks the table for the
 * code and, when it is found, delegates to that factory's create method.
 */
package com.belvovio.watermark.internal.c.a.s.internal.valuefactories2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.ByteArrayTagValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.DoubleValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.FloatValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.IntArrayTagValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.UnsignedIntValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.RationalArrayTagValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.SRationalArrayTagValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.SignedShortValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.StringTagValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.UndefinedValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.ByteValueFactory;
import com.belvovio.watermark.internal.c.a.s.internal.valuefactories.UnsignedShortValueFactory;

// Maps a data type code to the factory that creates values of that type.
public class CodecRegistry {
    /**
     * Shared by all callers and only written during class initialization, so its contents are
     * fixed after that.
     */
    private static final GenericDictionary<Integer,ValueFactory> codecs;

    static {
        codecs = new GenericDictionary<Integer,ValueFactory>();
        // The registration order does not matter, because each code is a separate key.
        codecs.set_Item(2, new StringTagValueFactory());
        codecs.set_Item(1, new ByteValueFactory());
        codecs.set_Item(12, new DoubleValueFactory());
        codecs.set_Item(11, new FloatValueFactory());
        codecs.set_Item(4, new UnsignedIntValueFactory());
        codecs.set_Item(5, new RationalArrayTagValueFactory());
        codecs.set_Item(6, new ByteArrayTagValueFactory());
        codecs.set_Item(3, new UnsignedShortValueFactory());
        codecs.set_Item(9, new IntArrayTagValueFactory());
        codecs.set_Item(10, new SRationalArrayTagValueFactory());
        codecs.set_Item(8, new SignedShortValueFactory());
        codecs.set_Item(7, new UndefinedValueFactory());
    }

    /**
     * A code with no factory, such as 0 or 13, gives null rather than an exception; a registered
     * code returns whatever its factory's create returns for count.
     */
    public static TiffDataType lookup(int tagtype, int count)
    {
        if (codecs.containsKey(tagtype))
            return codecs.get_Item(tagtype).create(count);
        else
            return null;
    }
}
