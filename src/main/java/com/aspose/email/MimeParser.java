/*
 * Builds a tree of MIME parts from a readable stream through one MimeReader that every parsing
 * method shares. parse starts parseEntity at the root with no boundary. parseEntity reads the
 * headers, picks the boundary that ends the body, then reads and decodes that body; for multipart
 * content it calls itself once per child until the reader reports a boundary or the end of the
 * stream. At the root the result is a MimeMultipart or null, and a root body without multipart
 * structure is also scanned by splitParts for embedded encoded blocks. The reader, the user
 * encoding and the charset detected from headers are fields, so they carry across the whole
 * recursion.
 */
package com.aspose.email;

/**
 * Parses MIME entities from a stream.
 */
class MimeParser implements com.belvovio.watermark.internal.c.a.e.s.n {

    // encoding helper instance.
    final static com.belvovio.watermark.internal.encoding.Encoding encodingHelper = com.belvovio.watermark.internal.encoding.Encoding.getUTF8();

    //user specified encoding
    private com.belvovio.watermark.internal.encoding.Encoding encoding = null;
    // detected encoding for headers
    private com.belvovio.watermark.internal.encoding.Encoding detectedEncoding = null;
    /**
     * Set by releaseResources and checked by parse; once true, the parser cannot be used again.
     */
    private boolean disposed;

    /**
     * Shared cursor over the input for readHeaders, parseEntity and the child recursion;
     * releaseResources sets it to null, which isAtEnd then treats as end of input.
     */
    private MimeReader reader;

    // maps header values to the codes used by getTypeCode
    private static final com.belvovio.watermark.internal.system.xml.NameTable mediaTypeLookup = new com.belvovio.watermark.internal.system.xml.NameTable(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    //is message at the end of the stream.
    private boolean isAtEnd()

    {
        // A released parser has a null reader, so this reports end of input and parseEntity
        // returns null instead of dereferencing the reader.
        return reader == null || reader.isEndOfStream();
    }

    /**
     * Initializes a new instance of the {@link MimeParser} class reading from the given stream.
     *
     * @param value The stream.
     */
    public MimeParser(com.belvovio.watermark.internal.c.a.s.internal.io.Stream value) {
        // The stream is checked before the reader is built: null input throws
        // ArgumentNullException, and a stream that cannot be read throws NotSupportedException.
        if (value == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (!value.canRead()) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(StringDecoder.decode(new byte[]{}));
        }
        // A stream that is positioned at its end, for example one that was just written, is
        // rewound to offset 0 so that parsing sees the whole content instead of nothing.
        if (value.getPosition() == value.getLength()) {
            value.seek(0L, 0);
        }
        reader = new MimeReader(value);
    }

    /**
     * Initializes a new instance of the {@link MimeParser} class with the given stream.
     *
     * @param value    The stream.
     * @param encoding The encoding.
     */
    public MimeParser(com.belvovio.watermark.internal.c.a.s.internal.io.Stream value, com.belvovio.watermark.internal.encoding.Encoding encoding) {
        this(value);
        // A null encoding leaves the field null, so header values then fall back to a detected
        // charset only.
        if (encoding != null) {
            setEncoding(encoding);
        }
    }

    /**
     * The user encoding only applies in readHeaders while no charset has been detected from a
     * content-type header.
     */
    void setEncoding(com.belvovio.watermark.internal.encoding.Encoding value) {
        this.encoding = value;
    }

    @Override
    public void dispose() {
        // Passing true makes releaseResources dispose the reader as well as drop it.
        this.releaseResources(true);
        com.belvovio.watermark.internal.c.a.e.i.b.G.a(this);
    }

    public MimeMultipart parse() {

        // Checked first because releaseResources has set the reader to null by this point.
        if (disposed) {
            throw new com.belvovio.watermark.internal.exceptions.ObjectDisposedException(StringDecoder.decode(new byte[]{}));
        }

        // A null boundary marks the root. Every root branch of parseEntity returns a MimeMultipart
        // or null, so the cast holds; an exhausted stream gives null.
        return (MimeMultipart) (parseEntity((byte[]) null, (com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart>) null));
    }

    HeaderCollection readHeaders() {

        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MimeHeader> headers = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        // Saved so that a block with no headers can give back the bytes the failed header read
        // consumed, leaving them for the body.
        int pos = reader.getPosition();

        // read all headers
        while (!reader.isEndOfStream()) {
            // read single header
            MimeHeader header = reader.readHeader();
            // readHeader returns null where the header block ends, which stops the loop before the
            // body.
            if (header == null) {
                break;
            }
            headers.addItem(header);
        }

        // Rewinding only when nothing was read keeps the position after a non-empty header block.
        if (headers.size() == 0) {
            reader.setPosition(pos);
        }

        HeaderCollection hc = new HeaderCollection();

        // get content type header
        MimeHeader ctHeader = (MimeHeader) com.belvovio.watermark.internal.c.a.e.s.r.find(headers, new com.belvovio.watermark.internal.c.a.e.s.r() {
            public boolean matches(MimeHeader hdr) {
                return MimeHeader.isContentTypeHeader(hdr);
            }

            @Override
            public boolean invoke(Object arg) {
                return this.matches((MimeHeader) arg);
            }
        });

        com.belvovio.watermark.internal.encoding.Encoding headerEncoding = null;
        // The raw content-type value is decoded as UTF-8 only to find its charset. A recognised
        // charset is stored in detectedEncoding and stays there for every later readHeaders call
        // on this parser, including nested parts, because nothing shown here resets it.
        if (ctHeader != null) {
            // detect encoding
            String value = encodingHelper.getString(ctHeader.getRawValue());
            ContentType ct = new ContentType(value);
            {
                com.belvovio.watermark.internal.encoding.Encoding[] tempRef_headerEncoding = {headerEncoding};
                boolean tempVar = CharsetNode.tryGetEncoding(ct.getCharSet(), tempRef_headerEncoding);
                headerEncoding = tempRef_headerEncoding[0];
                if (tempVar) {
                    detectedEncoding = headerEncoding;
                }
            }
        }

        // read headers values
        for (MimeHeader hdr : headers) {
            // A header that addHeader rejects with InvalidFormatException is left out, and the
            // remaining headers still load.
            try {
                // set encoding
                headerEncoding = detectedEncoding != null ? detectedEncoding : encoding;
                MimeHeader parsedHeader = hdr;
                hc.addHeader(parsedHeader, headerEncoding);
            } catch (com.belvovio.watermark.internal.exceptions.InvalidFormatException ignored) {
            }
        }
        return hc;
    }

    /**
     * Parses one entity. boundaryBytes is the enclosing delimiter and is null for the root.
     * uplevelParts holds the parent's children so duplicates can be skipped. Returns null at end
     * of input, when the delimiter is reached before any entity, or for an empty child that is
     * dropped below.
     */
    MimePart parseEntity(byte[] boundaryBytes, com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> uplevelParts) {

        // nothing left to parse
        if (this.isAtEnd()) {
            return null;
        }

        // if no boundaryBytes were specified then no need to check for an Boundary
        if (boundaryBytes != null) {
            // For a child, the reader first moves past the parent delimiter. If that lands on a
            // boundary state, there is no entity to read.
            reader.seekBoundary(boundaryBytes); // seek end of boundaryBytes
            if (reader.isBoundaryReached()) {
                return null;
            }
        }

        // read headers
        HeaderCollection headers = this.readHeaders();

        // find content type
        Object ctHeader = headers.getParsedValue(HeaderNames.get(8));

        // get the content type
        ContentType contentType = com.belvovio.watermark.internal.util.TypeUtils.as(ctHeader, ContentType.class);
        // boundaryBytes2 ends this entity's body. An entity with a non-empty boundary parameter
        // that passes the media-type test uses its own boundary, encoded as UTF-8. Any other
        // entity inherits the parent's boundary, so readBody stops at the parent delimiter.
        byte[] boundaryBytes2 = null;

        if (contentType != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(contentType.getBoundary())
                && com.belvovio.watermark.internal.c.a.e.i.b.j.a(contentType.getMediaType(),
                StringDecoder.decode(new byte[]{}),
                (short) 5)) {
            // boundary of the nested parts
            boundaryBytes2 = encodingHelper.getBytes(contentType.getBoundary());
        } else {
            boundaryBytes2 = boundaryBytes;
        }

        // At the root, when neither the parent nor the header gives a boundary, the reader tries
        // to find one in the body itself.
        if (contentType != null && StringDecoder.decode(new byte[]{}).equals(contentType.getMediaType())) {
            if (boundaryBytes == null && boundaryBytes2 == null)
            {
                boundaryBytes2 = reader.detectBoundary();
            }
        }

        // read all content data for the current entity
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream fs = reader
                .readBody(boundaryBytes2);


        // decodeStream disposes fs when it decodes, so only decodedStream is valid from here on.
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream decodedStream = decodeStream(fs, headers);


        // This is multipart when the media-type test that chose boundaryBytes2 passes, or when the
        // root entity's boundary was detected from its body and is non-empty.
        if (contentType != null && (com.belvovio.watermark.internal.c.a.e.i.b.j.a(contentType.getMediaType(),
                StringDecoder.decode(new byte[]{}),
                (short) 5) || StringDecoder.decode(new byte[]{}).equals(contentType.getMediaType()) &&
                boundaryBytes == null &&
                boundaryBytes2 != null && boundaryBytes2.length > 0)) {

            // Passed down as uplevelParts to each recursive call, so that grandchildren are
            // checked against this level's parts.
            com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> children = new com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart>();

            // parse all parts
            while (!this.isAtEnd() && !this.reader.isBoundaryReached()) {
                // parse child parts recursively
                MimePart part = this.parseEntity(boundaryBytes2, children);

                String attachedBoundary = part == null ? null : part.getContentType() == null ? null : part.getContentType().getBoundary();
                // A child is added only if its identifier and its own boundary do not already
                // appear among this level's parts or the parent's parts, searched recursively.
                // This keeps a part that is reached twice from being added twice.
                if ((part != null) && !(containsBoundaryIn(children, part.getIdentifier()))
                        && !(containsBoundaryIn(uplevelParts, part.getIdentifier())) &&
                        !(containsBoundary(children, attachedBoundary))
                        && !(containsBoundary(uplevelParts, attachedBoundary))) {
                    children.addItem(part);
                }

                if (this.reader.isBoundaryReached()) {
                    // When the boundary is this level's own, the flag is cleared and the loop
                    // reads the next sibling. When it belongs to another level, the flag stays set
                    // and the loop ends.
                    this.reader.setBoundaryReached(!(this.reader.isCurrentBoundary(boundaryBytes2)));
                }
            }

            // Cleared before returning, so the caller's loop does not stop on the boundary that
            // ended this level.
            this.reader.setBoundaryReached(false);

            // The root keeps any non-empty decoded body as its message stream; a nested multipart
            // keeps only its headers and children.
            if (boundaryBytes == null)
            // root part
            {
                MimeMultipart mp = new MimeMultipart(headers, children);
                if (decodedStream != null && decodedStream.getLength() > 0) {
                    mp.setMessageStream(decodedStream);
                }
                return mp;
            }
            // child part
            else {
                return new MultipartEntity(headers, children);
            }
        }
        else {
            MimeEntity me;
            // A root entity without multipart structure is scanned for embedded encoded blocks. If
            // at least one block is found, the entity becomes a multipart of those parts, and its
            // decoded body is not attached.
            if (boundaryBytes == null)
            // root part
            {
                // extract and parse all parts
                com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> parts = splitParts(decodedStream, headers);
                if ((parts == null) || parts.size() == 0) {
                    me = new MimeMultipart(headers);
                } else {
                    // A header is set on the root because the entity now carries split parts.
                    headers.set_Item(StringDecoder.decode(new byte[]{}),
                            StringDecoder.decode(new byte[]{}));
                    return new MimeMultipart(headers, parts);
                }

            } else {
                me = new MimeEntity(headers);
            }

            // set content stream to entity
            if (decodedStream != null && decodedStream.getLength() > 0) {
                me.setContentStream(decodedStream);
            } else if ((boundaryBytes != null) && (contentType != null) &&
                       StringDecoder.decode(new byte[]{}).equals(
                               contentType.getMediaType())) {
                if (!me.getHeaders().contains(HeaderNames.get(7))) {
                    return null;
                }
            }

            return me;
        }
    }

    /**
     * Safe to call repeatedly, since only the first call touches the reader. disposing false drops
     * the reader without disposing it.
     */
    protected void releaseResources(boolean disposing) {
        if (!disposed) {
            if (disposing) {
                reader.dispose();
            }
            reader = null;
        }
        disposed = true;
    }

    /**
     * Chooses a decoder from the header at HeaderNames index 7. When createDecoder gives null, or
     * the input is null, the input is returned as is. Otherwise the input is decoded into a new
     * MemoryStream, the input is disposed, and the output is rewound to offset 0.
     */
    private static com.belvovio.watermark.internal.c.a.s.internal.io.Stream decodeStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream input, HeaderCollection headers) {
        int code = getTypeCode(headers.get_Item(HeaderNames.get(7)));
        final MimeDecoder dec = MimeFactory.createDecoder(code);
        if (dec != null && input != null) {
            com.belvovio.watermark.internal.io.MemoryStream output = new com.belvovio.watermark.internal.io.MemoryStream();
            com.belvovio.watermark.internal.c.a.s.internal.io.Stream closeMe = input;
            try {
                dec.decode(closeMe, output);
            } catch (MimeDecodingException ex) {
                // A failure under code 5, the code that splitParts casts to BlockDecoder, is
                // swallowed, and the partly decoded output is returned. Every other code rethrows.
                if (code != 5) {
                    throw ex;
                }
            } finally {
                if (closeMe != null) {
                    closeMe.dispose();
                }
            }
            output.seek(0L, 0);
            return output;
        } else {
            return input;
        }
    }

    /**
     * True for null, for empty, and for one fixed value that containsBoundaryIn treats as having
     * no identifier.
     */
    private static boolean isEmptyOrNone(String value) {
        return com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value) || StringDecoder.decode(new byte[]{}).equals(value);
    }

    /**
     * Finds encoded blocks inside a plain body and returns one part per start/end pair of offsets,
     * plus one part for any text before the first block. Returns null when the data is null or
     * fewer than two offsets are found.
     */
    private static com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> splitParts(com.belvovio.watermark.internal.c.a.s.internal.io.Stream data, HeaderCollection headers)

    {
        if (data == null) {
            return null;
        }

        String boundary = null;
        if (headers != null) {
            boundary = headers.get_Item(HeaderNames.get(7));
        }

        // collect start and end offsets of the encoded blocks in the body
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long> uuencodedParts = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        // Offsets are collected only when the entity has no header at HeaderNames index 7.
        // Otherwise the list stays empty and the method returns null.
        if (boundary == null) {
            long position = 0;
            com.belvovio.watermark.internal.c.a.e.s.io.f sr = new com.belvovio.watermark.internal.c.a.e.s.io.f(data);
            while (!sr.getEndOfStream()) {
                String line = sr.readLine();
                if (line != null) {
                    if (com.belvovio.watermark.internal.c.a.e.i.ad.f.e(line, StringDecoder.decode(new byte[]{}))) {
                        uuencodedParts.addItem(position);

                    }
                    // check for another start
                    if (StringDecoder.decode(new byte[]{}).equals(line)) {
                        line = sr.readLine();
                        if (line != null && StringDecoder.decode(new byte[]{}).equals(line)) {
                            uuencodedParts.addItem(position + 8);
                        }
                    }
                    // Each line counts as its ASCII byte length plus 2 for the line ending. For
                    // example, line "abc" at offset 0 moves the next line to offset 5.
                    position += com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(line)).getLongLength() + 2L;
                }
            }
        }

        // A single offset cannot form a start/end pair.
        if (uuencodedParts.size() < 2) {
            return null;
        }

        // get uuencoded slices
        com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> uuencodedParsed = new com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart>();

        data.setPosition(0L);
        byte[] rawTextbytes = null;

        // An odd count drops the last offset. For example, offsets [10, 50, 70] give sz 2 and one
        // block covering bytes 10 to 50.
        int sz = uuencodedParts.size() % 2 == 0 ? uuencodedParts.size() : uuencodedParts.size() - 1;
        for (int i = 0; i < sz; i += 2) {
            long start = (Long) uuencodedParts.get_Item(i);
            long end = (Long) uuencodedParts.get_Item(i + 1);

            // Only the first pair reads the leading text, from offset 0, which setPosition(0)
            // placed the stream at. The text part is added after all the block parts.
            if (i == 0 && start != 0)
            // read text part before
            {
                rawTextbytes = new byte[(int) start];
                data.read(rawTextbytes, 0, rawTextbytes.length);
            }

            // Seeking each time is needed because the text read or the previous block leaves the
            // stream at another offset.
            data.setPosition(start);
            byte[] rawFileBytes = new byte[(int) (end - start)];
            data.read(rawFileBytes, 0, rawFileBytes.length);

            // decode block
            BlockDecoder mpartDec = (BlockDecoder) MimeFactory.createDecoder(5);
            com.belvovio.watermark.internal.io.MemoryStream mpartIn = new com.belvovio.watermark.internal.io.MemoryStream();
            com.belvovio.watermark.internal.io.MemoryStream mpartOut = new com.belvovio.watermark.internal.io.MemoryStream(rawFileBytes);
            try {
                mpartDec.decode(mpartOut, mpartIn);
            } finally {
                if (mpartOut != null) {
                    mpartOut.dispose();
                }
            }
            mpartIn.seek(0L, 0);

            // create entity
            MimeEntity me = new MimeEntity();
            me.setContent(mpartIn, mpartDec.getName(), StringDecoder.decode(new byte[]{}));
            uuencodedParsed.addItem(me);
        }

        if (rawTextbytes != null) {
            MimeEntity mi = new MimeEntity();
            com.belvovio.watermark.internal.io.MemoryStream mstr = new com.belvovio.watermark.internal.io.MemoryStream(rawTextbytes);
            mi.setContent(mstr, StringDecoder.decode(new byte[0]),
                    StringDecoder.decode(new byte[]{}));
            uuencodedParsed.addItem(mi);
        }

        return uuencodedParsed;
    }

    /**
     * Maps the header value, lower-cased and trimmed, through its index in mediaTypeLookup to a
     * decoder code. For example, indices 6, 7 and 8 all give 5, index 4 gives 0, and a null or
     * unlisted value gives -1.
     */
    private static int getTypeCode(String value) {
        if (value == null) {
            return -1;
        }
        switch (mediaTypeLookup.indexOf(com.belvovio.watermark.internal.system.Strings.trim(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(value)))) {
            case 0:
                return 1;
            case 1:
                return 4;
            case 2:
                return 6;
            case 3:
                return 3;
            case 4:
                return 0;
            case 5:
                return 2;
            case 6:
            case 7:
            case 8:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Searches depth first through nested MultipartEntity children for a part whose identifier
     * equals the given value. Null parts or an empty or excluded value give false.
     */
    private static boolean containsBoundaryIn(com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> parts, String boundary) {
        if (parts == null || isEmptyOrNone(boundary)) {
            return false;
        }

        for (MimePart part : parts) {
            if (com.belvovio.watermark.internal.system.Strings.areEqual(part.getIdentifier(), boundary)) {
                return true;
            }
            if (part instanceof MultipartEntity) {
                if (containsBoundaryIn(((MultipartEntity) part).getChildren(), boundary) == true) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * At the top level this compares each part's content-type boundary, but inside a nested
     * MultipartEntity it compares identifiers through containsBoundaryIn.
     */
    private static boolean containsBoundary(com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<MimePart> parts, String boundary) {
        if (parts == null || com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(boundary)) {
            return false;
        }

        for (MimePart part : parts) {
            if ((part.getContentType() != null)) {
                if (com.belvovio.watermark.internal.system.Strings.areEqual(part.getContentType().getBoundary(), boundary)) {
                    return true;
                }
            }

            MultipartEntity me = com.belvovio.watermark.internal.util.TypeUtils.as(part, MultipartEntity.class);
            if (me != null) {
                if (containsBoundaryIn(me.getChildren(), boundary) == true) {
                    return true;
                }
            }
        }
        return false;
    }

}
