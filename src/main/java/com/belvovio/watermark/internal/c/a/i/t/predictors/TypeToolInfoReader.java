/*
 * Pulls text-layer properties out of the layer's resource blocks. Font and fill color both decode
 * the raw descriptor bytes as a Windows-1251 string. They search it for keys such as "/FontSet",
 * "/Name", "/FontSize" and "/FillColor", finding values by the brackets and parentheses around
 * them, and each call decodes the text again. The visible text comes separately, from the first
 * field node among the resources. Missing raw data raises ImageFormatException, a missing color
 * key yields Color.empty(), and no font names yields null.
 */
package com.belvovio.watermark.internal.c.a.i.t.predictors;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.i.t.predictors.FontInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.psd.layers.layerresources.WarpResource;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.FieldEndNode;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.RawDataDescriptor;
import com.belvovio.watermark.internal.drawing.graphics.runtime.lang.globalization.InvariantCulture;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Container2;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.NumberFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.nio.charset.Charset;

/**
 * Reads font, fill color and text of a psd text layer from its type tool resources.
 * @hide
 */
public class TypeToolInfoReader extends TextInfoReader {

    /**
     * May be null; then getInnerText returns the empty string and getRawText throws.
     */
    private WarpResource layerResources;

    public TypeToolInfoReader(Slot layer, Container2 document, WarpResource layerResources) {
        super(layer, document);
        this.layerResources = layerResources;
    }

    @Override
    public FontInfo getFontInfo()  {
        String rawData = this.getRawText();
        // One-element array so parseFonts can hand back an edited string; with size change off the
        // string stays unchanged.
        String[] rawDataArray = {rawData};
        FontInfo result = this.parseFonts(rawDataArray, false, 0);
        rawData = rawDataArray[0];

        return result;
    }

    @Override
    public Color getFillColor(){
        String rawData = this.getRawText();

        int startFillIndex = ErrorCodes.indexOf(rawData, "/FillColor");
        if (startFillIndex != -1) {
            // Both brackets are searched from the "/FillColor" position, so the first "[" and "]"
            // after the key frame the values.
            int openColorIndex = ErrorCodes.indexOfFrom(rawData, "[", startFillIndex);
            int closeColorIndex = ErrorCodes.indexOfFrom(rawData, "]", startFillIndex);

            // The substring starts after "[" and ends one character before "]"; for "[ 1.0 0.5 0.0
            // 0.0 ]" it yields " 1.0 0.5 0.0 0.0", which trims to four parts.
            int colorLength = closeColorIndex - openColorIndex - 2;

            String[] splittedColorsStr = ErrorCodes.split(ErrorCodes.trim(ErrorCodes.substring(rawData, openColorIndex + 1, colorLength)), ' ');

            // Exactly four parts are read, in alpha, red, green, blue order; any other count
            // throws.
            if (splittedColorsStr.length == 4) {
                return Color.fromArgb(this.parseColorComponent(splittedColorsStr[0]), this.parseColorComponent(splittedColorsStr[1]), this.parseColorComponent(splittedColorsStr[2]), this.parseColorComponent(splittedColorsStr[3]));
            } else {
                throw new ImageFormatException("Error parsing color component data");
            }
        }

        return Color.empty();
    }

    @Override
    public String getInnerText() {
        String result = ErrorCodes.EMPTY;
        if (null != this.layerResources) {
            // Stops at the first FieldEndNode; with none, or with no resources, the result is the
            // empty string.
            for (ResourceBlock resourceBlock : this.layerResources.getMainItems()) {

                if (TypeHelper.isInstance(resourceBlock, FieldEndNode.class)) {
                    result = (( FieldEndNode ) resourceBlock).getValue();
                    break;
                }
            }
        }
        return result;
    }

    private String getRawText() {
        String result = ErrorCodes.EMPTY;
        if (null != this.layerResources) {
            // There is no break here, so when several raw descriptors exist the last one wins.
            for (ResourceBlock resourceBlock : this.layerResources.getMainItems()) {
                if (TypeHelper.isInstance(resourceBlock, RawDataDescriptor.class)) {
                    byte[] data = (( RawDataDescriptor ) resourceBlock).getData();
                    result = new String(data,  Charset.forName("WINDOWS-1251"));
                }
            }
        }
        // Absent or empty raw data is an error for every caller of this method.
        if (ErrorCodes.isNullOrEmpty(result)) {
            throw new ImageFormatException("Raw data is empty");
        }

        return result;
    }

    /**
     * Collects font names from every font set, reads the first font size, optionally rewrites that
     * size in rawDataArray[0], and picks one font to report.
     */
    private FontInfo parseFonts(String[] rawDataArray, boolean isChangeFontSize, float fontSize){
        GenericList<String> customFonts = new GenericList<String>();
        GenericList<String> allFonts = new GenericList<String>();

        // Default size, kept when no "/FontSize" key followed by a "/" is found, unless a size was
        // requested.
        float desiredFontSize = 10;
        if(isChangeFontSize){
            desiredFontSize = fontSize;
        }

        int fontSetNumberIndex = ErrorCodes.indexOf(rawDataArray[0], "/FontSet");
        // Font names treated as defaults; they still go into allFonts but never become the custom
        // choice.
        GenericList<String> defaultFonts = new GenericList<String>();
        defaultFonts.addItem("AdobeInvisFont");
        defaultFonts.addItem("MyriadPro-Regular");
        if(fontSetNumberIndex > -1){
            while (fontSetNumberIndex > -1){

                int fontNameIndex = ErrorCodes.indexOfFrom(rawDataArray[0], "/Name", fontSetNumberIndex);
                // Names are read only up to the first "]" after the font set, or up to the end of
                // the text when there is none.
                int fontCloseBracketIndex = ErrorCodes.indexOfFrom(rawDataArray[0], "]", fontSetNumberIndex);
                if(fontCloseBracketIndex == -1){
                    fontCloseBracketIndex = rawDataArray[0].length() - 1;
                }

                while (fontNameIndex < fontCloseBracketIndex && fontNameIndex != -1){
                    int startIndexOfFontName = ErrorCodes.indexOfFrom(rawDataArray[0], "(", fontNameIndex);
                    int endIndexOfFontName = ErrorCodes.indexOfFrom(rawDataArray[0], ")", fontNameIndex);

                    // Takes the text from the third character after "(" up to ")", so "(" and the
                    // two characters after it are dropped.
                    String fontName = ErrorCodes.substring(rawDataArray[0], startIndexOfFontName + 3, endIndexOfFontName - startIndexOfFontName - 3);

                    // Dots and NUL characters are removed from the name before it is compared with
                    // the defaults.
                    String preparedFontName = ErrorCodes.replace(fontName, ".", ErrorCodes.EMPTY);
                    preparedFontName = ErrorCodes.replace(preparedFontName, "\0", ErrorCodes.EMPTY);


                    if(defaultFonts.indexOf(preparedFontName) == -1){
                        customFonts.addItem(preparedFontName);
                    }
                    allFonts.addItem(preparedFontName);

                    // Plus 5 skips the "/Name" just matched; duplicate names are kept in both
                    // lists.
                    fontNameIndex = ErrorCodes.indexOfFrom(rawDataArray[0], "/Name", fontNameIndex + 5);
                }

                // Plus 8 skips the current "/FontSet" so the outer loop moves on to the next set.
                fontSetNumberIndex = ErrorCodes.indexOfFrom(rawDataArray[0], "/FontSet", fontSetNumberIndex + 8);

            }
        }

        int fsi = ErrorCodes.indexOfFrom(rawDataArray[0], "/FontSize", 0);
        if(fsi != -1){
            // The value runs from just past "/FontSize" (9 characters) up to the next "/".
            int eolIndex = ErrorCodes.indexOfFrom(rawDataArray[0], "/", fsi + 9);
            if(eolIndex != -1){

                String str = ErrorCodes.trim(ErrorCodes.substring(rawDataArray[0], fsi + 9, eolIndex - fsi - 9));

                // Only the leading number is kept: " 12.5 " trims to "12.5", which is parsed as
                // 12.5 with invariant culture.
                String stringifiedFontsSize = Regex.match(str, "^\\d+(\\.\\d+)?").getValue();
                desiredFontSize = NumberFormatter.parseFloat(stringifiedFontsSize, InvariantCulture.getInstance());
                if(isChangeFontSize){
                    // Replace the stored font size with the requested one
                    int fontsizeIndex = ErrorCodes.indexOfFrom(rawDataArray[0], stringifiedFontsSize, fsi + 9);
                    rawDataArray[0] = ErrorCodes.remove(rawDataArray[0], fontsizeIndex, stringifiedFontsSize.length());

                    // Formatted with one decimal and any comma turned into a dot, so a requested
                    // 14 is written as "14.0".
                    String fontsizeNewValue = ErrorCodes.replace(NumberFormatter.format(fontSize, "0.0"), ",", ".");
                    rawDataArray[0] = ErrorCodes.insert(rawDataArray[0], fontsizeIndex, fontsizeNewValue);
                }
            }

        }

        // A non-default font wins. With no custom font and exactly two names, the second is
        // chosen, so AdobeInvisFont then MyriadPro-Regular gives MyriadPro-Regular. Otherwise the
        // first name is used, and no names gives null.
        if(customFonts.size() > 0)
        {
            return new FontInfo(customFonts.get_Item(0), desiredFontSize);
        }
        else
        {
            if (allFonts.size() > 0) {
                if (allFonts.size() == 2) {
                    return new FontInfo(allFonts.get_Item(1), desiredFontSize);
                }
                else {
                    return new FontInfo(allFonts.get_Item(0), desiredFontSize);
                }

            }
        }
        return null;
    }

    private int parseColorComponent(String colorComponent)
    {
        colorComponent = colorComponent;

        if (colorComponent.charAt(0) == '.')
        {
            ErrorCodes.insert(colorComponent, 0, "0");
        }

        // Scales the parsed fraction by 255, so "0.5" gives 127.5 before TypeHelper converts it to
        // an int.
        int parsected = TypeHelper.convert(NumberFormatter.parseFloat(colorComponent, InvariantCulture.getInstance()) * Float.valueOf(255), 13);

        return parsected;
    }
}
