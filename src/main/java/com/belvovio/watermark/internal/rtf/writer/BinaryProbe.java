package com.belvovio.watermark.internal.rtf.writer;

/**
 * The first try at a Word binary document when the load options ask for it (load mode 2): a
 * Word 6 or Word 95 document, which the Word 97 reader does not take, is read through Apache POI's
 * reader of those versions; any other document is left to {@link BinaryDocReader}.
 */
final class BinaryProbe {
    private BinaryProbe() {
    }

    /** Reads the document when it is a Word 6 or Word 95 one; false, the stream rewound, if not. */
    static boolean tryRead(com.belvovio.watermark.internal.io.DataStream stream, DocumentContext document) throws Exception {
        long position = stream.getPosition();
        com.belvovio.watermark.internal.util.StructuredStream structured = new com.belvovio.watermark.internal.util.StructuredStream(stream);
        if (!BinaryDocReader.isWord6(structured.getFileSystem())) {
            stream.setPosition(position);
            return false;
        }
        new BinaryDocReader(structured, null, document, null).read();
        return true;
    }
}
