/*
 * Chooses and configures a PixelConverterBase that converts pixels from a source PixelFormat to a
 * destination PixelFormat. createConverter first tries fixed cases: an IndexedPixelConverter when
 * decodingKind is 2 and conversionInfo is non-null, and a DirectPixelConverter when the color
 * types match and the bit depths or palettes allow a straight copy. If neither applies, it falls
 * back to findConverter. That method reads a static registry, filled once by the static
 * initializer, which maps a key built from the source and destination color types to an ordered
 * list of entries. Each entry tests the exact formats, the first match builds a fresh converter by
 * reflection, and createConverter configures it before returning it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.PaletteLookup;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ConverterException;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;

import java.util.Iterator;

public class PixelConverter {
    /**
     * Registry entry. The list key already fixes both color types, so matches only checks what the
     * key leaves open. Each subclass here returns a new instance on every createConverter call,
     * and the outer createConverter then configures that instance.
     */
    private static abstract class ConverterEntry {
        public abstract boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat);

        public abstract PixelConverterBase createConverter();
    }
    /**
     * Matches on destination color type alone and ignores both bit depths and the source format.
     * registerBySampleType files it under a key whose destination part is that same sample type,
     * so it accepts every lookup that reaches its list unless an earlier entry in that list
     * matched first.
     */
    private static class SampleTypeEntry<T extends PixelConverterBase> extends ConverterEntry {
        private Class converterType;
        private int sampleType;

        public SampleTypeEntry(Class<T> converterType, int sampleType) {
            this.converterType = converterType;
            this.sampleType = sampleType;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return ((destinationFormat.getColorType() == sampleType));
        }

        @Override
        public PixelConverterBase createConverter() {
            T retValue = null;

            try {
                // Class.newInstance calls the no-argument constructor, so a converter class
                // without an accessible one cannot be built. Any exception from that call,
                // including one thrown inside the constructor, is caught below.
                return (T) converterType.newInstance();
            }
            catch (Exception ex) {
                // Only the message of the original exception is passed on, not the exception
                // itself.
                throw new ConverterException(ex.getMessage());
            }
        }
    }
    /**
     * Matches when the destination has the same color type and bits per pixel as the stored
     * format. The source format is not consulted, so one entry covers every source bit depth for
     * its source color type.
     */
    private static class FormatEntry<T extends PixelConverterBase> extends ConverterEntry {
        private Class converterType;
        private PixelFormat format;

        public FormatEntry(Class<T> converterType, PixelFormat format) {
            this.converterType = converterType;
            this.format = format;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return ((destinationFormat.getColorType() == format.getColorType())
                    && (destinationFormat.getBitsPerPixel() == format.getBitsPerPixel()));
        }

        @Override
        public PixelConverterBase createConverter() {
            T retValue = null;

            try {
                return (T) converterType.newInstance();
            }
            catch (Exception ex) {
                throw new ConverterException(ex.getMessage());
            }
        }
    }
    /**
     * Matches on destination bits per pixel only. Color type is still limited, because
     * registerByBitCount stores the entry under the key for its destination sample type. For
     * example, registering (source 4, type 1, 24) is reached only for a destination of color type
     * 1 at 24 bits per pixel.
     */
    private static class BitCountEntry<T extends PixelConverterBase> extends ConverterEntry {
        private Class converterType;
        private int bitCount;

        public BitCountEntry(Class converterType, int bitCount) {
            this.converterType = converterType;
            this.bitCount = bitCount;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return ((destinationFormat.getBitsPerPixel() == bitCount));
        }

        @Override
        public PixelConverterBase createConverter() {
            T retValue = null;

            try {
                return (T) converterType.newInstance();
            }
            catch (Exception ex) {
                throw new ConverterException(ex.getMessage());
            }
        }
    }
    /**
     * The narrowest entry: the destination color type and bits per pixel must equal the stored
     * format's, and the source bits per pixel must equal index. For example, the entry registered
     * as (Cmyk8Converter, 1, 8, …) serves only sources of color type 1 stored at 8 bits per pixel.
     */
    private static class FormatIndexEntry<T extends PixelConverterBase> extends ConverterEntry {
        private Class converterType;
        private PixelFormat format;
        /**
         * Holds the source bits per pixel required for a match. It is not a position in any list.
         */
        private int index;

        public FormatIndexEntry(Class<T> converterType, PixelFormat format, int index) {
            this.converterType = converterType;
            this.format = format;
            this.index = index;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return ((destinationFormat.getColorType() == format.getColorType())
                    && (destinationFormat.getBitsPerPixel() == format.getBitsPerPixel())
                    && (index == sourceFormat.getBitsPerPixel()));
        }

        @Override
        public PixelConverterBase createConverter() {
            T retValue = null;

            try {
                return (T) converterType.newInstance();
            }
            catch (Exception ex) {
                throw new ConverterException(ex.getMessage());
            }
        }
    }

    /**
     * Returns a configured converter or throws. The IndexedPixelConverter case is tested first, so
     * decodingKind 2 with a non-null conversionInfo never reaches the palette checks or the
     * registry. canConvertDirectly may throw ArgumentNullException when decodingKind is 1 and a
     * palette needed by a side of 8 bits per pixel or fewer is null. It runs only after the color
     * types are known to match, since && stops at the first false operand.
     */
    public static PixelConverterBase createConverter(int width, int height, int srcStride, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions sourcePalette,
                                                    PixelFormat sourceFormat, com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 sourceRect, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions destinationPalette,
                                                    PixelFormat destinationFormat, int destinationStride, int decodingKind, com.belvovio.watermark.internal.c.a.pd.internal.imaging.DataSource options, com.belvovio.watermark.internal.c.a.pd.internal.imaging.BufferPool conversionInfo, int transparentIndex) {
        int srcBitsPerPixel = sourceFormat.getBitsPerPixel();
        int dstBitsPerPixel = destinationFormat.getBitsPerPixel();

        PixelConverterBase converter = null;
        if ((decodingKind == 2) && (conversionInfo != null)) {
            converter = new IndexedPixelConverter();
        }
        else if ((sourceFormat.getColorType() == destinationFormat.getColorType())
                && (canConvertDirectly(sourcePalette, destinationPalette, decodingKind, srcBitsPerPixel, dstBitsPerPixel))) {
            converter = new DirectPixelConverter();
        }
        else if (sourceFormat.getColorType() == 1)
        {
            if ((destinationFormat.getColorType() == 1)
                    && (canConvertDirectly(sourcePalette, destinationPalette, decodingKind, srcBitsPerPixel, dstBitsPerPixel)))
            {
                converter = new DirectPixelConverter();
            }
            else
            {
                // decodingKind 2 reaches this point only when conversionInfo is null, and then the
                // range check is skipped. This branch only validates: converter stays null, so a
                // source of color type 1 that passes is still resolved through the registry.
                if (decodingKind != 2)
                {
                    // A destination of at most 8 bits per pixel can address 2^bits indices, so
                    // transparentIndex must stay below that. With 4 bits per pixel the limit is
                    // 16: an index of 15 passes and 16 throws. Destinations above 8 bits per pixel
                    // and negative indices are not rejected here.
                    if ((dstBitsPerPixel <= 8)
                            && (transparentIndex >= (int) MathHelper.pow(2.0, dstBitsPerPixel)))
                    {
                        throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("fallbackIndex", Strings.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ", destinationFormat, " format."}));
                    }
                }
            }
        }

        // Reached whenever none of the fixed cases above set a converter.
        if (converter == null)
        {
            converter = findConverter(sourceFormat, destinationFormat);
        }

        // A null here means the registry had no list for the color-type key, or no entry in that
        // list matched the formats.
        if (converter == null)
        {
            throw new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.UnsupportedException(Strings.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
        }

        // The converter receives sourceRect.copy() rather than the caller's rectangle. All other
        // arguments, the palettes included, are passed on unchanged.
        converter.configure(width, height, srcStride, sourcePalette, sourceFormat, sourceRect.copy(),
                destinationPalette, destinationFormat, destinationStride, decodingKind, options, conversionInfo,
                 transparentIndex);

        return converter;
    }

    /**
     * Decides whether pixels can be copied without conversion. For decodingKind 1 it first
     * requires a palette on each side of 8 bits per pixel or fewer, then defers to canCopyPalette.
     * For every other decodingKind only equal bit depths count, and decodingKind 2 always yields
     * false.
     */
    private static boolean canConvertDirectly(com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions sourcePalette, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions destinationPalette, int decodingKind, int srcBitsPerPixel, int dstBitsPerPixel)
    {
        boolean retValue;
        if (decodingKind == 1)
        {
            // The source check runs first, so when both palettes are missing the exception names
            // sourcePalette.
            if ((srcBitsPerPixel <= 8)
                    && (sourcePalette == null))
            {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            }

            if ((dstBitsPerPixel <= 8) && (destinationPalette == null))
            {
                throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }

            // Both palettes are non-null here whenever a bit depth is 8 or less, and
            // canCopyPalette relies on that when it reads their entries.
            retValue = (canCopyPalette(sourcePalette, destinationPalette, srcBitsPerPixel, dstBitsPerPixel));
        }
        else
        {
            // Example: 24 to 24 bits per pixel with decodingKind 0 gives true, while the same
            // depths with decodingKind 2 give false.
            retValue = (srcBitsPerPixel == dstBitsPerPixel) && (decodingKind != 2);
        }

        return retValue;

    }

    /**
     * Returns true when pixel values can be kept unchanged. Unequal bit depths give false. Equal
     * depths above 8 give true without looking at the palettes. Equal depths of 8 or less give
     * true if the palettes are equal, or if every source entry within the usable count sits at the
     * same index in the destination palette.
     */
    private static boolean canCopyPalette(com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions sourcePalette, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions destinationPalette, int srcBitsPerPixel, int dstBitsPerPixel) {
        boolean canCopy = (srcBitsPerPixel == dstBitsPerPixel);

        if ((canCopy) && (srcBitsPerPixel <= 8))
        {
            // check if palette is identical right away - then we do not have to perform any calculation.
            canCopy = com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectUtils.equals(sourcePalette, destinationPalette);

            // perform more sophisticated check if the Equals method failed
            if (!canCopy)
            {
                // Starts by assuming a copy is possible. The loop below returns false at the first
                // mismatch, and the else branch clears this flag when the destination palette is
                // too short.
                canCopy = true;

                // here we perform difficult check since the palettes
                // are different, however they might still match for the pixels
                // that are stored in the image
                int[] sourceEntries = sourcePalette.getEntries();
                int[] destinationEntries = destinationPalette.getEntries();

                // count the number of pixels that will be stored in the image
                int maxSrcPaletteCount = (int) MathHelper.pow(2.0, srcBitsPerPixel);
                int maxDstPaletteCount = (int) MathHelper.pow(2.0, dstBitsPerPixel);

                //Palette are not required to hold mandatory colors count (256 for 8bpp or 16 for 4 bpp)
                //de aceea trebuie folosit valoarea mai mica
                int srcPaletteCount = MathHelper.min(sourceEntries.length, maxSrcPaletteCount);
                // Example: at 8 bits per pixel, 16 source entries and 300 destination entries give
                // srcPaletteCount 16 and dstPaletteCount 256, so only the first 16 source colors
                // are checked.
                int dstPaletteCount = MathHelper.min(destinationEntries.length, maxDstPaletteCount);

                // destination palette is definitely incorrect if there are not enough elements there
                if (dstPaletteCount >= srcPaletteCount)
                {
                    // Because dstPaletteCount is at least srcPaletteCount here, count always
                    // equals srcPaletteCount.
                    int count = MathHelper.min(srcPaletteCount, dstPaletteCount);
                    // The lookup is built over the destination palette, so indexOf gives each
                    // source color's position there.
                    PaletteLookup lookup = new PaletteLookup(destinationPalette);

                    for (int i = 0; i < count; i++)
                    {
                        // if a source color is not found at the same position in the destination palette
                        // then return false
                        if (lookup.indexOf(sourceEntries[i]) != i)
                        {
                            // Any index other than i means a stored pixel value would point at a
                            // different destination entry, so copying is refused at once.
                            return false;
                        }
                    }
                }
                else
                {
                    // there are not enough elements in destination palette
                    // to do the conversion correctly
                    canCopy = false;
                }
            }
        }

        // True here only when the palettes were equal, when all compared entries lined up, or when
        // equal depths exceed 8.
        return canCopy;
    }

    /**
     * Written only by the register methods, which only the static initializer below calls. This
     * field must stay declared above that block: static initializers run in textual order, so an
     * initializer placed later would replace the filled map with an empty one.
     */
    private static GenericDictionary<Long, GenericList<ConverterEntry>> registry = new GenericDictionary<Long, GenericList<ConverterEntry>>();

    // the key combines the source color type (high 32 bits) with the destination color type
    private static GenericList<ConverterEntry> getConverterList(int srcColorSpace, int dstIndex) {
        // Example: source 1 and destination 3 give (1 << 32) | 3 = 4294967299. findConverter
        // builds the same key and must stay in step with this method. Keys stay distinct only for
        // non-negative destination values, since an int is sign-extended when widened to long.
        long key = (((long)srcColorSpace) << 32) | dstIndex;
        GenericList<ConverterEntry> list;
        // Creates and stores an empty list on first use, so each register method can append
        // without its own check.
        if (registry.containsKey(key))
        {
            list = registry.get_Item(key);
        }
        else
        {
            list = new GenericList<ConverterEntry>();
            registry.set_Item(key, list);
        }

        return list;
    }

    /**
     * The list key and the entry both use destinationSampleType, so the entry matches every lookup
     * under that key.
     */
    private static void registerBySampleType(Class converterType, int srcColorSpace, int destinationSampleType) {
        GenericList<ConverterEntry> entries = getConverterList(srcColorSpace, destinationSampleType);
        SampleTypeEntry entry = new SampleTypeEntry(converterType, destinationSampleType);
        entries.addItem(entry);
    }

    /**
     * destinationSampleType only chooses the list. The entry itself checks dstBitCount alone.
     */
    private static void registerByBitCount(Class converterType, int srcColorSpace, int destinationSampleType, int dstBitCount) {
        GenericList<ConverterEntry> entries = getConverterList(srcColorSpace, destinationSampleType);
        BitCountEntry entry = new BitCountEntry(converterType, dstBitCount);
        entries.addItem(entry);
    }

    /**
     * The destination part of the key comes from destinationFormat's color type, which FormatEntry
     * checks again together with bits per pixel.
     */
    private static void registerByFormat(Class converterType, int srcColorSpace, PixelFormat destinationFormat) {
        GenericList<ConverterEntry> entries = getConverterList(srcColorSpace, destinationFormat.getColorType());
        FormatEntry entry = new FormatEntry(converterType, destinationFormat);
        entries.addItem(entry);
    }

    /**
     * srcBitsPerPixel is stored as the entry's index and compared with the source's bits per pixel
     * at lookup.
     */
    private static void registerByFormatAndIndex(Class converterType, int srcColorSpace, int srcBitsPerPixel, PixelFormat destinationFormat) {
        GenericList<ConverterEntry> entries = getConverterList(srcColorSpace, destinationFormat.getColorType());
        FormatIndexEntry entry = new FormatIndexEntry(converterType, destinationFormat, srcBitsPerPixel);
        entries.addItem(entry);
    }

    /**
     * Returns a new converter from the first matching entry, in registration order, under the
     * color-type key. Returns null when the key has no list or no entry matches.
     */
    private static PixelConverterBase findConverter(PixelFormat sourceFmt, PixelFormat destinationFmt) {
        PixelConverterBase converter = null;

        long key = (((long)sourceFmt.getColorType()) << 32) | destinationFmt.getColorType();
        if (registry.containsKey(key))
        {
            GenericList<ConverterEntry> list = registry.get_Item(key);

            // The loop stops at the first match, so later entries in the list are never
            // instantiated.
            Iterator<ConverterEntry> enumerator = (Iterator<ConverterEntry>) list.getEnumerator();
            try
            {
                while (enumerator.hasNext())
                {
                    ConverterEntry current = enumerator.next();
                    if (current.matches(sourceFmt, destinationFmt))
                    {
                        // A ConverterException from reflection propagates out of findConverter and
                        // createConverter, and the finally block still runs.
                        converter = current.createConverter();
                        break;
                    }
                }
            }
            finally
            {
                // Disposes the enumerator only when it implements Disposable, on both the normal
                // and the exceptional path.
                if (TypeConverter.isInstanceOf(enumerator, Disposable.class)) ((Disposable) enumerator).dispose();
            }
        }

        return converter;
    }

    // registers the known converters by source color type and destination format
    static {
        // Registration order sets priority within each list, because findConverter takes the first
        // match. This entry accepts every destination of color type 4 from source color type 0.
        registerBySampleType(
            ByteCopyConverter.class, 0, 4
        );

        // Source color type 0 to one exact destination format, for any source bit depth.
        registerByFormat(
            Rgb24Converter.class, 0, PixelFormat.createGrayscaleAlpha16Bpp()
        );
        // From here to the Gray32Converter entry, each registration applies only to sources of
        // color type 0 at the stated bit depth, 8 or 16, paired with one exact destination format.
        registerByFormatAndIndex(
            Gray8Converter.class, 0, 8, PixelFormat.createYCbCr()
        );

        registerByFormatAndIndex(
            Rgb16Converter.class, 0, 8, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Rgb16Converter.class, 0, 8, PixelFormat.createRgb24BppAlt()
        );

        registerByFormatAndIndex(
            Rgb32Converter.class, 0, 8, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Cmyk32Converter.class, 0, 8, PixelFormat.createRgba32Bpp()
        );
        registerByFormatAndIndex(
            Gray16Converter.class, 0, 16, PixelFormat.createYCbCr()
        );

        registerByFormatAndIndex(
            Rgb48Converter.class, 0, 16, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Bgr24Converter.class, 0, 16, PixelFormat.createRgb32Bpp()
        );

        registerByFormatAndIndex(
            Argb32Converter.class, 0, 16, PixelFormat.createRgb16Bpp555()
        );
        registerByFormatAndIndex(
            Rgba32Converter.class, 0, 16, PixelFormat.createRgba32Bpp()
        );
        registerByFormatAndIndex(
            Bgra32Converter.class, 0, 16, PixelFormat.createRgb24BppAlt()
        );

        registerByFormatAndIndex(
            Gray32Converter.class, 0, 16, PixelFormat.createGrayscale()
        );

        // Source color type 3: each converter matches one exact destination format, whatever the
        // source depth.
        registerByFormat(
            Indexed2Converter.class, 3, PixelFormat.createRgb24BppAlt()
        );
        registerByFormat(
            Indexed4Converter.class, 3, PixelFormat.createRgba32Bpp()
        );

        registerByFormat(
            Indexed1Converter.class, 3, PixelFormat.createRgb24Bpp()
        );
        registerByFormat(
            Indexed8Converter.class, 3, PixelFormat.createRgb16Bpp555()
        );

        registerByFormat(
            Indexed3Converter.class, 3, PixelFormat.createRgb32Bpp()
        );
        registerByFormat(
            Indexed5Converter.class, 3, PixelFormat.createCmyk()
        );

        registerByFormat(
            Indexed6Converter.class, 3, PixelFormat.createGrayscale()
        );

        registerByFormat(
            Indexed7Converter.class, 3, PixelFormat.createGrayscaleAlpha16Bpp()
        );
        // Indexed16Converter is filed under six destination color types (2, 1, 4, 0, 3 and 5) and
        // matches any of them at 8 destination bits per pixel. Under a key that also holds a
        // format entry from above, that earlier entry is tried first.
        registerByBitCount(
            Indexed16Converter.class, 3, 2, 8
        );

        registerByBitCount(
            Indexed16Converter.class, 3, 1, 8
        );
        registerByBitCount(
            Indexed16Converter.class, 3, 4, 8
        );

        registerByBitCount(
            Indexed16Converter.class, 3, 0, 8
        );
        registerByBitCount(
            Indexed16Converter.class, 3, 3, 8
        );
        registerByBitCount(
            Indexed16Converter.class, 3, 5, 8
        );

        // Source color type 4: destination type and bits per pixel together choose the converter.
        // For example, type 1 at 24 gives Packed1Converter and type 1 at 16 gives
        // Packed2Converter.
        registerByBitCount(
            Packed1Converter.class, 4, 1,
            24
        );
        registerByBitCount(
            Packed2Converter.class, 4, 1,
            16
        );
        registerByBitCount(
            Packed4Converter.class, 4, 1,
            32
        );
        registerByBitCount(
            Packed8Converter.class, 4, 2,
            32
        );
        registerByBitCount(
            Packed3Converter.class, 4, 2,
            24
        );
        registerByBitCount(
            Packed16Converter.class, 4, 0,
            16
        );
        registerByBitCount(
            Packed24Converter.class, 4, 0,
            8
        );
        // Accepts any destination of color type 3 from source type 4, and on the next line any
        // destination of color type 4 from source type 5, whatever their depths.
        registerBySampleType(Packed5Converter.class, 4, 3);
        registerBySampleType(Packed6Converter.class, 5, 4);

        // Source color type 2 at 24 and then 32 bits per pixel, with each converter tied to one
        // exact destination format.
        registerByFormatAndIndex(
            Gray1Converter.class, 2, 24, PixelFormat.createRgb16Bpp555()
        );
        registerByFormatAndIndex(
            Gray2Converter.class, 2, 24, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Bit24Rgb32Converter.class, 2, 24, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Gray5Converter.class, 2, 24, PixelFormat.createRgba32Bpp()
        );
        registerByFormatAndIndex(
            Gray6Converter.class, 2, 24, PixelFormat.createCmyk()
        );
        registerByFormatAndIndex(
            Gray7Converter.class, 2, 24, PixelFormat.createGrayscale()
        );

        registerByFormatAndIndex(
            Gray3Converter.class, 2, 24, PixelFormat.createGrayscaleAlpha16Bpp()
        );
        registerByFormatAndIndex(
            PackedPixelConverter.class, 2, 24, PixelFormat.createYCbCr()
        );
        registerByFormatAndIndex(
            Rgb555Converter.class, 2, 32, PixelFormat.createRgbIndexed8Bpp()
        );
        registerByFormatAndIndex(
            Rgb565Converter.class, 2, 32, PixelFormat.createRgb16Bpp555()
        );

        registerByFormatAndIndex(
            Rgb444Converter.class, 2, 32, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Rgb666Converter.class, 2, 32, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Rgb777Converter.class, 2, 32, PixelFormat.createRgb24BppAlt()
        );
        registerByFormatAndIndex(
            Ycc24Converter.class, 2, 32, PixelFormat.createCmyk()
        );
        registerByFormatAndIndex(
            Lab24Converter.class, 2, 32, PixelFormat.createGrayscale()
        );
        registerByFormatAndIndex(
            Hsv24Converter.class, 2, 32, PixelFormat.createGrayscaleAlpha16Bpp()
        );
        registerByFormatAndIndex(
            Xyz24Converter.class, 2, 32, PixelFormat.createYCbCr()
        );
        // Source color type 1 from here on. One converter may be registered for several
        // destination formats, as Mono1Converter is for four formats at a source depth of 16.
        registerByFormatAndIndex(
            Mono1Converter.class, 1, 16, PixelFormat.createRgbIndexed1Bpp()
        );
        registerByFormatAndIndex(
            Mono1Converter.class, 1, 16, PixelFormat.createRgbIndexed2Bpp()
        );
        registerByFormatAndIndex(
            Mono1Converter.class, 1, 16, PixelFormat.createRgbIndexed4Bpp()
        );
        registerByFormatAndIndex(
            Mono1Converter.class, 1, 16, PixelFormat.createRgbIndexed8Bpp()
        );

        registerByFormatAndIndex(
            Mono2Converter.class, 1, 16, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Mono4Converter.class, 1, 16, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Mono8Converter.class, 1, 16, PixelFormat.createCmyk()
        );
        registerByFormatAndIndex(
            Bit1Converter.class, 1, 24, PixelFormat.createRgbIndexed1Bpp()
        );
        registerByFormatAndIndex(
            Bit1Converter.class, 1, 24, PixelFormat.createRgbIndexed2Bpp()
        );
        registerByFormatAndIndex(
            Bit1Converter.class, 1, 24, PixelFormat.createRgbIndexed4Bpp()
        );
        registerByFormatAndIndex(
            Bit1Converter.class, 1, 24, PixelFormat.createRgbIndexed8Bpp()
        );
        registerByFormatAndIndex(
            Bit2Converter.class, 1, 24, PixelFormat.createRgb16Bpp555()
        );
        registerByFormatAndIndex(
            Bit4Converter.class, 1, 24, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Bit8Converter.class, 1, 24, PixelFormat.createYCbCr()
        );
        registerByFormatAndIndex(
            Bit16Converter.class, 1, 24, PixelFormat.createCmyk()
        );
        registerByFormatAndIndex(
            Bit24Converter.class, 1, 24, PixelFormat.createGrayscale()
        );
        registerByFormatAndIndex(
            Bit32Converter.class, 1, 24, PixelFormat.createRgb24BppAlt()
        );
        registerByFormatAndIndex(
            Bit24Rgba32Converter.class, 1, 24, PixelFormat.createRgba32Bpp()
        );

        registerByFormatAndIndex(
            Palette1Converter.class, 1, 32, PixelFormat.createRgbIndexed1Bpp()
        );
        registerByFormatAndIndex(
            Palette1Converter.class, 1, 32, PixelFormat.createRgbIndexed2Bpp()
        );
        registerByFormatAndIndex(
            Palette1Converter.class, 1, 32, PixelFormat.createRgbIndexed4Bpp()
        );
        registerByFormatAndIndex(
            Palette1Converter.class, 1, 32, PixelFormat.createRgbIndexed8Bpp()
        );

        registerByFormatAndIndex(
            Palette2Converter.class, 1, 32, PixelFormat.createRgb16Bpp555()
        );
        registerByFormatAndIndex(
            Palette4Converter.class, 1, 32, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Palette8Converter.class, 1, 32, PixelFormat.createYCbCr()
        );
        // Bit16Converter is also registered above for a 24-bit source of type 1 with the same
        // destination factory, so one class serves both source depths.
        registerByFormatAndIndex(
            Bit16Converter.class, 1, 32, PixelFormat.createCmyk()
        );
        registerByFormatAndIndex(
            Palette16Converter.class, 1, 32, PixelFormat.createGrayscale()
        );
        // Rgb444Converter and Rgb666Converter also appear above for source color type 2. The
        // differing source part of the key keeps those registrations apart.
        registerByFormatAndIndex(
            Rgb444Converter.class, 1, 32, PixelFormat.createRgb24BppAlt()
        );

        registerByFormatAndIndex(
            Rgb666Converter.class, 1, 32, PixelFormat.createRgba32Bpp()
        );
        // Cmyk8Converter pairs each source depth (8, 4, 2 and 1) with a single destination format,
        // one entry per depth.
        registerByFormatAndIndex(
            Cmyk8Converter.class, 1, 8, PixelFormat.createRgbIndexed8Bpp()
        );

        registerByFormatAndIndex(
            Cmyk8Converter.class, 1, 4, PixelFormat.createRgbIndexed4Bpp()
        );
        registerByFormatAndIndex(
            Cmyk8Converter.class, 1, 2, PixelFormat.createRgbIndexed2Bpp()
        );
        registerByFormatAndIndex(
            Cmyk8Converter.class, 1, 1, PixelFormat.createRgbIndexed1Bpp()
        );

        // Cmyk16Converter and Cmyk4Converter cover further pairs of source depth and indexed
        // destination format. No two entries from Cmyk8Converter through Cmyk4Converter repeat the
        // same source depth with the same destination factory method.
        registerByFormatAndIndex(
            Cmyk16Converter.class, 1, 8, PixelFormat.createRgbIndexed4Bpp()
        );
        registerByFormatAndIndex(
            Cmyk16Converter.class, 1, 8, PixelFormat.createRgbIndexed2Bpp()
        );
        registerByFormatAndIndex(
            Cmyk16Converter.class, 1, 8, PixelFormat.createRgbIndexed1Bpp()
        );
        registerByFormatAndIndex(
            Cmyk16Converter.class, 1, 4, PixelFormat.createRgbIndexed2Bpp()
        );
        registerByFormatAndIndex(
            Cmyk16Converter.class, 1, 4, PixelFormat.createRgbIndexed1Bpp()
        );
        registerByFormatAndIndex(
            Cmyk16Converter.class, 1, 2, PixelFormat.createRgbIndexed1Bpp()
        );

        registerByFormatAndIndex(
            Cmyk4Converter.class, 1, 1, PixelFormat.createRgbIndexed2Bpp()
        );
        registerByFormatAndIndex(
            Cmyk4Converter.class, 1, 1, PixelFormat.createRgbIndexed4Bpp()
        );
        registerByFormatAndIndex(
            Cmyk4Converter.class, 1, 1, PixelFormat.createRgbIndexed8Bpp()
        );
        registerByFormatAndIndex(
            Cmyk4Converter.class, 1, 2, PixelFormat.createRgbIndexed4Bpp()
        );
        registerByFormatAndIndex(
            Cmyk4Converter.class, 1, 2, PixelFormat.createRgbIndexed8Bpp()
        );
        registerByFormatAndIndex(
            Cmyk4Converter.class, 1, 4, PixelFormat.createRgbIndexed8Bpp()
        );

        // From here on, each converter is registered four times, for source depths 1, 2, 4 and 8,
        // with one destination format, so it serves all four depths of a type-1 source.
        registerByFormatAndIndex(
            Yuv8Converter.class, 1, 1, PixelFormat.createGrayscaleAlpha16Bpp()
        );
        registerByFormatAndIndex(
            Yuv8Converter.class, 1, 2, PixelFormat.createGrayscaleAlpha16Bpp()
        );
        registerByFormatAndIndex(
            Yuv8Converter.class, 1, 4, PixelFormat.createGrayscaleAlpha16Bpp()
        );
        registerByFormatAndIndex(
            Yuv8Converter.class, 1, 8, PixelFormat.createGrayscaleAlpha16Bpp()
        );

        registerByFormatAndIndex(
            Yuv16Converter.class, 1, 1, PixelFormat.createRgb16Bpp555()
        );
        registerByFormatAndIndex(
            Yuv16Converter.class, 1, 2, PixelFormat.createRgb16Bpp555()
        );
        registerByFormatAndIndex(
            Yuv16Converter.class, 1, 4, PixelFormat.createRgb16Bpp555()
        );
        registerByFormatAndIndex(
            Yuv16Converter.class, 1, 8, PixelFormat.createRgb16Bpp555()
        );

        registerByFormatAndIndex(
            Yuv24Converter.class, 1, 1, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Yuv24Converter.class, 1, 2, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Yuv24Converter.class, 1, 4, PixelFormat.createRgb24Bpp()
        );
        registerByFormatAndIndex(
            Yuv24Converter.class, 1, 8, PixelFormat.createRgb24Bpp()
        );

        registerByFormatAndIndex(
            Yuv32Converter.class, 1, 1, PixelFormat.createRgb24BppAlt()
        );
        registerByFormatAndIndex(
            Yuv32Converter.class, 1, 2, PixelFormat.createRgb24BppAlt()
        );
        registerByFormatAndIndex(
            Yuv32Converter.class, 1, 4, PixelFormat.createRgb24BppAlt()
        );
        registerByFormatAndIndex(
            Yuv32Converter.class, 1, 8, PixelFormat.createRgb24BppAlt()
        );

        registerByFormatAndIndex(
            Hsl24Converter.class, 1, 1, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Hsl24Converter.class, 1, 2, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Hsl24Converter.class, 1, 4, PixelFormat.createRgb32Bpp()
        );
        registerByFormatAndIndex(
            Hsl24Converter.class, 1, 8, PixelFormat.createRgb32Bpp()
        );

        registerByFormatAndIndex(
            Hsl32Converter.class, 1, 1, PixelFormat.createRgba32Bpp()
        );
        registerByFormatAndIndex(
            Hsl32Converter.class, 1, 2, PixelFormat.createRgba32Bpp()
        );
        registerByFormatAndIndex(
            Hsl32Converter.class, 1, 4, PixelFormat.createRgba32Bpp()
        );
        registerByFormatAndIndex(
            Hsl32Converter.class, 1, 8, PixelFormat.createRgba32Bpp()
        );
    }
}
