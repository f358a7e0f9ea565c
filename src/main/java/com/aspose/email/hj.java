/*
 * Reads, edits and writes a binary container made of a fixed signature, two header records and a
 * flat series of hm records, and converts it to and from MsgMessage objects. Parsing in b(Stream,
 * boolean) sorts records by level. Level-1 records go to aM, and level-2 records are grouped per
 * attachment in afR, with a new cQ group starting at each record with id 430082. Records with ids
 * 430083 and 430085 hold counted blocks of hr values: x decodes them, and the writer overloads at
 * the bottom re-encode values with 4-byte padding. A container built from a MsgMessage fills aM
 * and afR directly, a(Stream) writes the header, aM and every group in that order, and
 * a(GenericList) brings afR in line with an edited attachment list.
 */
package com.aspose.email;

import java.util.Iterator;

final class hj {
    // Stream signature followed by the two leading records.
    private static class a {
        /**
         * Both records are read in a(reader) and written back only when both are non-null. A
         * container built from a MsgMessage never reads a header, so both stay null and only the
         * signature and a zero word are written.
         */
        private hm afY;
        private hm afZ;

        /**
         * Returns false as soon as the first int32 differs from the expected signature, leaving
         * both records untouched. Otherwise it discards the following uint16 and reads the two
         * records in order. With isRta true the base stream is first rewound to offset 0, so a
         * stream that has just been written can still be parsed from its start. With false,
         * reading starts at the stream's current position.
         */
        public boolean a(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader, boolean isRta) {
            if (isRta) {
                reader.getBaseStream().seek(0L, 0);
            }
            if (reader.readInt32() != 574529400)
                return false;
            reader.readUInt16();
            afY = new hm(reader);
            afZ = new hm(reader);

            return true;
        }

        /**
         * Seeks the writer to offset 0 first, so the header overwrites the start of the stream.
         * The uint16 after the signature is written as 0, whatever value was skipped on reading.
         */
        public void a(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer) {
            writer.seek(0, 0);
            writer.writeInt32(574529400);
            writer.writeUInt16(0);

            if (afY != null && afZ != null) {
                afY.a(writer);
                afZ.a(writer);
            }
        }

        /**
         * The second header record. Callers read its first four bytes as an int32 and pass it to
         * kw.aw to get the Encoding used for names and header text.
         */
        hm oI() {
            return afZ;
        }
    }

    /**
     * The media type that e(MimeEntity) compares a body part against.
     */
    public static final String a_4 = ie.a(new byte[]{});
    public boolean c = false;
    /**
     * Set by hj(Attachment3) to the attachment's name. It stays null when parsing throws, because
     * the assignment comes after the call to b.
     */
    public String b_3;
    /**
     * Header holder. It is filled only by parsing and is read through oI by I,
     * a(AttachmentCollection2) and a(GenericList).
     */
    private final a afX = new a();
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<hm> aM;
    /**
     * Level-2 records of the group being parsed. It is cleared at each 430082 record and used only
     * by a(hm) while reading. It stays null in a container built from a MsgMessage.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<hm> aN;
    /**
     * One cQ per attachment, in stream order. The position of a group in this list is the index
     * used by a(AttachmentCollection2) and a(container, boolean).
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<cQ> afR;

    /**
     * Thirteen names looked up with indexOf. Indices 0 to 4 select how a storage stream is handled
     * in a(AttachmentCollection2), and indices 5 to 12 select the string that a(String) returns.
     */
    private final static com.belvovio.watermark.internal.system.xml.NameTable eG = new com.belvovio.watermark.internal.system.xml.NameTable(ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            "",
            "",
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}),
            ie.a(new byte[]{}));

    /**
     * Used only by B, which fills the lists itself through b.
     */
    private hj() {
    }

    /**
     * Parses with isRta true, so the stream is rewound before the header is read. Any
     * RuntimeException, including a bad signature, is only logged. The container then holds
     * whatever records were read before the failure, and b has closed a non-null stream either
     * way.
     */
    public hj(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        try {
            this.b(stream, true);
        } catch (RuntimeException ex) {
            com.belvovio.watermark.internal.c.a.e.i.g.a.d(ex.getMessage());
        }
    }

    /**
     * The attachment writes itself into a memory stream, which is then parsed. Because isRta is
     * true, parsing starts at offset 0 no matter where writing left the position. The stream is
     * disposed in the finally block. On failure the error is logged and b_3 stays unset.
     */
    public hj(Attachment3 attachment) {
        try {
            com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
            try {
                attachment.b(stream);
                this.b(stream, true);
                this.b_3 = attachment.getName();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (RuntimeException ex) {
            com.belvovio.watermark.internal.c.a.e.i.g.a.d(ex.getMessage());
        }
    }

    /**
     * b(MsgMessage) must run first to create aM, and g(MsgMessage) then creates afR. afX holds no
     * records in this case, so a(Stream) writes only the signature and a zero word as the header.
     */
    public hj(MsgMessage message) {
        if (message == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        b(message);
        g(message);
    }

    /**
     * True when the part's media type matches a_4 under j.d with flag 5.
     */
    public static boolean e(MimeEntity bodyPart) {
        return com.belvovio.watermark.internal.c.a.e.i.b.j.d(bodyPart.getContentType().getMediaType(), a_4, (short) 5);
    }

    /**
     * Builds one Attachment3 per group in afR and adds it to list. The header's second record
     * supplies the encoding for name bytes, so the header must have been parsed. Each group's
     * records are applied in order, so a later record can overwrite a name, or append to a stream,
     * that an earlier record set.
     */
    public void a(AttachmentCollection2 list, boolean save) {
        com.belvovio.watermark.internal.encoding.Encoding encoding = kw.aw(com.belvovio.watermark.internal.system.BitConverter.toInt32(afX.oI().b(), 0));
        for (int i = 0; i < afR.size(); i++) {
            cQ item = afR.get_Item(i);
            // Starts empty. The records below fill in its name, stream and content id.
            Attachment3 attachment = new Attachment3(new com.belvovio.watermark.internal.io.MemoryStream(), ie.a(new byte[0]));
            for (Object record : item) {
                switch (((hm) record).a()) {
                    // The name bytes end with one zero byte, as written by b(String), so only
                    // length - 1 bytes are decoded. For example, "Hi" stored as 3 bytes decodes to
                    // the 2 characters.
                    case 98320: {
                        int length = ((hm) record).b().length;
                        attachment.setName(encoding.b(((hm) record).b(), 0, length - 1));
                        break;
                    }
                    // Appends the raw data, then rewinds so that later readers start at the first
                    // byte.
                    case 425999: {
                        attachment.getStream().write(((hm) record).b(), 0, ((hm) record).b().length);
                        attachment.getStream().setPosition(0L);
                        break;
                    }
                    // The values are first collected into locals, and the nested content is
                    // handled only after the whole block has been seen. That handling needs
                    // bodyHtml, bodyPlain and nestedType, whatever order they appear in within the
                    // block.
                    case 430085:
                        int messageType = 5;
                        int storageType = 6;
                        com.belvovio.watermark.internal.lookup.Collections.ArrayList propertyValues = x(((hm) record).b());
                        byte[] nestedContent = null;
                        int nestedType = 0;
                        String bodyPlain = com.belvovio.watermark.internal.system.Strings.EMPTY;
                        String bodyHtml = com.belvovio.watermark.internal.system.Strings.EMPTY;
                        for (hr value : (Iterable<hr>) propertyValues) {
                            // Values with no items are ignored, so each get_Item(0) below reads
                            // from a list that has at least one item.
                            if (value.oJ().size() > 0)
                                switch ((int) value.d()) {
                                    case 805371934:
                                    case 805371935:
                                        // Kept as the body type for b(String, String[]) and as a
                                        // fallback name in the storage branch below.
                                        bodyHtml = (String) value.oJ().get_Item(0);
                                        break;
                                    case 922812429:
                                        // Kept rather than processed here. Its first 16 bytes are
                                        // skipped by both nested branches below.
                                        nestedContent = (byte[]) value.oJ().get_Item(0);
                                        break;
                                    case 922812674: {
                                        // Appends the payload and rewinds, just as for the 425999
                                        // record.
                                        byte[] data = (byte[]) value.oJ().get_Item(0);
                                        attachment.getStream().write(data, 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength());
                                        attachment.getStream().setPosition(0L);
                                    }
                                    break;
                                    case 923009054:
                                    case 923009055:
                                        bodyPlain = (String) value.oJ().get_Item(0);
                                        break;
                                    case 923074563:
                                        // The values 5 and 6 are the ones matched below;
                                        // messageType and storageType hold the same two numbers.
                                        nestedType = (Integer) value.oJ().get_Item(0);
                                        break;
                                    case 923205662:
                                        // The string is turned into bytes with the default
                                        // encoding from kw.cM, then decoded with the header
                                        // encoding.
                                        attachment.setName(encoding.a(kw.cM().c((String) value.oJ().get_Item(0))));
                                        break;
                                    case 923205663:
                                        attachment.setName((String) value.oJ().get_Item(0));
                                        break;
                                    case 923926559:
                                        attachment.setContentId((String) value.oJ().get_Item(0));
                                        break;
                                }
                        }

                        // Without nested content, nestedType has no effect.
                        if (nestedContent != null) {
                            switch (nestedType) {
                                case 5:
                                    MsgMessage nested = a(new hj(new com.belvovio.watermark.internal.io.MemoryStream(nestedContent, 16, nestedContent.length - 16)), false);
                                    com.belvovio.watermark.internal.io.MemoryStream nms = new com.belvovio.watermark.internal.io.MemoryStream();
                                    try {
                                        nested.v(nms);
                                        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
                                        // With save set, the serialized nested message is appended
                                        // to the attachment stream, and a fixed suffix is added to
                                        // the name unless the name already ends with it. Otherwise
                                        // the bytes go through az.m(...).r into a new stream, and
                                        // the attachment is replaced by one that keeps only the
                                        // old name.
                                        if (save) {
                                            attachment.getStream().write(nms.toArray(), 0, com.belvovio.watermark.internal.util.TypeUtils.toInt(Long.valueOf(nms.getLength()), 11));
                                            if (!com.belvovio.watermark.internal.system.Strings.endsWith(attachment.getName(), ie.a(new byte[]{})))
                                                attachment.setName(attachment.getName() + ie.a(new byte[]{}));
                                        } else {
                                            // From here on, later records of this group apply to
                                            // the replacement object, not to the one created at
                                            // the start.
                                            az.m(nms).r(stream);
                                            attachment = new Attachment3(stream, attachment.getName(), ie.a(new byte[]{}));
                                        }
                                    } finally {
                                        if (nms != null) {
                                            nms.dispose();
                                        }
                                    }
                                    break;
                                case 6: {
                                    // Reads the bytes after the first 16 with MapiReaderSource.
                                    // Each named stream entry is then classified by the eG index
                                    // of its lower-cased name.
                                    MapiReaderSource reader = new MapiReaderSource(new com.belvovio.watermark.internal.io.MemoryStream(nestedContent, 16, nestedContent.length - 16));
                                    for (String name : (java.lang.Iterable<String>) reader.getPropertyDictionary().getKeyCollection()) {
                                        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name))
                                            continue;

                                        com.belvovio.watermark.internal.io.MemoryStream valueStream = com.belvovio.watermark.internal.util.TypeUtils.as(reader.getPropertyDictionary().get_Item(name), com.belvovio.watermark.internal.io.MemoryStream.class);
                                        // Skips entries that are not memory streams (TypeUtils.as
                                        // yields null) and entries that are empty.
                                        if (valueStream == null || valueStream.getLength() == 0L)
                                            continue;

                                        // Names outside indices 0 to 4 reach default, and the loop
                                        // moves on to the next entry. Case 4 can also move on,
                                        // when the entry checked below holds data. So the stream
                                        // that is applied is not always the first one with a known
                                        // name.
                                        switch (eG.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(name))) {
                                            case 4:
                                                // When the dictionary also has a non-empty entry
                                                // under the fixed key checked here, this stream is
                                                // passed over and the loop continues with the next
                                                // entry.
                                                if (reader.getPropertyDictionary().contains("")) {
                                                    com.belvovio.watermark.internal.io.MemoryStream body = com.belvovio.watermark.internal.util.TypeUtils.as(reader.getPropertyDictionary().get_Item(""), com.belvovio.watermark.internal.io.MemoryStream.class);
                                                    if (body != null && body.getLength() != 0L)
                                                        continue;
                                                }

                                                // bodyHtml becomes the name only when the attachment
                                                // has none yet.
                                                if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(bodyHtml) && com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(attachment.getName()))
                                                    attachment.setName(bodyHtml);

                                                ex.b(valueStream, attachment);
                                                break;
                                            case 3:
                                                ex.a(valueStream, attachment);
                                                break;
                                            case 0: {
                                                // Falls back to the current name so that b can
                                                // append an extension to it. The one-element array
                                                // lets b hand back the adjusted name, which is then
                                                // applied after the stream and content type.
                                                if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(bodyPlain))
                                                    bodyPlain = attachment.getName();
                                                String[] contentLocationRef = {bodyPlain};
                                                ContentType contentType = b(bodyHtml, contentLocationRef);
                                                String contentLocation = contentLocationRef[0];
                                                attachment.a(valueStream);
                                                attachment.a(contentType);
                                                attachment.setName(contentLocation);
                                                break;
                                            }
                                            case 1: {
                                                // Cases 1 and 2 only set a media type; the stream's
                                                // contents are not copied into the attachment.
                                                attachment.getContentHeader().setMediaType(ie.a(new byte[]{}));
                                                break;
                                            }
                                            case 2: {
                                                attachment.getContentHeader().setMediaType(ie.a(new byte[]{}));
                                                break;
                                            }
                                            default:
                                                continue;
                                        }
                                        // Only the first recognised stream is taken.
                                        break;
                                    }

                                    // When nothing has filled the attachment stream, the whole
                                    // dictionary is saved into it as a new storage and the stream
                                    // is rewound.
                                    if (attachment.getStream().getLength() < 1L) {
                                        new MapiReaderSource(reader.getPropertyDictionary()).save(attachment.getStream());
                                        attachment.getStream().seek(0L, 0);
                                    }
                                    break;
                                }
                            }
                        }

                        break;
                }
            }

            // The group index, the attachment index and the a(true) flag are set after all records
            // are applied, so both indices equal i, the position in afR.
            item.a(i);
            attachment.index = i;
            attachment.a(true);
            list.addItem(attachment);
        }

    }

    /**
     * Searches the 430083 records in order for the first property whose low 32 bits of c() equal
     * 4105 and that has an item, and returns that item decoded by fD. If decoding throws, null is
     * returned at once without trying later records. Null is also returned when no such property
     * exists.
     */
    public byte[] a() {
        for (hm topLevel : aM) {
            switch (topLevel.a()) {
                case 430083: {
                    com.belvovio.watermark.internal.lookup.Collections.ArrayList propertyValues = x(topLevel.b());
                    if (propertyValues != null && propertyValues.size() > 0) {
                        for (hr value : (Iterable<hr>) propertyValues) {
                            // Masking keeps only the low 32 bits of c() before the int cast, so
                            // the tag compares as an unsigned value.
                            switch ((int) (4294967295L & value.c())) {
                                case 4105:
                                    if (value.oJ().size() > 0) {
                                        byte[] data;
                                        try {
                                            data = new fD().a((byte[]) value.oJ().get_Item(0));
                                        } catch (RuntimeException ex) {
                                            return null;
                                        }

                                        return data;
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    }

                    break;
                }

                default:
            }
        }

        return null;
    }

    /**
     * Looks only at the first 430083 record. It returns from inside that case even when nothing
     * matched, so later 430083 records are never read. encoding is an out-parameter with at least
     * one slot: element 0 is set from the 16350 property when present and left unchanged
     * otherwise. Body bytes come from the 4115 property; string types 30 and 31 become UTF-8
     * bytes, type 258 is returned as is, and the last matching value wins.
     */
    public byte[] a(int[] encoding) {
        for (hm topLevel : aM) {
            switch (topLevel.a()) {
                case 430083: {
                    com.belvovio.watermark.internal.lookup.Collections.ArrayList propertyValues = x(topLevel.b());
                    byte[] data = null;
                    for (hr value : (Iterable<hr>) propertyValues) {
                        switch ((int) (4294967295L & value.c())) {
                            case 16350:
                                if (value.oJ().size() > 0) {
                                    encoding[0] = (Integer) value.oJ().get_Item(0);
                                }
                                break;
                            case 4115:
                                if (value.oJ().size() > 0) {
                                    switch (value.a()) {
                                        case 30:
                                        case 31: {
                                            String body = com.belvovio.watermark.internal.util.TypeUtils.as(value.oJ().get_Item(0), String.class);
                                            if (body != null) {
                                                data = com.belvovio.watermark.internal.encoding.Encoding.getUTF8().getBytes(body);
                                            }
                                        }
                                        break;
                                        case 258:
                                            data = com.belvovio.watermark.internal.util.TypeUtils.as(value.oJ().get_Item(0), byte[].class);
                                            break;
                                    }
                                }
                                break;
                        }

                    }

                    return data;
                }
            }
        }

        return null;
    }

    /** Whether the container was changed after it was made (set by those that change it). */
    boolean dirtyFlag;

    /** Writes the TNEF stream ({@link #a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream)}). */
    void writeTo(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        a(stream);
    }

    /**
     * Writes the header, then the level-1 records, then each group's records. Each group begins
     * with its 430082 record, which the reader needs in order to open the group. The writer is
     * then flushed and rewound to 0, so the caller can read the result from the start.
     */
    public void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter(stream);
        afX.a(writer);
        for (hm topLevelProp : aM) {
            topLevelProp.a(writer);
        }

        for (cQ group : afR) {
            for (Object record : group) {
                ((hm) record).a(writer);
            }
        }

        writer.flush();
        writer.seek(0, 0);
    }

    /**
     * Brings afR in line with an edited attachment list. Groups without a matching attachment are
     * removed, existing attachments rewrite the records of their group, and attachments whose d is
     * -1 are converted and appended as new groups. An empty list clears all groups, and a null
     * list throws.
     */
    public void a(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<AttachmentBase> attachments) {
        if (attachments == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        if (attachments.size() == 0) {
            afR.clear();
            return;
        }

        // Groups are removed in a second pass, so afR is never changed while it is being iterated.
        final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList deleted = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList();
        for (cQ item : afR) {
            // A group is kept when some attachment's d equals the group's a().
            if (!attachments.a(new com.belvovio.watermark.internal.c.a.e.s.r() {
                public boolean a(AttachmentBase candidate) {
                    return candidate.d == item.a();
                }

                @Override
                public boolean invoke(Object attachment) {
                    return a((AttachmentBase) attachment);
                }
            })) {
                deleted.addItem(item);
            }
        }

        for (int i = 0; i < deleted.size(); i++) {
            afR.removeItem((cQ) deleted.get_Item(i));
        }
        // A d other than -1 marks an attachment that already has a group. Its records are found
        // through afR.b, with a predicate that compares cQ.a() to the attachment's index.
        for (AttachmentBase attachment : attachments) {
            if (attachment.d != -1) {
                for (Iterator iterator = afR.b(new com.belvovio.watermark.internal.c.a.e.s.r() {
                    public boolean a(cQ candidate) {
                        return candidate.a() == attachment.index;
                    }

                    @Override
                    public boolean invoke(Object recordGroup) {
                        return a((cQ) recordGroup);
                    }
                }).iterator(); iterator.hasNext();) {
                    hm record = (hm) iterator.next();
                    switch (record.a()) {
                        case 425999: {
                            // Reads from the stream's current position. If the stream is not at 0,
                            // the end of the array is left as zeros.
                            int length = (int) attachment.getStream().getLength();
                            byte[] data = new byte[length];
                            attachment.getStream().read(data, 0, length);
                            record.a(data);
                            break;
                        }
                        // The name is written like b(String) writes text: the encoded bytes plus
                        // one zero byte, which comes from the extra slot in cData that is never
                        // filled. The encoding falls back to kw.cM when the attachment has none.
                        // For example, a 3-byte encoded name gives a 4-byte record ending in 0.
                        case 98320: {
                            if (attachment instanceof Attachment3 == false)
                                break;
                            Attachment3 attachment3 = (Attachment3) attachment;
                            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(attachment3.getName()))
                                break;
                            com.belvovio.watermark.internal.encoding.Encoding encoding = attachment3.cM();
                            if (encoding == null)
                                encoding = kw.cM();
                            byte[] data = encoding.c(attachment3.getName());
                            byte[] cData = new byte[data.length + 1];
                            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(cData), 0, data.length);
                            record.a(cData);
                            break;
                        }
                        // The property block is decoded, possibly extended, and then written back
                        // with its count first.
                        case 430085: {
                            Attachment3 attachment3 = com.belvovio.watermark.internal.util.TypeUtils.as(attachment, Attachment3.class);
                            if (attachment3 == null) {
                                break;
                            }
                            com.belvovio.watermark.internal.lookup.Collections.ArrayList propertyValues = x(record.b());

                            // Matches on the low 32 bits of c() via toUInt32. When no value
                            // matches 12289 and the name passes the j.d test, an empty property is
                            // added. Its id is 805371934, or 805371935 when c() returns 1.
                            boolean handlerFound = false;
                            for (hr value : (Iterable<hr>) propertyValues) {
                                if (com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Long.valueOf(value.c()), 10) == 12289L) {
                                    handlerFound = true;
                                }
                            }

                            if ((!handlerFound) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(attachment3.getName()) && !com.belvovio.watermark.internal.c.a.e.i.b.j.d(attachment3.getName(), ie.a(new byte[]{}), (short) 5)) {
                                propertyValues.addItem(new hr(PropertyValue.createFromBytes(805371934L + (c() == 1 ? 1 : 0), new byte[0])));
                            }

                            com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
                            try {
                                com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter(stream);
                                try {
                                    // The count includes any value added above, because size() is
                                    // read after the addition.
                                    writer.writeInt32(propertyValues.size());
                                    for (hr value : (Iterable<hr>) propertyValues) {
                                        // Values whose low 32 bits equal one of these three tags
                                        // take the current attachment name as their first item, so
                                        // a rename reaches the block.
                                        if ((value.c() & 4294967295L) == 0x3704L || (value.c() & 4294967295L) == 0x3707L || (value.c() & 4294967295L) == 0x00003001L) {
                                            value.oJ().set_Item(0, attachment3.getName());
                                        }
                                        // When the attachment stream holds data that
                                        // MsgMessage.isMsgFormat accepts, the stream is rewound,
                                        // loaded, and re-serialized with r. The result, behind an
                                        // empty prefix, replaces the stored nested bytes.
                                        if ((value.d() & 4294967295L) == 922812429L && MsgMessage.isMsgFormat(attachment3.getStream())) {
                                            attachment3.getStream().setPosition(0L);
                                            MsgMessage nested = MsgMessage.load(attachment3.getStream());
                                            com.belvovio.watermark.internal.io.MemoryStream nms = new com.belvovio.watermark.internal.io.MemoryStream();
                                            try {
                                                nested.r(nms);
                                                byte[] prefix = new byte[] {};
                                                value.oJ().set_Item(0, ByteArrays.concat(prefix, nms.toArray()));
                                            } finally {
                                                if (nms != null) {
                                                    nms.dispose();
                                                }
                                            }
                                        }

                                        value.a(writer);
                                    }

                                    writer.flush();
                                    // The block is replaced only after every value has been
                                    // written and flushed. The writer and stream are disposed
                                    // afterwards.
                                    record.a(stream.toArray());
                                } finally {
                                    if (writer != null) {
                                        writer.dispose();
                                    }
                                }
                            } finally {
                                if (stream != null) {
                                    stream.dispose();
                                }
                            }

                            break;
                        }
                    }
                }
            } else {
                // The int passed to attachment.a depends on the attachment. For an aq it is the
                // current group count. Otherwise it is the int32 in the header's second record, or
                // the ASCII code page when that record or its data is missing.
                int encoding;
                if (attachment instanceof aq) {
                    encoding = afR.size();
                } else if (afX.oI() != null && afX.oI().b() != null) {
                    encoding = com.belvovio.watermark.internal.system.BitConverter.toInt32(afX.oI().b(), 0);
                } else {
                    encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getCodePage();
                }

                // The new group is built by d, using the flag from c(). d is then set to the new
                // group count, which is the group's 1-based position; for example, a third group
                // gives d = 3.
                Attachment2 attachment2 = attachment.a(c(), encoding, afR.size(), true);
                afR.addItem(this.d(attachment2));
                attachment.d = afR.size();
            }
        }

    }

    /**
     * Reads the stream of the last attachment whose media type equals a fixed string into rtfBody,
     * since earlier matches are overwritten. The read starts at the stream's current position.
     * When a match was found, every 430083 record is rewritten with its 0x10090102 value replaced
     * by fD().b(rtfBody); without a match nothing changes.
     */
    public void a(b attachments) {
        if (attachments == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        byte[] rtfBody = null;
        String mediaType = ie.a(new byte[]{});
        for (Iterator iterator = attachments.iterator(); iterator.hasNext();) {
            com.aspose.email.a attachment = (com.aspose.email.a) iterator.next();
            if (mediaType.equals(attachment.getContentHeader().getMediaType())) {
                rtfBody = new byte[com.belvovio.watermark.internal.util.TypeUtils.toInt(Long.valueOf(attachment.getStream().getLength()), 11)];
                attachment.getStream().read(rtfBody, 0, rtfBody.length);
            }
        }

        if (rtfBody != null) {
            for (hm topLevelProp : aM) {
                switch (topLevelProp.a()) {
                    case 430083: {
                        com.belvovio.watermark.internal.lookup.Collections.ArrayList list = x(topLevelProp.b());
                        com.belvovio.watermark.internal.io.MemoryStream strm = new com.belvovio.watermark.internal.io.MemoryStream();
                        try {
                            com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter(strm);
                            try {
                                writer.writeInt32(list.size());
                                for (hr value : (Iterable<hr>) list) {
                                    // Only a value that has an item is replaced. All other values
                                    // are written back unchanged, so the count written first still
                                    // equals list.size().
                                    if (value.d() == 0x10090102L && value.oJ().size() > 0) {
                                        value.oJ().set_Item(0, new fD().b(rtfBody));
                                    }

                                    value.a(writer);
                                }

                                writer.flush();
                                topLevelProp.a(strm.toArray());
                            } finally {
                                if (writer != null) {
                                    writer.dispose();
                                }
                            }
                        } finally {
                            if (strm != null) {
                                strm.dispose();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /** The message the container holds ({@link #oH()}). */
    MsgMessage toMessage() {
        return oH();
    }

    /**
     * Converts the container as the top-level message, so the body, subject and flag text are
     * included.
     */
    MsgMessage oH() {
        return a(this, true);
    }

    /**
     * Returns 1 or 0; a(GenericList) uses it to pick a property id and a conversion flag. It
     * returns 1 at once when 873267203 has bit 262144 set. Otherwise it counts type-31 and type-30
     * values, and the larger count decides. It returns 1 when the counts are still tied after all
     * records or when there are none. For example, 3 type-31 and 1 type-30 values give 1, and 0
     * and 2 give 0.
     */
    int c() {
        long bodyFlagsMask = 262144L;
        int unicode = 0;
        int ansi = 0;

        for (hm topLevelProp : aM) {
            switch (topLevelProp.a()) {
                case 430083:
                    com.belvovio.watermark.internal.lookup.Collections.ArrayList values = x(topLevelProp.b());
                    if (values != null && values.size() > 0) {
                        for (hr value : (Iterable<hr>) values) {
                            if (value.d() == 873267203L && (value.oL().getLong() & bodyFlagsMask) == 262144L) {
                                return 1;
                            }
                            if (value.a() == 31) {
                                unicode++;
                            } else if (value.a() == 30) {
                                ansi++;
                            }
                        }

                        // On a tie neither test holds. The counts then carry over into the next
                        // 430083 record, because unicode and ansi are not reset.
                        if ((unicode > 0 && ansi == 0) || unicode > ansi) {
                            return 1;
                        }
                        if ((unicode == 0 && ansi > 0) || unicode < ansi) {
                            return 0;
                        }
                    }

                    break;
            }
        }

        return 1;
    }

    /**
     * Returns the first string value tagged 0x001A001E or 0x001A001F in any 430083 record, or an
     * empty string when there is none.
     */
    String d() {
        for (hm topLevelProp : aM) {
            switch (topLevelProp.a()) {
                case 430083:
                    com.belvovio.watermark.internal.lookup.Collections.ArrayList values = x(topLevelProp.b());
                    if (values != null && values.size() > 0) {
                        for (hr value : (Iterable<hr>) values) {
                            if (value.d() == 0x001A001EL || value.d() == 0x001A001FL) {
                                return (String) value.oJ().get_Item(0);
                            }
                        }
                    }

                    break;
            }
        }

        return com.belvovio.watermark.internal.system.Strings.EMPTY;
    }

    private static hj B(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        hj container = new hj();
        try {
            container.b(stream, false);
        } catch (RuntimeException ex) {
            com.belvovio.watermark.internal.c.a.e.i.g.a.d(ex.getMessage());
        }

        return container;
    }

    /**
     * Decodes a property block: an unsigned 32-bit count followed by that many hr values, repeated
     * until the data ends, so blocks written back to back are all read. For example, a count of 2
     * followed by two values gives a list of 2. On a RuntimeException the error is logged and the
     * values read so far are returned; the reader is disposed either way.
     */
    private static com.belvovio.watermark.internal.lookup.Collections.ArrayList x(byte[] data) {
        com.belvovio.watermark.internal.lookup.Collections.ArrayList result = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
        com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader = new com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader(new com.belvovio.watermark.internal.io.MemoryStream(data));
        try {
            while (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
                for (long propertyCount = reader.readUInt32(); (0xFFFFFFFFL & propertyCount) > 0; propertyCount--) {
                    result.addItem(new hr(reader));
                }
            }
        } catch (RuntimeException ex) {
            com.belvovio.watermark.internal.c.a.e.i.g.a.d(ex.getMessage());
        } finally {
            reader.dispose();
        }

        return result;
    }

    /**
     * Turns one group into an Attachment2. Values from the property block become attachment
     * entries. Type-13 values are instead checked for one of two GUIDs in their first 16 bytes
     * and, on a match, become an embedded document. 425999 records become entry 922812674 holding
     * their raw bytes, and other record ids are skipped.
     */
    private static Attachment2 a(java.lang.Iterable<hm> records, MsgMessage message) {
        if (records == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        Attachment2 attachment = new Attachment2();
        for (hm record : records) {
            switch (record.a()) {
                case 430085:
                    for (hr value : (Iterable<hr>) x(record.b())) {
                        PropertyValue bodyProperty = value.oL();
                        // Named values are remapped through message.hv(). The id comes from X(data
                        // type), and is registered with the value's name string, or else with its
                        // non-zero numeric id, plus a copy of oK().
                        if (message != null && message.hv() != null && bodyProperty.isNamed()) {
                            bodyProperty.b(message.hv().X(bodyProperty.getDataType()));
                            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(value.g()))
                                message.hv().a(bodyProperty, value.g(), value.oK().copy());
                            else if (value.f() != 0L)
                                message.hv().a(bodyProperty, value.f(), value.oK().copy());
                        }

                        switch (value.a()) {
                            // The first 16 bytes form a Guid that is compared with two fixed
                            // values. A type-13 value that matches neither is not added at all.
                            case 13: {
                                byte[] data = new byte[16];
                                com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(bodyProperty.getData()), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength());
                                if (com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.isEqual(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(data), new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(ie.a(new byte[]{})))) {
                                    // First match: B parses the remaining bytes as a nested
                                    // container from the sub-stream's own start, which is
                                    // converted as a parent and serialized with v. Its entries are
                                    // copied into a bw document keyed by raw type, and entry
                                    // 235405315 is set from nested.e(). The attachment is then
                                    // marked with E(922812674).
                                    MsgMessage nested = a(B(new com.belvovio.watermark.internal.io.MemoryStream(bodyProperty.getData(), 16, bodyProperty.getData().length - 16)), true);
                                    com.belvovio.watermark.internal.io.MemoryStream nms = new com.belvovio.watermark.internal.io.MemoryStream();
                                    try {
                                        nested.v(nms);
                                        bw document = new bw(0xffffffffL & value.d());
                                        document.b(nms.toArray());
                                        for (PropertyValue nestedHeader : (java.lang.Iterable<PropertyValue>) nested.getEntries().getValues()) {
                                            document.getEntries().put(nestedHeader.getRawType(), nestedHeader);
                                        }
                                        document.getEntries().put(235405315L, PropertyValue.f(235405315L, nested.e()));
                                        document.a(bR.iM());
                                        attachment.a(document);
                                        attachment.E(922812674L);
                                    } finally {
                                        if (nms != null) {
                                            nms.dispose();
                                        }
                                    }

                                } else if (com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.isEqual(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(data), new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(ie.a(new byte[]{})))) {
                                    // Second match: the remaining bytes become the document data
                                    // and are read by MapiReaderSource. Each memory-stream entry
                                    // becomes a PropertyValue with a sequential key starting at 0,
                                    // so three stream entries get keys 0, 1 and 2. Entry 923074563
                                    // is set to 6 only when the attachment does not have it yet.
                                    bw document = new bw(com.belvovio.watermark.internal.util.TypeUtils.toLong(value.d(), 10));
                                    byte[] docData = new byte[bodyProperty.getData().length - 16];
                                    com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(bodyProperty.getData()), 16, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(docData), 0, docData.length);
                                    document.b(docData);
                                    long dataType = 0L;
                                    MapiReaderSource reader = new MapiReaderSource(new com.belvovio.watermark.internal.io.MemoryStream(docData));
                                    for (String name : (java.lang.Iterable<String>) reader.getPropertyDictionary().getKeyCollection()) {
                                        if (reader.getPropertyDictionary().get_Item(name) instanceof com.belvovio.watermark.internal.io.MemoryStream) {
                                            byte[] nestedData = ((com.belvovio.watermark.internal.io.MemoryStream) reader.getPropertyDictionary().get_Item(name)).toArray();
                                            PropertyValue nestedHeader = new PropertyValue(name, dataType, 6L, nestedData);
                                            document.getEntries().put(dataType, nestedHeader);
                                            dataType += 1L;
                                        }
                                    }
                                    document.a(new bR(reader.getPropertyDictionary().getClassId().copy()));
                                    attachment.a(document);
                                    if (!attachment.getEntries().containsKey(923074563L)) {
                                        attachment.a(PropertyValue.createInt(923074563L, 6L));
                                    }
                                }

                            }
                            break;
                            default: {
                                attachment.a(bodyProperty);
                            }
                            break;
                        }
                    }
                    break;
                case 425999:
                    attachment.a(new PropertyValue(922812674L, PropertyValue.unsignedMarker, record.b()));
                    break;
            }

        }

        return attachment;
    }

    /**
     * Builds the message from the level-1 records, then adds one Attachment2 per group in afR
     * order, with entry 237043715 set to its 0-based index. result.g() runs last, once all
     * attachments are present.
     */
    private static MsgMessage a(hj container, boolean isParent) {
        if (container == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        MsgMessage result = container.I(isParent);
        int index = 0;
        for (com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList records : container.afR) {
            Attachment2 attachment = a(records, result);
            attachment.getEntries().put(237043715L, PropertyValue.createInt(237043715L, index));
            result.getAttachments().addItem(attachment);
            index++;
        }

        result.g();
        return result;
    }

    /**
     * Picks a media type and file extension by searching the lower-cased bodyType for two fixed
     * substrings, with a third pair as the fallback. name is an in/out slot: the extension is
     * appended when the name is non-empty and j.c with flag 5 returns false. The returned content
     * type combines the media type and the possibly extended name through a format string, or is
     * the media type alone when the name is empty.
     */
    private static ContentType b(String bodyType, String[] name) {
        String mediaType;
        String fileExtension;
        if (com.belvovio.watermark.internal.system.Strings.contains(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(bodyType), ie.a(new byte[]{}))) {
            mediaType = ie.a(new byte[]{});
            fileExtension = ie.a(new byte[]{});
        } else if (com.belvovio.watermark.internal.system.Strings.contains(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(bodyType), ie.a(new byte[]{}))) {
            mediaType = ie.a(new byte[]{});
            fileExtension = ie.a(new byte[]{});
        } else {
            mediaType = ie.a(new byte[]{});
            fileExtension = ie.a(new byte[0]);
        }

        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(fileExtension) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name[0]) && !com.belvovio.watermark.internal.c.a.e.i.b.j.c(name[0], fileExtension, (short) 5)) {
            name[0] = com.belvovio.watermark.internal.system.Strings.concat(name[0], fileExtension);
        }

        return new ContentType(com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name[0]) ? mediaType : com.belvovio.watermark.internal.system.Strings.format(ie.a(new byte[]{}), new Object[]{mediaType, name[0]}));
    }

    /**
     * Builds a MsgMessage from the level-1 records. Simple records fill locals and 430083 blocks
     * fill a property collection. After the loop, the remaining parts are added in fixed steps:
     * message class, named properties, recipients, and, for the parent only, the body, subject and
     * flag text. When aM is null an empty message is returned.
     */
    private MsgMessage I(boolean isParent) {
        if (aM == null) {
            return new MsgMessage();
        }

        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary attachedProperties = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary();
        by propertyCollection = new by();
        Iterable recipients = null;
        byte[] threadTopic = null;
        byte[] mapiFlags = null;
        byte[] body = null;
        Boolean isUnicode = null;
        String messageClass = null;

        for (hm topLevelProp : aM) {
            switch (topLevelProp.a()) {
                case 98308:
                    threadTopic = topLevelProp.b();
                    break;
                case 163852:
                    body = topLevelProp.b();
                    break;
                case 430083: {
                    com.belvovio.watermark.internal.lookup.Collections.ArrayList values = x(topLevelProp.b());
                    for (hr value : (Iterable<hr>) values) {
                        // The first string-typed value decides isUnicode: types 31 and 0x101F set
                        // it to true, types 30 and 0x101E set it to false. Later values do not
                        // change it.
                        if (isUnicode == null) {
                            if (value.a() == 31 || value.a() == 0x101F) {
                                isUnicode = true;
                            }
                            if (value.a() == 30 || value.a() == 0x101E) {
                                isUnicode = false;
                            }
                        }

                        // A value is dropped only when isUnicode is false and the value has type
                        // 31; every other value is kept.
                        if (isUnicode == null || isUnicode == true || value.a() != 31) {
                            PropertyValue property = value.oL();
                            if (property != null) {
                                // Named properties are held in attachedProperties and added once
                                // the message exists. All other properties are keyed by the low 32
                                // bits of d().
                                if (property.isNamed())
                                    attachedProperties.addItem(value, property);
                                else
                                    propertyCollection.b(0xFFFFFFFFL & value.d(), property);
                            }

                            // The 0x10090102 value is decoded with fD here, but it is turned into
                            // text only for the parent, once the header encoding is known.
                            if (value.d() == 0x10090102L && value.oJ().size() > 0) {
                                mapiFlags = new fD().a((byte[]) value.oJ().get_Item(0));
                            }
                        }
                    }

                    // Set after each 430083 block. It replaces any 873267203 value from the block
                    // with one of two fixed values, chosen by isUnicode.
                    int stringType = (isUnicode != null && isUnicode == true) ? 265849 : 134777;
                    propertyCollection.b(873267203L, PropertyValue.b(873267203L, stringType, 0L));
                }
                break;
                case 430084:
                    recipients = dI.v(topLevelProp.b());
                    break;
                case 491528:
                    // The message class is the record's ASCII text, passed through j.c with a zero
                    // char and then mapped by a(String). An unmapped class yields null, and no
                    // class is added below.
                    messageClass = a(com.belvovio.watermark.internal.c.a.e.i.b.j.c(com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(topLevelProp.b()), new char[]{(char) 0}));
                    break;
            }

        }

        // Only the parent gets the body. Its tag follows isUnicode, and the non-Unicode tag is
        // also used when no string value was seen.
        if (isParent && body != null && body.length > 0) {
            if (isUnicode != null && isUnicode == true) {
                propertyCollection.b(0x1000001FL, new PropertyValue(0x1000001FL, body));
            } else {
                propertyCollection.b(0x1000001EL, new PropertyValue(0x1000001EL, body));
            }
        }

        // The class is added only when the block did not already supply one, using the tag and
        // encoding that match isUnicode.
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(messageClass)) {
            if (isUnicode != null && isUnicode == true) {
                if (!propertyCollection.L(0x001A001FL))
                    propertyCollection.b(0x001A001FL, new PropertyValue(ie.a(new byte[]{}), 0x001A001FL, PropertyValue.unsignedMarker, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(messageClass)));
            } else {
                if (!propertyCollection.L(0x001A001EL))
                    propertyCollection.b(0x001A001EL, new PropertyValue(ie.a(new byte[]{}), 0x001A001EL, PropertyValue.unsignedMarker, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(messageClass)));
            }
        }

        MsgMessage result = MsgMessage.fromProperties(propertyCollection);
        // Makes sure a class entry exists, with a fixed value in the encoding that matches
        // result.isUnicode(), even when no class was found.
        if (result.isUnicode() && !result.getEntries().containsKey(0x001A001FL)) {
            result.a(new PropertyValue(0x001A001FL, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(ie.a(new byte[]{}))));
        } else if (!result.isUnicode() && !result.getEntries().containsKey(0x001A001EL)) {
            result.a(new PropertyValue(0x001A001EL, com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(ie.a(new byte[]{}))));
        }

        // Named properties are added only when hv() exists and their data is non-empty. The name
        // string is used when present, otherwise the non-zero numeric id.
        if (result.hv() != null) {
            for (hr key : (java.lang.Iterable<hr>) attachedProperties.getKeys()) {
                PropertyValue value = (PropertyValue) attachedProperties.get_Item(key);
                if (value.getData() != null && value.getData().length > 0) {
                    if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(key.g()))
                        result.a(key.a(), value.getData(), key.g(), key.oK().copy());
                    else if (key.f() != 0L)
                        result.a(key.a(), value.getData(), key.f(), key.oK().copy());
                }
            }
        }

        if (recipients != null) {
            for (bB recipient : (Iterable<bB>) recipients) {
                result.hu().a(recipient);
            }
        }

        // Header text is decoded with the encoding given by the first four bytes of the second
        // header record. ASCII is used when that record is missing or shorter than 4 bytes, or
        // when kw.aw throws one of the three caught exceptions.
        if (isParent) {
            com.belvovio.watermark.internal.encoding.Encoding encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
            if (afX.oI() != null && afX.oI().b() != null && afX.oI().b().length > 3) {
                int cid = com.belvovio.watermark.internal.system.BitConverter.toInt32(afX.oI().b(), 0);
                try {
                    encoding = kw.aw(cid);
                } catch (com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException ex) {
                    encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
                } catch (com.belvovio.watermark.internal.exceptions.ArgumentException ex) {
                    encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
                } catch (UnsupportedOperationException ex) {
                    encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
                }
            }

            // The thread topic fills the subject only when the properties gave none.
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(result.getSubject()) && threadTopic != null && threadTopic.length > 0) {
                result.setSubject(encoding.getString(threadTopic));
            }
            if (mapiFlags != null && mapiFlags.length > 0) {
                result.ay(encoding.getString(mapiFlags));
            }
        }

        return result;
    }

    /**
     * Maps eG indices 5 to 12 to fixed strings. Any other indexOf result gives null.
     */
    private String a(String valueName) {
        switch (eG.indexOf(valueName)) {
            case 5:
                return ie.a(new byte[]{});
            case 6:
                return ie.a(new byte[]{});
            case 7:
                return ie.a(new byte[]{});
            case 8:
                return ie.a(new byte[]{});
            case 9:
                return ie.a(new byte[]{});
            case 10:
                return ie.a(new byte[]{});
            case 11:
                return ie.a(new byte[]{});
            case 12:
                return ie.a(new byte[]{});
        }

        return null;
    }

    /**
     * Dispatches a parsed record by its level c(). Level 1 goes to aM. Level 2 goes to the current
     * group, and a 430082 record first clears aN and opens a new cQ. A level-2 record needs an
     * open group, so the first one must be a 430082 record; records of other levels are dropped.
     */
    private void a(hm record) {
        switch (record.c()) {
            case 1: {
                aM.addItem(record);
                break;
            }
            case 2:
                if (record.a() == 430082) {
                    aN.clear();
                    afR.addItem(new cQ());
                }

                aN.addItem(record);
                afR.get_Item(afR.size() - 1).addItem(record);
                break;
        }

    }

    /**
     * Builds the level-1 records in the order a(Stream) writes them: a fixed 65536 value, the code
     * page as 8 bytes, the class and the priority. Then come the optional subject, dates and
     * search key, and finally the property block and the recipients.
     */
    private void b(MsgMessage message) {
        if (message == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        aM = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList();
        aM.addItem(new hm(561158, 1, com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(65536)));
        aM.addItem(new hm(430087, 1, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(com.belvovio.watermark.internal.util.TypeUtils.toLong(Integer.valueOf(message.codePage), 9))));
        // A class equal to the fixed string tested here is written as a different fixed string.
        // Any other class is written as it is.
        if (ie.a(new byte[]{}).equals(message.getMessageClass())) {
            aM.addItem(new hm(491528, 1, b(ie.a(new byte[]{}))));
        } else {
            aM.addItem(new hm(491528, 1, b(message.getMessageClass())));
        }
        byte[] priority;
        // Priority is 3 minus the stored value, and a null value counts as 1. So stored 1 gives 2,
        // stored 2 gives 1 and stored 0 gives 3. Without the entry, 2 is written.
        if (message.getEntries().containsKey(1507331L)) {
            priority = com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) (3 - (message.R(1507331L) == null ? 1 : message.R(1507331L).intValue())));
        } else {
            priority = com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) 2);
        }
        aM.addItem(new hm(294925, 1, priority));
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(message.getSubject())) {
            aM.addItem(new hm(98308, 1, b(message.getSubject())));
        }
        if (com.belvovio.watermark.internal.system.DateTime.notEquals(message.dA(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)) {
            // t packs the date into a 14-byte record value.
            aM.addItem(new hm(229381, 1, t(message.dA().aVM())));
        }
        if (message.getEntries().containsKey(805830720L)) {
            com.belvovio.watermark.internal.system.DateTime date = message.T(805830720L);
            if (date == null) {
                com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copyTo(date);
            }
            aM.addItem(new hm(229408, 1, t(date.copy())));
        }
        if (message.getEntries().containsKey(806027522L)) {
            // The binary search key is turned into text by b(byte[]), then stored as ASCII with a
            // trailing zero.
            String searchKey = b(message.Q(806027522L));
            aM.addItem(new hm(98313, 1, b(searchKey)));
        }
        aM.addItem(new hm(430083, 1, n(message)));
        aM.addItem(new hm(430084, 1, m(message)));
    }

    /**
     * Replaces afR with one new group per message attachment, in attachment order.
     */
    private void g(MsgMessage message) {
        if (message == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        this.afR = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList();
        for (Attachment2 item : message.getAttachments()) {
            afR.addItem(d(item));
        }

    }

    /**
     * Builds a group in the order the reader needs, with the 430082 record first. Its 14 bytes
     * hold int16 1 at offset 0, int32 -1 at offset 2, and zeros after that. Data, name and the
     * optional records follow, and the property block comes last.
     */
    private cQ d(Attachment2 attachment) {
        if (attachment == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        cQ item = new cQ();
        byte[] data = new byte[14];
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) 1)).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 0);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(-1)).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 2);
        item.addItem(new hm(430082, 2, data));
        if (attachment.getBinaryData() != null) {
            item.addItem(new hm(425999, 2, attachment.getBinaryData()));
        }
        // The name comes from fh() when set, and from getFileName() otherwise. With neither, no
        // name record is written.
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(attachment.fh()))
            item.addItem(new hm(98320, 2, b(attachment.fh())));
        else if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(attachment.getFileName()))
            item.addItem(new hm(98320, 2, b(attachment.getFileName())));
        if (attachment.getEntries().containsKey(923336962L)) {
            item.addItem(new hm(426001, 2, attachment.Q(923336962L)));
        }
        if (attachment.getEntries().containsKey(805765184L)) {
            com.belvovio.watermark.internal.system.DateTime date = attachment.T(805765184L);
            if (date == null) {
                com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copyTo(date);
            }
            item.addItem(new hm(229394, 2, t(date.copy())));
        }
        if (attachment.getEntries().containsKey(805830720L)) {
            com.belvovio.watermark.internal.system.DateTime date = attachment.T(805830720L);
            if (date == null) {
                com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copyTo(date);
            }
            item.addItem(new hm(229395, 2, t(date.copy())));
        }
        if (attachment.getEntries().containsKey(923533342L)) {
            item.addItem(new hm(430081, 2, b(attachment.P(923533342L))));
        }
        item.addItem(new hm(430085, 2, this.e(attachment)));
        return item;
    }

    /**
     * Encodes one value as an hr into a fresh stream and returns the bytes.
     */
    private byte[] c(PropertyValue value) {
        if (value == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        }
        hr typedValue = new hr(value);
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
        try {
            com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter(stream);
            typedValue.a(writer);
            writer.flush();
            return stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Concatenates and counts the values with a high word below 0x8000 and non-empty data.
     * 922812674 is left out because its bytes already go into the 425999 record. The int32 count
     * comes first, which is the layout x reads.
     */
    private byte[] e(Attachment2 attachment) {
        byte[] data = null;
        int count = 0;
        for (PropertyValue value : (java.lang.Iterable<PropertyValue>) attachment.getEntries().getValues()) {
            if (value.getHighWord() < 0x8000 && value.getData() != null && value.getData().length != 0 && value.getRawType() != 922812674L) {
                data = ByteArrays.concat(data, c(value));
                count++;
            }
        }

        return ByteArrays.concat(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(count), data);
    }

    /**
     * Writes the recipient table: a uint32 count, then each recipient's properties.
     */
    private byte[] m(MsgMessage message) {
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
        a(stream, message);
        return stream.toArray();
    }

    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, MsgMessage message) {
        byte[] data = com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(com.belvovio.watermark.internal.util.TypeUtils.toUInt32(message.hu().size(), 9));
        stream.write(data, 0, data.length);
        Iterator iterator = message.hu().iterator();
        while (iterator.hasNext()) {
            a(stream, (bB) iterator.next());
        }
    }

    /**
     * Writes a uint32 count of the hQ entries, then the tag and value of each.
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, mW properties) {
        byte[] data = com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(com.belvovio.watermark.internal.util.TypeUtils.toUInt32(properties.hQ().size(), 9));
        stream.write(data, 0, data.length);
        Iterator iterator = properties.hQ().iterator();
        while (iterator.hasNext()) {
            a(stream, (PropertyValue) ((com.belvovio.watermark.internal.lookup.Collections.KeyValuePair) iterator.next()).getValue());
        }
    }

    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, PropertyValue value) {
        b(stream, value);
        c(stream, value);
    }

    /**
     * Writes the tag as a uint16 data type followed by a uint16 high word. Only a high word above
     * 0x8000 adds the named-property id, and the value must then be a MapiNamedProperty.
     */
    private void b(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, PropertyValue value) {
        byte[] data = com.belvovio.watermark.internal.system.BitConverter.getBytesUInt16(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(value.getDataType()), 9));
        stream.write(data, 0, data.length);
        data = com.belvovio.watermark.internal.system.BitConverter.getBytesUInt16(com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Long.valueOf(value.getHighWord()), 11));
        stream.write(data, 0, data.length);
        if (value.getHighWord() > 0x8000) {
            a(stream, (MapiNamedProperty) value);
        }
    }

    /**
     * Writes the GUID bytes and the kind as a uint32, then either the numeric id or the name.
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, MapiNamedProperty value) {
        byte[] data = value.getGuid().toByteArray();
        stream.write(data, 0, data.length);
        data = com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(com.belvovio.watermark.internal.util.TypeUtils.toUInt32(value.getKind(), 9));
        stream.write(data, 0, data.length);
        b(stream, value);
    }

    private void b(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, MapiNamedProperty value) {
        // Kind 0 writes a numeric id; any other kind writes the name as a string.
        if (value.getKind() == 0) {
            c(stream, value);
        } else {
            d(stream, value);
        }

    }

    private void c(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, MapiNamedProperty value) {
        byte[] data = com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(com.belvovio.watermark.internal.util.TypeUtils.toUInt32(com.belvovio.watermark.internal.c.a.e.i.b.n.a(value.getName(), 0x203), 10));
        stream.write(data, 0, data.length);
    }

    /**
     * Writes the name as Unicode bytes after a uint32 length, followed by two zero bytes when the
     * length is not a multiple of 4. Two-byte code units give an even length, so two bytes are
     * enough. For example, "abc" gives 6 bytes plus 2 of padding, and "ab" gives 4 with none.
     */
    private void d(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, MapiNamedProperty value) {
        byte[] data = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(value.getName());
        byte[] lengthBytes = com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(com.belvovio.watermark.internal.util.TypeUtils.toUInt32(data.length, 9));
        stream.write(lengthBytes, 0, lengthBytes.length);
        stream.write(data, 0, data.length);
        if (data.length % 4 != 0) {
            byte[] pad = new byte[]{0, 0};
            stream.write(pad, 0, pad.length);
        }
    }

    /**
     * Writes the value body by data type, each scalar padded to at least 4 bytes. A boolean takes
     * 1 byte plus 3, and a short takes 2 plus 2. Ints and floats take 4, while doubles, longs and
     * file times take 8. Single strings and binaries use the list form with a count of 1. Type 10
     * writes nothing, and any other type throws ArgumentOutOfRangeException.
     */
    private void c(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, PropertyValue value) {
        switch (value.getDataType()) {
            case 11:
                a(stream, value.getBoolean());
                break;
            case 2:
                a(stream, value.getShort());
                break;
            case 3:
                int cookie = value.getInt();
                value.getLong();
                a(stream, cookie);
                break;
            case 4:
                a(stream, value.getFloat());
                break;
            case 5:
                a(stream, value.getDouble());
                break;
            case 72:
                a(stream, new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(value.getData()).copy());
                break;
            case 4098:
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Short> shorts = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Short>();
                if (value.getData() != null) {
                    // Each value takes two bytes, so an odd trailing byte is ignored; for example,
                    // 5 bytes give 2 values.
                    int valueCount = value.getData().length / 2;
                    for (int index = 0; index < valueCount; index++) {
                        shorts.addItem((short) com.belvovio.watermark.internal.system.BitConverter.toInt16(value.getData(), index * 2));
                    }
                }
                b(stream, shorts);
                break;
            case 30: {
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> strings = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>(java.util.Arrays.asList(new String[]{value.getString()}));
                a(stream, com.belvovio.watermark.internal.encoding.Encoding.getASCII(), strings);
                break;
            }
            case 31: {
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> strings = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>(java.util.Arrays.asList(new String[]{value.getString()}));
                a(stream, com.belvovio.watermark.internal.encoding.Encoding.getUnicode(), strings);
                break;
            }
            case 20:
                a(stream, value.getLong());
                break;
            case 64:
                a(stream, value.getDateTime().toFileTime());
                break;
            case 4354: {
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<byte[]> binaries = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<byte[]>();
                Iterator iterator = value.getValues().iterator();
                while (iterator.hasNext()) {
                    binaries.addItem((byte[]) iterator.next());
                }
                a(stream, binaries);
                break;
            }
            case 4127: {
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> strings = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
                Iterator iterator = value.getValues().iterator();
                while (iterator.hasNext()) {
                    strings.addItem((String) iterator.next());
                }
                a(stream, com.belvovio.watermark.internal.encoding.Encoding.getUnicode(), strings);
                break;
            }
            case 4126: {
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> strings = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
                Iterator iterator = value.getValues().iterator();
                while (iterator.hasNext()) {
                    strings.addItem((String) iterator.next());
                }
                a(stream, com.belvovio.watermark.internal.encoding.Encoding.getASCII(), strings);
                break;
            }
            case 258: {
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<byte[]> binaries = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<byte[]>();
                binaries.addItem(value.getData());
                a(stream, binaries);
                break;
            }
            case 10:
                break;
            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException();
        }

    }

    /**
     * Writes an int32 count, then for each item its int32 length, its bytes and zero padding up to
     * a multiple of 4. A 5-byte item gets 3 zero bytes (padding runs 1, 2, 3), a 6-byte item gets
     * 2, and an 8-byte item gets none.
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<byte[]> list) {
        byte[] data = com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(list.size());
        stream.write(data, 0, data.length);
        for (byte[] item : list) {
            byte[] n = com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(item.length);
            stream.write(n, 0, n.length);
            stream.write(item, 0, item.length);
            // Pad each entry to a 4-byte boundary.
            int padding = item.length % 4;
            while (padding != 0 && padding < 4) {
                stream.writeByte((byte) 0);
                padding++;
            }
        }
    }

    /**
     * Uses the same layout as the binary list. A null item is written as an empty string, so it
     * takes only its length word.
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.encoding.Encoding encoding, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> list) {
        byte[] data = com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(list.size());
        stream.write(data, 0, data.length);
        for (String item : list) {
            if (item == null) {
                item = com.belvovio.watermark.internal.system.Strings.EMPTY;
            }
            byte[] encodedText = encoding.getBytes(item);
            byte[] n = com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(encodedText.length);
            stream.write(n, 0, n.length);
            stream.write(encodedText, 0, encodedText.length);
            // Pad each entry to a 4-byte boundary.
            int padding = encodedText.length % 4;
            while (padding != 0 && padding < 4) {
                stream.writeByte((byte) 0);
                padding++;
            }
        }
    }

    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid value) {
        byte[] encodedData = value.toByteArray();
        stream.write(encodedData, 0, encodedData.length);
    }

    /**
     * The short is followed by two zero bytes to fill 4 bytes.
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, short value) {
        byte[] valueBytes = com.belvovio.watermark.internal.system.BitConverter.getBytesInt16(value);
        stream.write(valueBytes, 0, valueBytes.length);
        byte[] valuePadBytes = new byte[]{0, 0};
        stream.write(valuePadBytes, 0, valuePadBytes.length);
    }

    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int value) {
        byte[] valueBytes = com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(value);
        stream.write(valueBytes, 0, valueBytes.length);
    }

    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, long value) {
        byte[] valueBytes = com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(value);
        stream.write(valueBytes, 0, valueBytes.length);
    }

    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, double value) {
        byte[] valueBytes = com.belvovio.watermark.internal.system.BitConverter.getBytesDouble(value);
        stream.write(valueBytes, 0, valueBytes.length);
    }

    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, float value) {
        byte[] valueBytes = com.belvovio.watermark.internal.system.BitConverter.getBytesSingle(value);
        stream.write(valueBytes, 0, valueBytes.length);
    }

    /**
     * One byte plus three zero bytes, 4 bytes in all.
     */
    private void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean value) {
        byte[] valueBytes = com.belvovio.watermark.internal.system.BitConverter.getBytesBoolean(value);
        stream.write(valueBytes, 0, valueBytes.length);
        byte[] valuePadBytes = new byte[]{0, 0, 0};
        stream.write(valuePadBytes, 0, valuePadBytes.length);
    }

    /**
     * Writes an int32 count, then each value in its padded 4-byte form; 3 values take 4 + 12
     * bytes.
     */
    private void b(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Short> list) {
        byte[] data = com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(list.size());
        stream.write(data, 0, data.length);
        for (Short item : list) {
            a(stream, item.shortValue());
        }
    }

    /**
     * Builds the message property block, with the int32 count first. It takes unnamed values with
     * a high word below 0x8000 and non-empty data, except 0x10130102 when 0x10090102 is present.
     * Then it adds every named property from ht().hW() that has data.
     */
    private byte[] n(MsgMessage message) {
        byte[] attributes = null;
        int count = 0;
        for (PropertyValue value : (java.lang.Iterable<PropertyValue>) message.getEntries().getValues()) {
            if (value.getHighWord() < 0x8000 && value.getData() != null && value.getData().length != 0 && (value.getRawType() != 0x10130102L || !message.getEntries().containsKey(0x10090102L))) {
                attributes = ByteArrays.concat(attributes, c(value));
                count++;
            }
        }

        for (MapiNamedProperty namedValue : (java.lang.Iterable<MapiNamedProperty>) message.ht().hW()) {
            if (namedValue.getData() != null && namedValue.getData().length != 0) {
                attributes = ByteArrays.concat(attributes, c(namedValue));
                count++;
            }
        }

        return ByteArrays.concat(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(count), attributes);
    }

    /**
     * Returns the hex text from BitConverter.toString with every occurrence of a fixed string
     * removed.
     */
    private String b(byte[] binary) {
        String text = com.belvovio.watermark.internal.system.BitConverter.toString(binary);
        return com.belvovio.watermark.internal.system.Strings.replace(text, ie.a(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
    }

    /**
     * Returns the ASCII bytes of the text with one zero char appended. "Hi" gives 3 bytes ending
     * in 0, which readers strip by dropping the last byte.
     */
    private byte[] b(String text) {
        return com.belvovio.watermark.internal.encoding.Encoding.getASCII().getBytes(com.belvovio.watermark.internal.system.Strings.concat(new Object[]{text, (char) 0}));
    }

    /**
     * Packs seven int16 fields into 14 bytes at offsets 0 to 12: year, month, day, hour, minute,
     * second and day of week.
     */
    private byte[] t(com.belvovio.watermark.internal.system.DateTime value) {
        byte[] data = new byte[14];
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) value.getYear())).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 0);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) value.getMonth())).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 2);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) value.getDay())).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 4);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) value.getHour())).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 6);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) value.getMinute())).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 8);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) value.getSecond())).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 10);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt16((short) value.getDayOfWeek())).a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 12);
        return data;
    }

    /**
     * Creates all three lists anew before reading, so a reused container keeps nothing from an
     * earlier parse. A header failure throws InvalidOperationException. After the header, records
     * are read until peekByte reports -1. The stream is closed at the end, on failure too, so
     * callers cannot reuse it.
     */
    private void b(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean isRta) {
        if (stream == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[]{}));
        aM = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList();
        aN = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList();
        afR = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<cQ>();
        try {
            com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader = new com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader(stream);
            try {
                if (!afX.a(reader, isRta))
                    throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(ie.a(new byte[]{}));
                while (reader.peekByte() != -1) {
                    a(new hm(reader));
                }
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.close();
                stream = null;
            }
        }
    }
}
