/*
 * Loads an OpenDocument presentation package into a Presentation and offers static checks on raw
 * streams. load opens the stream as an OpcPackage and creates the LoadContext that every later
 * step shares. It then reads metadata, registers picture parts, and loads pictures, styles and
 * settings in that order, skipping a step when its part is absent. detectFormat and isPresentation
 * read the zip's mimetype entry to tell a presentation or template from other content, and
 * isEncrypted looks in the manifest for encryption data on content.xml. Format problems surface as
 * PresentationDataException or ValueException.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.StreamHelper;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.OpcPackage;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.OpcPart;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ArchiveFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipArchive;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipEntry;

class OdpLoader {
    private LoadContext context;

    public final void load(Presentation document, Stream stream)
    {
        OpcPackage source = new OpcPackage(stream);
        // Created before any step, since loadDocumentMeta, addPictureEntries and the other
        // handlers all read this.context.
        context = new LoadContext(document);

        document.sourceFormat = 2;
        document.getSlideEvents().reset(0);

        // addPictureEntries runs before loadPictures, so the context's picture list and the
        // document's picture store already hold the package's picture parts when PictureLoader
        // runs.
        loadDocumentMeta(source, document);
        addPictureEntries(source, document, this.context);
        loadPictures(source, document);

        loadStyles(source, document);
        loadSettings(source, document);
        prepareContext(source, document, context);
    }

    private void loadDocumentMeta(OpcPackage source, Presentation document)
    {
        if (source.getMeta() != null) {
            new DocumentMetaHandler(source.getMeta(), this.context).readMeta(document.getMetaSection());
        }
    }

    private void loadPictures(OpcPackage source, Presentation document)
    {
        if (source.getPictures() != null)
        {
            new PictureLoader(source.getPictures(), this.context).load(document);
        }
    }

    private void loadStyles(OpcPackage source, Presentation document)
    {
        if (source.getStyles() != null)
        {
            new DocumentStylesWriter(source.getStyles(), this.context).readDocumentStyles(document);
        }
    }

    private void loadSettings(OpcPackage source, Presentation document)
    {
        if (source.getSettings() != null)
        {
            new SettingsLoader(source.getSettings(), this.context).load(document);
        }
    }

    static void prepareContext(OpcPackage odpPackage, Document doc, LoadContext context)
    {
    }

    static boolean isPresentation(Stream stream)
    {
        // The single-element array is the out slot that detectFormat fills; its code is dropped
        // here, so presentations and templates both give true, a zip without a mimetype entry
        // gives false, and other mimetypes throw.
        int[] formatCode = { 0 };
        boolean isPresentation = detectFormat(stream, formatCode);
        return isPresentation;
    }

    // format codes: 5 presentation, 10 presentation template, 255 no mimetype entry
    static boolean detectFormat(Stream stream, int[] format)
    {
        // Rewinds to the start so the zip reader sees the whole archive even if the caller has
        // already read from the stream.
        Stream seekableStream = StreamHelper.toSeekable(stream);
        seekableStream.seek(0L, 0);
        try
        {
            ZipArchive zipArchive = ZipArchive.open(seekableStream);

            // an OpenDocument package has a mimetype entry
            if (zipArchive.getEntry("mimetype") != null)
            {
                com.belvovio.watermark.internal.c.a.s.internal.zip.ZipEntryStream entryStream = zipArchive.getEntry("mimetype").getInputStream();
                try
                {
                    // The whole entry is read in one call, sized from its length, and decoded with
                    // the default encoding; the comparison below is exact, so extra characters
                    // such as a trailing newline lead to the throw.
                    byte[] pType = new byte[((int)entryStream.getLength())];
                    entryStream.read(pType, 0, (int)entryStream.getLength());
                    String typeStr = Encoding.getDefault().getString(pType);
                    if ("application/vnd.oasis.opendocument.presentation".equals(typeStr))
                    {
                        format[0] = 5;
                    }
                    else if ("application/vnd.oasis.opendocument.presentation-template".equals(typeStr))
                    {
                        format[0] = 10;
                    }
                    else
                    {
                        throw new PresentationDataException("Not a Open Office presentation");
                    }
                    // Only the two known mimetypes reach this return; any other one has already
                    // thrown.
                    return true;
                }
                finally
                {
                    if (entryStream != null)
                    {
                        entryStream.dispose();
                    }
                }
            }
            // 255 marks a zip with no mimetype entry, which is reported as false rather than as an
            // error.
            format[0] = 255;
            return false;
        }
		catch (ArchiveFormatException ex)
        {
            // A stream that is not a readable zip becomes a PresentationDataException that keeps
            // the original cause.
            throw new PresentationDataException("Unknown file format.", ex);
        }
    }

    static boolean isEncrypted(Stream stream)
    {
        try
        {
            XmlDocument manifestXml = new XmlDocument();
            // Unlike detectFormat, this method seeks the stream directly, so the caller must pass
            // a seekable stream.
            stream.seek(0L, 0);
            ZipArchive zipArchive = ZipArchive.open(stream);
            try
            {
                ZipEntry zipEntry = zipArchive.getEntry("META-INF/manifest.xml");
                // A package without a manifest is reported as not encrypted; the finally below
                // still disposes the archive.
                if (zipEntry == null) {
                    return false;
                }

                ByteArrayStream s = new ByteArrayStream();
                try
                {
                    zipEntry.writeTo(s);
                    // Rewinds the memory copy after writeTo so that load reads the manifest from
                    // its first byte instead of from the end.
                    s.seek(0L, 0);
                    manifestXml.load(s);
                }
                finally
                {
                    if (s != null)
                    {
                        s.dispose();
                    }
                }
            }
            finally
            {
                if (zipArchive != null)
                {
                    zipArchive.dispose();
                }
            }
            XmlNamespaceManager nsManager = new XmlNamespaceManager(manifestXml.getRoot());
            // Binds the manifest prefix to the manifest namespace so that the XPath below matches
            // the namespaced elements.
            nsManager.addNamespace("manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
            XmlNodeList encryptionData = manifestXml.selectNodes("/manifest:manifest/manifest:file-entry[@manifest:full-path=\"content.xml\"]/manifest:encryption-data", nsManager);

            // True when content.xml's file-entry has at least one encryption-data child;
            // encryption data on other entries does not count.
            return (encryptionData != null && encryptionData.getCount() > 0);
        }
        catch (RuntimeException ex) {
            // Any runtime failure in this method is rethrown as ValueException, keeping its
            // message and cause.
            throw new ValueException(ex.getMessage(), ex);
        }
    }


    private static void addPictureEntries(OpcPackage source, Document doc, LoadContext context) {
        // Without a picture list in the context there is nowhere to record parts, so nothing is
        // added.
        if (context.getPictures() == null) return;

        PictureStore store = (PictureStore)doc.getPictureStore();

        for (OpcPart part : source.getParts("/Pictures")) {
            try{
                // A part the store rejects with ArgumentException adds a warning with code 99 and
                // loading goes on; the part is still added to the context list.
                store.addPicture(part.getStream());
            } catch (ArgumentException ex){
                context.addWarning(StringHelper.format("Unexpected content: {0}", part.getUri()), 99);
            }
            context.getPictures().addItem(part);

        }

        // The /media parts are used only when /Pictures gave none; for example, a package with two
        // /Pictures parts never looks at /media.
        if (context.getPictures().size() < 1) {
            for (OpcPart part : source.getParts("/media")) {
                try{
                    store.addPicture(part.getStream());
                } catch (ArgumentException ex){
                    context.addWarning(StringHelper.format("Unexpected content: {0}", part.getUri()), 99);
                }
                context.getPictures().addItem(part);
            }
        }
    }

}
