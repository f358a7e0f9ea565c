/*
 * Maps code page numbers and charset names to encoding objects that convert between strings, char
 * arrays and bytes, and gives those objects their shared base behaviour. Subclasses supply four
 * abstract methods that count and convert; the concrete overloads here count first, allocate an
 * exact array, then convert into it. getEncoding(int) and getEncoding(String) resolve requests
 * through a switch of concrete subclasses, through singleton getters, and through lookup tables
 * built in the static initializer, with cacheByCodePage and the volatile singleton fields guarded
 * by cacheLock. The readOnly flag starts true and is then taken from the encoding data; deepClone
 * hands back a writable copy whose encoder fallback may be replaced. JDK behaviour such as maximum
 * byte counts comes from a java.nio Charset named by the encoding data, resolved once per instance
 * and kept on it.
 */
package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.codepages.CodePage10000Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10001Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10002Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10003Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10004Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10005Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10006Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10007Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10008Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10010Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10017Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10021Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10029Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10079Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10081Encoding;
import com.belvovio.watermark.internal.codepages.CodePage10082Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1026Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1047Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1140Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1141Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1142Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1143Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1144Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1145Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1146Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1147Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1148Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1149Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1250Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1251Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1252Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1253Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1254Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1255Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1256Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1257Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1258Encoding;
import com.belvovio.watermark.internal.codepages.CodePage1361Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20000Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20001Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20002Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20003Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20004Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20005Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20105Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20106Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20107Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20108Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20261Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20269Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20273Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20277Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20278Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20280Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20284Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20285Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20290Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20297Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20420Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20423Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20424Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20833Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20838Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20866Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20871Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20880Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20905Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20924Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20932Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20936Encoding;
import com.belvovio.watermark.internal.codepages.CodePage20949Encoding;
import com.belvovio.watermark.internal.codepages.CodePage21025Encoding;
import com.belvovio.watermark.internal.codepages.CodePage21866Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28592Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28593Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28594Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28595Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28596Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28597Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28598Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28599Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28603Encoding;
import com.belvovio.watermark.internal.codepages.CodePage28605Encoding;
import com.belvovio.watermark.internal.codepages.CodePage29001Encoding;
import com.belvovio.watermark.internal.codepages.CodePage37Encoding;
import com.belvovio.watermark.internal.codepages.CodePage38598Encoding;
import com.belvovio.watermark.internal.codepages.CodePage437Encoding;
import com.belvovio.watermark.internal.codepages.CodePage500Encoding;
import com.belvovio.watermark.internal.codepages.CodePage50220Encoding;
import com.belvovio.watermark.internal.codepages.CodePage50221Encoding;
import com.belvovio.watermark.internal.codepages.CodePage50222Encoding;
import com.belvovio.watermark.internal.codepages.CodePage50225Encoding;
import com.belvovio.watermark.internal.codepages.CodePage51949Encoding;
import com.belvovio.watermark.internal.codepages.CodePage54936Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57002Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57003Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57004Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57005Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57006Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57007Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57008Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57009Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57010Encoding;
import com.belvovio.watermark.internal.codepages.CodePage57011Encoding;
import com.belvovio.watermark.internal.codepages.CodePage708Encoding;
import com.belvovio.watermark.internal.codepages.CodePage720Encoding;
import com.belvovio.watermark.internal.codepages.CodePage737Encoding;
import com.belvovio.watermark.internal.codepages.CodePage775Encoding;
import com.belvovio.watermark.internal.codepages.CodePage850Encoding;
import com.belvovio.watermark.internal.codepages.CodePage852Encoding;
import com.belvovio.watermark.internal.codepages.CodePage855Encoding;
import com.belvovio.watermark.internal.codepages.CodePage857Encoding;
import com.belvovio.watermark.internal.codepages.CodePage858Encoding;
import com.belvovio.watermark.internal.codepages.CodePage860Encoding;
import com.belvovio.watermark.internal.codepages.CodePage861Encoding;
import com.belvovio.watermark.internal.codepages.CodePage862Encoding;
import com.belvovio.watermark.internal.codepages.CodePage863Encoding;
import com.belvovio.watermark.internal.codepages.CodePage864Encoding;
import com.belvovio.watermark.internal.codepages.CodePage865Encoding;
import com.belvovio.watermark.internal.codepages.CodePage866Encoding;
import com.belvovio.watermark.internal.codepages.CodePage869Encoding;
import com.belvovio.watermark.internal.codepages.CodePage870Encoding;
import com.belvovio.watermark.internal.codepages.CodePage874Encoding;
import com.belvovio.watermark.internal.codepages.CodePage875Encoding;
import com.belvovio.watermark.internal.codepages.CodePage932Encoding;
import com.belvovio.watermark.internal.codepages.CodePage936Encoding;
import com.belvovio.watermark.internal.codepages.CodePage949Encoding;
import com.belvovio.watermark.internal.codepages.CodePage950Encoding;
import com.belvovio.watermark.internal.codepages.DataEncoding;
import com.belvovio.watermark.internal.codepages.EucCnEncoding;
import com.belvovio.watermark.internal.codepages.EucJpEncoding;
import com.belvovio.watermark.internal.codepages.HzEncoding;
import com.belvovio.watermark.internal.codepages.Iso2022Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import java.util.Objects;
import com.belvovio.watermark.internal.util.StringHelper;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashMap;
import java.util.Set;

/**
 * Base of every object the getEncoding factories return; equality rests on the code page plus both
 * fallbacks, and copying goes through copy, clone and deepClone rather than Object.clone alone.
 */
public abstract class Encoding implements DeepCloneable, Cloneable {

    // Code page of this encoding
    protected int codePage;

    /**
     * Taken from EncodingData.fallbackCodePage() in the data constructor; within this class only
     * clone reads it, to carry it onto the copy.
     */
    protected int fallbackCodePage;

    // Flag for saying be readonly.
    protected boolean readOnly = true;

    /**
     * Filled lazily by getJavaCharset the first time a JDK charset is needed, then reused by every
     * later call on this instance; clone copies it so the copy skips the lookup.
     */
    protected Charset javaCharset = null;

    // Encoding data
    protected EncodingData data;
    /**
     * Copied from the encoding data by the EncodingData constructor and returned by
     * isSingleByte(); it stays false for a subclass that uses the no-argument constructor and
     * never sets it.
     */
    protected boolean isSingleByte;

    /**
     * These display and save flags hold whatever the encoding data reported at construction; the
     * field initializers only matter for the no-argument constructor.
     */
    protected boolean isBrowserDisplay;
    protected boolean isBrowserSave = false;
    protected boolean isMailNewsDisplay = false;
    /**
     * Filled from data.bodyName() by the data constructor; getBodyName consults the data again
     * only if this is still null.
     */
    protected String bodyName;
    protected String encodingName;
    protected String headerName;
    /**
     * Set once from data.displayName() and returned unchanged by getDisplayName, with no fallback
     * to the data when it is null.
     */
    protected String displayName;

    /**
     * Gates setEncoderFallback; the field default of true is replaced from the data table in the
     * data constructor, and deepClone clears it on the copy it returns.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    // Cache of encodings by code page
    private static HashMap cacheByCodePage = new HashMap();

    // Lock
    private static final Object cacheLock = new Object();

    // What fallbacks we'll use
    private EncoderFallback encoderFallback;
    /**
     * Both fallbacks remain null when a subclass uses the no-argument or EncodingData constructor;
     * the int constructor, setFallbacks and setEncoderFallback are the ways they are assigned
     * here.
     */
    private DecoderFallback decoderFallback;

    // Constructor called by derived encodings
    protected Encoding() {
    }

    /**
     * Copies the table values from EncodingData into fields so the getters below read fields
     * rather than the data; a null argument is rejected with ArgumentNullException before any
     * field is set, leaving nothing half-built.
     */
    protected Encoding(EncodingData data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }


        // The data reference is kept for later lookups that read the table directly, such as
        // getName, hashCode, getJavaCharset and the null branch of getBodyName.
        this.data = data;
        this.displayName = data.displayName();

        // For our purposes the correct CodePage is the one that is stored in our encoding data table
        this.codePage = data.codePage();
        // Stored alongside codePage so clone can copy both without returning to the data table.
        this.fallbackCodePage = data.fallbackCodePage();

        this.bodyName = data.bodyName();
        this.headerName = data.headerName();

        this.isMailNewsDisplay = data.isMailNewsDisplay();
        this.isBrowserSave = data.isBrowserSave();
        this.isSingleByte = data.isSingleByte();
        this.isBrowserDisplay = data.isBrowserDisplay();

        // The data table decides whether this instance starts read-only, replacing the field
        // default of true; setEncoderFallback checks this flag.
        this.readOnly = data.isReadOnly();
    } // Encoding(EncodingData) constructor

    /**
     * Chains to the data constructor with the table entry for codePage, so if
     * EncodingData.forCodePage yields null the chained constructor throws before the switch runs.
     * The switch then picks the default fallback pair: for example 65001 gets replacementFallback
     * on both sides, while 1252 falls to the default branch and gets the exceptionFallback pair.
     */
    protected Encoding(int codePage) {
        this(EncodingData.forCodePage(codePage));
        switch (codePage) {
            // The six code pages grouped here are the UTF-16, UTF-32, UTF-7 and UTF-8 variants;
            // they alone get the replacement pair.
            case 1200:
            case 1201:
            case 12000:
            case 12001:
            case 65000:
            case 65001:
                encoderFallback = EncoderFallback.replacementFallback();
                decoderFallback = DecoderFallback.replacementFallback();
                break;
            // 20127 and 54936 receive the same exception pair as the default branch below.
            case 20127:
            case 54936:
                encoderFallback = EncoderFallback.exceptionFallback();
                decoderFallback = DecoderFallback.exceptionFallback();
                break;
            default:
                encoderFallback = EncoderFallback.exceptionFallback();
                decoderFallback = DecoderFallback.exceptionFallback();
                break;
        }
    }

    /**
     * Returns its argument unchanged, null included; no copy or normalization happens.
     */
    protected static String identity(String s) {
        return s;
    }

    public EncoderFallback getEncoderFallback() {
        return encoderFallback;
    }

    /**
     * The read-only check runs before the null check, so a read-only instance rejects even a null
     * argument with InvalidOperationException; call deepClone first to obtain a writable copy
     * whose fallback may be changed.
     */
    public void setEncoderFallback(EncoderFallback encoderFallback) {
        if (isReadOnly()) {
            throw new InvalidOperationException("This Encoding is readonly.");
        }

        if (encoderFallback == null) {
            throw new ArgumentNullException();
        }

        this.encoderFallback = encoderFallback;
    }

    public DecoderFallback getDecoderFallback() {
        return decoderFallback;
    }

    /**
     * Unlike setEncoderFallback this ignores readOnly and treats a null argument as keep the
     * current value, so a subclass can replace one side alone; for example setFallbacks(null, f)
     * changes only the encoder fallback.
     */
    protected void setFallbacks(DecoderFallback decoderFallback, EncoderFallback encoderFallback) {
        if (decoderFallback != null) {
            this.decoderFallback = decoderFallback;
        }
        if (encoderFallback != null) {
            this.encoderFallback = encoderFallback;
        }
    }

    /**
     * Converts in two whole-buffer steps: srcEncoding decodes every byte to chars, then
     * dstEncoding encodes those chars. Each step sizes its array with the matching count method
     * first, so the intermediate char array and the result are both exact in length.
     */
    public static byte[] convert(Encoding srcEncoding, Encoding dstEncoding, byte[] bytes) {
        if (srcEncoding == null) {
            throw new ArgumentNullException("srcEncoding");
        }
        if (dstEncoding == null) {
            throw new ArgumentNullException("dstEncoding");
        }
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // getChars(bytes, 0, length) and getBytes(char[], int, int) each make a count pass
        // followed by a convert pass, so each array is walked twice.
        return dstEncoding.getBytes(srcEncoding.getChars(bytes, 0, bytes.length));
    }

    @Override
    public boolean equals(Object value) {
        // Two encodings are equal when they share a code page and their fallbacks are equal under
        // Objects.equals, so two null fallbacks on the same side also count as a match; any
        // non-Encoding value, null included, gives false.
        Encoding other = value instanceof Encoding ? (Encoding) value : null;
        // We'd better have the same code page ID and fallbacks to be equal.
        return (other != null && this.codePage == other.codePage
                && Objects.equals(this.getEncoderFallback(), other.getEncoderFallback())
                && Objects.equals(this.getDecoderFallback(), other.getDecoderFallback()));
    }

    /**
     * Subclass contract: the number of bytes that encoding chars from charIndex for charCount
     * chars produces. Every array-returning overload below allocates exactly this many bytes, so
     * it must agree with what the five-argument getBytes writes.
     */
    public abstract int getByteCount(char[] chars, int charIndex, int charCount);

    /**
     * The empty string returns 0 without calling the subclass; any other string is turned into a
     * char array and counted as a whole.
     */
    public int getByteCount(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (s.length() == 0) {
            return 0;
        }
        // StringHelper.toCharArray produces the char array the abstract count method expects.
        char[] chars = StringHelper.toCharArray(s);
        return getByteCount(chars, 0, chars.length);
    }

    /**
     * Subclass contract: encodes the given char range into bytes starting at byteIndex; the caller
     * must supply enough room, and the array-returning overloads ignore the int it returns.
     */
    public abstract int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex);

    /**
     * Converts the whole string to chars first and then indexes that array, so charIndex and
     * charCount are string positions; range checking is left to the subclass.
     */
    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return getBytes(StringHelper.toCharArray(s), charIndex, charCount, bytes, byteIndex);
    }

    /**
     * Unlike getByteCount(String) there is no empty-string shortcut; an empty string reaches the
     * subclass with a zero-length array.
     */
    public byte[] getBytes(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        char[] chars = StringHelper.toCharArray(s);
        return getBytes(chars, 0, chars.length);
    }

    /**
     * Two passes over the same range: getByteCount fixes the array length, then the subclass fills
     * it from position 0. The array length comes only from the count, so a subclass that writes
     * fewer bytes leaves trailing zeros.
     */
    public byte[] getBytes(char[] chars, int charIndex, int charCount) {
        byte[] bytes = new byte[getByteCount(chars, charIndex, charCount)];

        // The returned int is not used; the result length is already set by getByteCount above.
        this.getBytes(chars, charIndex, charCount, bytes, 0);

        return bytes;
    }

    /**
     * Whole-array form of the overload above; chars.length is read before any call, so a null
     * array fails there with NullPointerException rather than ArgumentNullException.
     */
    public byte[] getBytes(char[] chars) {
        byte[] bytes = new byte[getByteCount(chars, 0, chars.length)];

        this.getBytes(chars, 0, chars.length, bytes, 0);

        return bytes;
    }

    /**
     * Subclass contract: how many chars decoding the byte range yields, used to size every char
     * array allocated below.
     */
    public abstract int getCharCount(byte[] bytes, int index, int count);

    /**
     * Subclass contract: decodes the byte range into chars starting at charIndex; the caller
     * supplies the room.
     */
    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    /**
     * Sizes the result with getCharCount, then decodes into index 0; for example a count of 0 that
     * the subclass reports as 0 chars yields an empty array without special handling here.
     */
    public char[] getChars(byte[] bytes, int index, int count) {
        char[] chars = new char[getCharCount(bytes, index, count)];

        getChars(bytes, index, count, chars, 0);

        return chars;
    }

    /**
     * The explicit null check gives ArgumentNullException instead of failing at bytes.length as
     * the other whole-array helpers do.
     */
    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        char[] chars = new char[getCharCount(bytes, 0, bytes.length)];

        this.getChars(bytes, 0, bytes.length, chars, 0);

        return chars;
    }

    /**
     * Presents the owning encoding as a Decoder by forwarding each call straight to it; the
     * adapter keeps no decoding state of its own between calls.
     */
    private static final class DecoderAdapter extends Decoder {

        /**
         * The encoding every call is forwarded to; it is set once in the constructor.
         */
        private Encoding owner;

        public DecoderAdapter(Encoding owner) {
            this.owner = owner;

            EncoderFallback encoderFallback = this.owner.getEncoderFallback();
            if (encoderFallback != null) {
                setFallback(encoderFallback);
            }
        }

        /**
         * Forwards the whole range to the owner, so the count never depends on an earlier call on
         * this decoder.
         */
        @Override
        public int getCharCount(byte[] bytes, int index, int count) {
            return owner.getCharCount(bytes, index, count);
        }

        @Override
        public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
            return owner.getChars(bytes, byteIndex, byteCount, chars, charIndex);
        }
    }

    /**
     * Encoder counterpart of DecoderAdapter; the flush flag is accepted but not passed on, since
     * the owner's methods take no such flag and treat each call as a complete range.
     */
    private static final class EncoderAdapter extends Encoder {

        private Encoding owner;

        public EncoderAdapter(Encoding owner) {
            this.owner = owner;

            DecoderFallback decoderFallback = this.owner.getDecoderFallback();
            if (decoderFallback != null) {
                setFallback(decoderFallback);
            }
        }

        /**
         * Forwards to the owner's getByteCount and drops flush, so the count matches a one-shot
         * encode of the same chars.
         */
        @Override
        public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
            return owner.getByteCount(chars, charIndex, charCount);
        }

        /**
         * Forwards to the owner's five-argument getBytes with the same indices, again dropping
         * flush.
         */
        @Override
        public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
            return owner.getBytes(chars, charIndex, charCount, bytes, byteIndex);
        }
    }

    /**
     * Builds a new adapter on every call, so decoders are never shared between callers.
     */
    public Decoder getDecoder() {
        return new DecoderAdapter(this);
    }

    /**
     * Builds a new adapter on every call, like getDecoder.
     */
    public Encoder getEncoder() {
        return new EncoderAdapter(this);
    }

    /**
     * Resolves a code page number to an encoding. The cache is read under cacheLock, then read
     * again under the same lock before anything is built, so threads racing for one DataEncoding
     * end with a single cached instance. Only the default branch stores its result here; the
     * singleton-getter cases are cached by their getters, and the other named cases build a new
     * subclass instance on each cache miss without storing it, so two calls for 1252 can return
     * different objects.
     */
    public static Encoding getEncoding(int codePage) {
        // Code pages are 16-bit: getEncoding(-1) and getEncoding(65536) throw
        // ArgumentOutOfRangeException before any lookup.
        if (codePage < 0 || codePage > 65535) {
            throw new ArgumentOutOfRangeException("codepage", "Valid values are between 0 and 65535, inclusive.");
        }
        Encoding encoding;
        // First lookup; a hit skips the switch entirely.
        synchronized (cacheLock) {
            encoding = (Encoding) cacheByCodePage.get(codePage);
        }
        if (encoding == null) {
            // Second lookup under the lock catches an entry another thread stored between the two
            // synchronized blocks.
            synchronized (cacheLock) {
                encoding = (Encoding) cacheByCodePage.get(codePage);
                if (encoding == null) {
                    // Is this a valid code page?
                    switch (codePage) {
                        // 0 stands for the JVM default; getDefault takes cacheLock again while
                        // this thread already holds it, which Java monitors allow because they are
                        // reentrant.
                        case 0:
                            return Encoding.getDefault();
                        // These numbers lie inside the accepted range but are rejected outright
                        // with ArgumentException.
                        case 1:
                        case 2:
                        case 3:
                        case 42:
                            throw new ArgumentException(codePage + " is not a supported code page.");
                        case 37:
                            encoding = new CodePage37Encoding();
                            break;
                        case 437:
                            encoding = new CodePage437Encoding();
                            break;
                        case 500:
                            encoding = new CodePage500Encoding();
                            break;
                        case 708:
                            encoding = new CodePage708Encoding();
                            break;
                        case 720:
                            encoding = new CodePage720Encoding();
                            break;
                        case 737:
                            encoding = new CodePage737Encoding();
                            break;
                        case 775:
                            encoding = new CodePage775Encoding();
                            break;
                        case 850:
                            encoding = new CodePage850Encoding();
                            break;
                        case 852:
                            encoding = new CodePage852Encoding();
                            break;
                        case 855:
                            encoding = new CodePage855Encoding();
                            break;
                        case 857:
                            encoding = new CodePage857Encoding();
                            break;
                        case 858:
                            encoding = new CodePage858Encoding();
                            break;
                        case 860:
                            encoding = new CodePage860Encoding();
                            break;
                        case 861:
                            encoding = new CodePage861Encoding();
                            break;
                        case 862:
                            encoding = new CodePage862Encoding();
                            break;
                        case 863:
                            encoding = new CodePage863Encoding();
                            break;
                        case 864:
                            encoding = new CodePage864Encoding();
                            break;
                        case 865:
                            encoding = new CodePage865Encoding();
                            break;
                        case 866:
                            encoding = new CodePage866Encoding();
                            break;
                        case 869:
                            encoding = new CodePage869Encoding();
                            break;
                        case 870:
                            encoding = new CodePage870Encoding();
                            break;
                        case 874:
                            encoding = new CodePage874Encoding();
                            break;
                        case 875:
                            encoding = new CodePage875Encoding();
                            break;
                        case 932:
                            encoding = new CodePage932Encoding();
                            break;
                        case 936:
                            encoding = new CodePage936Encoding();
                            break;
                        case 949:
                            encoding = new CodePage949Encoding();
                            break;
                        case 950:
                            encoding = new CodePage950Encoding();
                            break;
                        case 1026:
                            encoding = new CodePage1026Encoding();
                            break;
                        case 1047:
                            encoding = new CodePage1047Encoding();
                            break;
                        case 1140:
                            encoding = new CodePage1140Encoding();
                            break;
                        case 1141:
                            encoding = new CodePage1141Encoding();
                            break;
                        case 1142:
                            encoding = new CodePage1142Encoding();
                            break;
                        case 1143:
                            encoding = new CodePage1143Encoding();
                            break;
                        case 1144:
                            encoding = new CodePage1144Encoding();
                            break;
                        case 1145:
                            encoding = new CodePage1145Encoding();
                            break;
                        case 1146:
                            encoding = new CodePage1146Encoding();
                            break;
                        case 1147:
                            encoding = new CodePage1147Encoding();
                            break;
                        case 1148:
                            encoding = new CodePage1148Encoding();
                            break;
                        case 1149:
                            encoding = new CodePage1149Encoding();
                            break;
                        // The UTF-16, UTF-32, ASCII, Latin-1, UTF-7 and UTF-8 cases go through
                        // singleton getters, which also put the instance into cacheByCodePage, so
                        // later calls for these numbers return the same object from the first
                        // lookup.
                        case 1200:
                            encoding = Encoding.getUnicode();
                            break;
                        case 1201:
                            encoding = Encoding.getBigEndianUnicode();
                            break;
                        case 1250:
                            encoding = new CodePage1250Encoding();
                            break;
                        case 1251:
                            encoding = new CodePage1251Encoding();
                            break;
                        case 1252:
                            encoding = new CodePage1252Encoding();
                            break;
                        case 1253:
                            encoding = new CodePage1253Encoding();
                            break;
                        case 1254:
                            encoding = new CodePage1254Encoding();
                            break;
                        case 1255:
                            encoding = new CodePage1255Encoding();
                            break;
                        case 1256:
                            encoding = new CodePage1256Encoding();
                            break;
                        case 1257:
                            encoding = new CodePage1257Encoding();
                            break;
                        case 1258:
                            encoding = new CodePage1258Encoding();
                            break;
                        case 1361:
                            encoding = new CodePage1361Encoding();
                            break;
                        case 10000:
                            encoding = new CodePage10000Encoding();
                            break;
                        case 10001:
                            encoding = new CodePage10001Encoding();
                            break;
                        case 10002:
                            encoding = new CodePage10002Encoding();
                            break;
                        case 10003:
                            encoding = new CodePage10003Encoding();
                            break;
                        case 10004:
                            encoding = new CodePage10004Encoding();
                            break;
                        case 10005:
                            encoding = new CodePage10005Encoding();
                            break;
                        case 10006:
                            encoding = new CodePage10006Encoding();
                            break;
                        case 10007:
                            encoding = new CodePage10007Encoding();
                            break;
                        case 10008:
                            encoding = new CodePage10008Encoding();
                            break;
                        case 10010:
                            encoding = new CodePage10010Encoding();
                            break;
                        case 10017:
                            encoding = new CodePage10017Encoding();
                            break;
                        case 10021:
                            encoding = new CodePage10021Encoding();
                            break;
                        case 10029:
                            encoding = new CodePage10029Encoding();
                            break;
                        case 10079:
                            encoding = new CodePage10079Encoding();
                            break;
                        case 10081:
                            encoding = new CodePage10081Encoding();
                            break;
                        case 10082:
                            encoding = new CodePage10082Encoding();
                            break;
                        case 12000:
                            encoding = Encoding.getUTF32();
                            break;
                        case 12001:
                            encoding = Encoding.getUTF32BigEndian();
                            break;
                        case 20000:
                            encoding = new CodePage20000Encoding();
                            break;
                        case 20001:
                            encoding = new CodePage20001Encoding();
                            break;
                        case 20002:
                            encoding = new CodePage20002Encoding();
                            break;
                        case 20003:
                            encoding = new CodePage20003Encoding();
                            break;
                        case 20004:
                            encoding = new CodePage20004Encoding();
                            break;
                        case 20005:
                            encoding = new CodePage20005Encoding();
                            break;
                        case 20105:
                            encoding = new CodePage20105Encoding();
                            break;
                        case 20106:
                            encoding = new CodePage20106Encoding();
                            break;
                        case 20107:
                            encoding = new CodePage20107Encoding();
                            break;
                        case 20108:
                            encoding = new CodePage20108Encoding();
                            break;
                        case 20127:
                            encoding = Encoding.getASCII();
                            break;
                        case 20261:
                            encoding = new CodePage20261Encoding();
                            break;
                        case 20269:
                            encoding = new CodePage20269Encoding();
                            break;
                        case 20273:
                            encoding = new CodePage20273Encoding();
                            break;
                        case 20277:
                            encoding = new CodePage20277Encoding();
                            break;
                        case 20278:
                            encoding = new CodePage20278Encoding();
                            break;
                        case 20280:
                            encoding = new CodePage20280Encoding();
                            break;
                        case 20284:
                            encoding = new CodePage20284Encoding();
                            break;
                        case 20285:
                            encoding = new CodePage20285Encoding();
                            break;
                        case 20290:
                            encoding = new CodePage20290Encoding();
                            break;
                        case 20297:
                            encoding = new CodePage20297Encoding();
                            break;
                        case 20420:
                            encoding = new CodePage20420Encoding();
                            break;
                        case 20423:
                            encoding = new CodePage20423Encoding();
                            break;
                        case 20424:
                            encoding = new CodePage20424Encoding();
                            break;
                        case 20833:
                            encoding = new CodePage20833Encoding();
                            break;
                        case 20838:
                            encoding = new CodePage20838Encoding();
                            break;
                        case 20866:
                            encoding = new CodePage20866Encoding();
                            break;
                        case 20871:
                            encoding = new CodePage20871Encoding();
                            break;
                        case 20880:
                            encoding = new CodePage20880Encoding();
                            break;
                        case 20905:
                            encoding = new CodePage20905Encoding();
                            break;
                        case 20924:
                            encoding = new CodePage20924Encoding();
                            break;
                        case 20932:
                            encoding = new CodePage20932Encoding();
                            break;
                        case 20936:
                            encoding = new CodePage20936Encoding();
                            break;
                        case 20949:
                            encoding = new CodePage20949Encoding();
                            break;
                        case 21025:
                            encoding = new CodePage21025Encoding();
                            break;
                        case 21866:
                            encoding = new CodePage21866Encoding();
                            break;
                        case 28591:
                            encoding = Encoding.getLatin1();
                            break;
                        case 28592:
                            encoding = new CodePage28592Encoding();
                            break;
                        case 28593:
                            encoding = new CodePage28593Encoding();
                            break;
                        case 28594:
                            encoding = new CodePage28594Encoding();
                            break;
                        case 28595:
                            encoding = new CodePage28595Encoding();
                            break;
                        case 28596:
                            encoding = new CodePage28596Encoding();
                            break;
                        case 28597:
                            encoding = new CodePage28597Encoding();
                            break;
                        case 28598:
                            encoding = new CodePage28598Encoding();
                            break;
                        case 28599:
                            encoding = new CodePage28599Encoding();
                            break;
                        case 28603:
                            encoding = new CodePage28603Encoding();
                            break;
                        case 28605:
                            encoding = new CodePage28605Encoding();
                            break;
                        case 29001:
                            encoding = new CodePage29001Encoding();
                            break;
                        case 38598:
                            encoding = new CodePage38598Encoding();
                            break;
                        case 50220:
                            encoding = new CodePage50220Encoding();
                            break;
                        case 50221:
                            encoding = new CodePage50221Encoding();
                            break;
                        case 50222:
                            encoding = new CodePage50222Encoding();
                            break;
                        case 50225:
                            encoding = new CodePage50225Encoding();
                            break;
                        // These four code pages are served by the Iso2022, EucJp, EucCn and Hz
                        // classes rather than by classes named after the number.
                        case 50227:
                            encoding = new Iso2022Encoding();
                            break;
                        case 51932:
                            encoding = new EucJpEncoding();
                            break;
                        case 51936:
                            encoding = new EucCnEncoding();
                            break;
                        case 51949:
                            encoding = new CodePage51949Encoding();
                            break;
                        case 52936:
                            encoding = new HzEncoding();
                            break;
                        case 54936:
                            encoding = new CodePage54936Encoding();
                            break;
                        case 57002:
                            encoding = new CodePage57002Encoding();
                            break;
                        case 57003:
                            encoding = new CodePage57003Encoding();
                            break;
                        case 57004:
                            encoding = new CodePage57004Encoding();
                            break;
                        case 57005:
                            encoding = new CodePage57005Encoding();
                            break;
                        case 57006:
                            encoding = new CodePage57006Encoding();
                            break;
                        case 57007:
                            encoding = new CodePage57007Encoding();
                            break;
                        case 57008:
                            encoding = new CodePage57008Encoding();
                            break;
                        case 57009:
                            encoding = new CodePage57009Encoding();
                            break;
                        case 57010:
                            encoding = new CodePage57010Encoding();
                            break;
                        case 57011:
                            encoding = new CodePage57011Encoding();
                            break;
                        case 65000:
                            encoding = Encoding.getUTF7();
                            break;
                        case 65001:
                            encoding = Encoding.getUTF8();
                            break;
                        // Any other in-range number falls back to the data table built in the
                        // static initializer: with an entry it is wrapped in a DataEncoding and
                        // cached, so later calls get that same instance; without one
                        // NotSupportedException names the code page.
                        default:

                            EncodingData encodingData = (EncodingData) dataByCodePage.get(codePage);

                            if (encodingData != null) {
                                encoding = new DataEncoding(encodingData);
                                cacheByCodePage.put(codePage, encoding);
                            } else {
                                throw new NotSupportedException(StringHelper.format(
                                    "No data is available for encoding {0}.",
                                    codePage));
                            }
                    }
                }
            }
        }
        return encoding;
    } // Encoding.getEncoding(int)

    /**
     * Returns a writable copy of this encoding.
     *
     * @return an instance of object that inherits from Encoding
     */
    @Override
    public Object deepClone() {
        // copy() goes through clone(), which carries readOnly over; the next line then makes the
        // result writable so setEncoderFallback accepts it.
        Encoding copy = (Encoding) this.copy();
        copy.readOnly = false;
        return copy;
    }

    /**
     * Name lookup in three stages: the built-in aliasTable, then the web-name table, then the
     * aliases parsed from codePageNames; each stage hands the code page it finds to
     * getEncoding(int). For example "US-ASCII" becomes "us_ascii" in the first loop, matches an
     * alias listed after 20127, and returns the getASCII() instance.
     */
    public static Encoding getEncoding(String charsetName) {
        // Null and empty names are rejected with ArgumentException before any table is consulted.
        if (charsetName == null || charsetName.length() <= 0) {
            throw new ArgumentException("The argument cannot be null or empty string.\r\nParameter name: charsetName");
        }

        // n tracks the most recent Integer seen while walking aliasTable, so each alias string is
        // attributed to the code page that precedes it.
        int n = 0;
        for (Object o : aliasTable) {
            if (o instanceof Integer) {
                n = (Integer) o;
            } else {
                String name = (String) o;
                // The caller's name is normalized by lower-casing and turning each '-' into '_',
                // the form used for the aliases in aliasTable.
                if (name.equals(charsetName.toLowerCase().replace('-', '_'))) {
                    return Encoding.getEncoding(n);
                }
            }
        }

        // dataByWebName and codePageByName are case-insensitive TreeMaps, so "UTF-8" and "utf-8"
        // find the same entry; these lookups use the name as given, without the '-' to '_' change.
        EncodingData data = (EncodingData) dataByWebName.get(charsetName);
        if (data != null) {
            return Encoding.getEncoding(data.codePage());
        }
        // For example "windows-1252" has no aliasTable entry; unless the web-name table holds it,
        // this map supplies 1252 from the codePageNames list.
        if (codePageByName.containsKey(charsetName)) {
            return Encoding.getEncoding((Integer) codePageByName.get(charsetName));
        }

        // A name matching none of the three tables ends here, with the name quoted in the message.
        throw new ArgumentException(StringHelper.format("'{0}' is not a supported encoding", charsetName));
    } // Encoding.getEncoding(String)

    @Override
    public int hashCode() {
        // Hashes the EncodingData object; two instances built from the same data entry therefore
        // hash alike.
        return this.data.hashCode();
    }

    /**
     * Scales charCount by the JDK encoder's maxBytesPerChar and truncates toward zero: the JDK
     * UTF-8 encoder reports 3.0, so 10 chars give 30. A product beyond Integer.MAX_VALUE clamps to
     * it under Java's float-to-int cast, and a new CharsetEncoder is built on every call.
     */
    public int getMaxByteCount(int charCount) {
        return (int) (charCount * this.createJavaEncoder().maxBytesPerChar());
    }

    /**
     * Same scheme for decoding: the JDK UTF-8 decoder reports 1.0 chars per byte, so 10 bytes give
     * 10; a getJavaCharset failure surfaces here as IllegalStateException.
     */
    public int getMaxCharCount(int byteCount) {
        return (int) (byteCount * this.createJavaDecoder().maxCharsPerByte());
    }

    /**
     * The base class writes no byte-order mark and returns a new empty array on each call.
     */
    public byte[] getPreamble() {
        return new byte[0];
    }

    /**
     * Decodes through getChars(bytes, index, count), so the char array is sized exactly before
     * StringHelper builds the String.
     */
    public String getString(byte[] bytes, int index, int count) {
        return StringHelper.fromChars(getChars(bytes, index, count));
    }

    /** Same as {@link #getString(byte[], int, int)}. */
    public String decode(byte[] bytes, int index, int count) {
        return getString(bytes, index, count);
    }

    /** Decodes all of the bytes. */
    public String decode(byte[] bytes) {
        // bytes.length is read before any check, so a null array fails with NullPointerException
        // rather than the ArgumentNullException of getString(byte[]).
        return getString(bytes, 0, bytes.length);
    }

    /** Same as {@link #getBytes(String)}. */
    public byte[] encode(String s) {
        return getBytes(s);
    }

    /**
     * The null check comes first so a null array gives ArgumentNullException before bytes.length
     * is read.
     */
    public String getString(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        return getString(bytes, 0, bytes.length);
    }

    /**
     * Prefers the field, which the data constructor filled from data.bodyName(); the data is read
     * again only when that field is null.
     */
    public String getBodyName() {
        String body = this.bodyName;
        if (body == null) {
            body = data.bodyName();
        }
        return body;
    }

    public int getCodePage() {
        return this.codePage;
    }

    /** Whether every character takes one byte (the isSingleByte field). */
    public boolean isSingleByte() {
        return this.isSingleByte;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /** The single-byte (ANSI) encoding of metafile text records: Windows code page 1252. */
    public static Encoding getSingleByte() {
        return getEncoding(1252);
    }

    /**
     * Double-checked locking: the unlocked read serves every call after the first, and the locked
     * re-check ensures only one AsciiEncoding is built. Registering it under 20127 lets
     * getEncoding(20127) hit the cache from then on.
     */
    public static Encoding getASCII() {
        if (asciiInstance == null) {
            synchronized (cacheLock) {
                if (asciiInstance == null) {
                    asciiInstance = new AsciiEncoding();
                    Encoding.cacheByCodePage.put(20127, asciiInstance);
                }
            }
        }
        return asciiInstance;
    } // Encoding.getASCII()

    /** Same as {@link #getASCII()}. */
    public static Encoding getAscii() {
        return getASCII();
    }

    /** Same as {@link #getDefault()}. */
    public static Encoding getDefaultEncoding() {
        return getDefault();
    }

    /**
     * The cache slot is keyed by the instance's own getCodePage() rather than a literal, so it
     * follows whatever code page the UnicodeEncoding reports.
     */
    public static Encoding getBigEndianUnicode() {
        if (bigEndianUnicodeInstance == null) {
            synchronized (cacheLock) {
                if (bigEndianUnicodeInstance == null) {
                    bigEndianUnicodeInstance = new UnicodeEncoding(true, true);
                    Encoding.cacheByCodePage.put(bigEndianUnicodeInstance.getCodePage(),
                        bigEndianUnicodeInstance);
                }
            }
        }
        return bigEndianUnicodeInstance;
    } // Encoding.getBigEndianUnicode()

    /**
     * Resolves the JVM default charset by its canonical name through getEncoding(String); for
     * example a default of "UTF-8" matches the alias utf_8 and yields the getUTF8() instance. That
     * nested call takes cacheLock again while this method holds it, which reentrant monitors
     * permit. If the name is unknown, ArgumentException propagates and defaultInstance stays null,
     * so the next call tries again.
     */
    public static Encoding getDefault() {
        if (defaultInstance == null) {
            synchronized (cacheLock) {
                if (defaultInstance == null) {
                    defaultInstance = getEncoding(Charset.defaultCharset().name());
                    // Stores the default under its own code page, so getEncoding for that number
                    // afterwards returns this same object from the cache.
                    Encoding.cacheByCodePage.put(defaultInstance.getCodePage(), defaultInstance);
                }
            }
        }
        return Encoding.defaultInstance;
    } // Encoding.getDefault()

    /**
     * Reached from outside only through getEncoding(28591) or a name that resolves to 28591.
     */
    private static Encoding getLatin1() {
        if (latin1Instance == null) {
            synchronized (cacheLock) {
                if (latin1Instance == null) {
                    latin1Instance = new Latin1Encoding();
                    Encoding.cacheByCodePage.put(28591, latin1Instance);
                }
            }
        }
        return latin1Instance;
    } // Encoding.getLatin1()

    /**
     * Registered under 65000 so getEncoding(65000) afterwards returns this object from its first
     * cache lookup.
     */
    public static Encoding getUTF7() {
        if (utf7Instance == null) {
            synchronized (cacheLock) {
                if (utf7Instance == null) {
                    utf7Instance = new UTF7Encoding();
                    Encoding.cacheByCodePage.put(65000, utf7Instance);
                }
            }
        }
        return utf7Instance;
    } // Encoding.getUTF7()

    /**
     * readOnly is forced to true after construction, whatever the constructor or data table set,
     * so the shared UTF-8 instance rejects setEncoderFallback.
     */
    public static Encoding getUTF8() {
        if (utf8Instance == null) {
            synchronized (Encoding.cacheLock) {
                if (utf8Instance == null) {
                    utf8Instance = new UTF8Encoding(true);
                    utf8Instance.readOnly = true;
                    Encoding.cacheByCodePage.put(65001, utf8Instance);
                }
            }
        }
        return utf8Instance;
    } // Encoding.getUTF8()

    /**
     * Never placed in cacheByCodePage, so getEncoding(65001) keeps returning the getUTF8()
     * instance; this one exists only through this getter and is built on its first call.
     */
    public static Encoding getUTF8Unmarked() {
        if (utf8UnmarkedInstance == null) {
            synchronized (Encoding.cacheLock) {
                if (utf8UnmarkedInstance == null) {
                    utf8UnmarkedInstance = new UTF8Encoding(false, false);
                }
            }
        }
        return utf8UnmarkedInstance;
    }

    /**
     * Registered under 1200, the number the getEncoding switch maps to this getter.
     */
    public static Encoding getUnicode() {
        if (unicodeInstance == null) {
            synchronized (Encoding.cacheLock) {
                if (unicodeInstance == null) {
                    unicodeInstance = new UnicodeEncoding(false, true);
                    Encoding.cacheByCodePage.put(1200, unicodeInstance);
                }
            }
        }
        return unicodeInstance;
    } // Encoding.getUnicode()

    /**
     * Registered under 12000; the big-endian variant below is kept apart under 12001.
     */
    public static Encoding getUTF32() {
        if (utf32Instance == null) {
            synchronized (Encoding.cacheLock) {
                if (utf32Instance == null) {
                    utf32Instance = new UTF32Encoding(false, true);
                    Encoding.cacheByCodePage.put(12000, utf32Instance);
                }
            }
        }
        return utf32Instance;
    } // Encoding.getUTF32()

    /**
     * Same double-checked pattern as getUTF32, with its own field and cache key.
     */
    public static Encoding getUTF32BigEndian() {
        if (utf32BigEndianInstance == null) {
            synchronized (Encoding.cacheLock) {
                if (utf32BigEndianInstance == null) {
                    utf32BigEndianInstance = new UTF32Encoding(true, true);
                    Encoding.cacheByCodePage.put(12001, utf32BigEndianInstance);
                }
            }
        }
        return utf32BigEndianInstance;
    } // Encoding.getUTF32BigEndian()

    // Encoding data by code page
    private final static HashMap dataByCodePage = new HashMap();

    // Code page by lower-case alias name
    private static final java.util.TreeMap codePageByName =
        new java.util.TreeMap(java.lang.String.CASE_INSENSITIVE_ORDER);

    // Comma-separated alias names by code page
    private final static HashMap codePageNames = new HashMap();

    /**
     * Filled from EncodingData.all() in the static initializer and keyed case-insensitively by web
     * name; if two entries share a web name, the later one in that list replaces the earlier.
     */
    private static final java.util.TreeMap dataByWebName =
        new java.util.TreeMap(java.lang.String.CASE_INSENSITIVE_ORDER);

    /**
     * Keyed by each entry's javaName() and filled in the static initializer, case-insensitively
     * like the other name tables.
     */
    private static final java.util.TreeMap dataByHeaderName =
        new java.util.TreeMap(java.lang.String.CASE_INSENSITIVE_ORDER);

    private final static char[] emptyChars = new char[0];

    /**
     * These singleton fields are volatile so that a thread seeing a non-null value in the unlocked
     * check of double-checked locking also sees the fully constructed object.
     */
    static volatile Encoding asciiInstance;

    static volatile Encoding bigEndianUnicodeInstance;

    static volatile Encoding defaultInstance;

    static volatile Encoding utf7Instance;

    static volatile Encoding utf8Instance;

    static volatile Encoding utf8UnmarkedInstance;

    static volatile Encoding unicodeInstance;

    static volatile Encoding latin1Instance;

    static volatile Encoding utf32Instance;

    static volatile Encoding utf32BigEndianInstance;

    static {
        // Indexes every EncodingData entry three ways. It depends on the map fields declared above
        // this block already existing, which Java's textual order of static initialization
        // guarantees.
        for (EncodingData data : EncodingData.all()) {
            dataByCodePage.put(data.codePage(), data);
            dataByWebName.put(data.webName(), data);
            dataByHeaderName.put(data.javaName(), data);
        } // for ( EncodingData data: EncodingData.all() )
        // Alias lists as comma-separated text, one string per code page; parsed into
        // codePageByName at the end of this block and split again on demand by aliasNames.
        codePageNames.put(37,
            "ebcdic-cp-us, ebcdic-cp-ca, ebcdic-cp-wt, ebcdic-cp-nl, csibm037, ibm037, cp037,cs-ebcdic-cp-nl, 037, ibm-37, cs-ebcdic-cp-us, cs-ebcdic-cp-wt, ibm-037, cs-ebcdic-cp-ca, cpibm37");
        codePageNames.put(437, "ibm437, 437, cp437, cspc8, codepage437, cspc8codepage437, ibm-437, windows-437");
        codePageNames.put(500, "ibm500, cp500, csibm500, ebcdic-cp-be, ebcdic-cp-ch, ibm-500, ebcdic-cp-bh, 500");
        codePageNames.put(708,
            "asmo-708, arabic, ibm1089, iso8859_6, iso-ir-127, 8859_6, cp1089, ECMA-114, ISO_8859-6, csISOLatinArabic, ibm-1089, 1089, ISO8859-6, ISO_8859-6:1987");
        codePageNames.put(720, "dos-720");
        codePageNames.put(737, "ibm737, CP737, ibm-737, 737");
        codePageNames.put(775, "ibm775, cp775, cspc775baltic, ibm-775, 775");
        codePageNames.put(850, "ibm850, cp850, 850, cspc850multilingual, ibm-850");
        codePageNames.put(852, "ibm852, cp852, 852, cspcp852, ibm-852");
        codePageNames.put(855, "ibm855, cp855, 855, csibm855, cspcp855, ibm-855");
        codePageNames.put(857, "ibm857, cp857, 857, csibm857, ibm-857");
        codePageNames.put(858, "ibm00858, ccsid00858, cp00858, pc-multilingual-850+euro, cp858, 858");
        codePageNames.put(860, "ibm860, cp860, 860, csibm860, ibm-860");
        codePageNames.put(861, "ibm861, cp861, 861, cp-is, csibm861, ibm-861");
        codePageNames.put(862, "dos-862, ibm862, cp862, 862, cspc862latinhebrew, ibm-862, csIBM862");
        codePageNames.put(863, "ibm863, cp863, 863, csibm863, ibm-863");
        codePageNames.put(864, "ibm864, cp864, csibm864, 864, ibm-864");
        codePageNames.put(865, "ibm865, cp865, 865, csibm865, ibm-865");
        codePageNames.put(866, "cp866, ibm866, 866, csibm866, ibm-866");
        codePageNames.put(869, "ibm869, cp869, 869, cp-gr, csibm869, ibm-869");
        codePageNames.put(870, "cp870, ebcdic-cp-roece, ebcdic-cp-yu, csibm870, ibm870, ibm-870, 870");
        codePageNames.put(874, "windows-874, dos-874, iso-8859-11, tis-620, cp874, ms-874, ms874");
        codePageNames.put(875, "x-ebcdic-greekmodern, cp875, ibm875, 875, ibm-875");
        codePageNames.put(932,
            "shift_jis, csshiftjis, cswindows31j, ms_kanji, shift-jis, x-ms-cp932, x-sjis, sjis, cp932, ms932, shifft_jis, shifft_jis-ms, sjis-ms, sjis-open, sjis-win, windows-932, windows-31j");
        codePageNames.put(936,
            "gb2312, chinese, cn-gb, csgb2312, csgb231280, csiso58gb231280, gb_2312-80, gb231280, gb2312-80, gbk, iso-ir-58, cp936, ms936, windows-936, ms_936");
        codePageNames.put(949,
            "ks_c_5601-1987, csksc56011987, iso-ir-149, korean, ks_c_5601, ks_c_5601_1987, ks_c_5601-1989, ksc_5601, ksc5601, ks-c-5601, ks-c5601, cp949, uhc, 5601, ksc5601-1987, ksc5601_1987, euckr, euc_kr, csEUCKR");
        codePageNames.put(950, "big5, cn-big5, csbig5, x-x-big5, cp950, big5-hkscs");
        codePageNames.put(1026, "cp1026, csibm1026, ibm1026, ibm-1026, 1026");
        codePageNames.put(1047, "ibm01047, cp1047, 1047, ibm-1047");
        codePageNames.put(1140, "x-ebcdic-cp-us-euro, ibm01140, ccsid01140, cp01140, ebcdic-us-37+euro, 1140, cp1140");
        codePageNames.put(1141, "x-ebcdic-germany-euro, ibm01141, ccsid01141, cp01141, ebcdic-de-273+euro, cp1141, 1141");
        codePageNames.put(1142,
            "x-ebcdic-denmarknorway-euro, ibm01142, ccsid01142, cp01142, ebcdic-dk-277+euro, ebcdic-no-277+euro, cp1142, 1142");
        codePageNames.put(1143,
            "x-ebcdic-finlandsweden-euro, x-ebcdic-france, ibm01143, ccsid01143, cp01143, ebcdic-fi-278+euro, ebcdic-se-278+euro, 1143, cp1143");
        codePageNames.put(1144, "x-ebcdic-italy-euro, ibm01144, ccsid01144, cp01144, ebcdic-it-280+euro, cp1144, 1144");
        codePageNames.put(1145, "x-ebcdic-spain-euro, ibm01145, ccsid01145, cp01145, ebcdic-es-284+euro, cp1145, 1145");
        codePageNames.put(1146, "x-ebcdic-uk-euro, ibm01146, ccsid01146, cp01146, ebcdic-gb-285+euro, cp1146, 1146");
        codePageNames.put(1147, "x-ebcdic-france-euro, ibm01147, ccsid01147, cp01147, ebcdic-fr-297+euro, cp1147, 1147");
        codePageNames.put(1148,
            "x-ebcdic-international-euro, ibm01148, ccsid01148, cp01148, ebcdic-international-500+euro, cp1148, 1148");
        codePageNames.put(1149, "x-ebcdic-icelandic-euro, ibm01149, ccsid01149, cp01149, ebcdic-is-871+euro, cp1149, 1149");
        codePageNames.put(1200,
            "unicode, utf-16, cp1200, utf16le, ucs-2le, utf16, ucs-2, utf-16le, iso-10646-ucs-2, UnicodeLittleUnmarked, UTF_16LE, X-UTF-16LE");
        codePageNames.put(1201,
            "unicodefffe, cp1201, utf16be, ucs-2be, utf-16be, X-UTF-16BE, UTF_16BE, ISO-10646-UCS-2, UnicodeBigUnmarked");
        codePageNames.put(1250, "windows-1250, x-cp1250, cp1250, ms-ee, cp5346");
        codePageNames.put(1251, "windows-1251, x-cp1251, cp1251, ms-cyrl, ansi-1251, cp5347");
        codePageNames.put(1252, "windows-1252, x-ansi, cp1252, ms-ansi, cp5348");
        codePageNames.put(1253, "windows-1253, cp1253, ms-greek, cp5349");
        codePageNames.put(1254, "windows-1254, cp1254, ms-turk, cp5350");
        codePageNames.put(1255, "windows-1255, cp1255, ms-hebr");
        codePageNames.put(1256, "windows-1256, cp1256, cp1256, ms-arab");
        codePageNames.put(1257, "windows-1257, cp1257, winbaltrim, cp5353");
        codePageNames.put(1258, "windows-1258, cp1258");
        codePageNames.put(1361, "johab, cp1361, ksc5601_1992, ms1361, ksc5601-1992");
        codePageNames.put(10000, "macintosh, mac, csmacintosh, x-macroman, MacRoman");
        codePageNames.put(10001, "x-mac-japanese");
        codePageNames.put(10002, "x-mac-chinesetrad");
        codePageNames.put(10003, "x-mac-korean");
        codePageNames.put(10004, "x-mac-arabic, x-macarabic, MacArabic");
        codePageNames.put(10005, "x-mac-hebrew, x-machebrew, MacHebrew");
        codePageNames.put(10006, "x-mac-greek, x-macgreek, MacGreek");
        codePageNames.put(10007, "x-mac-cyrillic, x-maccyrillic, MacCyrillic");
        codePageNames.put(10008, "x-mac-chinesesimp");
        codePageNames.put(10010, "x-mac-romanian, x-macromania, MacRomania");
        codePageNames.put(10017, "x-mac-ukrainian, x-macukraine, MacUkraine");
        codePageNames.put(10021, "x-mac-thai, x-macthai, MacThai");
        codePageNames.put(10029, "x-mac-ce, x-maccentraleurope, MacCentralEurope");
        codePageNames.put(10079, "x-mac-icelandic, x-maciceland, MacIceland");
        codePageNames.put(10081, "x-mac-turkish, x-macturkish, MacTurkish");
        codePageNames.put(10082, "x-mac-croatian, x-MacCroatian");
        codePageNames.put(12000, "utf-32, utf-32le, cp12000, utf32le, utf32, X-UTF-32LE, UTF_32LE");
        codePageNames.put(12001, "utf-32be, cp12001, utf32be, X-UTF-32BE, UTF_32BE");
        codePageNames.put(20000, "x-chinese-cns, x-chinese_cns, ISO-2022-CN-CNS, ISO2022CN_CNS");
        codePageNames.put(20001, "x-cp20001");
        codePageNames.put(20002, "x-Chinese-Eten, x_Chinese-Eten");
        codePageNames.put(20003, "x-cp20003");
        codePageNames.put(20004, "x-cp20004");
        codePageNames.put(20005, "x-cp20005");
        codePageNames.put(20105, "x-IA5, irv");
        codePageNames.put(20106, "x-IA5-German, din_66003, german");
        codePageNames.put(20107, "x-IA5-Swedish, sen_850200_b, swedish");
        codePageNames.put(20108, "x-IA5-Norwegian, norwegian, ns_4551-1");
        codePageNames.put(20127,
            "us-ascii, ANSI_X3.4-1968, ANSI_X3.4-1986, ascii, cp367, csASCII, IBM367, ISO_646.irv:1991, ISO646-US, iso-ir-6us, iso-ir-6, us,ascii7, 646, iso_646.irv:1983");
        codePageNames.put(20261, "x-cp20261");
        codePageNames.put(20269, "x-cp20269");
        codePageNames.put(20273, "x-EBCDIC-Germany, IBM273, CP273, csIBM273, ibm-273, 273");
        codePageNames.put(20277, "x-EBCDIC-DenmarkNorway, IBM277, EBCDIC-CP-DK, EBCDIC-CP-NO, csIBM277, cp277, 277, ibm-277");
        codePageNames.put(20278,
            "x-EBCDIC-FinlandSweden, IBM278, CP278, ebcdic-cp-fi, ebcdic-cp-se, csIBM278, 278, ebcdic-sv, ibm-278");
        codePageNames.put(20280, "x-EBCDIC-Italy, IBM280, CP280, ebcdic-cp-it, csIBM280, 280, ibm-280");
        codePageNames.put(20284, "X-EBCDIC-Spain, IBM284, CP284, ebcdic-cp-es, csIBM284, cpibm284, 284, ibm-284");
        codePageNames.put(20285, "x-EBCDIC-UK, IBM285, CP285, ebcdic-cp-gb, csIBM285, cpibm285, ebcdic-gb, 285, ibm-285");
        codePageNames.put(20290, "x-EBCDIC-JapaneseKatakana, IBM290, cp290, EBCDIC-JP-kana, csIBM290");
        codePageNames.put(20297, "IBM297, cp297, ebcdic-cp-fr, csIBM297, 297, cpibm297, ibm-297");
        codePageNames.put(20420, "IBM420, cp420, ebcdic-cp-ar1, csIBM420, 420, ibm-420");
        codePageNames.put(20423, "x-EBCDIC-Greek, IBM423, cp423, ebcdic-cp-gr, csIBM423");
        codePageNames.put(20424, "x-EBCDIC-Hebrew, IBM424, cp424, ebcdic-cp-he, csIBM424, ibm-424, 424");
        codePageNames.put(20833, "x-EBCDIC-KoreanExtended, x-IBM833");
        codePageNames.put(20838, "x-EBCDIC-Thai, IBM-Thai, csIBMThai, 838, cp838, ibm838, ibm-838");
        codePageNames.put(20866, "koi8-r, csKOI8R, koi, koi8, koi8r, koi8_r");
        codePageNames.put(20871, "x-EBCDIC-Icelandic, IBM871, CP871, ebcdic-cp-is, csIBM871, ibm-871, 871");
        codePageNames.put(20880, "x-EBCDIC-CyrillicRussian, IBM880, cp880, EBCDIC-Cyrillic, csIBM880");
        codePageNames.put(20905, "x-EBCDIC-Turkish, IBM905, CP905, ebcdic-cp-tr, csIBM905");
        codePageNames.put(20924, "IBM00924, CCSID00924, CP00924, ebcdic-Latin9--euro");
        codePageNames.put(20932, "EUC-JP, csEUCPkdFmtJapanese, eucjis, x-eucjp, eucjp, euc_jp, x-euc-jp");
        codePageNames.put(20936, "x-cp20936");
        codePageNames.put(20949, "x-cp20949");
        codePageNames.put(21025, "x-EBCDIC-CyrillicSerbianBulgarian, cp1025, ibm-1025, 1025, ibm1025");
        codePageNames.put(21866, "koi8-u, koi8-ru, koi8_u");
        codePageNames.put(28591,
            "iso-8859-1, cp819, Latin1, ibm819, iso_8859-1, iso_8859-1:1987, iso8859-1, iso-ir-100, l1, csISOLatin1, IBM-819, 8859_1, ISO_8859_1, ISO8859_1, 819");
        codePageNames.put(28592,
            "iso-8859-2, csISOLatin2, iso_8859-2, iso_8859-2:1987, iso8859-2, iso-ir-101, l2, latin2, ibm-912, 8859_2, ibm912, 912, iso8859_2, cp912");
        codePageNames.put(28593,
            "iso-8859-3, Latin3, ISO_8859-3, ISO_8859-3:1988, iso-ir-109, l3, csISOLatin3, iso8859-3, ibm-913, 8859_3, ibm913, 913, iso8859_3, cp913");
        codePageNames.put(28594,
            "iso-8859-4, csISOLatin4, ISO_8859-4, ISO_8859-4:1988, iso-ir-110, l4, latin4, iso8859-4, ibm914, ibm-914, 914, 8859_4, iso8859_4, cp914");
        codePageNames.put(28595,
            "iso-8859-5, csISOLatin5, csISOLatinCyrillic, cyrillic, ISO_8859-5, ISO_8859-5:1988, iso-ir-144, iso8859-5, cp915, ibm915, ibm-915, 8859_5, 915, iso8859_5");
        codePageNames.put(28596,
            "iso-8859-6, arabic, csISOLatinArabic, ECMA-114, ISO_8859-6, ISO_8859-6:1987, iso-ir-127, iso8859-6, ibm1089, iso8859_6, 8859_6, cp1089, ibm-1089, 1089, ASMO-708");
        codePageNames.put(28597,
            "iso-8859-7, csISOLatinGreek, ECMA-118, ELOT_928, greek, greek8, ISO_8859-7, ISO_8859-7:1987, iso-ir-126, iso8859-7, sun_eu_greek, 813, ibm-813, iso8859_7, 8859_7, cp813, ibm813");
        codePageNames.put(28598,
            "iso-8859-8, csISOLatinHebrew, hebrew, ISO_8859-8, ISO_8859-8:1988, iso-ir-138, visual, iso8859-8, iso-8859-8 visual, logical, ibm916, cp916, ibm-916, iso8859_8, 916, 8859_8");
        codePageNames.put(28599,
            "iso-8859-9, Latin5, ISO_8859-9, ISO_8859-9:1989, iso-ir-148, l5, iso8859-9, csisolatin5, 920, iso8859_9, 8859_9, ibm920, cp920, ibm-920");
        codePageNames.put(28603, "ISO-8859-13, iso8859-13, 8859_13, iso8859_13, iso_8859-13");
        codePageNames.put(28605,
            "iso-8859-15, Latin9, ISO_8859-15, l9, Latin-9, iso8859-15, csisolatin9, IBM923, 8859_15, ISO8859_15_FDIS, 923, LATIN0, csISOlatin0, IBM-923, ISO8859_15, cp923");
        codePageNames.put(29001, "x-Europa");
        codePageNames.put(38598, "iso-8859-8-i, logical, iso8859-8-i");
        codePageNames.put(50220, "iso-2022-jp, x-windows-50220, cp50220, ms50220");
        codePageNames.put(50221,
            "csISO2022JP, _iso-2022-jp, CP50221, ISO-2022-JP-MS, ISO2022-JP-MS, MS50221, WINDOWS-50221, x-windows-50221");
        codePageNames.put(50222, "_iso-2022-jp$SIO, iso-2022-jp, jis_encoding, csjisencoding, jis, iso2022jp, csISO2022JP");
        codePageNames.put(50225, "iso-2022-kr, csISO2022KR, iso2022-kr, iso-2022-kr-7, iso-2022-kr-7bit, ISO2022KR");
        codePageNames.put(50227, "x-cp50227, cp50227");
        codePageNames.put(51932,
            "x-euc, x-euc-jp, CP51932, MS51932, WINDOWS-51932, iso-2022-jpeuc, euc-jp, eucjis, Extended_UNIX_Code_Packed_Format_for_Japanese, x-eucjp, eucjp, csEUCPkdFmtjapanese");
        codePageNames.put(51936, "EUC-CN, x-euc-cn, gb2312-1980, gb2312, gb2312-80, euccn, EUC_CN");
        codePageNames.put(51949,
            "euc-kr, csEUCKR, iso-2022-kr-8, iso-2022-kr-8bit, 5601, ksc5601-1987, ksc5601_1987, euckr, ksc5601, ksc_5601, ks_c_5601-1987, euc_kr");
        codePageNames.put(52936, "hz-gb-2312");
        codePageNames.put(54936, "GB18030, ISO-4873:1986, gb18030-2000");
        codePageNames.put(57002, "x-iscii-de");
        codePageNames.put(57003, "x-iscii-be");
        codePageNames.put(57004, "x-iscii-ta");
        codePageNames.put(57005, "x-iscii-te");
        codePageNames.put(57006, "x-iscii-as");
        codePageNames.put(57007, "x-iscii-or");
        codePageNames.put(57008, "x-iscii-ka");
        codePageNames.put(57009, "x-iscii-ma");
        codePageNames.put(57010, "x-iscii-gu");
        codePageNames.put(57011, "x-iscii-pa");
        codePageNames.put(65000,
            "utf-7, csUnicode11UTF7, unicode-1-1-utf-7, x-unicode-2-0-utf-7, unicode-2-0-utf-7, x-unicode-1-1-utf-7");
        codePageNames.put(65001,
            "utf-8, unicode-1-1-utf-8, unicode-2-0-utf-8, x-unicode-2-0-utf-8, x-unicode-1-1-utf-8, CP65001, UTF8");

        // Splits each list on commas, then trims and lower-cases every name. For example
        // "us,ascii7" in the 20127 list gives the keys us and ascii7. A name listed under two code
        // pages, such as arabic under 708 and 28596, keeps whichever code page the HashMap
        // iteration visits last.
        for (Integer codePage : (Set<Integer>) codePageNames.keySet()) {
            String[] names = ((String) codePageNames.get(codePage)).split(",");
            for (String name : names) {
                String key = name.toLowerCase().trim();
                // Empty pieces from a trailing or doubled comma are skipped rather than stored as
                // keys.
                if (!key.equals(""))
                    codePageByName.put(key, codePage);
            } // for ( String name: names )
        } // for ( int codePage: codePageNames.keySet() )

    } // static Encoding

    /**
     * Wraps clone so callers need not handle the checked exception; clone here throws no
     * CloneNotSupportedException of its own, so the catch is not expected to run.
     */
    protected Object copy() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e); // unexpected
        }
    }

    /**
     * Does not call Object.clone: it asks getEncoding(codePage) for an instance, then copies
     * fallbackCodePage, readOnly, javaCharset and data onto it. Fallbacks are not copied, so the
     * result keeps the fallbacks of the instance getEncoding returned.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        Encoding copy = getEncoding(this.codePage);
        copy.fallbackCodePage = this.fallbackCodePage;
        copy.readOnly = this.readOnly;
        copy.javaCharset = this.javaCharset;
        copy.data = this.data;
        return copy;
    }

    // Each code page number is followed by its alias names in lower case with '_' instead of '-'
    private static final Object[] aliasTable = {
        // us-ascii
        20127,
        "ascii",
        "us_ascii",
        "us",
        "ansi_x3.4_1968",
        "ansi_x3.4_1986",
        "cp367",
        "csascii",
        "ibm367",
        "iso_ir_6",
        "iso646_us",
        "iso_646.irv:1991",
        // utf-7
        65000,
        "utf_7",
        "csunicode11utf7",
        "unicode_1_1_utf_7",
        "unicode_2_0_utf_7",
        "x_unicode_1_1_utf_7",
        "x_unicode_2_0_utf_7",
        // utf-8
        65001,
        "utf_8",
        "unicode_1_1_utf_8",
        "unicode_2_0_utf_8",
        "x_unicode_1_1_utf_8",
        "x_unicode_2_0_utf_8",
        // utf-16
        1200,
        "utf_16",
        "UTF_16LE",
        "ucs_2",
        "unicode",
        "iso_10646_ucs2",
        // unicodeFFFE
        1201,
        "unicodefffe",
        "utf_16be",
        // utf-32
        12000,
        "utf_32",
        "UTF_32LE",
        "ucs_4",
        // utf-32BE
        12001,
        "UTF_32BE",
        // iso-8859-1
        28591,
        "iso_8859_1",
        "latin1"};

    /**
     * Builds a new decoder on each call, configured so that malformed and unmappable input decode
     * to "?" instead of throwing; getMaxCharCount reads only maxCharsPerByte from it.
     */
    protected CharsetDecoder createJavaDecoder() {
        Charset charset = getJavaCharset(this);
        CharsetDecoder decoder = charset.newDecoder();
        decoder.onMalformedInput(CodingErrorAction.REPLACE);
        decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
        decoder.replaceWith("?");
        return decoder;
    }

    /**
     * Same error policy for encoding, leaving the encoder's default replacement bytes in place;
     * getMaxByteCount reads only maxBytesPerChar from it.
     */
    protected CharsetEncoder createJavaEncoder() {
        CharsetEncoder encoder = getJavaCharset(this).newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPLACE);
        encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
        return encoder;
    }

    /**
     * Returns null for a null encoding; otherwise resolves data.javaName() once and caches the
     * Charset on that instance.
     */
    public static Charset getJavaCharset(Encoding encoding) {
        if (encoding == null) {
            return null;
        }
        if (encoding.javaCharset != null) {
            return encoding.javaCharset;
        }
        try {
            // Charset.forName throws IllegalArgumentException, or a subclass of it, for a null,
            // malformed or unsupported name; the catch rethrows it as IllegalStateException naming
            // the code page.
            encoding.javaCharset = Charset.forName(encoding.data.javaName());
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Encoding missed in java CodePage:" + encoding.getCodePage(), e);
        }
        return encoding.javaCharset;
    }

    /**
     * The alias names listed for the code page in codePageNames (for EncodingData); an empty array
     * for a code page that has none.
     */
    static String[] aliasNames(int codePage) {
        // Splits on commas without trimming, so each name after the first keeps its leading space:
        // 437 gives "ibm437", " 437", " cp437" and so on. A code page with no list gives an empty
        // array.
        String names = (String) codePageNames.get(codePage);
        return names == null ? new String[0] : names.split(",");
    }

    /**
     * The name of the encoding (.NET WebName), such as "utf-8".
     */
    public String getName() {
        // Reads data.webName() directly, so it needs the data set by the EncodingData constructor.
        return data.webName();
    }

    /** Encoding.GetBytes(string) under the short name its callers use. */
    public byte[] c(String s) {
        // A null string fails with ArgumentNullException through getBytes(String).
        return getBytes(s);
    }

    /** Encoding.CodePage under the short name its callers use. */
    public int d() {
        return getCodePage();
    }

    /** Encoding.GetString(byte[]) under the short name its callers use. */
    public String a(byte[] bytes) {
        // A null array fails with ArgumentNullException through getString(byte[]).
        return getString(bytes);
    }

    /** Encoding.GetString(byte[], int, int) under the short name its callers use. */
    public String b(byte[] bytes, int index, int count) {
        // No null or range check happens here; any checks are left to the subclass's getCharCount.
        return getString(bytes, index, count);
    }

    /** Encoding.WebName (the charset parameter of a MIME type) under the short name its callers use. */
    public String i() {
        return getName();
    }

    /**
     * Encoding.GetEncodings(): the code pages of the alias list that a JDK charset serves, in
     * code page order, with the first alias as the name and the JDK charset's display name.
     */
    public static com.belvovio.watermark.internal.encodings.n[] getEncodings() {
        // Copies the keys under cacheLock into a TreeSet so the listing comes out in ascending
        // code page order, for example 37 before 437 before 65001.
        java.util.TreeSet<Integer> codePages = new java.util.TreeSet<Integer>();
        synchronized (cacheLock) {
            for (Object codePage : codePageNames.keySet()) {
                codePages.add((Integer) codePage);
            }
        }
        java.util.ArrayList<com.belvovio.watermark.internal.encodings.n> result =
            new java.util.ArrayList<com.belvovio.watermark.internal.encodings.n>();
        for (int codePage : codePages) {
            EncodingData data = EncodingData.forCodePage(codePage);
            // Code pages without data or without a JDK charset name are left out rather than
            // listed without a display name.
            if (data == null || data.javaName() == null) {
                continue;
            }
            // Charset.forName is not guarded here, so a javaName the running JDK does not support
            // ends the call with UnsupportedCharsetException; the display name is taken in the
            // English locale rather than the default one.
            String displayName = java.nio.charset.Charset.forName(data.javaName()).displayName(java.util.Locale.ENGLISH);
            result.add(new com.belvovio.watermark.internal.encodings.n(codePage, data.webName(), displayName));
        }
        // A new array each call; if every code page is skipped, the result has length zero.
        return result.toArray(new com.belvovio.watermark.internal.encodings.n[0]);
    }
}
