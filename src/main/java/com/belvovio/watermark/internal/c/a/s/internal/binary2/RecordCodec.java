/*
 * Converts between raw bytes and a ReferencesRecord of compressed chunks through static methods
 * that keep no shared state. decode parses the whole input as one ReferencesRecord, then
 * concatenates the bytes produced by each chunk. encode cuts the input into 4096-byte pieces and
 * turns each piece into one CompressedChunk through buildGroup, which calls readToken repeatedly.
 * It then serializes the record through ReferencesRecord.write. The chunk order in the record
 * always follows the input order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import java.util.Iterator;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Compression entry point. Splits the input into 4096-byte chunks and encodes each
 * chunk as groups of up to eight tokens, each token either a literal byte or a match
 * against earlier bytes of the same chunk.
 */
public class RecordCodec {

    /**
     * 0x1000 is 4096 bytes per chunk. Only the last chunk can be shorter.
     */
    private static final int CHUNK_SIZE = 0x1000;

    /**
     * Decompression: parse the records from the compressed input, then write out
     * the decompressed bytes.
     */
    public static byte[] decode(byte[] data) {
        // Only null is rejected here. An empty array goes on to parseRecords.
        if (data == null) {
            throw new ArgumentNullException();
        }
        ReferencesRecord references = parseRecords(data);
        return serialize(references);
    }

    /**
     * Compression: walk the decompressed data, emit match tokens, pack into
     * collections, serialize.
     */
    public static byte[] encode(byte[] data) {
        // Unlike decode, encode also rejects an empty array, and it uses ArgumentNullException for
        // that case too.
        if (data == null || data.length == 0) {
            throw new ArgumentNullException();
        }

        ReferencesRecord references = new ReferencesRecord();
        // The version byte is fixed at 1 for every encoded output.
        references.setVersion((byte) 1);

        ResizableList<ByteChunk> chunks = splitChunks(data);
        Iterator<ByteChunk> iterator = chunks.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ByteChunk chunk = iterator.next();
                // Each input chunk becomes exactly one CompressedChunk, added in input order.
                CompressedChunk group = buildGroup(chunk);
                references.getReferences().addItem(group);
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        ByteArrayStream stream = new ByteArrayStream();
        try {
            BinaryWriter writer = new BinaryWriter(stream);
            try {
                references.write(writer);
                // toArray runs inside the try, so the bytes are copied out before the writer and
                // stream are disposed in the finally blocks.
                return stream.toArray();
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
    }

    /**
     * Reconstruct a {@link CompressedChunk} from a single input chunk, encoding
     * matches as {@link MatchToken} and residual bytes as {@link ByteItem}.
     */
    private static CompressedChunk buildGroup(ByteChunk chunk) {
        // tokenCount grows by one per group (its flag byte), one per token and one more per back
        // reference. A group holding three literals and one match therefore counts 1 + 3 + 2 = 6,
        // and the header stores 5.
        ResizableList<ItemGroup> itemGroups = new ResizableList<>();
        int tokenCount = 0;
        int position = 0;

        while (position < chunk.getData().length) {
            ItemGroup group = new ItemGroup();
            tokenCount++;
            // A group holds at most eight tokens, and bitIndex is the flag bit that belongs to the
            // current token. The last group of a chunk may hold fewer.
            for (int bitIndex = 0; bitIndex < 8 && position < chunk.getData().length; bitIndex++) {
                int[] positionRef = {position};
                Item token = readToken(chunk.getData(), positionRef);
                // readToken advances the position through the one-element array, so it must be
                // copied back before the next iteration.
                position = positionRef[0];
                tokenCount++;
                if (TypeUtils.isInstanceOf(token, BackReferenceItem.class)) {
                    // A back reference sets its own bit. For example, a match as the fourth token
                    // sets bit 3, giving 0x08. Literals leave their bit at 0.
                    group.setFlags((byte) (TypeUtils.toInt32(group.getFlags(), 6)
                            | TypeUtils.toInt32((byte) (1 << bitIndex), 6)));
                    tokenCount++;
                }
                group.getItems().addItem(token);
            }
            itemGroups.addItem(group);
        }

        CompressedChunk recordGroup = new CompressedChunk();
        PackedInfoRecord packedInfo = new PackedInfoRecord();
        recordGroup.addRecord(packedInfo);
        // Flag 1 marks the chunk as token-encoded. serialize relies on this to walk the tokens
        // instead of copying raw data.
        packedInfo.setFlag((byte) 1);
        packedInfo.setType((byte) 3);
        // The header stores the count minus one, so the 6 of the example above is stored as 5.
        packedInfo.setPackedBits(TypeUtils.toUInt32(tokenCount - 1, 9));

        // The collection gets the same size value that the header carries.
        RecordCollection collection = new RecordCollection(packedInfo.getPackedBits(), true);
        recordGroup.addRecord(collection);
        collection.setItems(itemGroups);

        return recordGroup;
    }

    /**
     * Read the next token from {@code data} starting at {@code positionRef[0]}.
     * Looks for the longest match among all preceding bytes; if none is found
     * with length &ge; 3, emits a literal byte token.
     */
    private static Item readToken(byte[] data, int[] positionRef) {
        int position = positionRef[0];

        int bestOffset = -1;
        int bestLength = 0;

        // Every earlier offset in the chunk is tried, from nearest to farthest, so the search
        // never crosses into a previous chunk. Because the comparison is strict, a tie keeps the
        // nearer offset.
        for (int offset = position - 1; offset >= 0; offset--) {
            int matchLength = 0;
            int candidateStart = offset;
            int probePosition = position;
            // The candidate may run into the bytes being matched. In "abcabcabc", position 3
            // against offset 0 matches all six remaining bytes.
            while (probePosition < data.length
                    && TypeUtils.toInt32(Byte.valueOf(data[probePosition]), 6)
                    == TypeUtils.toInt32(Byte.valueOf(data[candidateStart]), 6)) {
                matchLength++;
                candidateStart++;
                probePosition++;
            }
            if (matchLength > bestLength) {
                bestLength = matchLength;
                bestOffset = offset;
            }
        }

        // Matches shorter than 3 bytes are emitted as literals.
        if (bestLength >= 3) {
            BackReferenceItem token = new BackReferenceItem();
            // The distance passed is position minus bestOffset, for example 3 - 0 = 3 in the "abc"
            // case. The position then advances by the count encode returns.
            int consumed = token.encode(bestLength, position - bestOffset, position);
            positionRef[0] += consumed;
            return token;
        }

        ByteItem byteItem = new ByteItem();
        // A literal token stores its byte through setFlags, and the position moves forward by
        // exactly one.
        byteItem.setFlags(data[position]);
        positionRef[0]++;
        return byteItem;
    }

    /**
     * Split {@code data} into chunks of at most 4096 bytes.
     */
    private static ResizableList<ByteChunk> splitChunks(byte[] data) {
        ResizableList<ByteChunk> chunks = new ResizableList<ByteChunk>();

        // Example: 10000 bytes split into chunks of 4096, 4096 and 1808 bytes, since 10000 - 8192
        // = 1808.
        for (int offset = 0; offset < data.length; offset += CHUNK_SIZE) {
            int chunkSize = offset + CHUNK_SIZE > data.length
                    ? data.length - offset
                    : CHUNK_SIZE;
            byte[] chunk = new byte[chunkSize];
            ArrayCopier.copy(
                    ArrayUtil.wrap(data), offset,
                    ArrayUtil.wrap(chunk), 0, chunkSize);
            chunks.addItem(new ByteChunk(chunk));
        }
        return chunks;
    }

    /**
     * Write out the decompressed bytes of every group: groups whose header flag is 1
     * write each of their tokens, other groups write their stored data verbatim.
     */
    private static byte[] serialize(ReferencesRecord references) {
        // A record with no chunks is invalid input rather than empty output.
        if (references.getReferences().size() == 0) {
            throw new InvalidDataException();
        }

        ByteArrayStream output = new ByteArrayStream();
        try {
            Iterator<CompressedChunk> iterator = references.getReferences().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    CompressedChunk group = iterator.next();
                    ByteArrayStream groupStream = new ByteArrayStream();
                    try {
                        BinaryWriter writer = new BinaryWriter(groupStream);
                        try {
                            // Flag 1 means the chunk holds tokens, and each token writes its own
                            // output. Any other flag means the collection's stored data is copied
                            // as is.
                            if (TypeUtils.toInt32(Byte.valueOf(group.getPackedInfo().getFlag()), 6) == 1) {
                                // A token-encoded chunk with no item groups is rejected.
                                if (group.getCollection().getItems().size() == 0) {
                                    throw new InvalidDataException();
                                }
                                Iterator<ItemGroup> iterator2 = group.getCollection().getItems().getEnumerator();
                                try {
                                    while (iterator2.hasNext()) {
                                        ItemGroup itemGroup = iterator2.next();
                                        Iterator<Item> iterator3 = itemGroup.getItems().getEnumerator();
                                        try {
                                            while (iterator3.hasNext()) {
                                                Item item = iterator3.next();
                                                item.writeBody(writer);
                                            }
                                        } finally {
                                            if (TypeUtils.isOfType(iterator3,
                                                    Disposable.class)) {
                                                ((Disposable) iterator3).dispose();
                                            }
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.isOfType(iterator2,
                                            Disposable.class)) {
                                        ((Disposable) iterator2).dispose();
                                    }
                                }
                            } else {
                                writer.writeBytes(group.getCollection().getData());
                            }
                        } finally {
                            if (writer != null) {
                                writer.dispose();
                            }
                        }
                        // Each chunk is written to its own stream first, and its bytes are then
                        // appended to the shared output in chunk order.
                        byte[] groupBytes = groupStream.toArray();
                        output.write(groupBytes, 0, groupBytes.length);
                    } finally {
                        if (groupStream != null) {
                            groupStream.dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isOfType(iterator,
                        Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            return output.toArray();
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }

    /**
     * The whole input is read as one ReferencesRecord. Any format error raised while reading
     * surfaces from decode after the reader and stream are disposed.
     */
    private static ReferencesRecord parseRecords(byte[] data) {
        ByteArrayStream stream = new ByteArrayStream(data);
        try {
            BinaryReader reader = new BinaryReader(stream);
            try {
                ReferencesRecord references = new ReferencesRecord();
                references.read(reader);
                return references;
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
