package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

import java.io.ByteArrayOutputStream;

/**
 * A PDF document read from a stream, or a new one with an empty page tree.
 */
public class PdfCoreLoader extends PdfCore {
    private final String password;
    private final String ownerPassword;
    private final String key;

    /**
     * Reads the document the stream holds, from its start when the stream can seek.
     */
    public PdfCoreLoader(Stream source) {
        this(source, null);
    }

    /**
     * Reads the document the stream holds; an encrypted one is opened with the password (user or
     * owner; the empty user password when none is given) and held decrypted.
     */
    public PdfCoreLoader(Stream source, String password) {
        super(read(source, password));
        this.password = password;
        this.ownerPassword = null;
        this.key = null;
        setSourceStream(source);
    }

    /**
     * A new document of PDF version 1.minor: a catalog (7.7.2) whose page tree (7.7.3) has no
     * pages yet, with the user and owner passwords and the key its security is to use (a new
     * document is not encrypted until it is asked to be).
     */
    public PdfCoreLoader(int minor, String userPassword, String ownerPassword, String key) {
        super(create(minor));
        this.password = userPassword;
        this.ownerPassword = ownerPassword;
        this.key = key;
    }

    /** The (user) password given. */
    public String getPassword() {
        return password;
    }

    /** The owner password given, or null. */
    public String getOwnerPassword() {
        return ownerPassword;
    }

    /** The key given, or null. */
    public String getKey() {
        return key;
    }

    private static PdfStructure read(Stream source, String password) {
        if (source.canSeek()) {
            source.setPosition(0);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        PdfStructure structure = new PdfStructure();
        new PdfFileReader(bytes.toByteArray(), structure, password).read();
        return structure;
    }

    private static PdfStructure create(int minor) {
        PdfStructure structure = new PdfStructure();
        structure.setVersion("1." + minor);
        PdfDictionary pages = new PdfDictionary(structure);
        pages.put("Type", new PdfBoolean("Pages"));
        pages.put("Kids", new PdfArrayImpl(pages));
        pages.put("Count", new PdfNameValue(0));
        PdfDictionary catalog = new PdfDictionary(structure);
        catalog.put("Type", new PdfBoolean("Catalog"));
        structure.register(catalog);
        structure.register(pages);
        catalog.put("Pages", pages);
        structure.getTrailer().put("Root", catalog);
        return structure;
    }
}
