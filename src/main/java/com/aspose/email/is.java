package com.aspose.email;

/**
 * An attachment of a calendar component held inline (RFC 5545 3.8.1.1, ATTACH with
 * ENCODING=BASE64 and VALUE=BINARY): its content and the parameters written with it.
 */
class is
{
    private final byte[] content;
    private final Parameters parameters = new Parameters();

    is(byte[] content)
    {
        this.content = content;
    }

    /** The parameters written with the content. */
    Parameters qa()
    {
        return parameters;
    }

    /** The parameters of a property, in the order they are added. */
    static class Parameters
    {
        private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<iY> items =
                new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

        void a(iY parameter)
        {
            items.addItem(parameter);
        }
    }
}
