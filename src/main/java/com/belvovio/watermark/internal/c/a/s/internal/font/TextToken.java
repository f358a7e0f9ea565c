/*
 * Reads a section of the source that lies between start and end byte markers, decrypting it as it
 * goes. reset clears data and writer and creates a new Type1Cipher, so it must run before advance.
 * onStart sizes a ByteWriter from the current length. Each advance decrypts one content byte and
 * writes it, and onEnd copies the plain bytes into data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.encoding.Encoding;

class TextToken extends ParserBase implements ByteArrayImageStream {
    private byte[] data;
    private int offset;
    private int length;
    private ByteWriter writer;
    private Type1Cipher cipher;

    public TextToken(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        this.setLookahead(true);

        startMarkers = new byte[][]{Encoding.getASCII().getBytes("RD "), Encoding.getASCII().getBytes("-| "),
                Encoding.getASCII().getBytes("RD"), Encoding.getASCII().getBytes("-|")};

        // The end markers come in spaced and unspaced forms with \r or \n after them, plus the two
        // forms of noaccess def. Each start marker appears with and without its trailing space.
        endMarkers = new byte[][]{Encoding.getASCII().getBytes(" ND\r"), Encoding.getASCII().getBytes(" ND\n"),
                Encoding.getASCII().getBytes(" |-\r"), Encoding.getASCII().getBytes(" |-\n"),
                Encoding.getASCII().getBytes("ND\r"), Encoding.getASCII().getBytes("ND\n"),
                Encoding.getASCII().getBytes("|-\r"), Encoding.getASCII().getBytes("|-\n"),
                Encoding.getASCII().getBytes(" noaccess def"), Encoding.getASCII().getBytes("noaccess def")};
    }

    public final byte[] getData() {
        return data;
    }

    @Override
    public final int getOffset() {
        return offset;
    }

    @Override
    public final void setOffset(int value) {
        offset = value;
    }

    @Override
    public final int getLength() {
        return length;
    }

    @Override
    public final void setLength(int value) {
        length = value;
    }

    @Override
    public void reset() {
        this.data = null;
        this.writer = null;
        // A new cipher per reset makes each section decrypt from the same initial state.
        this.cipher = new Type1Cipher(1);
        super.reset();
    }

    @Override
    protected void advance(int i) {
        // Decryption and writing happen before the base advance moves on.
        byte b = this.cipher.decrypt(this.content[i]);
        this.writer.write(b);
        super.advance(i);
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.writer = new ByteWriter(this.getLength());
    }

    @Override
    protected void onEnd() {
        // The first getUnitSize() written bytes are dropped. For example, 9 bytes written with a
        // unit size of 4 leave 5 bytes in data.
        this.data = new byte[this.writer.getPosition() - this.getSource().getUnitSize()];
        ArrayUtil.copy(ArrayUtil.asSystemArray(this.writer.toArray()),
                this.getSource().getUnitSize(), ArrayUtil.asSystemArray(this.data), 0,
                this.writer.getPosition() - this.getSource().getUnitSize());
        super.onEnd();
    }
}
