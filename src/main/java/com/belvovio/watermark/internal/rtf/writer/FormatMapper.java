/*
 * Maps between internal format codes and save-format, load-format and option codes using static
 * lookup tables. The static initializer builds these tables once from a flat table of four-value
 * rows. Lookups translate through the internal format code. For example, a load format is first
 * turned into a format and then into a save format. The class also loads a document from a stream
 * and turns common low-level read failures into LoadException.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.FormatNames;
import com.belvovio.watermark.internal.util.IntMap;
import com.belvovio.watermark.internal.util.PdfAImageWriter;

import java.io.EOFException;
import java.io.InputStream;
import java.util.zip.ZipException;

public class FormatMapper
{
    /**
     * Each pair of maps is the forward and reverse view of one column of the static table; all six
     * are filled only in the static initializer.
     */
    private static IntMap loadFormatToFormat = new IntMap();
    private static IntMap saveFormatToFormat = new IntMap();
    private static IntMap optionCodeToFormat = new IntMap();
    private static IntMap formatToLoadFormat = new IntMap();
    private static IntMap formatToSaveFormat = new IntMap();
    private static IntMap formatToOptionCode = new IntMap();
    
    public static Document2 loadDocument(final InputStream inputStream) throws Exception {
        // The whole stream is read into a DataStream before parsing starts.
        return readDocument(PdfAImageWriter.readAll(inputStream));
    }
    
    static Document2 readDocument(final DataStream dataStream) throws Exception {
        if (dataStream == null) {
            throw new NullPointerException("stream");
        }
        try {
            // Any exception from the reader goes through wrapException, which either converts it
            // or returns it unchanged to be rethrown.
            return new DocumentReader().read(dataStream, null);
        }
        catch (Exception ex) {
            throw wrapException(ex);
        }
    }
    
    /**
     * Translates load code to format to save code: load 10 gives format 11 and save 10, load 254
     * gives format 13 and save 20; an unknown load code becomes format 0, which has no save code,
     * so the method throws.
     */
    public static int loadFormatToSaveFormat(final int n) {
        final int saveCode;
        if ((saveCode = getSaveCode(getLoadCode(n))) != 0) {
            return saveCode;
        }
        throw new IllegalArgumentException("Cannot convert this load format to a save format.");
    }
    
    /**
     * Listed exception types, both unchecked ones and I/O types such as EOF and zip errors, come
     * back wrapped in LoadException; any other exception is returned as it was.
     */
    static Exception wrapException(final Exception ex) {
        if (ex instanceof IllegalStateException) {
            return new LoadException(ex);
        }
        if (ex instanceof EOFException) {
            return new LoadException(ex);
        }
        if (ex instanceof IndexOutOfBoundsException) {
            return new LoadException(ex);
        }
        if (ex instanceof IllegalArgumentException) {
            return new LoadException(ex);
        }
        if (ex instanceof NullPointerException) {
            return new LoadException(ex);
        }
        if (ex instanceof NumberFormatException) {
            return new LoadException(ex);
        }
        if (ex instanceof ZipException) {
            return new LoadException(ex);
        }
        return ex;
    }
    
    /**
     * Maps a save code back to its format before naming it; an unknown save code names format 0.
     */
    static String getFormatName(final int n) {
        return FormatNames.toString(getNameCode(n));
    }
    
    static int getSaveCode(final int n) {
        Object value;
        if ((value = FormatMapper.formatToSaveFormat.get(n)) == null) {
            return 0;
        }
        return (int)value;
    }
    
    /**
     * Formats with no option code in the table, which is most of them, give 1.
     */
    static int getOptionCode(final int n) {
        Object object;
        if ((object = FormatMapper.formatToOptionCode.get(n)) != null) {
            return (int)object;
        }
        return 1;
    }
    
    private static int getLoadCode(final int n) {
        Object value;
        if ((value = FormatMapper.loadFormatToFormat.get(n)) == null) {
            return 0;
        }
        return (int)value;
    }
    
    private static int getNameCode(final int n) {
        Object value;
        if ((value = FormatMapper.saveFormatToFormat.get(n)) == null) {
            return 0;
        }
        return (int)value;
    }
    
    static {
        // Rows of four: format, save format, load format, option code (null where absent)
        final Object[] array = { 11, 10, 10, null, 11, null, 0, null, 12, 11, 11, null, 13, 20, 20, null, 13, null, 254, null, 14, 21, 21, null, 15, 22, 22, null, 16, 23, 23, null, 18, 24, 24, null, 19, 25, 25, null, 20, 26, 26, null, 21, 27, 27, null, 24, 30, 30, null, 17, 31, 31, null, 25, 50, 50, null, 26, 45, null, null, 27, 51, 51, null, 28, null, 52, null, 22, 60, 60, null, 23, 61, 61, null, 31, 40, null, null, 39, 47, null, null, 32, 41, null, null, 33, 46, null, null, 36, 42, null, null, 34, 43, null, null, 35, 44, null, null, 29, 52, null, null, 30, 70, 62, null, 37, 71, null, null, 8, 100, null, null, 9, 105, null, null, 6, 101, null, 6, 7, 102, null, 7, 5, 104, null, 5, 4, null, null, 4, 3, null, null, 3, 38, 72, null, null, 2, 103, null, 2 };
        // The table is read four entries per row (format, save, load, option), so its length must
        // be a multiple of four. Formats 11 and 13 each appear in two rows, and either row's load
        // code maps back to the format.
        for (int i = 0; i < array.length; i += 4) {
            final Object format = array[i];
            final Object saveFormat = array[i + 1];
            final Object loadFormat = array[i + 2];
            final Object optionCode = array[i + 3];
            if (saveFormat != null) {
                FormatMapper.formatToSaveFormat.add((Integer)format, saveFormat);
                FormatMapper.saveFormatToFormat.add((Integer)saveFormat, format);
            }
            if (loadFormat != null) {
                // Only the first load code seen for a format is kept in formatToLoadFormat, e.g.
                // 10 for format 11, not 0; the reverse map still records every load code.
                if (FormatMapper.formatToLoadFormat.get((Integer)format) == null) {
                    FormatMapper.formatToLoadFormat.add((Integer)format, loadFormat);
                }
                FormatMapper.loadFormatToFormat.add((Integer)loadFormat, format);
            }
            if (optionCode != null) {
                FormatMapper.formatToOptionCode.add((Integer)format, optionCode);
                FormatMapper.optionCodeToFormat.add((Integer)optionCode, format);
            }
        }
    }
}
