/*
 * Rewrites one stream entry using a seekable source, an Attachment used for deflating and a
 * FormatType10 writer built over that same source. filter parses the given content slice with a
 * Type1Writer keyed to info.header(). When the header gives a positive offset and length, it reads
 * that span from the source and parses it with a ReaderPart bound to info.trailer(). It may then
 * write info.body() back into the source. It always finishes by storing deflated bytes in
 * info.output().
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class StreamFilter {

    private SeekableByteStream sourceStream;
    private Attachment deflater;
    private FormatType10 bufferWriter;

    public StreamFilter(Attachment deflater, SeekableByteStream source) {
        this.sourceStream = source;
        this.deflater = deflater;
        this.bufferWriter = new FormatType10(sourceStream);
    }

    final void filter(StreamInfo info, byte[] contentData, int offset, int count) {
        DictParser font = new DictParser();
        font.setWriter(new Type1Writer(font, info.header(), false));
        font.setSource(new ByteSegment(contentData, offset, count));

        // Both offset and length must be positive; otherwise, the source is not touched and only
        // the output step runs.
        if (info.header().offset > 0 && info.header().length > 0) {
            sourceStream.setPosition(info.header().offset);

            // The header length is cast to int, so it must fit in an int to size the buffer.
            byte[] data = new byte[(int)(info.header().length)];
            for (int i = 0; i < data.length; i++) {
                // Reads one byte per call, leaving the source positioned offset plus length bytes
                // in.
                data[i] = sourceStream.readByte();
            }

            DictParser reader = new DictParser();
            ReaderPart metrics = new ReaderPart(reader, info.trailer());
            reader.setReader(metrics);
            reader.setSource(new ByteSegment(data));

            // A relativeOffset of Long.MIN_VALUE skips the body write. Otherwise, the position is
            // header offset plus relativeOffset, for example 100 + 20 = 120.
            if (info.trailer().relativeOffset != Long.MIN_VALUE) {
                sourceStream.setPosition(info.header().offset + info.trailer().relativeOffset);
                // bufferWriter was built over sourceStream, so this write follows the position set
                // just above.
                bufferWriter.write(info.body());
            }
        }

        // Deflates TypeUtils.toBytes(info.body().size(), 9), which depends only on the body's
        // size, and runs whether or not the branches above ran.
        info.output().setData(deflater.deflate(com.belvovio.watermark.internal.util.TypeUtils.toBytes(info.body().size(), 9)));
    }
}
