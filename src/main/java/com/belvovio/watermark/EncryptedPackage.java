package com.belvovio.watermark;

import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * An Office Open XML package encrypted within a compound file, in its EncryptedPackage stream as
 * its EncryptionInfo stream describes (MS-OFFCRYPTO 2.3.4). Whether it is a document, a workbook
 * or a presentation shows only in the decrypted package.
 */
final class EncryptedPackage
{
    private EncryptedPackage()
    {
    }

    /**
     * Decrypts the content's package with the password. Gives null when the content is no
     * encrypted package or the password is missing or wrong. The content is left at its beginning.
     */
    static byte[] decrypt( ContentHelper content, String password )
    {
        content.seekBegin();
        try
        {
            if ( password == null || FileMagic.valueOf( Document.readHead( content, 8 ) ) != FileMagic.OLE2 )
            {
                return null;
            }
            content.seekBegin();
            try ( POIFSFileSystem fileSystem = new POIFSFileSystem( new java.io.ByteArrayInputStream(
                    content.getInputStream().readAllBytes() ) ) )
            {
                DirectoryNode root = fileSystem.getRoot();
                if ( !root.hasEntry( "EncryptionInfo" ) || !root.hasEntry( "EncryptedPackage" ) )
                {
                    return null;
                }
                Decryptor decryptor = Decryptor.getInstance( new EncryptionInfo( fileSystem ) );
                if ( !decryptor.verifyPassword( password ) )
                {
                    return null;
                }
                return decryptor.getDataStream( fileSystem ).readAllBytes();
            }
        }
        catch ( java.io.IOException | java.security.GeneralSecurityException | RuntimeException e )
        {
            return null;
        }
        finally
        {
            content.seekBegin();
        }
    }

    /**
     * Writes the package to the stream encrypted with the password, within a compound file
     * (ECMA-376 agile encryption, MS-OFFCRYPTO 2.3.4.10). The stream is left open.
     */
    static void encrypt( byte[] plainPackage, String password, java.io.OutputStream stream )
    {
        try ( POIFSFileSystem fileSystem = new POIFSFileSystem() )
        {
            Encryptor encryptor = new EncryptionInfo( EncryptionMode.agile ).getEncryptor();
            encryptor.confirmPassword( password );
            try ( java.io.OutputStream encrypted = encryptor.getDataStream( fileSystem ) )
            {
                encrypted.write( plainPackage );
            }
            fileSystem.writeFilesystem( stream );
        }
        catch ( java.io.IOException | java.security.GeneralSecurityException e )
        {
            throw new RuntimeException( e );
        }
    }
}
