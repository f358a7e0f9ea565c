/*
 * Probes a stream once, in its constructor, to report its load format and whether it is encrypted.
 * The first byte selects the zip-package path or the compound-binary path. The zip path then tells
 * ODP apart from OOXML, and the binary path asks PptBinaryLoader for flags and encryption. Along
 * the way it may open an OdpPackage, an OoxmlPackage or a compound file and keep it. A finally
 * block decides which stream to keep or dispose, and LoadTracker brackets the whole probe with one
 * id.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StreamHelper;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.io.ColorProfileFile;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.OdpPackage;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.OoxmlPackage;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.PackageDocument;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class PresentationReader implements PresentationInfo {
    /**
     * Every constructor path that returns normally assigns this. Each caught failure assigns 255.
     */
    private int loadFormat;

    @Override
    public final boolean isEncrypted() {
        return this.encrypted;
    }

    @Override
    public final int getLoadFormat() {
        return this.loadFormat;
    }

    private boolean encrypted = false;
    private Stream document;
    /**
     * Set only for an unencrypted ODP stream, or when an OoxmlPackage opened, even if mapping its
     * content type then failed.
     */
    private PackageDocument binaryReader;
    /**
     * Set only on the binary path when the stream is neither flagged nor password protected.
     */
    private CompoundFile compoundReader;
    /**
     * detectOoxmlFormat switches on the position in this list, so reordering it changes the
     * results. For example, ".pptm" is at index 2 and gives 7.
     */
    private static final NameTable OOXML_EXTENSIONS = new NameTable(".ppsx", ".potx", ".pptm", ".ppsm", ".potm");

    PresentationReader(Stream stream) {
        // This may return the same object or a new wrapper. The finally block compares the two to
        // decide ownership.
        Stream stream2 = StreamHelper.toSeekable(stream);
        {
            Guid id = Guid.newGuid().copy();
            try {
                // Start, finish and fail all get copies of this one id, so a tracker can pair them
                // up.
                LoadTracker.start(id.copy());

                Trace.assertTrue(stream2.canSeek());
                boolean isOOXML = false;
                // A peek: after a positive read, the stream steps back one byte relative to its
                // current position, so later readers see the full stream. A read of zero or less
                // leaves isOOXML false.
                int signatureCharacter = stream2.readByte();
                if (signatureCharacter > 0) {
                    stream2.seek((long) -1, 1);
                    signatureCharacter = 0xFF & signatureCharacter;
                    // zip-based packages start with 'P'
                    if (signatureCharacter == 'P')
                        isOOXML = true;
                }

                if (isOOXML) {
                    // A one-element array serves as an out parameter for the detected format.
                    int[] formatRef = {0};
                    {
                        boolean isOdp = OdpLoader.detectFormat(stream, formatRef);
                        int format = formatRef[0];
                        if (isOdp) {
                            // Each probe moves the position, so the stream is rewound before every
                            // new reader or check.
                            rewind(stream2);
                            this.encrypted = OdpLoader.isEncrypted(stream2);
                            this.loadFormat = format;
                            if (!isEncrypted()) {
                                rewind(stream2);
                                binaryReader = new OdpPackage(stream2);
                            }

                        } else {
                            try {
                                rewind(stream2);
                                binaryReader = new OoxmlPackage(stream2);
                                this.loadFormat = detectBinaryFormat();
                            } catch (RuntimeException error) {
                                // Any runtime failure while opening or mapping the package records
                                // 255 instead of propagating.
                                this.loadFormat = 255;
                            }

                        }

                    }
                } else {
                    try {
                        if (PptBinaryLoader.isEncryptedPackage(stream)) {
                            this.encrypted = true;
                            this.loadFormat = detectOoxmlFormat(stream);
                        } else {
                            boolean isMacroEnabled = false;
                            boolean isExchange = false;
                            boolean isPasswordProtected = false;
                            {
                                // The arrays carry the three flags out of loadDocumentFlags; the
                                // results are copied back into the locals.
                                boolean[] isMacroEnabledRef = new boolean[1];
                                isMacroEnabledRef[0] = isMacroEnabled;
                                boolean[] isExchangeRef = new boolean[1];
                                isExchangeRef[0] = isExchange;
                                boolean[] isPasswordProtectedRef = new boolean[1];
                                isPasswordProtectedRef[0] = isPasswordProtected;
                                PptBinaryLoader.loadDocumentFlags(stream, isMacroEnabledRef, isExchangeRef, isPasswordProtectedRef);
                                isMacroEnabled = isMacroEnabledRef[0];
                                isExchange = isExchangeRef[0];
                                isPasswordProtected = isPasswordProtectedRef[0];
                            }

                            // Macro or exchange flags are checked first. A file that is both
                            // macro-enabled and password protected therefore gets 11, and
                            // encrypted stays false.
                            if (isMacroEnabled || isExchange) {
                                this.loadFormat = 11;
                            } else if (isPasswordProtected || PptBinaryLoader.isPasswordProtected(stream)) {
                                this.encrypted = true;
                                this.loadFormat = 1;
                            } else {
                                this.loadFormat = 1;
                                rewind(stream2);
                                this.compoundReader = PptBinaryLoader.openCompoundFile(stream2);
                            }
                        }
                    } catch (PresentationFormatException error) {
                        this.loadFormat = 255;
                    } catch (PresentationIOException error) {
                        this.loadFormat = 255;
                    }
                }
                // Reached only when no exception escaped the probe.
                LoadTracker.finish(id.copy(), stream2);
            } catch (RuntimeException e) {
                LoadTracker.fail(id.copy());
                throw e;
            } finally {
                // Runs on success and on failure alike. An encrypted stream is kept for later use:
                // the wrapper if one was made, otherwise a rewound seekable copy of the caller's
                // stream. Unencrypted, only a wrapper created here is disposed. The caller's
                // stream is never disposed here.
                if (this.encrypted) {
                    if (stream2 != stream)
                        this.document = stream2;
                    else {
                        rewind(stream);
                        this.document = StreamHelper.makeSeekable(stream);
                    }
                } else if (stream2 != stream)
                    stream2.dispose();
            }

        }
    }

    /**
     * Called only for encrypted binary packages. A stream that is not a ColorProfileFile returns
     * 3. Otherwise the file extension is looked up, so "deck.potx" gives index 1 and returns 6,
     * and an extension not in the table returns 3.
     */
    private int detectOoxmlFormat(Stream stream) {
        Trace.assertTrue(this.isEncrypted());
        {
            ColorProfileFile streamFile = TypeUtils.as(stream, ColorProfileFile.class);
            if (streamFile == null)
                return 3;
            switch (OOXML_EXTENSIONS.indexOf(PathUtil.getExtension(streamFile.getName()))) {
                case 0:
                    return 4;
                case 1:
                    return 6;
                case 2:
                    return 7;
                case 3:
                    return 8;
                case 4:
                    return 9;
                default:
                    return 3;
            }

        }
    }

    /**
     * Maps the main part's content-type index, and the numbering differs from detectOoxmlFormat's.
     * For example, content-type index 1 gives 7, while extension index 1 gives 6. Unmatched
     * indexes keep 255.
     */
    private int detectBinaryFormat() {
        Trace.assertTrue(TypeUtils.isOfType(binaryReader, OoxmlPackage.class));
        int format = 255;
        switch (ContentTypeMapper.getIndex(((OoxmlPackage) binaryReader).getContainer().getMainPart().getContentType(), 0)) {
            case 0:
                format = 3;
                break;
            case 1:
                format = 7;
                break;
            case 2:
                format = 4;
                break;
            case 3:
                format = 8;
                break;
            case 4:
                format = 6;
                break;
            case 5:
                format = 9;
                break;
            default:
                break;
        }

        return format;
    }

    /**
     * Moves the stream back to position 0 so the next reader starts at the first byte.
     */
    private void rewind(Stream stream) {
        stream.seek((long) 0, 0);
    }

}
