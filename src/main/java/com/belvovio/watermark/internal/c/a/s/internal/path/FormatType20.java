package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The CryptSession10Container record (MS-PPT 2.3.7, type 0x2F14): its body is the RC4 CryptoAPI
 * encryption header of MS-OFFCRYPTO 2.3.5.1, read into an {@link EncryptionContext}.
 */
public class FormatType20 extends PrimitiveBase implements AddressList {
    private EncryptionContext encryptionContext;
    private long id;

    public FormatType20() {
        super(12052);
    }

    /**
     * A new record for a password, as a presentation is saved encrypted: version 15, instance 0,
     * and a new header and verifier for the password (EncryptionContext.create) as its body.
     */
    public FormatType20(String password) {
        this();
        getHeader().setRecordVersion((byte) 15);
        this.encryptionContext = EncryptionContext.create(password);
        setRawData(this.encryptionContext.toBytes());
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

    /** The record's persist object identifier (MS-PPT 2.3.5). */
    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long value) {
        this.id = value;
    }

    /** The persist object identifier (= getId), as the saver names it. */
    public long getOffset() {
        return this.id;
    }

    public void setOffset(long value) {
        this.id = value;
    }

    /**
     * The record type, 0x2F14.
     */
    public int getTypeId() {
        return 12052;
    }
}
