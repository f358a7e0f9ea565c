package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontSet;
import com.belvovio.watermark.internal.c.a.s.internal.encryption.Encryption;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.c.a.s.internal.profiles.OutputProfile;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Allows to set PDF content save options
 */
public class PdfSaveOptions
{
    private ImageData identifiers = new ImageData();
    private int outputFormat = 2;
    private long idSeed = 8L;

    /**
     * Ensures that the options are in accordance with the value of the Compliance property
     
     * @throws ArgumentException when option set is invalid
     */
    public final void validate()
    {
    // The PDF/A checks run first, so a request for both PDF/A and encryption is reported before
    // any password problem.
    if (isPdfA())
        {
            if (hasEncryption())
                throw new ArgumentException("You have requested both PDF/A compliance and PDF encryption but these options cannot be used together.");

            // LZW text compression
            if (getTextCompression() == 2)
                throw new ArgumentException("LZW text compression algorithm does not conforms with PDF/A standard.");

            // LZW image compression modes
            if (getImageCompression() == 4 || getImageCompression() == 5)
                throw new ArgumentException("LZW image compression algorithms does not conforms with PDF/A standard.");
        }

        if (encryption != (Encryption)null)
        {
            // At least one password must be non-empty. With both null or empty, this throws before
            // the equality check.
            if (!StreamUtils.isNotNullOrEmpty(encryption.getUserPassword()) && !StreamUtils.isNotNullOrEmpty(encryption.getOwnerPassword()))
                throw new ArgumentException("You have requested PDF encryption, but not specified either a user password or an owner password.");

            // This runs only when one password is set, so equal values mean the same non-empty
            // password was given twice.
            if (StringHelper.areEqual(encryption.getUserPassword(), encryption.getOwnerPassword()))
                throw new ArgumentException("The PDF user password and owner password cannot be the same. Please enter different passwords.");
        }
    }

    /**
     * Gets PDF content version.
     */
    public final int getVersion()
    {
        return version;
    }

    private int version;

    /**
     * Gets or sets text compression algorithm.
     */
    public final int getTextCompression()
    {
        return textCompression;
    }

    public final void setTextCompression(int value)
    {
        textCompression = value;
    }

    private int textCompression = 3;

    /**
     * Gets or sets image compression algorithm.
     */
    public final int getImageCompression()
    {
        return imageCompression;
    }

    public final void setImageCompression(int value)
    {
        imageCompression = value;
    }

    private int imageCompression = 0;

    /**
     * Gets or sets JPEG quality.
     */
    public final int getJpegQuality()
    {
        return jpegQuality;
    }

    public final void setJpegQuality(int value)
    {
        // Allowed range is 0 to 100 inclusive, and anything else throws. The default is 95.
        if (value < 0 || value > 100)
            throw new ArgumentException("value");

        jpegQuality = value;
    }

    private int jpegQuality = 95;

    /**
     * Gets if document structure should be optimized for PDF size
     */
    public final boolean isOptimized()
    {
        return compliance;
    }

    private boolean compliance;

    /**
     * Gets or sets output PDF conformance level
     */
    public final int getCompliance()
    {
        return compliance2;
    }

    /**
     * No check is done here. Values 1 and 2 switch on PDF/A, and any other value leaves it off.
     * The PDF/A limits are enforced only in validate.
     */
    public final void setCompliance(int value)
    {
        compliance2 = value;
    }

    private int compliance2 = 0;

    /**
     * Gets the object pool.
     */
    public final AppearanceContext getObjectPool()
    {
        return objectPool;
    }

    private AppearanceContext objectPool = new AppearanceContext();

    /**
     * Gets if PDF/A output is required
     */
    public final boolean isPdfA()
    {
        // Only 1 and 2 count as PDF/A. XmpMetadata maps them to conformance A and B, and throws
        // for any other value.
        switch (compliance2)
        {
            case 1: // PDF/A-1a
            case 2: // PDF/A-1b
                return true;
        }
        return false;
    }

    /**
     * Gets or sets encryption parameters
     */
    public final Encryption getEncryption()
    {
        return encryption;
    }

    public final void setEncryption(Encryption value)
    {
        encryption = value;
    }

    private Encryption encryption;

    /**
     * Gets if encryption is required
     */
    public final boolean hasEncryption()
    {
        return encryption != (Encryption)null;
    }

    /**
     * Gets a color profile used for device-independent colors and output intents.
     */
    public final ColorSpace2 getColorProfile()
    {
        return colorProfile;
    }

    public final void setColorProfile(ColorSpace2 value)
    {
        colorProfile = value;
    }

    private ColorSpace2 colorProfile = ColorSpace2.DEFAULT;

    /**
     * Gets or sets if forms should be converted and merged into output file.
     */
    public final boolean hasForms()
    {
        return forms;
    }

    public final void setForms(boolean value)
    {
        forms = value;
    }

    private boolean forms = false;
    private FontSet fontSet;

    /**
     * Gets the font set.
     */
    public final FontSet getFontSet()
    {
        return fontSet;
    }

    private boolean embedFonts = false;
    private boolean compressStreams = true;

    /**
     * Gets if fonts should be embedded in the output file.
     */
    public final boolean isEmbedFonts()
    {
        return embedFonts;
    }

    /**
     * Gets output document identifier data.
     */
    public final ImageData getIdentifiers()
    {
        return identifiers;
    }

    /**
     * Gets or sets output produced format type.
     */
    public final int getOutputFormat()
    {
        return outputFormat;
    }

    public final void setOutputFormat(int value)
    {
        outputFormat = value;
    }

    private OutputProfile outputProfile;

    /**
     * Gets or sets output color profile.
     */
    public final OutputProfile getOutputProfile()
    {
        return outputProfile;
    }

    public final void setOutputProfile(OutputProfile value)
    {
        outputProfile = value;
    }

    /**
     * Gets the seed value for document unique identifiers generation.
     */
    public final long getIdSeed()
    {
        return idSeed;
    }
}
