/*
 * Maps a tag type signature to a new, unparsed tag object, on which the caller then calls parse.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class TagFactory
{

    public static ProfileTag create(int typeSignature)
    {
        switch (typeSignature)
        {
            case 1835430961:
                return new LutTag();
            case 1835430962:
                return new CurveTagReader();
            case 1832993312:
                return new CurveSetTag();
            case 1833058592:
                return new ProfileSequenceTag();

            case 1482250784:
                return new Tag();
            case 1668641398:
                return new SampledCurve();
            case 1885434465:
                return new ParametricCurveTag();

            // The message names the type through MathHelper.tagTypeName, which throws its own
            // NotSupportedException for signatures it does not list, so an unknown signature fails
            // with that exception instead.
            default:
                throw new NotSupportedException(
                        StringHelper.format("Tag type {0} is not supported", MathHelper.tagTypeName(typeSignature)));
        }
    }
}
