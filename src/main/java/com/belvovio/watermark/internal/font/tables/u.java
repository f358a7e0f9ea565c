package com.belvovio.watermark.internal.font.tables;

/** A font of a document: a face of the JDK's fonts, by its name and style (0 plain, 1 bold, 2 italic, 3 both). */
public class u {
    private final java.awt.Font face;

    public u(java.awt.Font face) {
        this.face = face;
    }

    /** The font's name. */
    public String for_() {
        return face.getFontName();
    }

    public String getName() {
        return for_();
    }

    /** The JDK's face at the size. */
    public java.awt.Font getFace(float size) {
        return face.deriveFont(size);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof u && face.getFontName().equals(((u) obj).face.getFontName()) && face.getStyle() == ((u) obj).face.getStyle();
    }

    @Override
    public int hashCode() {
        return face.getFontName().hashCode() * 31 + face.getStyle();
    }
}
