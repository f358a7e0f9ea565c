/*
 * Converts single color components between an 8-bit index and a wider 0 to 8192 scale through
 * fixed lookup tables, and maps packed pixel keys to ints through tables read from bundled
 * resources. It also offers BufferedImage helpers: cloneImage, verticalFlip and convertToIntArgb
 * return new images, while copyImage writes into an image the caller supplies. The 8-bit to wide
 * path reads colorComponent8to16Table directly, and the reverse path reads map16to8Table. The
 * static initializers build map16to8Table from map16to8Index, so they must run in declaration
 * order. The resource tables load lazily on first use and then stay in static fields shared by
 * every caller.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colors;

import com.belvovio.watermark.internal.shared.lib.ms.core.OperatingSystem;
import com.belvovio.watermark.internal.chart.layout.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.io.ReadableStream;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.imageio.stream.ImageInputStream;

/**
 * Color conversion and image helper operations.
 */
public class ColorConversion
{
    /**
     * Parallel to MIME_TYPE_STRINGS: both arrays hold twelve entries, and the name at each index
     * pairs with the MIME type at the same index, e.g. index 7 "pbm" with
     * "image/x-portable-bitmap"; adding or reordering an entry in one array needs the same change
     * in the other.
     */
    public static final String[] FORMAT_NAMES = {
        "jpeg", "gif", "png", "bmp", "pcx", "iff", "ras", "pbm", "pgm", "ppm",
        "psd", "swf"};

    /**
     * Must keep the same length and order as FORMAT_NAMES so that index lookups between the two
     * arrays stay aligned.
     */
    public static final String[] MIME_TYPE_STRINGS = {
        "image/jpeg", "image/gif", "image/png", "image/bmp", "image/pcx",
        "image/iff", "image/ras", "image/x-portable-bitmap",
        "image/x-portable-graymap", "image/x-portable-pixmap", "image/psd",
        "application/x-shockwave-flash"};

    /**
     * Cached result of getMap8to64p; stays null until the first call reads the resource, then
     * holds one int per 2-byte record.
     */
    private static int[] map8to64pTable = null;
    /**
     * Cached result of loadMap64pArgbTo8; stays null until first use, then maps each 4-byte
     * unsigned key read from the resource to its 2-byte unsigned value.
     */
    private static HashMap<Long, Integer> map64pArgbTo8 = null;

    /**
     * Indexed by an unsigned 8-bit component from 0 to 255 and strictly increasing from 0 to 8192,
     * so distinct inputs always give distinct outputs; map16to8Index holds the same pairs
     * reversed.
     */
    private static final int[] colorComponent8to16Table = new int[]
    {
        0, 2, 5, 7, 10, 12, 15, 17, 20, 22, 25, 27, 30, 33, 36, 39, 42, 46, 50,
        53, 57, 61, 66, 70, 75, 80, 85, 90, 95, 101, 106, 112, 118, 125, 131,
        138, 145, 152, 159, 166, 174, 182, 190, 198, 206, 215, 224, 233, 242,
        252, 261, 271, 281, 292, 302, 313, 324, 335, 347, 358, 370, 382, 395,
        407, 420, 433, 446, 460, 474, 488, 502, 516, 531, 546, 561, 576, 592,
        608, 624, 641, 657, 674, 691, 709, 726, 744, 762, 781, 799, 818, 838,
        857, 877, 897, 917, 937, 958, 979, 1001, 1022, 1044, 1066, 1088, 1111,
        1134, 1157, 1181, 1204, 1228, 1253, 1277, 1302, 1327, 1353, 1378, 1404,
        1431, 1457, 1484, 1511, 1539, 1566, 1594, 1623, 1651, 1680, 1709, 1739,
        1768, 1798, 1829, 1859, 1890, 1921, 1953, 1985, 2017, 2049, 2082, 2115,
        2148, 2182, 2216, 2250, 2285, 2320, 2355, 2390, 2426, 2462, 2498, 2535,
        2572, 2610, 2647, 2685, 2723, 2762, 2801, 2840, 2880, 2920, 2960, 3000,
        3041, 3082, 3124, 3166, 3208, 3250, 3293, 3336, 3380, 3423, 3467, 3512,
        3557, 3602, 3647, 3693, 3739, 3785, 3832, 3879, 3927, 3974, 4022, 4071,
        4120, 4169, 4218, 4268, 4318, 4369, 4419, 4471, 4522, 4574, 4626, 4679,
        4732, 4785, 4838, 4892, 4947, 5001, 5056, 5111, 5167, 5223, 5280, 5336,
        5393, 5451, 5509, 5567, 5625, 5684, 5743, 5803, 5863, 5923, 5984, 6045,
        6106, 6168, 6230, 6293, 6356, 6419, 6482, 6546, 6611, 6675, 6740, 6806,
        6871, 6938, 7004, 7071, 7138, 7206, 7274, 7342, 7411, 7480, 7550, 7619,
        7690, 7760, 7831, 7903, 7974, 8047, 8119, 8192
    };

    /**
     * Reverse of colorComponent8to16Table: each key is a table value and each value is that
     * value's index, e.g. 2 maps to 1 and 8192 maps to 255. It is only read while map16to8Table is
     * built.
     */
    static SortedMap<Integer, Integer> map16to8Index = new TreeMap<Integer, Integer>();

    /**
     * Runs before the map16to8Table initializer below because static initializers execute in
     * textual order, so the map is already filled when that loop reads it.
     */
    static
    {
        map16to8Index.put(0, 0);
        map16to8Index.put(2, 1);
        map16to8Index.put(5, 2);
        map16to8Index.put(7, 3);
        map16to8Index.put(10, 4);
        map16to8Index.put(12, 5);
        map16to8Index.put(15, 6);
        map16to8Index.put(17, 7);
        map16to8Index.put(20, 8);
        map16to8Index.put(22, 9);
        map16to8Index.put(25, 10);
        map16to8Index.put(27, 11);
        map16to8Index.put(30, 12);
        map16to8Index.put(33, 13);
        map16to8Index.put(36, 14);
        map16to8Index.put(39, 15);
        map16to8Index.put(42, 16);
        map16to8Index.put(46, 17);
        map16to8Index.put(50, 18);
        map16to8Index.put(53, 19);
        map16to8Index.put(57, 20);
        map16to8Index.put(61, 21);
        map16to8Index.put(66, 22);
        map16to8Index.put(70, 23);
        map16to8Index.put(75, 24);
        map16to8Index.put(80, 25);
        map16to8Index.put(85, 26);
        map16to8Index.put(90, 27);
        map16to8Index.put(95, 28);
        map16to8Index.put(101, 29);
        map16to8Index.put(106, 30);
        map16to8Index.put(112, 31);
        map16to8Index.put(118, 32);
        map16to8Index.put(125, 33);
        map16to8Index.put(131, 34);
        map16to8Index.put(138, 35);
        map16to8Index.put(145, 36);
        map16to8Index.put(152, 37);
        map16to8Index.put(159, 38);
        map16to8Index.put(166, 39);
        map16to8Index.put(174, 40);
        map16to8Index.put(182, 41);
        map16to8Index.put(190, 42);
        map16to8Index.put(198, 43);
        map16to8Index.put(206, 44);
        map16to8Index.put(215, 45);
        map16to8Index.put(224, 46);
        map16to8Index.put(233, 47);
        map16to8Index.put(242, 48);
        map16to8Index.put(252, 49);
        map16to8Index.put(261, 50);
        map16to8Index.put(271, 51);
        map16to8Index.put(281, 52);
        map16to8Index.put(292, 53);
        map16to8Index.put(302, 54);
        map16to8Index.put(313, 55);
        map16to8Index.put(324, 56);
        map16to8Index.put(335, 57);
        map16to8Index.put(347, 58);
        map16to8Index.put(358, 59);
        map16to8Index.put(370, 60);
        map16to8Index.put(382, 61);
        map16to8Index.put(395, 62);
        map16to8Index.put(407, 63);
        map16to8Index.put(420, 64);
        map16to8Index.put(433, 65);
        map16to8Index.put(446, 66);
        map16to8Index.put(460, 67);
        map16to8Index.put(474, 68);
        map16to8Index.put(488, 69);
        map16to8Index.put(502, 70);
        map16to8Index.put(516, 71);
        map16to8Index.put(531, 72);
        map16to8Index.put(546, 73);
        map16to8Index.put(561, 74);
        map16to8Index.put(576, 75);
        map16to8Index.put(592, 76);
        map16to8Index.put(608, 77);
        map16to8Index.put(624, 78);
        map16to8Index.put(641, 79);
        map16to8Index.put(657, 80);
        map16to8Index.put(674, 81);
        map16to8Index.put(691, 82);
        map16to8Index.put(709, 83);
        map16to8Index.put(726, 84);
        map16to8Index.put(744, 85);
        map16to8Index.put(762, 86);
        map16to8Index.put(781, 87);
        map16to8Index.put(799, 88);
        map16to8Index.put(818, 89);
        map16to8Index.put(838, 90);
        map16to8Index.put(857, 91);
        map16to8Index.put(877, 92);
        map16to8Index.put(897, 93);
        map16to8Index.put(917, 94);
        map16to8Index.put(937, 95);
        map16to8Index.put(958, 96);
        map16to8Index.put(979, 97);
        map16to8Index.put(1001, 98);
        map16to8Index.put(1022, 99);
        map16to8Index.put(1044, 100);
        map16to8Index.put(1066, 101);
        map16to8Index.put(1088, 102);
        map16to8Index.put(1111, 103);
        map16to8Index.put(1134, 104);
        map16to8Index.put(1157, 105);
        map16to8Index.put(1181, 106);
        map16to8Index.put(1204, 107);
        map16to8Index.put(1228, 108);
        map16to8Index.put(1253, 109);
        map16to8Index.put(1277, 110);
        map16to8Index.put(1302, 111);
        map16to8Index.put(1327, 112);
        map16to8Index.put(1353, 113);
        map16to8Index.put(1378, 114);
        map16to8Index.put(1404, 115);
        map16to8Index.put(1431, 116);
        map16to8Index.put(1457, 117);
        map16to8Index.put(1484, 118);
        map16to8Index.put(1511, 119);
        map16to8Index.put(1539, 120);
        map16to8Index.put(1566, 121);
        map16to8Index.put(1594, 122);
        map16to8Index.put(1623, 123);
        map16to8Index.put(1651, 124);
        map16to8Index.put(1680, 125);
        map16to8Index.put(1709, 126);
        map16to8Index.put(1739, 127);
        map16to8Index.put(1768, 128);
        map16to8Index.put(1798, 129);
        map16to8Index.put(1829, 130);
        map16to8Index.put(1859, 131);
        map16to8Index.put(1890, 132);
        map16to8Index.put(1921, 133);
        map16to8Index.put(1953, 134);
        map16to8Index.put(1985, 135);
        map16to8Index.put(2017, 136);
        map16to8Index.put(2049, 137);
        map16to8Index.put(2082, 138);
        map16to8Index.put(2115, 139);
        map16to8Index.put(2148, 140);
        map16to8Index.put(2182, 141);
        map16to8Index.put(2216, 142);
        map16to8Index.put(2250, 143);
        map16to8Index.put(2285, 144);
        map16to8Index.put(2320, 145);
        map16to8Index.put(2355, 146);
        map16to8Index.put(2390, 147);
        map16to8Index.put(2426, 148);
        map16to8Index.put(2462, 149);
        map16to8Index.put(2498, 150);
        map16to8Index.put(2535, 151);
        map16to8Index.put(2572, 152);
        map16to8Index.put(2610, 153);
        map16to8Index.put(2647, 154);
        map16to8Index.put(2685, 155);
        map16to8Index.put(2723, 156);
        map16to8Index.put(2762, 157);
        map16to8Index.put(2801, 158);
        map16to8Index.put(2840, 159);
        map16to8Index.put(2880, 160);
        map16to8Index.put(2920, 161);
        map16to8Index.put(2960, 162);
        map16to8Index.put(3000, 163);
        map16to8Index.put(3041, 164);
        map16to8Index.put(3082, 165);
        map16to8Index.put(3124, 166);
        map16to8Index.put(3166, 167);
        map16to8Index.put(3208, 168);
        map16to8Index.put(3250, 169);
        map16to8Index.put(3293, 170);
        map16to8Index.put(3336, 171);
        map16to8Index.put(3380, 172);
        map16to8Index.put(3423, 173);
        map16to8Index.put(3467, 174);
        map16to8Index.put(3512, 175);
        map16to8Index.put(3557, 176);
        map16to8Index.put(3602, 177);
        map16to8Index.put(3647, 178);
        map16to8Index.put(3693, 179);
        map16to8Index.put(3739, 180);
        map16to8Index.put(3785, 181);
        map16to8Index.put(3832, 182);
        map16to8Index.put(3879, 183);
        map16to8Index.put(3927, 184);
        map16to8Index.put(3974, 185);
        map16to8Index.put(4022, 186);
        map16to8Index.put(4071, 187);
        map16to8Index.put(4120, 188);
        map16to8Index.put(4169, 189);
        map16to8Index.put(4218, 190);
        map16to8Index.put(4268, 191);
        map16to8Index.put(4318, 192);
        map16to8Index.put(4369, 193);
        map16to8Index.put(4419, 194);
        map16to8Index.put(4471, 195);
        map16to8Index.put(4522, 196);
        map16to8Index.put(4574, 197);
        map16to8Index.put(4626, 198);
        map16to8Index.put(4679, 199);
        map16to8Index.put(4732, 200);
        map16to8Index.put(4785, 201);
        map16to8Index.put(4838, 202);
        map16to8Index.put(4892, 203);
        map16to8Index.put(4947, 204);
        map16to8Index.put(5001, 205);
        map16to8Index.put(5056, 206);
        map16to8Index.put(5111, 207);
        map16to8Index.put(5167, 208);
        map16to8Index.put(5223, 209);
        map16to8Index.put(5280, 210);
        map16to8Index.put(5336, 211);
        map16to8Index.put(5393, 212);
        map16to8Index.put(5451, 213);
        map16to8Index.put(5509, 214);
        map16to8Index.put(5567, 215);
        map16to8Index.put(5625, 216);
        map16to8Index.put(5684, 217);
        map16to8Index.put(5743, 218);
        map16to8Index.put(5803, 219);
        map16to8Index.put(5863, 220);
        map16to8Index.put(5923, 221);
        map16to8Index.put(5984, 222);
        map16to8Index.put(6045, 223);
        map16to8Index.put(6106, 224);
        map16to8Index.put(6168, 225);
        map16to8Index.put(6230, 226);
        map16to8Index.put(6293, 227);
        map16to8Index.put(6356, 228);
        map16to8Index.put(6419, 229);
        map16to8Index.put(6482, 230);
        map16to8Index.put(6546, 231);
        map16to8Index.put(6611, 232);
        map16to8Index.put(6675, 233);
        map16to8Index.put(6740, 234);
        map16to8Index.put(6806, 235);
        map16to8Index.put(6871, 236);
        map16to8Index.put(6938, 237);
        map16to8Index.put(7004, 238);
        map16to8Index.put(7071, 239);
        map16to8Index.put(7138, 240);
        map16to8Index.put(7206, 241);
        map16to8Index.put(7274, 242);
        map16to8Index.put(7342, 243);
        map16to8Index.put(7411, 244);
        map16to8Index.put(7480, 245);
        map16to8Index.put(7550, 246);
        map16to8Index.put(7619, 247);
        map16to8Index.put(7690, 248);
        map16to8Index.put(7760, 249);
        map16to8Index.put(7831, 250);
        map16to8Index.put(7903, 251);
        map16to8Index.put(7974, 252);
        map16to8Index.put(8047, 253);
        map16to8Index.put(8119, 254);
        map16to8Index.put(8192, 255);
    }

    /**
     * One slot for every wide value from 0 to 8192 inclusive, so as8BitColorComponent can index it
     * directly for any input up to 8192.
     */
    private static int[] map16to8Table = new int[8193];

    static
    {
        // Values between table entries map to the nearest lower entry
        for (int i = 0; i < map16to8Table.length; i++)
        {
            // A TreeMap lookup by exact key; it returns null for every wide value that is not one
            // of the 256 table entries.
            Integer index = map16to8Index.get(i);
            if (index != null)
            {
                map16to8Table[i] = index;
            }
            else
            {
                // Safe at i = 0 because 0 is a key and never reaches this branch. Example: 3 and 4
                // are not keys, so both copy slot 2, which holds 1, while 5 is a key and gets 2.
                map16to8Table[i] = map16to8Table[i - 1];
            }
        }
    }

    /**
     * Reads the resource on the first call, stores it in map8to64pTable and returns that same
     * array on every later call, so any change a caller makes to it is seen by all other callers.
     */
    public static int[] getMap8to64p()
    {
        if (map8to64pTable == null)
        {
            Stream resource = ResourceLoader.loadResource(
                    "System.Drawing.Imaging", "convert8to64PArgb.dat");

            // Each record is 2 bytes, so a resource of 512 bytes gives 256 entries; an odd
            // trailing byte is left unread.
            map8to64pTable = new int[(int) (resource.getLength() / 2L)];

            BinaryReader reader = new BinaryReader(resource);
            for (int i = 0; i < map8to64pTable.length; i++)
            {
                // readInt16 reads a signed 16-bit value, and it is widened to int with its sign
                // kept.
                map8to64pTable[i] = reader.readInt16();
            }
            reader.close();
        }
        return map8to64pTable;
    }

    /**
     * Builds the map on the first call and returns the cached instance afterwards;
     * getColorFrom64PArgb is its only caller shown.
     */
    private static HashMap<Long, Integer> loadMap64pArgbTo8()
    {
        if (map64pArgbTo8 == null)
        {
            Stream resource = ResourceLoader.loadResource(
                    "System.Drawing.Imaging", "convert64PArgbto8.dat");
            // Each record is 6 bytes, a 4-byte key followed by a 2-byte value, so a 600-byte
            // resource yields 100 entries; the count also presizes the HashMap.
            int length = (int) (resource.getLength() / 6);
            map64pArgbTo8 = new HashMap<Long, Integer>(length);
            BinaryReader reader = new BinaryReader(resource);

            for (int i = 0; i < length; i++)
            {
                // The key is read unsigned into a long, so it ranges from 0 to 4294967295 and
                // never goes negative.
                long key = reader.readUInt32();
                int value = reader.readUInt16();
                map64pArgbTo8.put(key, value);
            }
            reader.close();
        }

        return map64pArgbTo8;
    }

    /**
     * The long argument is boxed to a Long for the lookup, so only values equal to a key read from
     * the resource match; any other value, including one above the 32-bit unsigned range, ends in
     * the exception.
     */
    public static int getColorFrom64PArgb(long bytes)
    {
        Integer value = loadMap64pArgbTo8().get(bytes);
        if (value == null)
        {
            throw new IllegalStateException("Unknown 64PArgb bytes");
        }
        return value.intValue();
    }

    /**
     * Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 reads index 255 and
     * returns 8192 instead of failing with a negative index.
     */
    public static int as64BitColorComponent(byte colorComponent8bit)
    {
        return colorComponent8to16Table[colorComponent8bit & 0xff];
    }

    /**
     * Returns the table index whose wide value is the greatest one not above the input, so 3 gives
     * 1 and 8192 gives 255.
     */
    public static byte as8BitColorComponent(int colorComponent16bit)
    {
        if (colorComponent16bit < 0)
        {
            throw new IllegalArgumentException(
                    "colorComponent16bit must be not negative");
        }
        // Values from 0 to 8192 index map16to8Table directly; larger inputs go to the two branches
        // below.
        if (colorComponent16bit <= 8192)
        {
            return (byte) map16to8Table[colorComponent16bit];
        }
        else if (colorComponent16bit <= 32767)
        {
            // Inputs from 8193 through 32767 return 255, the same as 8192.
            return (byte) 255;
        }
        else
        {
            // Inputs of 32768 or more return 0, not 255.
            return (byte) 0;
        }
    }

    /**
     * Clone an image.
     * <p/>
     * Rebuilds the specified region of the image on a new raster, so the
     * result does not share data with the source image.
     *
     * @param srcImage The source BufferedImage object
     * @param x the X coordinate of the upper-left corner of the specified
     * rectangular region
     * @param y the Y coordinate of the upper-left corner of the specified
     * rectangular region
     * @param width the width of the specified rectangular region
     * @param height the height of the specified rectangular region
     * @return A Cloned BufferedImage object
     */
    public static BufferedImage cloneImage(BufferedImage srcImage, int x, int y,
            int width, int height)
    {
        // getSubimage shares its data with srcImage and throws a RasterFormatException if the
        // region lies outside it, so the copy below is what separates the result from the source.
        BufferedImage subimage = srcImage.getSubimage(x, y, width, height);
        WritableRaster raster = subimage.getRaster();
        // The new raster has the subimage's size and sample layout but holds its own buffer.
        WritableRaster raster2 = raster.createCompatibleWritableRaster();
        // Copies every pixel of the region into the new raster at origin 0,0 using the raster's
        // native data elements, so no color conversion takes place.
        raster2.setDataElements(0, 0, raster);

        // Reuses the subimage's color model with a null properties table.
        return new BufferedImage(subimage.getColorModel(), raster2,
                subimage.getColorModel().isAlphaPremultiplied(), null);
    }

    /**
     * Vertical flip a image
     *
     * @param srcImg the specified image
     * @return An upside down image
     */
    public static BufferedImage verticalFlip(BufferedImage srcImg)
    {
        // The output raster matches the source size and layout but is a separate buffer, so srcImg
        // itself is left unchanged.
        WritableRaster raster = srcImg.getRaster();
        WritableRaster raster2 = raster.createCompatibleWritableRaster();

        BufferedImage flipImg = new BufferedImage(srcImg.getColorModel(),
                raster2, srcImg.isAlphaPremultiplied(), null);

        int w = srcImg.getWidth();
        int h = srcImg.getHeight();

        // Copy the rows in reverse order, reusing the row buffer
        Object obj = null;
        for (int i = 0; i < h; i++)
        {
            // Row i of the output takes source row h - i - 1: with h = 3, output row 0 gets source
            // row 2 and row 2 gets row 0. Passing obj back in reuses the array from the previous
            // row instead of allocating one per row.
            obj = raster.getDataElements(0, h - i - 1, w, 1, obj);
            raster2.setDataElements(0, i, w, 1, obj);
        }
        return flipImg;
    }

    /**
     * The result always has type TYPE_INT_ARGB and the source's width and height, whatever the
     * source's own type.
     */
    public static BufferedImage convertToIntArgb(BufferedImage srcImage)
    {
        BufferedImage destImage = new BufferedImage(srcImage.getWidth(),
                srcImage.getHeight(), BufferedImage.TYPE_INT_ARGB);

        copyImage(srcImage, destImage);

        return destImage;
    }

    /**
     * destImage must be at least as wide and as tall as srcImage, because the whole source area is
     * written to it starting at 0,0; anything outside that area keeps its old pixels.
     */
    public static void copyImage(BufferedImage srcImage, BufferedImage destImage)
    {
        int width = srcImage.getWidth();
        int height = srcImage.getHeight();
        // Reads the whole image into one int array of width times height ARGB values in the
        // default RGB color model, so memory grows with the pixel count.
        int[] rgbSrc = srcImage.getRGB(0, 0, width, height, null, 0, width);
        // setRGB converts each ARGB int into destImage's own color model, which is how
        // convertToIntArgb changes the pixel format.
        destImage.setRGB(0, 0, width, height, rgbSrc, 0, width);
    }

    /**
     * Returns true only on Windows, and only when the version is none of the ten older releases
     * listed below.
     */
    public static boolean isEnvSupportPureCmyk()
    {
        if (!OperatingSystem.IS_OS_WINDOWS)
        {
            return false;
        }

        // Any Windows version not named here, including ones newer than those listed, falls
        // through and returns true.
        if (OperatingSystem.IS_OS_WINDOWS_95 ||
                OperatingSystem.IS_OS_WINDOWS_98 ||
                OperatingSystem.IS_OS_WINDOWS_ME ||
                OperatingSystem.IS_OS_WINDOWS_CE ||
                OperatingSystem.IS_OS_WINDOWS_NT ||
                OperatingSystem.IS_OS_WINDOWS_XP ||
                OperatingSystem.IS_OS_WINDOWS_VISTA ||
                OperatingSystem.IS_OS_WINDOWS_2000 ||
                OperatingSystem.IS_OS_WINDOWS_2003 ||
                OperatingSystem.IS_OS_WINDOWS_2008)
        {
            return false;
        }

        return true;
    }

    /**
     * Reads from the stream's current position to its end and returns the bytes as an in-memory
     * ByteArrayStream; iis is not closed here, so the caller still owns it.
     */
    public static ReadableStream readStreamToMemory(ImageInputStream iis)
            throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 10];
        int readedBytes;
        // The loop stops only when read returns -1. A read of zero bytes writes nothing and loops
        // again.
        while ((readedBytes = iis.read(buffer)) >= 0)
        {
            bos.write(buffer, 0, readedBytes);
        }
        // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray still
        // returns everything written.
        bos.close();

        // toByteArray returns a copy sized to the bytes written, so the result holds exactly the
        // stream's remaining data.
        return new ByteArrayStream(bos.toByteArray());
    }
}
