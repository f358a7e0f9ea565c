/*
 * Collects content operators to draw before and after the existing content of a page or form and
 * writes them into the document when updateData runs. For a page, the prefix and suffix each
 * become a new stream placed at the front and at the end of the page's Contents array, and a lone
 * content stream is first wrapped in such an array. For a form, its one stream is rebuilt as
 * prefix bytes, the decoded original bytes and suffix bytes. A begin or end code, when set, is
 * written in place of the matching operator list. After each write both lists are cleared, so a
 * queued operator is written by one update only.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.EncoderFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.StreamEncoder;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Adds content operators before and after the existing page or form contents.
 */
public class AppearanceBuilder {

    /**
     * The owner.
     */
    private Page owner;
    
    /**
     * The form.
     */
    private FormXObject form;
    
    /**
     * The prefix items.
     */
    private GenericList<ContentOperator> prefixItems = new GenericList<ContentOperator>();
    
    /**
     * The suffix items.
     */
    private GenericList<ContentOperator> suffixItems = new GenericList<ContentOperator>();    
    
    /**
     * The begin code.
     */
    private String beginCode = null;
    
    /**
     * The end code.
     */
    private String endCode = null;
    
    /**
     * The suspend count.
     */
    private int suspendCount = 0;
    
    /**
     * The pending updates.
     */
    private int pendingUpdates = 0;
    
    /**
     * The line separator.
     */
    private static byte[] lineSeparator = {0x0D, 0x0A};

    /**
     * Initializes a new instance of the {@link AppearanceBuilder} class.
     * 
     * @param owner Instance of the page for update.
     */
    public AppearanceBuilder(Page owner) {
        // Only the owner is set here, so form stays null and updateData takes the page path.
        this.owner = owner;
    }

    /**
     * Gets the prefix.
     *
     * @return Content operators collection.
     */
    public GenericList<ContentOperator> getPrefixItems() {
        // The list itself is returned, so operators added through it are written by the next
        // updateData.
        return this.prefixItems;
    }

    /**
     * Sets the begin code.
     *
     * @param value The begin code.
     */
    public void setBeginCode(String value) {
        // When not null, this text in the default encoding becomes the whole prefix and any prefix
        // operators are not written.
        this.beginCode = value;
    }

    /**
     * Sets the end code.
     *
     * @param value The end code.
     */
    public void setEndCode(String value) {
        // When not null, this text in the default encoding becomes the whole suffix and any suffix
        // operators are not written.
        this.endCode = value;
    }

    /**
     * Gets the suffix.
     *
     * @return Content opeators collection.
     */
    public GenericList<ContentOperator> getSuffixItems() {
        return this.suffixItems;
    }

    /**
     * Adds the specified suffix item.
     * 
     * @param item The item.
     */
    public void addSuffixItem(ContentOperator item) {
        this.suffixItems.addItem(item);
    }

    /**
     * Adds the suffix items.
     * 
     * @param text ContentOperator array.
     */
    public void addSuffixItems(ContentOperator[] text) {
        this.suffixItems.addRange(SystemArray.toList(text));
    }

    /**
     * Adds the suffix range.
     *
     * @param rang The Content operator collection.
     */
    public void addSuffixRange(GenericList<ContentOperator> rang) {
        this.suffixItems.addRange(rang);
    }

    /**
     * Inserts the prefix item.
     * 
     * @param item The item.
     */
    public void insertPrefixItem(ContentOperator item) {
        // Each item goes to index 0, so items inserted one at a time are written in reverse:
        // inserting A and then B writes B before A.
        this.prefixItems.insertItem(0, item);
    }

    /**
     * Inserts the prefix range.
     *
     * @param range Content operatoers collection.
     */
    public void insertPrefixRange(GenericList<ContentOperator> range) {
        // The range keeps its own order but lands before every prefix item already queued.
        this.prefixItems.insertRange(0, range);
    }

    /**
     * Creates the wrapper.
     *
     * @param item The item.
     * @return AnnotationSource object.
     */
    private AnnotationSource createWrapper(PdfEntry item) {
        // Registers the entry as an indirect object under the object table's next number with
        // generation 0, so an array or dictionary can refer to it.
        return PdfPageFactory.createIndirect(item.getRoot(), item.getRoot().getObjectTable().getNextNumber(), 0, item);
    }

    /**
     * Updates the data.
     */
    public void updateData() {
        // While suspended, a call only counts a pending update; nothing is written and both lists
        // are kept.
        if (this.suspendCount > 0) {
            this.pendingUpdates++;
        } else {
            PdfEntry contents = null;
            if (this.owner != null) {
                contents = this.owner.pageObject.getPageNode().getContents();
            } else {
                contents = this.form.getStream();
            }
            // With no content to extend, the method returns before the lists are cleared, so the
            // queued operators stay for a later call.
            if (contents == null) {
                return;
            }
            // The filter and encoder made here are used for every stream written below, on both
            // the page and the form path.
            PdfFilter baseFilter = FilterFactory.createFilter(2);
            StreamEncoder encoder = EncoderFactory.createEncoder(2);
            PdfCopyContext csPcc = null;
            PdfCopyContext pcc = new PdfCopyContext(contents.getRoot());
            if (this.owner != null) {
                // A page whose Contents is a single stream cannot take extra streams, so that
                // stream is put in a new array stored as an indirect object under Contents.
                if (contents.toArray() == null) {
                    PdfArrayImpl pia = new PdfArrayImpl(contents.getRoot());
                    // The content stream when it is an indirect object of its own; a direct one is wrapped below.
                    AnnotationSource annSource = contents.toReference();
                    if (annSource == null) {
                        annSource = this.createWrapper(contents);
                    }
                    pia.add(annSource);
                    TypeConverter.cast(this.owner.pageObject, PdfEntry.class).toDictionary().put("Contents", this.createWrapper(pia));
                    // Contents is read again so that the array calls below act on the new array
                    // rather than on the old single stream.
                    contents = this.owner.pageObject.getPageNode().getContents();
                }
                byte[] sfxBuf = null;
                byte[] pfxBuf = this.buildPrefixBytes();
                // An empty prefix adds no stream, so an update with nothing queued leaves the
                // array as it was.
                if (pfxBuf != null && pfxBuf.length > 0) {
                    PdfStreamImpl pfxStream = new PdfStreamImpl((PdfDocument) contents.getRoot());
                    pfxStream.getStreamData().setData(baseFilter, pcc, new MemoryStream(encoder.encode(pfxBuf, null)));
                    // Index 0 makes the prefix run before every existing stream, while the suffix
                    // below is appended so it runs after them.
                    contents.toArray().insert(this.createWrapper(pfxStream), 0);
                }
                sfxBuf = this.buildSuffixBytes();
                if (sfxBuf != null && sfxBuf.length > 0) {
                    PdfStreamImpl sfxStream = new PdfStreamImpl((PdfDocument) contents.getRoot());
                    sfxStream.getStreamData().setData(baseFilter, pcc, new MemoryStream(encoder.encode(sfxBuf, null)));
                    contents.toArray().add(this.createWrapper(sfxStream));
                }
            } else {
                // A form has one stream, so prefix, original and suffix bytes are joined into that
                // stream instead of being kept as separate streams.
                MemoryStream strmOut = new MemoryStream();
                byte[] pfxBuf = this.buildPrefixBytes();
                if (pfxBuf != null) {
                    strmOut.write(pfxBuf, 0, pfxBuf.length);
                }
                Stream strmIn = contents.toStream().getStreamData().getDecodedStream();
                byte[] buf = new byte[1024];
                int cnt = 0;
                // The decoded original is copied in 1024-byte chunks until read returns zero or
                // less.
                while ((cnt = strmIn.read(buf, 0, buf.length)) > 0) {
                    strmOut.write(buf, 0, cnt);
                }
                byte[] sfxBuf = this.buildSuffixBytes();
                if (sfxBuf != null) {
                    strmOut.write(sfxBuf, 0, sfxBuf.length);
                }
                // The joined bytes are encoded again before being stored, since the stream is read
                // back in decoded form above.
                MemoryStream strmInMem = new MemoryStream(encoder.encode(strmOut.toByteArray(), null));
                contents.toStream().getStreamData().setData(baseFilter, pcc, strmInMem);
            }
            // The lists are cleared only after a successful write, so the same operators are not
            // written twice.
            this.suffixItems.clear();
            this.prefixItems.clear();
            if (this.owner != null) {
                // The page reloads its contents so its view reflects the streams just added.
                this.owner.refreshContents();
            }
        }
    }

    /**
     * Builds the bytes written after the existing content: the end code if set, no bytes for an
     * empty list, otherwise a CR LF followed by each operator.
     */
    private byte[] buildSuffixBytes() {
        if (this.endCode != null) {
            return Encoding.getDefault().getBytes(this.endCode);
        }
        if (this.suffixItems.size() == 0) {
            return new byte[0];
        }
        MemoryStream ms = new MemoryStream();
        // The leading CR LF keeps the first suffix operator off the last line of the content
        // before it.
        ms.write(lineSeparator, 0, SystemArray.wrap(lineSeparator).getLength());

        ContentWriter writer = PdfPageFactory.createWriter(ms);
        try {
            writer.seek(0L, 2);
            for (ContentOperator op : suffixItems) {
                // Each operator is attached to the page object before it writes its command.
                op.attach(this.owner.pageObject);
                op.getCommand().writeTo(writer);
            }
            writer.flush();
        } finally {
            // The writer is flushed inside the try and disposed in finally, so it is released even
            // when an operator fails to write.
            if (writer != null) {
                writer.dispose();
            }
        }
        
        return ms.toByteArray();
    }

    /**
     * Builds the prefix bytes.
     * 
     * @return The byte array.
     */
    private byte[] buildPrefixBytes() {
        // Builds the bytes written before the existing content: the begin code if set, no bytes
        // for an empty list, otherwise each operator followed by a CR LF.
        if (this.beginCode != null) {
            return Encoding.getDefault().getBytes(this.beginCode);
        }

        if (this.prefixItems.size() == 0) {
            return new byte[0];
        }

        MemoryStream ms = new MemoryStream();
        
        ContentWriter writer = PdfPageFactory.createWriter(ms);
        try {
            writer.seek(0L, 2);
            for (ContentOperator op : this.prefixItems) {
                op.attach(this.owner.pageObject);
                op.getCommand().writeTo(writer);
            }
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        
        // The trailing CR LF keeps the original content's first operator from running on from the
        // last prefix operator.
        ms.write(lineSeparator, 0, lineSeparator.length);
        ms.close();
        return ms.toByteArray();
    }
}
