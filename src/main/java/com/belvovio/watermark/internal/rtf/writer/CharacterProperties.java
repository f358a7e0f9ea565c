package com.belvovio.watermark.internal.rtf.writer;

/**
 * The character formatting set directly on a run or a paragraph mark, by attribute key.
 */
public class CharacterProperties extends AttributeCollection implements RunAttrReader, PropertySet {
    /**
     * No default is known here for a key the run does not set: its styles give it.
     */
    @Override
    Object getDefaultAttr(int key) {
        return null;
    }

    public Object getAttr(int key) {
        return get(key);
    }

    public void setAttr(int key, Object value) {
        set(key, value);
    }

    /** Whether the run sets no character formatting of its own. */
    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * The insertion that the run's text is (attribute 14), or null.
     */
    public RevisionInfo getInsertRevision() {
        Object value = get(14);
        return value instanceof RevisionInfo ? (RevisionInfo) value : null;
    }

    /**
     * The deletion that the run's text is (attribute 12), or null.
     */
    public RevisionInfo getDeleteRevision() {
        Object value = get(12);
        return value instanceof RevisionInfo ? (RevisionInfo) value : null;
    }

    /**
     * The move away (w:moveFrom) that the run's text is (attribute 13), or null.
     */
    public RevisionInfo getMoveFromRevision() {
        Object value = get(13);
        return value instanceof RevisionInfo ? (RevisionInfo) value : null;
    }

    /**
     * The move to (w:moveTo) that the run's text is (attribute 15), or null.
     */
    public RevisionInfo getMoveToRevision() {
        Object value = get(15);
        return value instanceof RevisionInfo ? (RevisionInfo) value : null;
    }

    public boolean hasInsertRevision() {
        return getInsertRevision() != null;
    }

    public boolean hasDeleteRevision() {
        return getDeleteRevision() != null;
    }

    public boolean hasMoveFromRevision() {
        return getMoveFromRevision() != null;
    }

    public boolean hasMoveToRevision() {
        return getMoveToRevision() != null;
    }

    public void setProperty(int key, Object value) {
        set(key, value);
    }

    /**
     * Keeps a choice of alternative content (ECMA-376 part 3, 10.2.1 mc:AlternateContent) that the
     * reader met before the run, with the fallback content read for it, on the run's properties
     * (key 886, a list of the choices in the order met).
     */
    @SuppressWarnings("unchecked")
    public void addAlternate(Choice choice) {
        Object value = get(886);
        java.util.ArrayList<Choice> choices;
        if (value instanceof java.util.ArrayList) {
            choices = (java.util.ArrayList<Choice>) value;
        } else {
            choices = new java.util.ArrayList<Choice>();
            set(886, choices);
        }
        choices.add(choice);
    }

    /**
     * Sets the font of every font slot: ASCII (230), East Asian (235), high ANSI (240) and complex
     * script (270).
     */
    public void setName(String name) {
        set(230, name);
        set(235, name);
        set(240, name);
        set(270, name);
    }

    /**
     * Sets the language of right-to-left text (key 340, as FontFormat keeps it: an LCID, ECMA-376
     * lang bidi).
     */
    public void setLocaleIdBi(int value) {
        set(340, Integer.valueOf(value));
    }

    /**
     * The run attributes as a RunAttrReader reads them: a property set on its own has no style to
     * inherit from, so the inherited value is the value set or the default.
     */
    @Override
    public void clearRunAttrs() {
        clear();
    }

    @Override
    public Object fetchInheritedRunAttr(int key) {
        return fetchAttr(key);
    }

    @Override
    public Object getDirectRunAttr(int key) {
        return get(key);
    }

    @Override
    public void removeRunAttr(int key) {
        remove(key);
    }

    @Override
    public void setRunAttr(int key, Object value) {
        set(key, value);
    }

    /**
     * The value set for the key, or null: get under the names other callers use.
     */
    public Object getRaw(int key) {
        return get(key);
    }

    public Object getProperty(int key) {
        return get(key);
    }

    public Object getAttribute(int key) {
        return get(key);
    }

    public boolean hasProperty(int key) {
        return contains(key);
    }

    public boolean has(int key) {
        return contains(key);
    }

    /**
     * What the formatting belongs to beside its run: the ruby the run holds (key 885, ECMA-376
     * 17.3.3.25 ruby), whose text takes the run's formatting; null where there is none.
     */
    public RubyInfo getOwner() {
        Object value = get(885);
        return value instanceof RubyInfo ? (RubyInfo) value : null;
    }

    /**
     * Whether the run sets the key itself (these properties hold only what is set directly).
     */
    public boolean containsDirect(int key) {
        return contains(key);
    }

    /**
     * The value set for the key as an integer; 0 where it is not set.
     */
    public int getIntProperty(int key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void add(int key, Object value) {
        set(key, value);
    }

    /**
     * Takes the values of another collection (see copyFrom).
     */
    public void copyAttributesFrom(AttributeCollection source) {
        copyFrom(source);
    }

    /**
     * The value of attribute 14, which a special character's primary value is stored as.
     */
    public AttributeValue getPrimaryAttr() {
        return (AttributeValue) get(14);
    }

    /**
     * The value of attribute 12, which a special character's secondary value is stored as.
     */
    public AttributeValue getSecondaryAttr() {
        return (AttributeValue) get(12);
    }

    /**
     * The character formatting that applies where none is set: none of the attributes set.
     */
    public static CharacterProperties getDefaults() {
        return new CharacterProperties();
    }

    /**
     * Sets each attribute that source sets, over those these properties set.
     */
    public void apply(AttributeCollection source) {
        copyFrom(source);
    }

    /**
     * Takes each attribute of source that these properties do not set; those they set stay.
     */
    public void mergeFrom(AttributeCollection source) {
        for (int i = 0; i < source.getCount(); i++) {
            if (!contains(source.getKeyAt(i))) {
                set(source.getKeyAt(i), source.getValueAt(i));
            }
        }
    }

    @Override
    public CharacterProperties copy() {
        return (CharacterProperties) super.copy();
    }

    @Override
    public CharacterProperties deepClone() {
        return (CharacterProperties) super.deepClone();
    }

    /**
     * The background of the run's text: its highlight (key 20, an MS-DOC Ico colour index), empty
     * where it has none.
     */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getBackgroundColor() {
        Object value = getAttr(20);
        int index = value instanceof Number ? ((Number) value).intValue() : 0;
        return index <= 0 ? com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.EMPTY : ColorPalette.fromColorIndex(index);
    }

    /**
     * The math run properties of a run in an equation (ECMA-376 Part 1, 22.1.2.91 m:rPr): literal
     * (m:lit), normal text (m:nor), script (m:scr, see EnumMapper.mapScript), style (m:sty, see
     * EnumMapper.mapStyle), alignment point (m:aln), and whether the run is in a math zone.
     */
    private boolean mathLiteral;
    private boolean mathNormalText;
    private int mathScript;
    private int mathStyle;
    private boolean mathAlignment;
    private boolean mathZone;
    /** The East Asian typography of the run (w:eastAsianLayout), or null where it has none. */
    private EastAsianLayout eastAsianLayout;

    public void setLit(boolean value) {
        mathLiteral = value;
    }

    public void setNor(boolean value) {
        mathNormalText = value;
    }

    public void setScript(int value) {
        mathScript = value;
    }

    public void setStyle(int value) {
        mathStyle = value;
    }

    public void setAln(boolean value) {
        mathAlignment = value;
    }

    public void setOMath(boolean value) {
        mathZone = value;
    }

    /** A line break inside an equation that the run starts (m:brk), or null. */
    private MathBreak mathBreak;

    void setBreak(MathBreak value) {
        mathBreak = value;
    }

    public void setEastAsianLayout(EastAsianLayout value) {
        eastAsianLayout = value;
    }

    /** The font of the run's ASCII characters (w:rFonts w:ascii, key 230), or null. */
    String getNameAscii() {
        Object value = get(230);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Sets the attribute of the key to a whole number.
     */
    public void setValue(int key, int value) {
        setAttr(key, value);
    }

    /** How a line break of the run clears floating objects (key 45, sprmCLbcCRJ: 0 none, 1 left, 2 right, 3 all). */
    int getBreakClearType() {
        Object value = get(45);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private AttrMarker getToggle(int key) {
        Object value = get(key);
        return value instanceof AttrMarker ? (AttrMarker) value : AttrMarker.FALSE;
    }

    /** Bold (key 60; w:b), off where the run sets none. */
    public AttrMarker getBold() {
        return getToggle(60);
    }

    /** Bold of complex script text (key 250; w:bCs). */
    public AttrMarker getBoldBi() {
        return getToggle(250);
    }

    /** Italic (key 70; w:i). */
    public AttrMarker getItalic() {
        return getToggle(70);
    }

    /** Italic of complex script text (key 260; w:iCs). */
    public AttrMarker getItalicBi() {
        return getToggle(260);
    }

    /** The ASCII font (key 230; w:rFonts w:ascii), as a name or a font table index. */
    public FontReference getAsciiFont() {
        return new FontReference(get(230));
    }

    /** The high ANSI font (key 240; w:hAnsi). */
    public FontReference getHAnsiFont() {
        return new FontReference(get(240));
    }

    /** The East Asian font (key 235; w:eastAsia). */
    public FontReference getEastAsiaFont() {
        return new FontReference(get(235));
    }

    /** The complex script font (key 270; w:cs). */
    public FontReference getComplexFont() {
        return new FontReference(get(270));
    }

    /**
     * The symbol font of the run: its ASCII font where that is a symbol font (Symbol, Wingdings
     * and the like, whose characters stand in the private use area); null otherwise.
     */
    public String getSymbolFont() {
        Object ascii = get(230);
        return ascii instanceof String && com.belvovio.watermark.internal.util2.FontUtils.isSymbolFont((String) ascii)
                ? (String) ascii : null;
    }

    /** The high ANSI font (getHAnsiFont). */
    public FontReference getHighAnsiFont() {
        return getHAnsiFont();
    }

    /** The complex script font (getComplexFont). */
    public FontReference getComplexScriptFont() {
        return getComplexFont();
    }

    /**
     * Keeps a formatting change as the properties keep it (key 16, its RevisionInfo); none removes
     * it.
     */
    void put(int key, Revision value) {
        if (value == null) {
            remove(key);
        } else {
            set(key, value.getInfo());
        }
    }

    /** Drops the formatting change the properties keep (key 16). */
    void clearRevisionMarks() {
        remove(16);
    }

    /** The font size in half-points (key 190, ECMA-376 17.3.2.38 sz); 0 where none is set. */
    public int getSize() {
        Object value = get(190);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setSize(int halfPoints) {
        set(190, halfPoints);
    }

    /** Sets the complex script font size in half-points (key 350, 17.3.2.39 szCs). */
    public void setSizeBi(int halfPoints) {
        set(350, halfPoints);
    }

    /**
     * Takes the properties given as defaults under this run's own: each attribute this run sets is
     * set on defaults too, over the value there, so that defaults then holds this run's formatting
     * with the defaults' only where the run sets nothing (copied back with copyAttributesFrom, the
     * run keeps its own values and gains the rest).
     */
    public void applyDefaults(CharacterProperties defaults) {
        copyTo(defaults);
    }
}
