package com.belvovio.watermark.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * The file format of an image (.NET System.Drawing.Imaging.ImageFormat), known by its GUID: the
 * formats below carry the GDI+ format identifiers. Two formats are equal when their GUIDs are.
 */
public final class ImageFormat {
    private static final ImageFormat MEMORY_BMP = new ImageFormat("b96b3caa-0728-11d3-9d7b-0000f81ef32e", "MemoryBMP");
    private static final ImageFormat BMP = new ImageFormat("b96b3cab-0728-11d3-9d7b-0000f81ef32e", "Bmp");
    private static final ImageFormat EMF = new ImageFormat("b96b3cac-0728-11d3-9d7b-0000f81ef32e", "Emf");
    private static final ImageFormat WMF = new ImageFormat("b96b3cad-0728-11d3-9d7b-0000f81ef32e", "Wmf");
    private static final ImageFormat JPEG = new ImageFormat("b96b3cae-0728-11d3-9d7b-0000f81ef32e", "Jpeg");
    private static final ImageFormat PNG = new ImageFormat("b96b3caf-0728-11d3-9d7b-0000f81ef32e", "Png");
    private static final ImageFormat GIF = new ImageFormat("b96b3cb0-0728-11d3-9d7b-0000f81ef32e", "Gif");
    private static final ImageFormat TIFF = new ImageFormat("b96b3cb1-0728-11d3-9d7b-0000f81ef32e", "Tiff");
    private static final ImageFormat EXIF = new ImageFormat("b96b3cb2-0728-11d3-9d7b-0000f81ef32e", "Exif");
    private static final ImageFormat ICON = new ImageFormat("b96b3cb5-0728-11d3-9d7b-0000f81ef32e", "Icon");

    private final Guid guid;
    private final String name;

    private ImageFormat(String guid, String name) {
        this.guid = new Guid(guid);
        this.name = name;
    }

    /** A format of that GUID. */
    public ImageFormat(Guid guid) {
        this.guid = guid;
        this.name = null;
    }

    public Guid getGuid() {
        return guid;
    }

    /** The GUID by which an encoder for this format is found. */
    public Guid getCodecGuid() {
        return guid;
    }

    public static ImageFormat getMemoryBmp() {
        return MEMORY_BMP;
    }

    public static ImageFormat getBmp() {
        return BMP;
    }

    public static ImageFormat getEmf() {
        return EMF;
    }

    public static ImageFormat getWmf() {
        return WMF;
    }

    public static ImageFormat getJpeg() {
        return JPEG;
    }

    /** The format a bitmap made in memory is saved in when none is named: PNG, as .NET saves a MemoryBmp. */
    public static ImageFormat getDefault() {
        return getPng();
    }

    /** The same as getDefault. */
    public static ImageFormat getDefaultFormat() {
        return getPng();
    }

    public static ImageFormat getPng() {
        return PNG;
    }

    public static ImageFormat getGif() {
        return GIF;
    }

    public static ImageFormat getTiff() {
        return TIFF;
    }

    public static ImageFormat getExif() {
        return EXIF;
    }

    public static ImageFormat getIcon() {
        return ICON;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageFormat && guid.equals(((ImageFormat) other).guid);
    }

    @Override
    public int hashCode() {
        return guid.toString().hashCode();
    }

    /** The format's name, or "[ImageFormat: guid]" for a format of another GUID. */
    @Override
    public String toString() {
        for (ImageFormat known : new ImageFormat[] { MEMORY_BMP, BMP, EMF, WMF, JPEG, PNG, GIF, TIFF, EXIF, ICON }) {
            if (known.guid.equals(guid)) {
                return known.name;
            }
        }
        return "[ImageFormat: " + guid + "]";
    }
}
