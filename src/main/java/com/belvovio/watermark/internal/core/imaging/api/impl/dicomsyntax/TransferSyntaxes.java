/*
 * Maps transfer syntax UID strings to TransferSyntax objects that carry a display name and a
 * numeric kind, and resolves incoming UIDs against that table. Each entry is an anonymous
 * TransferSyntax subclass whose instance initializer calls the setters, so the table is filled
 * once when the class loads. The rest of the code acts on the kind: FrameCodec.create turns kinds
 * 0 to 3 into a frame codec and rejects every other kind. fromUid scans the table in order and,
 * when nothing matches, falls back to a fresh placeholder with kind 8.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.dicomsyntax;

import com.belvovio.watermark.internal.system.ErrorCodes;

public class TransferSyntaxes {

    /**
     * The array is public and its entries have public setters, and fromUid returns these same
     * objects, so a change a caller makes to a returned entry is seen by every later lookup of
     * that UID. Lookup stops at the first match, so a duplicated UID would hide the later entry.
     */
    public static final TransferSyntax[] syntaxes = {
            new TransferSyntax() {
                {
                    // This entry never calls setKind, so its kind is whatever TransferSyntax sets
                    // by default rather than one of the values chosen below.
                    setUid("1.2.840.10008.1.2");
                    setName("Implicit VR Endian");
                }
            },
            new TransferSyntax() {
                {
                    // Kind 0 groups the explicit little endian, deflated and big endian entries,
                    // and FrameCodec.create gives all of them a NativeFrameDecoder.
                    setUid("1.2.840.10008.1.2.1");
                    setName("Explicit VR Little Endian");
                    setKind(0);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.1.99");
                    setName("\tDeflated Explicit VR Little Endian");
                    setKind(0);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.2");
                    setName("\tExplicit VR Big Endian");
                    setKind(0);
                }
            },
            new TransferSyntax() {
                {
                    // Kind 1 covers every JPEG and JPEG-LS entry from here through the UID ending
                    // 4.81; FrameCodec.create builds a JpegFrameCodec for each, which reads the
                    // offset table and loads frames through JpegLoader.
                    setUid("1.2.840.10008.1.2.4.50");
                    setName("Implicit VR Endian");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.51");
                    setName("Implicit VR Endian");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.52");
                    setName("JPEG Extended (Processes 3 & 5)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.53");
                    setName("JPEG Spectral Selection, Nonhierarchical (Processes 6 & 8)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.54");
                    setName("JPEG Spectral Selection, Nonhierarchical (Processes 7 & 9)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.55");
                    setName("JPEG Full Progression, Nonhierarchical (Processes 10 & 12)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.56");
                    setName("JPEG Full Progression, Nonhierarchical (Processes 11 & 13)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.57");
                    setName("JPEG Lossless, Nonhierarchical (Processes 14)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.58");
                    setName("JPEG Lossless, Nonhierarchical (Processes 15)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.59");
                    setName("JPEG Extended, Hierarchical (Processes 16 & 18)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.60");
                    setName("JPEG Extended, Hierarchical (Processes 17 & 19)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.61");
                    setName("JPEG Spectral Selection, Hierarchical (Processes 20 & 22)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.62");
                    setName("JPEG Spectral Selection, Hierarchical (Processes 21 & 23)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.63");
                    setName("JPEG Full Progression, Hierarchical (Processes 24 & 26)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.64");
                    setName("JPEG Full Progression, Hierarchical (Processes 25 & 27)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.65");
                    setName("JPEG Lossless, Nonhierarchical (Process 28)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.66");
                    setName("JPEG Lossless, Nonhierarchical (Process 29)");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.70");
                    setName("JPEG Lossless, Nonhierarchical, First- Order Prediction(Processes 14 [Selection Value 1]):Default Transfer Syntax for Lossless JPEG Image Compression");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.80");
                    setName("JPEG-LS Lossless Image Compression");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.81");
                    setName("JPEG-LS Lossy (Near- Lossless) Image Compression");
                    setKind(1);
                }
            },
            new TransferSyntax() {
                {
                    // Kind 2 marks the JPEG 2000 entries up to the UID ending 4.93, which
                    // FrameCodec.create hands to Jpeg2000FrameCodec.
                    setUid("1.2.840.10008.1.2.4.90");
                    setName("JPEG 2000 Image Compression (Lossless Only)");
                    setKind(2);
                }
            },
            new TransferSyntax() {
                {
                    // For example, fromUid("1.2.840.10008.1.2.4.91") matches this entry, and its
                    // kind 2 makes FrameCodec.create build a Jpeg2000FrameCodec.
                    setUid("1.2.840.10008.1.2.4.91");
                    setName("JPEG 2000 Image Compression");
                    setKind(2);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.92");
                    setName("JPEG 2000 Part 2 Multicomponent Image Compression (Lossless Only)");
                    setKind(2);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.93");
                    setName("JPEG 2000 Part 2 Multicomponent Image Compression");
                    setKind(2);
                }
            },
            new TransferSyntax() {
                {
                    // Kind 5, shared by both JPIP entries, has no case in FrameCodec.create, so an
                    // image with either syntax gets a NotSupportedException that names it.
                    setUid("1.2.840.10008.1.2.4.94");
                    setName("JPIP Referenced");
                    setKind(5);
                }
            },
            new TransferSyntax() {
                {
                    setUid("1.2.840.10008.1.2.4.95");
                    setName("JPIP Referenced Deflate");
                    setKind(5);
                }
            },
            new TransferSyntax() {
                {
                    // Kind 3 belongs only to this RLE entry and maps to EncapsulatedFrameDecoder
                    // in FrameCodec.create.
                    setUid("1.2.840.10008.1.2.5");
                    setName("RLE Lossless");
                    setKind(3);
                }
            },
            new TransferSyntax() {
                {
                    // Kinds 4, 6 and 7 (this entry and the MPEG entries after it) likewise fall to
                    // the default branch of FrameCodec.create and are reported as unsupported.
                    setUid("1.2.840.10008.1.2.6.1");
                    setName("RFC 2557 MIME Encapsulation");
                    setKind(4);
                }
            },
            new TransferSyntax(){
                {
                    setUid("1.2.840.10008.1.2.4.100");
                    setName("MPEG2 Main Profile Main Level");
                    setKind(6);
                }
            },
            new TransferSyntax(){
                {
                    // Both H.264 entries share kind 7; only the UID and the name tell them apart.
                    setUid("1.2.840.10008.1.2.4.102");
                    setName("MPEG-4 AVC/H.264 High Profile / Level 4.1");
                    setKind(7);
                }
            },
            new TransferSyntax(){
                {
                    setUid("1.2.840.10008.1.2.4.103");
                    setName("MPEG-4 AVC/H.264 BD-compatible High Profile / Level 4.1");
                    setKind(7);
                }
            }
    };

    /**
     * A known UID yields the shared table entry, while an unknown one yields a new object on each
     * call, so an identity comparison with a table entry holds only for known UIDs.
     */
    public static TransferSyntax fromUid(String uid) {
        // The argument goes through clean and then normalize, while the table UIDs go through
        // normalize alone, so both sides are compared in normalized form.
        uid = ErrorCodes.normalize(ErrorCodes.clean(uid));
        for (TransferSyntax ts : syntaxes) {
            // Each table UID is normalized again on every comparison, so an unknown UID costs one
            // normalize call for every entry in the table.
            if (ErrorCodes.areEqual(ErrorCodes.normalize(ts.getUid()), uid)) {
                return ts;
            }
        }
        // No entry matched: the placeholder's kind 8 is outside every case of FrameCodec.create,
        // so an unknown UID ends in a NotSupportedException whose message is built from the name
        // "Unknown".
        TransferSyntax ts = new TransferSyntax();
        ts.setUid("None");
        ts.setName("Unknown");
        ts.setKind(8);
        return ts;
    }
}
