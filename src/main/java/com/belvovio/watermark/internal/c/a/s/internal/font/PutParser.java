/*
 * Reads a section of the source that lies between start and end byte markers, decrypting it as it
 * goes. reset clears data and writer and creates a new Type1Cipher, so it must run before advance.
 * onStart creates a ByteWriter sized from the current length. Each advance decrypts one content
 * byte and writes it, and onEnd copies the result into data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.encoding.Encoding;

class PutParser extends ParserBase implements ByteArrayImageStream {
    private byte[] data;

    private ByteWriter writer;
    private Type1Cipher cipher;
    private int offset;
    private int length;

    public PutParser(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        this.setLookahead(true);

        // Each start marker appears with and without its trailing space. The end markers come in
        // spaced and unspaced forms with either \n or \r after them, plus the two forms of
        // noaccess put.
        startMarkers = new byte[][]{Encoding.getASCII().getBytes("RD "), Encoding.getASCII().getBytes("-| "),
                Encoding.getASCII().getBytes("RD"), Encoding.getASCII().getBytes("-|")};
        endMarkers = new byte[][]{Encoding.getASCII().getBytes(" NP\n"), Encoding.getASCII().getBytes(" NP\r"),
                Encoding.getASCII().getBytes(" |\n"), Encoding.getASCII().getBytes(" |\r"),
                Encoding.getASCII().getBytes("NP\n"), Encoding.getASCII().getBytes("NP\r"),
                Encoding.getASCII().getBytes("|\n"), Encoding.getASCII().getBytes("|\r"),
                Encoding.getASCII().getBytes(" noaccess put"), Encoding.getASCII().getBytes("noaccess put")};
    }

    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final void setOffset(int value) {
        this.offset = value;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final void setLength(int value) {
        this.length = value;
    }

    @Override
    public void reset() {
        this.data = null;
        this.writer = null;
        // A new cipher is made on every reset, so each section's decryption starts from the same
        // initial state.
        this.cipher = new Type1Cipher(1);
        super.reset();
    }

    @Override
    protected void advance(int i) {
        // The content byte at index i is decrypted and written before the base advance runs.
        byte b = this.cipher.decrypt(this.content[i]);
        this.writer.write(b);
        super.advance(i);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The writer is created from getLength, so the length must be set before onStart.
        this.writer = new ByteWriter(this.getLength());
    }

    @Override
    protected void onEnd() {
        // The first getUnitSize() written bytes are left out. For example, 14 bytes written with a
        // unit size of 4 give data of 10 bytes taken from index 4 on.
        this.data = new byte[this.writer.getPosition() - this.getSource().getUnitSize()];
        ArrayUtil.copy(ArrayUtil.asSystemArray(this.writer.toArray()),
                this.getSource().getUnitSize(), ArrayUtil.asSystemArray(this.data), 0,
                this.writer.getPosition() - this.getSource().getUnitSize());
        super.onEnd();
    }
}
