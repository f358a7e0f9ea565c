package com.belvovio.watermark.internal.rtf.writer;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.OutputStream;

/**
 * The encryption of an Office Open XML document: the package within a compound file, encrypted
 * as ECMA-376 agile encryption describes (MS-OFFCRYPTO 2.3.4.10).
 */
public class dL extends em<dL>
{
    public dL(int saveFormat)
    {
        super(saveFormat);
    }

    @Override
    void write(W document, OutputStream stream) throws Exception
    {
        try (POIFSFileSystem fileSystem = new POIFSFileSystem())
        {
            EncryptionInfo info = new EncryptionInfo(EncryptionMode.agile);
            Encryptor encryptor = info.getEncryptor();
            encryptor.confirmPassword(getPassword());
            try (OutputStream encrypted = encryptor.getDataStream(fileSystem))
            {
                document.writePackage(encrypted);
            }
            fileSystem.writeFilesystem(stream);
        }
    }
}
