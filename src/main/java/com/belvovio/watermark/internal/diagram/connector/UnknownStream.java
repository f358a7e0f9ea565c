/*
 * Holds the bytes of a stream that has no dedicated reader as a PropertyRecord. toString fills the
 * message's two placeholders with the stream header's format and type.
 */
package com.belvovio.watermark.internal.diagram.connector;

class UnknownStream extends PropertyRecord {

    UnknownStream(DocumentContext docContext, byte[] streamData) throws Exception {
        super(docContext, streamData);
    }

    @Override
    public String toString() {
        return com.belvovio.watermark.internal.util.StringHelper.format("Unknown stream: format={0}, type={1}.",
                new Object[]{Short.valueOf(getStreamHeader().getFormat()), Integer.valueOf(getStreamHeader().getType())});
    }
}
