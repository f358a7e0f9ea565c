package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The CryptSession10Container record (MS-PPT 2.3.7, type 0x2F14): its body is the RC4 CryptoAPI
 * encryption header of MS-OFFCRYPTO 2.3.5.1, read into an {@link EncryptionContext}.
 */
public class FormatType20 extends PrimitiveBase {
    private EncryptionContext encryptionContext;

    public FormatType20() {
        super(12052);
    }

    /**
     * Reads the record at the stream's position: the 8-byte record header, then the body.
     */
    public static FormatType20 read(Stream stream) {
        FormatType20 record = new FormatType20();
        LittleEndian.readInt16(stream);
        LittleEndian.readInt16(stream);
        int length = LittleEndian.readInt32(stream);
        record.encryptionContext = EncryptionContext.parse(LittleEndian.readBytes(stream, length));
        return record;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        super.readFields(reader);
        this.encryptionContext = EncryptionContext.parse(getRawData());
    }

    public EncryptionContext getEncryptionContext() {
        return this.encryptionContext;
    }

    /**
     * The record type, 0x2F14.
     */
    public int getTypeId() {
        return 12052;
    }
}
