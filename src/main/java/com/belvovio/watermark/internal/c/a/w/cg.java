package com.belvovio.watermark.internal.c.a.w;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationshipCollection;
import org.apache.poi.openxml4j.opc.PackageRelationshipTypes;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;

/**
 * What a word-processing file is: its load format (10 .doc, 11 .dot, 20 .docx, 21 .docm, 22
 * .dotx, 23 .dotm, 254 an encrypted Office Open XML package whose kind shows only once it is
 * decrypted, 30 RTF, 255 none of these) and whether it is encrypted. The format shows in the
 * file's signature: a ZIP package with a main part of a WordprocessingML content type
 * (ECMA-376 part 1, 11.3.10), or a compound file with a WordDocument stream (MS-DOC 2.1) or
 * with the EncryptionInfo stream of an encrypted package (MS-OFFCRYPTO 2.3.4).
 */
public class cg
{
    private final int loadFormat;
    private final boolean encrypted;

    cg(int loadFormat, boolean encrypted)
    {
        this.loadFormat = loadFormat;
        this.encrypted = encrypted;
    }

    public int getLoadFormat()
    {
        return loadFormat;
    }

    public boolean isEncrypted()
    {
        return encrypted;
    }

    /**
     * Whether POI can load a document of this format (binary and package documents).
     */
    public boolean isLoadable()
    {
        return loadFormat == 10 || loadFormat == 11 || (loadFormat >= 20 && loadFormat <= 23) || loadFormat == 254;
    }

    public static boolean isCompoundFile(byte[] data)
    {
        return data.length >= 8 && (data[0] & 0xFF) == 0xD0 && (data[1] & 0xFF) == 0xCF && (data[2] & 0xFF) == 0x11
                && (data[3] & 0xFF) == 0xE0 && (data[4] & 0xFF) == 0xA1 && (data[5] & 0xFF) == 0xB1
                && (data[6] & 0xFF) == 0x1A && (data[7] & 0xFF) == 0xE1;
    }

    /**
     * Tells the format of the file's content.
     */
    public static cg detect(byte[] data)
    {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4)
        {
            try (OPCPackage opcPackage = OPCPackage.open(new ByteArrayInputStream(data)))
            {
                PackageRelationshipCollection main = opcPackage.getRelationshipsByType(PackageRelationshipTypes.CORE_DOCUMENT);
                if (main.size() == 0)
                {
                    return new cg(255, false);
                }
                PackagePart part = opcPackage.getPart(main.getRelationship(0));
                return new cg(part == null ? 255 : packageFormat(part.getContentType()), false);
            }
            catch (Exception e)
            {
                return new cg(255, false);
            }
        }
        if (isCompoundFile(data))
        {
            try (POIFSFileSystem fileSystem = new POIFSFileSystem(new ByteArrayInputStream(data)))
            {
                DirectoryNode root = fileSystem.getRoot();
                if (root.hasEntry("EncryptionInfo") && root.hasEntry("EncryptedPackage"))
                {
                    return new cg(254, true);
                }
                if (root.hasEntry("WordDocument"))
                {
                    byte[] fib = new byte[12];
                    try (DocumentInputStream stream = root.createDocumentInputStream("WordDocument"))
                    {
                        stream.readFully(fib);
                    }
                    int identifier = (fib[0] & 0xFF) | (fib[1] & 0xFF) << 8;
                    int version = (fib[2] & 0xFF) | (fib[3] & 0xFF) << 8;
                    int flags = (fib[10] & 0xFF) | (fib[11] & 0xFF) << 8;
                    if (identifier != 0xA5EC || version < 0x00C1)
                    {
                        // Word 6 and 95 files (FIB version below 193) are of the earlier format.
                        return new cg(12, false);
                    }
                    // FibBase: fDot is bit 0 and fEncrypted bit 8 of the flags (MS-DOC 2.5.2).
                    return new cg((flags & 0x0001) != 0 ? 11 : 10, (flags & 0x0100) != 0);
                }
            }
            catch (Exception e)
            {
                return new cg(255, false);
            }
            return new cg(255, false);
        }
        if (data.length >= 5 && data[0] == '{' && data[1] == '\\' && data[2] == 'r' && data[3] == 't' && data[4] == 'f')
        {
            return new cg(30, false);
        }
        return new cg(255, false);
    }

    /**
     * The load format of a package by the content type of its main part.
     */
    public static int packageFormat(String contentType)
    {
        switch (contentType)
        {
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml":
                return 20;
            case "application/vnd.ms-word.document.macroEnabled.main+xml":
                return 21;
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml":
                return 22;
            case "application/vnd.ms-word.template.macroEnabledTemplate.main+xml":
                return 23;
            default:
                return 255;
        }
    }
}
