package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ImageHeaderReader {
    private static final String[] formatNames = new String[]{"JPEG", "GIF", "PNG", "BMP"};
    private static final String[] mimeTypes = new String[]{"image/jpeg", "image/gif", "image/png", "image/bmp"};
    private int width;
    private int height;
    private int bitsPerPixel;
    private int previousFormat;
    private boolean interlaced;
    private int format;
    private boolean readComments;
    private ResizableList<String> comments;
    private boolean readFull;
    private int frameCount;
    private int yDpi;
    private int xDpi;
    private Stream stream;

    public int getFormat() {
        return this.format;
    }

    public ImageHeaderReader() {
        this.previousFormat = -1;
        this.readComments = true;
        this.stream = null;
    }

    public ImageHeaderReader(Stream stream) {
        this.previousFormat = -1;
        this.readComments = true;
        this.stream = null;
        this.stream = stream;
    }

    public boolean read() {
        if (this.stream == null) {
            return false;
        } else {
            this.format = -1;
            this.width = -1;
            this.height = -1;
            this.bitsPerPixel = -1;
            this.frameCount = 1;
            this.yDpi = -1;
            this.xDpi = -1;
            this.comments = null;
            this.stream.setPosition(0L);

            try {
                int first = this.stream.readByte() & 255;
                int second = this.stream.readByte() & 255;
                if (first == 71 && second == 73) {
                    return this.readGif();
                } else if (first == 137 && second == 80) {
                    return this.readPng();
                } else if (first == 255 && second == 216) {
                    return this.readJpeg();
                } else {
                    return first == 66 && second == 77 ? this.readBmp() : false;
                }
            } catch (IoException ex) {
                CoreUtils.ignoreException(ex);
                return false;
            }
        }
    }

    private boolean readBmp() {
        byte[] buf = new byte[44];
        if (this.stream.read(buf, 0, 44) != 44) {
            return false;
        } else {
            this.width = this.readInt32LE(buf, 16);
            this.height = this.readInt32LE(buf, 20);
            if (this.width >= 1 && this.height >= 1) {
                this.bitsPerPixel = this.readUInt16LE(buf, 26);
                if (this.bitsPerPixel != 1 && this.bitsPerPixel != 4 && this.bitsPerPixel != 8 && this.bitsPerPixel != 16 && this.bitsPerPixel != 24 && this.bitsPerPixel != 32) {
                    return false;
                } else {
                    int xPelsPerMeter = (int) (0.0254 * (double) this.readInt32LE(buf, 36));
                    if (xPelsPerMeter > 0) {
                        this.xDpi = xPelsPerMeter;
                    }

                    int yPelsPerMeter = (int) (0.0254 * (double) this.readInt32LE(buf, 40));
                    if (yPelsPerMeter > 0) {
                        this.yDpi = yPelsPerMeter;
                    }

                    this.format = 3;
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    private boolean readGif() {
        byte[] gif = new byte[]{'F', '8', '7', 'a'};
        byte[] gif89 = new byte[]{'F', '8', '9', 'a'};
        byte[] buf = new byte[11];
        if (this.stream.read(buf, 0, buf.length) != buf.length) {
            return false;
        } else {
            if (!this.matchBytes(buf, 0, gif89, 0, gif89.length) && !this.matchBytes(buf, 0, gif, 0, gif.length)) {
                return false;
            } else {
                this.format = 1;
                this.width = this.readUInt16LE(buf, 4);
                this.height = this.readUInt16LE(buf, 6);
                int flags = buf[8] & 255 & 255;
                this.bitsPerPixel = (flags >> 4 & 7) + 1;
                this.interlaced = (flags & 2) != 0;
                if (!this.readFull) {
                    return true;
                } else {
                    if ((flags & 128) != 0) {
                        this.stream.setPosition(this.stream.getPosition() + TypeUtils.asLong(3 * (1 << (flags & 7) + 1), 9));
                    }

                    this.frameCount = 0;

                    int b;
                    do {
                        b = this.stream.readByte();
                        switch (b) {
                            case 33:
                                int label = this.stream.readByte();
                                int i;
                                if (!this.readComments || label != 254) {
                                    while ((i = this.stream.readByte()) > 0) {
                                        this.stream.setPosition(this.stream.getPosition() + TypeUtils.asLong(i, 9));
                                    }

                                    if (i == -1) {
                                        return false;
                                    }
                                    continue;
                                } else {
                                    TextBuilder comment = new TextBuilder();

                                    int comm;
                                    do {
                                        comm = this.stream.readByte();
                                        if (comm == -1) {
                                            return false;
                                        }

                                        if (comm > 0) {
                                            for (i = 0; i < comm; ++i) {
                                                int ch = this.stream.readByte();
                                                if (ch == -1) {
                                                    return false;
                                                }

                                                comment.append((char) ch);
                                            }
                                        }
                                    } while (comm > 0);
                                    continue;
                                }
                            case 44:
                                if (this.stream.read(buf, 0, 9) != 9) {
                                    return false;
                                }

                                flags = buf[8] & 255 & 255;
                                int bpp = (flags & 7) + 1;
                                if (bpp > this.bitsPerPixel) {
                                    this.bitsPerPixel = bpp;
                                }

                                if ((flags & 128) != 0) {
                                    this.stream.setPosition(this.stream.getPosition() + TypeUtils.asLong(3 * (1 << bpp), 9));
                                }

                                this.stream.setPosition(this.stream.getPosition() + 1L);

                                int skip;
                                while ((skip = this.stream.readByte()) > 0) {
                                    this.stream.setPosition(this.stream.getPosition() + TypeUtils.asLong(skip, 9));
                                }

                                if (skip == -1) {
                                    return false;
                                }

                                ++this.frameCount;
                                break;
                            case 59:
                                break;
                            default:
                                return false;
                        }
                    } while (b != 59);

                    return true;
                }
            }
        }
    }

    private boolean readJpeg() {
        byte[] fragmentLength = new byte[12];

        while (this.stream.read(fragmentLength, 0, 4) == 4) {
            int marker = this.readUInt16BE(fragmentLength, 0);
            int len = this.readUInt16BE(fragmentLength, 2);
            if ((marker & '\uff00') != '\uff00') {
                return false;
            }

            if (marker == '\uffe0') {
                if (len < 14 && len != 8) {
                    return false;
                }

                if (this.stream.read(fragmentLength, 0, 12) != 12) {
                    return false;
                }

                if (this.matchBytes(new byte[]{'J', 'F', 'I', 'F', '\u0000'}, 0, fragmentLength, 0, 5)) {
                    if (fragmentLength[7] == 1) {
                        this.xDpi = this.readUInt16BE(fragmentLength, 8);
                        this.yDpi = this.readUInt16BE(fragmentLength, 10);
                    } else if (fragmentLength[7] == 2) {
                        int xd = this.readUInt16BE(fragmentLength, 8);
                        int yd = this.readUInt16BE(fragmentLength, 10);
                        this.xDpi = (int) (2.54F * (float) xd);
                        this.yDpi = (int) (2.54F * (float) yd);
                    }
                }

                this.stream.setPosition(this.stream.getPosition() + TypeUtils.asLong(len - 14, 9));
            } else if (this.readComments && len > 2 && marker == '\ufffe') {
                len -= 2;
                byte[] buf2 = new byte[len];
                if (this.stream.read(buf2, 0, len) != len) {
                    return false;
                }

                this.addComment(StringHelper.trim(Encoding.getEncoding("iso-8859-1").getString(buf2)));
            } else {
                if (marker >= '\uffc0' && marker <= '\uffcf' && marker != '\uffc4' && marker != '\uffc8') {
                    if (this.stream.read(fragmentLength, 0, 6) != 6) {
                        return false;
                    }

                    this.format = 0;
                    this.bitsPerPixel = (fragmentLength[0] & 255 & 255) * (fragmentLength[5] & 255 & 255);
                    this.interlaced = marker == '\uffc2' || marker == '\uffc6' || marker == '\uffca' || marker == '\uffce';
                    this.width = this.readUInt16BE(fragmentLength, 3);
                    this.height = this.readUInt16BE(fragmentLength, 1);
                    return true;
                }

                this.stream.setPosition(this.stream.getPosition() + TypeUtils.asLong(len - 2, 9));
            }
        }

        return false;
    }

    private boolean readPng() {
        byte[] signature = new byte[]{'N', 'G', '\r', '\n', '\u001a', '\n'};
        byte[] buf = new byte[27];
        if (this.stream.read(buf, 0, 27) != 27) {
            return false;
        } else if (!this.matchBytes(buf, 0, signature, 0, 6)) {
            return false;
        } else {
            this.format = 2;
            this.width = this.readInt32BE(buf, 14);
            this.height = this.readInt32BE(buf, 18);
            this.bitsPerPixel = buf[22] & 255 & 255;
            int colorType = buf[23] & 255 & 255;
            if (colorType == 2 || colorType == 6) {
                this.bitsPerPixel *= 3;
            }

            int interlaceMethod = buf[26] & 255 & 255;
            this.interlaced = interlaceMethod != 0;
            return true;
        }
    }

    private void addComment(String comment) {
        if (this.comments == null) {
            this.comments = new ResizableList<>();
        }

        this.comments.addItem(comment);
    }

    private boolean matchBytes(byte[] buf, int start, byte[] chkbuf, int chkstart, int count) {
        while (count-- > 0) {
            if (buf[start++] != chkbuf[chkstart++]) {
                return false;
            }
        }

        return true;
    }

    private int readInt32BE(byte[] buf, int start) {
        int result = (buf[start++] & 255 & 255) << 24;
        result |= (buf[start++] & 255 & 255) << 16;
        result |= (buf[start++] & 255 & 255) << 8;
        result |= buf[start++] & 255 & 255;
        return result;
    }

    private int readInt32LE(byte[] buf, int start) {
        int result = (buf[start + 3] & 255 & 255) << 24;
        result |= (buf[start + 2] & 255 & 255) << 16;
        result |= (buf[start + 1] & 255 & 255) << 8;
        result |= buf[start] & 255 & 255;
        return result;
    }

    private int readUInt16BE(byte[] buf, int start) {
        int result = (buf[start] & 255 & 255) << 8;
        result |= buf[start + 1] & 255 & 255;
        return result;
    }

    private int readUInt16LE(byte[] buf, int start) {
        int result = buf[start] & 255 & 255;
        result |= (buf[start + 1] & 255 & 255) << 8;
        return result;
    }
}
