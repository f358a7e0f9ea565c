/*
 * Collects pages as bitmaps, then writes them as one PDF in memory. addPage must run for each page
 * first: it draws the page onto a white RGB bitmap and records its size in points. finish then
 * assembles every object into a byte buffer, tracking each object's byte offset for the
 * cross-reference table, and copies the result to the stream. When the options hold encryption
 * details, setUpEncryption derives the file key before any stream is written, and writeStream
 * encrypts each stream with a key built from it and the object's number.
 */
package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DisplayResolution;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.RenderDevice;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writes rendered pages as a PDF file (ISO 32000-1): a page of each rendered page's size (its
 * units at the display's 96 dots per inch, 72 points an inch), showing the page drawn at 150 dots
 * per inch as an image XObject of Flate-compressed RGB samples (8.9.5), with the catalog, page
 * tree, cross-reference table and trailer of 7.5 and 7.7; its content streams Flate-compressed
 * where the options ask (3). With encryption, the standard security handler (7.6.3) of revision 3
 * with a 128-bit RC4 key encrypts the streams, with the options' passwords and permissions.
 */
public final class PdfWriter {
    /**
     * Pages are rasterised at this many dots per inch, whatever the display resolution.
     */
    private static final float RESOLUTION = 150.0f;
    /** The padding string of 7.6.3.3, algorithm 2. */
    private static final byte[] PADDING = {
        (byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
        (byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
        (byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
        (byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A};

    private final MemoryStream stream;
    private final PdfOptions options;
    /**
     * Page bitmaps and their sizes in points are kept in step: index i of each belongs to the i-th
     * page added.
     */
    private final ArrayList<BufferedImage> images = new ArrayList<BufferedImage>();
    private final ArrayList<float[]> sizes = new ArrayList<float[]>();
    /**
     * The buffer the file is assembled in; recreated by each finish, so offsets measured by
     * out.size() are byte positions in the file.
     */
    private ByteArrayOutputStream out;
    /**
     * Byte offset of each object, at index number minus one, read back for the cross-reference
     * table.
     */
    private final ArrayList<Integer> offsets = new ArrayList<Integer>();
    /**
     * The file key stays null until setUpEncryption runs; while it is null, writeStream leaves
     * streams unencrypted.
     */
    private byte[] key;

    public PdfWriter(MemoryStream stream, PdfOptions options) {
        this.stream = stream;
        this.options = options == null ? new PdfOptions() : options;
    }

    /** Draws a rendered page for the file. */
    public void addPage(RenderNode node) throws Exception {
        // The node must be a PageDrawing; any other kind throws ClassCastException here.
        PageDrawing page = (PageDrawing) node;
        float scale = RESOLUTION / DisplayResolution.getDpi();
        // Page units become pixels by 150 over the display's dots per inch; with 96, a
        // 960-unit-wide page gives 960 * 1.5625 = 1500 pixels. The minimum of 1 keeps a zero-sized
        // page from asking BufferedImage for an empty bitmap, which it rejects.
        int width = Math.max(1, Math.round(page.getWidth() * scale));
        int height = Math.max(1, Math.round(page.getHeight() * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setColor(Color.WHITE);
            // The bitmap has no alpha, so it is painted white first; the scale lets RenderDevice
            // draw in page units.
            graphics.fillRect(0, 0, width, height);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.scale(scale, scale);
            new RenderDevice().render(graphics, page);
        } finally {
            graphics.dispose();
        }
        images.add(image);
        // Size in points at 72 an inch: with 96 dots per inch, 960 units give 720 points.
        sizes.add(new float[] {page.getWidth() * 72.0f / DisplayResolution.getDpi(), page.getHeight() * 72.0f / DisplayResolution.getDpi()});
    }

    /** Writes the file of the pages added to the stream. */
    public void finish() throws Exception {
        // Output and offsets are reset on each call, so finish can run again and writes every page
        // added so far.
        out = new ByteArrayOutputStream();
        offsets.clear();
        int pageCount = images.size();
        // Objects: 1 catalog, 2 page tree, per page its page, content and image, then the
        // encryption dictionary.
        int encryptObject = 3 + pageCount * 3;
        // The file identifier is an MD5 of the clock and page count; it goes into the trailer's ID
        // and, through setUpEncryption, into the key, so both must use this same value.
        byte[] id = MessageDigest.getInstance("MD5").digest((System.nanoTime() + ":" + pageCount).getBytes(StandardCharsets.US_ASCII));
        PdfEncryptionDetails encryption = options.getEncryption();
        // Encryption is set up before any object is written, since writeStream reads the key it
        // leaves.
        String encryptDictionary = encryption == null ? null : setUpEncryption(encryption, id);
        // The second line is a comment of bytes above 127, written one byte each through
        // ISO-8859-1, marking the file as binary.
        text("%PDF-1.4\n%\u00E2\u00E3\u00CF\u00D3\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            // Page i is object 3 + 3i, its content stream 3i + 4 and its image 3i + 5; with two
            // pages the kids are 3 and 6 and the encryption dictionary is object 9.
            kids.append(3 + i * 3).append(" 0 R ");
        }
        beginObject(1);
        text("<< /Type /Catalog /Pages 2 0 R >>\n");
        endObject();
        beginObject(2);
        text("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pageCount + " >>\n");
        endObject();
        for (int i = 0; i < pageCount; i++) {
            BufferedImage image = images.get(i);
            int pageObject = 3 + i * 3;
            String width = number(sizes.get(i)[0]);
            String height = number(sizes.get(i)[1]);
            beginObject(pageObject);
            text("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 "
                    + (pageObject + 2) + " 0 R >> >> /Contents " + (pageObject + 1) + " 0 R >>\n");
            endObject();
            // The cm operator scales the image's unit square to the whole media box, so the bitmap
            // fills the page whatever its pixel count.
            byte[] content = ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q\n").getBytes(StandardCharsets.ISO_8859_1);
            boolean compressed = options.getTextCompression() == 3;
            // Only the content stream's compression follows the options; the image samples are
            // always deflated.
            writeStream(pageObject + 1, compressed ? "/Filter /FlateDecode " : "", compressed ? deflate(content) : content);
            writeStream(pageObject + 2, "/Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height " + image.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", deflate(samples(image)));
        }
        if (encryptDictionary != null) {
            beginObject(encryptObject);
            text(encryptDictionary);
            endObject();
        }
        int xref = out.size();
        // Without encryption the last object is the last page's image, 2 + 3 * pageCount: 8 for
        // two pages.
        int objects = encryptDictionary != null ? encryptObject : encryptObject - 1;
        // Object 0 heads the free list; each entry, newline included, is exactly 20 bytes,
        // matching the table's fixed-width layout.
        text("xref\n0 " + (objects + 1) + "\n0000000000 65535 f \n");
        for (int i = 1; i <= objects; i++) {
            // Every object from 1 up went through beginObject, so no entry read here is a padding
            // zero.
            text(String.format(Locale.ROOT, "%010d 00000 n \n", offsets.get(i - 1)));
        }
        String hexId = hex(id);
        text("trailer\n<< /Size " + (objects + 1) + " /Root 1 0 R /ID [<" + hexId + "> <" + hexId + ">]"
                + (encryptDictionary != null ? " /Encrypt " + encryptObject + " 0 R" : "") + " >>\nstartxref\n" + xref + "\n%%EOF\n");
        byte[] bytes = out.toByteArray();
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * The file key and the encryption dictionary (7.6.3.2; algorithms 2, 3 and 5 of 7.6.3.3 and
     * 7.6.3.4, revision 3, a 16-byte key): the owner password (the user password where none is
     * given) keys the O entry, the user password the file key and the U entry; P holds the
     * permissions given with the bits 7.6.3.2 table 22 reserves set as it asks.
     */
    private String setUpEncryption(PdfEncryptionDetails encryption, byte[] id) throws Exception {
        byte[] user = pad(encryption.getUserPassword());
        String ownerPassword = encryption.getOwnerPassword();
        // An empty or missing owner password falls back to the user password; a null user password
        // pads as an empty one.
        byte[] owner = pad(ownerPassword == null || ownerPassword.length() == 0 ? encryption.getUserPassword() : ownerPassword);
        // The given bits are kept, bits 7-8 and 13-32 (counting from 1) are set and the lowest two
        // cleared: permissions 4 give 0xFFFFF0C4, written as the signed -3900.
        int permissions = (encryption.getPermissions() | 0xFFFFF0C0) & ~3;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The owner key is MD5 of the padded owner password rehashed 50 more times, all 16 bytes
        // kept for the 128-bit key length.
        byte[] ownerKey = md5.digest(owner);
        for (int i = 0; i < 50; i++) {
            ownerKey = md5.digest(ownerKey);
        }
        byte[] o = user.clone();
        // The padded user password is encrypted 20 times, round i with each key byte XORed with i;
        // round 0 uses the key as it is.
        for (int i = 0; i < 20; i++) {
            o = rc4(xor(ownerKey, i), o);
        }
        // digest() reset the MD5 object, so these updates start a fresh hash: padded user
        // password, O, the four permission bytes low first, then the file identifier.
        md5.update(user);
        md5.update(o);
        md5.update(new byte[] {(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24)});
        md5.update(id);
        key = md5.digest();
        // Fifty rehashes of the 16-byte digest give the file key.
        for (int i = 0; i < 50; i++) {
            key = md5.digest(key);
        }
        // U hashes the padding with the identifier and encrypts it in 20 rounds as O was; its
        // second 16 bytes come from the padding, making the entry 32 bytes.
        md5.update(PADDING);
        md5.update(id);
        byte[] u = md5.digest();
        for (int i = 0; i < 20; i++) {
            u = rc4(xor(key, i), u);
        }
        byte[] uEntry = new byte[32];
        System.arraycopy(u, 0, uEntry, 0, 16);
        System.arraycopy(PADDING, 0, uEntry, 16, 16);
        return "<< /Filter /Standard /V 2 /R 3 /Length 128 /O <" + hex(o) + "> /U <" + hex(uEntry) + "> /P " + permissions + " >>\n";
    }

    /** A stream object, its data encrypted with the object's key (7.6.2, algorithm 1) where the file is encrypted. */
    private void writeStream(int number, String entries, byte[] data) throws Exception {
        if (key != null) {
            // The object key is the file key plus the low three bytes of the object number, low
            // first, and two zero bytes for generation 0 (the new array starts zeroed); MD5 of it,
            // cut to at most 16 bytes, keys RC4 for this stream only.
            byte[] objectKey = new byte[key.length + 5];
            System.arraycopy(key, 0, objectKey, 0, key.length);
            objectKey[key.length] = (byte) number;
            objectKey[key.length + 1] = (byte) (number >> 8);
            objectKey[key.length + 2] = (byte) (number >> 16);
            byte[] digest = MessageDigest.getInstance("MD5").digest(objectKey);
            byte[] streamKey = new byte[Math.min(16, key.length + 5)];
            System.arraycopy(digest, 0, streamKey, 0, streamKey.length);
            data = rc4(streamKey, data);
        }
        beginObject(number);
        // Length is the stored byte count, taken after compression and encryption; RC4 leaves the
        // size unchanged.
        text("<< " + entries + "/Length " + data.length + " >>\nstream\n");
        out.write(data);
        text("\nendstream\n");
        endObject();
    }

    private static byte[] pad(String password) {
        // Up to 32 bytes of the password are kept and the rest filled from the start of the
        // padding: a 5-character password keeps its 5 bytes and takes the padding's first 27.
        // Characters outside ISO-8859-1 become '?'.
        byte[] bytes = (password == null ? "" : password).getBytes(StandardCharsets.ISO_8859_1);
        byte[] padded = new byte[32];
        int count = Math.min(32, bytes.length);
        System.arraycopy(bytes, 0, padded, 0, count);
        System.arraycopy(PADDING, 0, padded, count, 32 - count);
        return padded;
    }

    private static byte[] xor(byte[] key, int value) {
        // Every byte of the key is XORed with the low byte of the value into a new array, leaving
        // the key itself untouched.
        byte[] result = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            result[i] = (byte) (key[i] ^ value);
        }
        return result;
    }

    private static byte[] rc4(byte[] key, byte[] data) throws Exception {
        // RC4 comes from the installed provider as ARCFOUR; each call starts a fresh key stream,
        // and the same call both encrypts and decrypts.
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }

    private void beginObject(int number) {
        // Numbers skipped so far are padded with zero offsets so that set can place this one at
        // index number minus one.
        while (offsets.size() < number) {
            offsets.add(Integer.valueOf(0));
        }
        offsets.set(number - 1, Integer.valueOf(out.size()));
        text(number + " 0 obj\n");
    }

    private void endObject() {
        text("endobj\n");
    }

    private void text(String value) {
        // ISO-8859-1 maps each char up to 0xFF to one byte, so the bytes written match the offsets
        // taken from out.size().
        byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static String number(float value) {
        // Locale.ROOT keeps the decimal separator a point whatever the default locale: 720 is
        // written 720.00.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF avoids the sign extension that would print a negative byte as
            // FFFFFFxx.
            text.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return text.toString();
    }

    private static byte[] samples(BufferedImage image) {
        // Rows go top to bottom, three bytes a pixel in red, green, blue order, matching the
        // DeviceRGB, 8-bit image dictionary; the top byte of each getRGB value is dropped.
        byte[] samples = new byte[image.getWidth() * image.getHeight() * 3];
        int i = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                samples[i++] = (byte) (rgb >> 16);
                samples[i++] = (byte) (rgb >> 8);
                samples[i++] = (byte) rgb;
            }
        }
        return samples;
    }

    private static byte[] deflate(byte[] data) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(bytes);
        deflater.write(data);
        // close finishes the deflate stream and writes the zlib trailer FlateDecode expects; bytes
        // taken before it would be incomplete.
        deflater.close();
        return bytes.toByteArray();
    }
}
