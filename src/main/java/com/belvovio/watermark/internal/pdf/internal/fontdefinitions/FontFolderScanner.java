package com.belvovio.watermark.internal.pdf.internal.fontdefinitions;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The TrueType and OpenType fonts of one folder (not its subfolders), named as the files' name
 * tables give them; a file that can't be read as a font is passed over.
 */
public class FontFolderScanner {
    private final String folder;

    public FontFolderScanner(String folder) {
        this.folder = folder;
    }

    public Document2[] getFonts() {
        List<Document2> fonts = new ArrayList<Document2>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (accept(file.getName())) {
                    Document2 font = read(file);
                    if (font != null) {
                        fonts.add(font);
                    }
                }
            }
        }
        return fonts.toArray(new Document2[fonts.size()]);
    }

    /**
     * Whether a file of that name is taken: a .ttf or .otf file.
     */
    boolean accept(String fileName) {
        String type = fileType(fileName);
        return "ttf".equals(type) || "otf".equals(type);
    }

    static String fileType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    static Document2 read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            Font font = Font.createFont(Font.TRUETYPE_FONT, file);
            return new Document2(font.getFamily(Locale.ENGLISH), font.getFontName(Locale.ENGLISH), 0,
                    new FontFileDefinition(fileType(file.getName()), new FileFontSource(file.getPath())));
        } catch (FontFormatException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
