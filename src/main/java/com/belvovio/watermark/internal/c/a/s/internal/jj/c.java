/*
 * Reads JPEG header segments from a stream and collects what is needed to build an image object. c
 * rewinds to the start and checks the two start bytes. It then reads markers one at a time through
 * the decoder's reader. It parses the APP0, APP1 (EXIF), APP2, APP14 and comment segments, skips
 * the rest by their length fields, and stops at the start-of-scan marker. At a frame marker it
 * settles the color mode and color space, configures the decoder and stores the dimensions in the
 * result. b and the instance method a turn that result into a C image.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jj;

import com.belvovio.watermark.internal.c.a.s.internal.io.i;
import com.belvovio.watermark.internal.encoding.f;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.F;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.G;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.M;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.n;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.r;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.u;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.C;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.h;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.o;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.t;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.y;
import com.belvovio.watermark.internal.c.a.s.internal.m7.g;

public class c {
    // Reads an APP1 segment and returns its EXIF metadata, or null when it holds none.
    public static com.belvovio.watermark.internal.c.a.s.internal.ij.b g(o reader) {
        com.belvovio.watermark.internal.c.a.s.internal.ij.b exif = null;
        // do__3 returns the segment length through this one-element array. The length counts its
        // own two bytes, which is why two are subtracted before reading the payload.
        int[] lengthHolder = new int[]{0};
        reader.do__3(lengthHolder);
        int length = lengthHolder[0];
        length -= 2;
        i buffer = new i();
        int remaining = length;

        while(remaining > 0) {
            // A full-length chunk is allocated on every pass, but only the bytesRead prefix is
            // copied into the buffer.
            byte[] chunk = new byte[length];
            if (!reader.int_()) {
                throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.", new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
            }

            // Reads at most the bytes still owed, so short reads keep the loop going. For example,
            // a length of 100 leaves 98 bytes; a first read of 60 leaves 38 for the next pass.
            int bytesRead = reader.do__4(chunk, remaining);
            buffer.write(chunk, 0, bytesRead);
            remaining -= bytesRead;
        }

        // Rewinds the buffer so the six-byte header is taken from the start of the payload. e.N
        // then receives the buffer positioned just after those six bytes.
        buffer.seek(0L, 0);
        byte[] header = new byte[6];
        buffer.read(header, 0, header.length);
        String headerText = f.eGk().for__3(header, 0, header.length);
        if (com.belvovio.watermark.internal.c.a.s.internal.fe.c.if__7(headerText, "Exif")) {
            try {
                com.belvovio.watermark.internal.c.a.s.internal.jb.c exifData = e.N(buffer);
                exif = e.f(exifData);
                if (exif != null) {
                    exif.do__4(g.if__2(exifData, com.belvovio.watermark.internal.c.a.s.internal.jb.a.class));
                }
            } catch (RuntimeException ex) {
                // Any runtime failure while parsing the EXIF block yields null instead of
                // propagating. The caller then treats the segment as having no EXIF.
                return null;
            }
        }

        return exif;
    }

    // Checks the start-of-image marker at the current position.
    public static boolean g(M stream) {
        int first = stream.const_();
        int second = stream.const_();
        // Both bytes are always consumed, so the stream moves past the start marker even when the
        // check fails.
        return first == 255 && second == g.new_(Byte.valueOf((byte)216), 6);
    }

    public static C b(M stream, n options) {
        b parsed = c(stream, options);
        // The h object stored by c is passed to the constructor. It is then given the finished
        // image, linking the two both ways.
        C image = new C(parsed.do__2(), parsed.if__2(), parsed.for_(), parsed.ePk());
        image.b(parsed.ePl());
        image.a(parsed.ePm());
        parsed.ePk().c(image);
        image.a(parsed.ePn());
        image.a(parsed.ePo());
        image.if__2(parsed.char_());
        return image;
    }

    public static b c(M stream, n options) {
        b result = new b();
        com.belvovio.watermark.internal.c.a.s.internal.iq.b app2Segment = new com.belvovio.watermark.internal.c.a.s.internal.iq.b();
        // Parsing always starts at offset zero, whatever the caller's position was.
        stream.do__7(0L, 0);
        if (!g(stream)) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.", new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not a jpeg data."));
        }

        com.belvovio.watermark.internal.c.a.s.internal.iu.d decoder = new com.belvovio.watermark.internal.c.a.s.internal.iu.d();
        decoder.a(new t(stream));
        if (g.if__2(options, com.belvovio.watermark.internal.c.a.s.internal.jg.a.class)) {
            // When the options are a jg.a, they are handed to the decoder before any segment is
            // read. Later they also override the color-mode inference.
            decoder.eOa().a(g.do__2(options, com.belvovio.watermark.internal.c.a.s.internal.jg.a.class));
        }

        decoder.eOa().c(app2Segment.dJd());
        decoder.do__4(stream.new_());
        com.belvovio.watermark.internal.c.a.s.internal.ij.b exif = null;
        com.belvovio.watermark.internal.c.a.s.internal.iq.f app0Header = null;
        com.belvovio.watermark.internal.c.a.s.internal.iq.d app14Header = null;
        // These ints act as flags: a second APP0 is skipped, and further APP1 segments are skipped
        // only once EXIF has been found.
        int exifRead = 0;
        int app0Read = 0;
        boolean done = false;
        byte[] commentBytes = null;

        // Walk the marker segments until the start of scan.
        while(done != true) {
            byte marker = decoder.eOa().eNJ().try_();
            switch(marker) {
            // As signed bytes these are 0xC0, 0xC1 and 0xC2. Only 0xC2 keeps its own frame marker,
            // and the other two are read as 0xC0.
            case -64:
            case -63:
            case -62:
                byte frameMarker = -64;
                if (marker == -62) {
                    frameMarker = -62;
                }

                y frameHeader = y.a(decoder.eOa().eNJ(), frameMarker);
                int colorMode;
                if (g.if__2(options, com.belvovio.watermark.internal.c.a.s.internal.jg.a.class)) {
                    // Maps option values 0, 1, 2, 3 and 4 to modes 0, 3, 4, 5 and 2; any other
                    // value becomes mode 1. Mode 2 is later folded into 1, so option 4 ends as
                    // mode 1.
                    switch(g.do__2(options, com.belvovio.watermark.internal.c.a.s.internal.jg.a.class).new_()) {
                    case 0:
                        colorMode = 0;
                        break;
                    case 1:
                        colorMode = 3;
                        break;
                    case 2:
                        colorMode = 4;
                        break;
                    case 3:
                        colorMode = 5;
                        break;
                    case 4:
                        colorMode = 2;
                        break;
                    default:
                        colorMode = 1;
                    }
                } else {
                    // The APP0 and APP14 headers only influence this choice if their segments came
                    // before the frame marker, because they are read in stream order.
                    colorMode = a(frameHeader, app14Header, app0Header);
                }

                u colorSpace;
                switch(colorMode) {
                case 0:
                    colorSpace = u.eMU();
                    break;
                case 1:
                case 2:
                    colorMode = 1;
                    colorSpace = u.eMX();
                    break;
                case 3:
                    colorSpace = u.eMT();
                    break;
                case 4:
                    colorSpace = u.eMP();
                    break;
                case 5:
                    colorSpace = u.eMV();
                    break;
                default:
                    throw new com.belvovio.watermark.internal.c.a.s.exceptions.f();
                }

                result.for__2(colorMode);
                decoder.do__3(colorMode);
                decoder.a(new r());
                decoder.eOc().b(null);
                decoder.eOc().do__2(0);
                decoder.eOc().a((com.belvovio.watermark.internal.c.a.s.internal.ji.b)null);
                // Multiplies do__2 by the component count and by case_. For example, 8 × 3 × 640
                // gives 15360.
                decoder.eOc().for__2(g.new_(frameHeader.do__2(), 6) * frameHeader.eNN().length * g.new_(frameHeader.case_(), 8));
                decoder.eOc().a(colorSpace);
                decoder.eOa().a(frameHeader);
                result.do__3(g.new_(frameHeader.case_(), 8));
                result.if__3(g.new_(frameHeader.char_(), 8));
                result.a(new h(decoder));
                // Only when the decoder's euY stream holds data is it rewound, wrapped in a jk.a
                // and paired with F.eNc().
                if (decoder.eOa().euY().getLength() > 0L) {
                    decoder.eOa().euY().seek(0L, 0);
                    result.a(new com.belvovio.watermark.internal.c.a.s.internal.jk.a(decoder.eOa().euY()));
                    result.b(F.eNc());
                }
                break;
            // These other frame-type markers are rejected with a format-not-supported error naming
            // the marker.
            case -61:
            case -59:
            case -58:
            case -57:
            case -55:
            case -54:
            case -53:
            case -51:
            case -50:
            case -49:
                throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b(com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__10("Format {0} is not supported", g.do__5(Byte.valueOf(marker))), new com.belvovio.watermark.internal.exceptions.C());
            // 0xD9 (end of image) reached before a scan means the header walk ran out of data.
            case -39:
                throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.", new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
            case -38:
                done = true;
                break;
            case -32:
                if (app0Read == 0) {
                    app0Header = com.belvovio.watermark.internal.c.a.s.internal.iq.f.c(decoder.eOa().eNJ());
                    app0Read = 1;
                } else {
                    h(decoder.eOa().eNJ());
                }
                break;
            case -31:
                try {
                    if (exifRead == 0) {
                        exif = g(decoder.eOa().eNJ());
                    } else {
                        h(decoder.eOa().eNJ());
                    }
                } catch (RuntimeException ex) {
                    // A malformed EXIF segment is ignored.
                } finally {
                    // The flag is set only when EXIF was actually produced. After an empty or
                    // failed APP1, the next APP1 is still parsed instead of skipped.
                    exifRead = exif != null ? 1 : 0;
                }
                break;
            case -30:
                // Every APP2 segment goes to the same app2Segment object, in stream order.
                app2Segment.a(decoder.eOa().eNJ());
                break;
            case -18:
                // Each APP14 replaces the previous one, so the last one before the frame marker
                // wins.
                app14Header = com.belvovio.watermark.internal.c.a.s.internal.iq.d.b(decoder.eOa().eNJ());
                break;
            case -17:
                h(decoder.eOa().eNJ());
                break;
            case -2:
                int[] lengthHolder = new int[]{0};
                decoder.eOa().eNJ().do__3(lengthHolder);
                int commentLength = lengthHolder[0];
                commentLength -= 2;
                // A length below 2 cannot cover its own length field and is treated as truncated
                // data.
                if (commentLength < 0) {
                    throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.", new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
                }

                // Only the last comment segment is kept, because each one replaces commentBytes.
                commentBytes = new byte[commentLength];

                for(int index = 0; index < commentLength; ++index) {
                    int[] valueHolder = new int[]{0};
                    decoder.eOa().eNJ().if__5(valueHolder);
                    commentBytes[index] = (byte)valueHolder[0];
                }
                break;
            case -1:
                h(decoder.eOa().eNJ());
                break;
            default:
                // Unknown markers are skipped by their length field rather than rejected.
                h(decoder.eOa().eNJ());
            }
        }

        result.a(app0Header);
        result.a(exif);
        if (commentBytes != null) {
            result.do__4(com.belvovio.watermark.internal.c.a.s.internal.gg.i.eGk().for__3(commentBytes, 0, commentBytes.length));
        }

        return result;
    }

    // Skips a segment whose length field counts its own two bytes.
    public static void h(o reader) {
        int[] lengthHolder = new int[]{0};
        reader.do__3(lengthHolder);
        // For example, a length of 16 leaves 14 payload bytes for for__2 to pass over; a length
        // below 2 throws.
        lengthHolder[0] -= 2;
        if (lengthHolder[0] < 0) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.", new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
        }

        reader.for__2(lengthHolder[0]);
    }

    /**
     * Instance entry point that simply delegates to the static b.
     */
    public G a(M stream, n options) {
        return b(stream, options);
    }

    // Picks the color mode from the component count and the APP0/APP14 headers.
    private static int a(y frameHeader, com.belvovio.watermark.internal.c.a.s.internal.iq.d app14Header, com.belvovio.watermark.internal.c.a.s.internal.iq.f app0Header) {
        // Only component counts of 1, 3 or 4 are accepted; any other count throws.
        switch(frameHeader.eNN().length) {
        case 1:
            return 0;
        case 3:
            // With three components, an APP0 header takes precedence over APP14. Without either,
            // component IDs 82, 71 and 66 select mode 2, and everything else falls back to mode 3.
            if (app0Header != null) {
                return 3;
            } else if (app14Header != null) {
                // An APP14 transform byte of 0 gives mode 1, and any other value gives mode 3.
                return g.new_(Byte.valueOf(app14Header.for_()), 6) == 0 ? 1 : 3;
            } else if (g.new_(Byte.valueOf(frameHeader.eNN()[0].try_()), 6) == 82 && g.new_(Byte.valueOf(frameHeader.eNN()[1].try_()), 6) == 71 && g.new_(Byte.valueOf(frameHeader.eNN()[2].try_()), 6) == 66) {
                return 2;
            }

            return 3;
        case 4:
            if (app14Header != null) {
                // With four components, transform 0 gives mode 4 and every other value gives mode
                // 5. Without APP14 the result is mode 4.
                switch(app14Header.for_()) {
                case 0:
                    return 4;
                case 2:
                    return 5;
                default:
                    return 5;
                }
            }

            return 4;
        default:
            throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Following jpeg colorspace is not supported yet.", new com.belvovio.watermark.internal.exceptions.C());
        }
    }
}
