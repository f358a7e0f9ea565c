package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;

/**
 * The encryption of a binary Word document (RC4 CryptoAPI encryption, MS-OFFCRYPTO 2.3.5), which
 * HWPF writes.
 */
public class V extends em<V>
{
    public V(int saveFormat)
    {
        super(saveFormat);
    }

    @Override
    void write(W document, OutputStream stream) throws Exception
    {
        document.getBinaryDocument().setOutputPassword(getPassword().toCharArray());
        try
        {
            document.writeBinary(stream);
        }
        finally
        {
            document.getBinaryDocument().setOutputPassword(null);
        }
    }
}
