package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;

/**
 * The UserEditAtom record (MS-PPT 2.3.3, type 4085, 0x0FF5): the last edit of the document,
 * kept as read. Its body: lastSlideIdRef, version (0), minorVersion (0), majorVersion (3),
 * offsetLastEdit, offsetPersistDirectory, docPersistIdRef (1), persistIdSeed, lastView and two
 * unused bytes (28 bytes), then, for an encrypted document, encryptSessionPersistIdRef. An atom
 * made in code has an empty body until a field is set; then it gets the fixed 28 bytes.
 */
public class UserEditAtom extends PrimitiveBase {
    private static final int FIXED_SIZE = 28;
    private static final int OFFSET_PERSIST_DIRECTORY = 12;
    private static final int PERSIST_ID_SEED = 20;
    private static final int ENCRYPT_SESSION = 28;

    public UserEditAtom() {
        super(4085);
    }

    protected UserEditAtom(int recordType) {
        super(recordType);
    }

    /** The body, with the fixed fields made when the atom has none yet (version 3.0, docPersistIdRef 1, slide view). */
    private byte[] body() {
        byte[] body = getRawData();
        if (body.length < FIXED_SIZE) {
            byte[] fixed = new byte[FIXED_SIZE];
            System.arraycopy(body, 0, fixed, 0, body.length);
            if (body.length == 0) {
                fixed[7] = 3;
                LittleEndian.writeInt32(fixed, 16, 1);
                LittleEndian.writeUInt16(fixed, 24, 1);
            }
            setRawData(fixed);
            body = fixed;
        }
        return body;
    }

    /** Sets offsetPersistDirectory, the stream offset of the PersistDirectoryAtom. */
    public void setPersistDirectoryOffset(long value) {
        LittleEndian.writeInt32(body(), OFFSET_PERSIST_DIRECTORY, (int) value);
    }

    /** Sets persistIdSeed, one more than the greatest persist object identifier. */
    public void setPersistIdSeed(long value) {
        LittleEndian.writeInt32(body(), PERSIST_ID_SEED, (int) value);
    }

    /**
     * Sets encryptSessionPersistIdRef, the persist object identifier of the CryptSession10Container;
     * 0 drops the field, as for a document that is not encrypted.
     */
    public void setPersistOffset(long value) {
        byte[] body = body();
        if (value == 0) {
            if (body.length > FIXED_SIZE) {
                byte[] fixed = new byte[FIXED_SIZE];
                System.arraycopy(body, 0, fixed, 0, FIXED_SIZE);
                setRawData(fixed);
            }
            return;
        }
        if (body.length < ENCRYPT_SESSION + 4) {
            byte[] longer = new byte[ENCRYPT_SESSION + 4];
            System.arraycopy(body, 0, longer, 0, body.length);
            setRawData(longer);
            body = longer;
        }
        LittleEndian.writeInt32(body, ENCRYPT_SESSION, (int) value);
    }
}
