/*
 * Applies the property and run destinations found inside a math container to the MathObject that
 * is current on the writer. onText switches on the current destination type, checks or casts the
 * current math object, and passes the value to one of the apply methods, each of which switches
 * again on the element type to choose a setter. Values are turned into booleans, characters,
 * clamped levels or enum values on the way. Matrix column settings are gathered in mode and
 * pendingObject from the start of type 193 until its end adds them to the matrix. Run properties
 * go to a RunPropertyReader, and when type 194 ends, the default math run properties are merged
 * into its text runs.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.NumberUtils;

import java.util.Iterator;

/**
 * Acts as the ParagraphPropertiesHolder for its own RunPropertyReader, supplying the style through
 * getStyle.
 */
final class MathRunHandler extends RtfStructureHandler implements ParagraphPropertiesHolder {
    /**
     * Receives run property control words from onAttribute (under element type 187) and from
     * readRunProperty.
     */
    private RunPropertyReader runProperties;
    /**
     * Value passed with pendingObject when a column is added to the matrix: it is set to 1 when
     * type 193 starts and replaced by the parsed value of a type 190 destination.
     */
    private int mode;
    /**
     * Column being built; created at the start of type 193, given its horizontal alignment by type
     * 191, and handed to the matrix at the end of type 193.
     */
    private MathMatrixColumn pendingObject;
    /**
     * Index 0 is \mjc and index 1 is \maln, matching the cases in onAttribute.
     */
    private static final AttributeNameIndex controlWords;

    MathRunHandler(RangeContext rangeContext) {
        super(rangeContext);
        // Passes this handler as the holder, so the reader works with the style this class returns
        // from getStyle.
        this.runProperties = new RunPropertyReader(rangeContext, this);
    }

    @Override
    final void onStart(final RtfControlWord controlWord) throws Exception {
        // Resetting both fields at each column start keeps settings from one column from carrying
        // over into the next.
        switch (currentElementType()) {
            case 193:
                this.mode = 1;
                this.pendingObject = new MathMatrixColumn();
                break;
            default:
                super.onStart(controlWord);
                break;
        }
    }

    @Override
    final void onEnd() throws Exception {
        switch (currentElementType()) {
            case 193: {
                // Adds the collected column properties to the matrix.
                final MathMatrix limitObject = (MathMatrix) currentMathObject();
                // Relies on the current writer node being a MathNode that holds a MathMatrix. For
                // example, a column start sets mode to 1, a type 190 value of "3" changes it to 3,
                // and the column is then added with 3.
                limitObject.getColumns().add(this.pendingObject, this.mode);
                break;
            }
            case 194: {
                // Walks the direct children of the current writer node; non-text-run children give
                // null from safeCast and are skipped.
                final Iterator iterator = this.getWriter().getCurrentNode().getChildNodes().iterator();
                while (iterator.hasNext()) {
                    final RtfTextRun textRun = com.belvovio.watermark.internal.util.ColorUtils.safeCast((RtfNode) iterator.next(), RtfTextRun.class);
                    if (textRun != null) {
                        // Merges the document-wide default math run properties into each text
                        // run's own style.
                        textRun.getStyle().mergeFrom(this.getDocument().getSettings().mathProperties.getDefaultRunProperties());
                    }
                }
                break;
            }
            default:
                super.onEnd();
                break;
        }
    }

    @Override
    final void onAttribute(final RtfControlWord controlWord) throws Exception {
        // Control words are matched by name; unknown names give an index outside 0 and 1 and fall
        // to the default branch.
        switch (MathRunHandler.controlWords.indexOf(controlWord.getName())) {
            case 0: {
                // \mjc applies only when the current object is a MathParagraph; with any other
                // object, or no MathNode, safeCast yields null and the word is dropped.
                final MathParagraph justification = com.belvovio.watermark.internal.util.ColorUtils.safeCast(currentMathObject(), MathParagraph.class);
                if (justification != null) {
                    justification.setJustification(controlWord.getIntValue());
                    break;
                }
                break;
            }
            case 1: {
                // \maln marks an alignment point only on a MathBox and is ignored otherwise.
                final MathBox flagObject = com.belvovio.watermark.internal.util.ColorUtils.safeCast(currentMathObject(), MathBox.class);
                if (flagObject != null) {
                    flagObject.setAlignmentPoint(true);
                    break;
                }
                break;
            }
            default:
                // Only under element type 187 are other attributes treated as run properties;
                // everywhere else the base handler processes them.
                if (currentElementType() != 187) {
                    super.onAttribute(controlWord);
                    break;
                }
                if (!this.runProperties.tryRead(controlWord)) {
                    // A property the run reader does not consume is reported through
                    // onUnhandledAttribute rather than dropped without notice.
                    this.onUnhandledAttribute(controlWord);
                    break;
                }
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(final RangeNodeType nodeType) throws Exception {
        // Math property destinations are handled by this handler itself.
        if (nodeType.getType() > 136 && nodeType.getType() < 229) {
            // The check is 137 through 228 inclusive, so nested property destinations reuse this
            // instance and keep mode and pendingObject; 229, for example, goes to the base
            // handler.
            return this;
        }
        return super.createHandler(nodeType);
    }

    @Override
    final void onText(final RtfControlWord controlWord) throws Exception {
        // Each case expects a specific MathObject subclass to be current and casts to it; types
        // shared by several objects check getMathObjectType first and throw when the object does
        // not match.
        switch (this.getCurrentDestination().getType()) {
            case 203: {
                final MathObject mathObject = currentMathObject();
                // A type 5 object is handled as a MathBox, and applyFlagProperty sets its break
                // from the value.
                if (mathObject.getMathObjectType() == 5) {
                    this.applyFlagProperty((MathBox) this.currentMathObject(), controlWord);
                    break;
                }
                // Otherwise type 203 is accepted only directly under a type 194 parent, where it
                // is read as a run property.
                if (this.context.getReader().getParentDestination().getNodeType().getType() == 194) {
                    this.readRunProperty(controlWord);
                    break;
                }
                throw new IllegalStateException("Unexpected MathObject type for MathLineBreak.");
            }
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149: {
                // Requires the current object to be a MathBorderBox; the inner switch then picks
                // which edge or strike flag the boolean sets.
                final MathBorderBox toggle = (MathBorderBox) currentMathObject();
                final RtfControlWord controlWord2 = controlWord;
                final MathBorderBox toggle2 = toggle;
                final MathRunHandler handler = this;
                // Only the exact value "on" turns a flag on, so "off" or an empty value clears it.
                final boolean flag = parseBoolean(controlWord2);
                switch (handler.currentElementType()) {
                    case 142: {
                        toggle2.setHideTop(flag);
                        return;
                    }
                    case 143: {
                        toggle2.setHideBottom(flag);
                        return;
                    }
                    case 144: {
                        toggle2.setHideLeft(flag);
                        return;
                    }
                    case 145: {
                        toggle2.setHideRight(flag);
                        return;
                    }
                    case 146: {
                        toggle2.setStrikeHorizontal(flag);
                        return;
                    }
                    case 147: {
                        toggle2.setStrikeVertical(flag);
                        return;
                    }
                    case 148: {
                        toggle2.setStrikeBottomLeftToTopRight(flag);
                        return;
                    }
                    case 149: {
                        toggle2.setStrikeTopLeftToBottomRight(flag);
                        return;
                    }
                    default:
                        return;
                }
            }
            case 217:
            case 218:
            case 219:
            case 220:
            case 221: {
                // Requires a MathPhantom; the five types map to its show, zero-size and
                // transparency flags.
                final MathPhantom booleanObject = (MathPhantom) currentMathObject();
                final RtfControlWord controlWord3 = controlWord;
                final MathPhantom booleanObject2 = booleanObject;
                final MathRunHandler handler = this;
                final boolean flag = parseBoolean(controlWord3);
                switch (handler.currentElementType()) {
                    case 217: {
                        booleanObject2.setShow(flag);
                        return;
                    }
                    case 218: {
                        booleanObject2.setZeroWidth(flag);
                        return;
                    }
                    case 219: {
                        booleanObject2.setZeroAscent(flag);
                        return;
                    }
                    case 220: {
                        booleanObject2.setZeroDescent(flag);
                        return;
                    }
                    case 221: {
                        booleanObject2.setTransparent(flag);
                        return;
                    }
                    default:
                        return;
                }
            }
            case 185: {
                // Requires a MathSubSuperscript; only its script alignment flag is set here.
                final MathSubSuperscript omitObject = (MathSubSuperscript) currentMathObject();
                final RtfControlWord controlWord4 = controlWord;
                final MathSubSuperscript omitObject2 = omitObject;
                final MathRunHandler handler = this;
                final boolean flag = parseBoolean(controlWord4);
                switch (handler.currentElementType()) {
                    case 185: {
                        omitObject2.setAlignScripts(flag);
                        return;
                    }
                    default:
                        return;
                }
            }
            case 181: {
                // Requires a MathRadical; the boolean decides whether its degree is hidden.
                final MathRadical radical = (MathRadical) currentMathObject();
                switch (this.currentElementType()) {
                    case 181: {
                        radical.setHideDegree(parseBoolean(controlWord));
                        return;
                    }
                    default:
                        return;
                }
            }
            case 178: {
                final MathObject mathObject2 = currentMathObject();
                final RtfControlWord controlWord2 = controlWord;
                // Type 178 carries a character for three kinds of object, so the object type
                // decides which setter receives it.
                switch (mathObject2.getMathObjectType()) {
                    case 2: {
                        final MathAccent charObject = (MathAccent) this.currentMathObject();
                        final RtfControlWord controlWord5 = controlWord2;
                        final MathAccent charObject2 = charObject;
                        final MathRunHandler handler = this;
                        switch (handler.currentElementType()) {
                            case 178: {
                                charObject2.setCharacter(parseChar(controlWord5));
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    case 21:
                        // A type 21 object is an n-ary operator; applyCharProperty sets its
                        // character.
                        this.applyCharProperty((MathNaryOperator) this.currentMathObject(), controlWord2);
                        return;
                    case 15:
                        // A type 15 object is a group character; applyPositionProperty sets its
                        // character.
                        this.applyPositionProperty((MathGroupCharacter) this.currentMathObject(), controlWord2);
                        return;
                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathChar.");
                }
            }
            case 175:
            case 176:
            case 177: {
                // These types exist only on n-ary operators, so the cast is made without checking
                // the object type.
                this.applyCharProperty((MathNaryOperator) this.currentMathObject(), controlWord);
                break;
            }
            case 179: {
                final MathObject mathObject3 = currentMathObject();
                final RtfControlWord controlWord6 = controlWord;
                // Type 179 sets the grow flag on a delimiter (object type 6) or an n-ary operator
                // (object type 21).
                switch (mathObject3.getMathObjectType()) {
                    case 6: {
                        this.applyGrowProperty((MathDelimiter) this.currentMathObject(), controlWord6);
                        return;
                    }
                    case 21: {
                        this.applyCharProperty((MathNaryOperator) this.currentMathObject(), controlWord6);
                        return;
                    }
                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathGrow.");
                }
            }
            case 151:
            case 152:
            case 153:
            case 154: {
                // Begin, separator and end characters and the shape belong only to delimiters.
                this.applyGrowProperty((MathDelimiter) this.currentMathObject(), controlWord);
                break;
            }
            case 156:
            case 157: {
                // The two distribution flags exist only on equation arrays.
                this.applyAlignProperty((MathEquationArray) this.currentMathObject(), controlWord);
                break;
            }
            case 158:
            case 159: {
                final MathObject mathObject4 = currentMathObject();
                final RtfControlWord controlWord7 = controlWord;
                // Row spacing and its rule are shared by equation arrays (object type 9) and
                // matrices (object type 19), which have separate setters.
                switch (mathObject4.getMathObjectType()) {
                    case 9:
                        this.applyAlignProperty((MathEquationArray) this.currentMathObject(), controlWord7);
                        return;
                    case 19:
                        this.applyLimitProperty((MathMatrix) this.currentMathObject(), controlWord7);
                        return;
                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathSpace.");
                }
            }
            case 160: {
                final MathObject mathObject4 = currentMathObject();
                final RtfControlWord controlWord7 = controlWord;
                // Base justification is shared by the same two object types as row spacing.
                switch (mathObject4.getMathObjectType()) {
                    case 9:
                        this.applyAlignProperty((MathEquationArray) this.currentMathObject(), controlWord7);
                        return;
                    case 19:
                        this.applyLimitProperty((MathMatrix) this.currentMathObject(), controlWord7);
                        return;
                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathBaseJustification.");
                }
            }
            case 162: {
                final MathFraction fraction = (MathFraction) currentMathObject();
                switch (this.currentElementType()) {
                    case 162: {
                        // Requires a MathFraction; the raw value is mapped to a fraction type
                        // enum.
                        fraction.setFractionType(EnumMapper.parseFractionType(controlWord.getValue()));
                        return;
                    }
                    default:
                        return;
                }
            }
            case 165: {
                final MathObject mathObject4 = currentMathObject();
                final RtfControlWord controlWord7 = controlWord;
                // Position is shared by bars (object type 3) and group characters (object type
                // 15).
                switch (mathObject4.getMathObjectType()) {
                    case 3: {
                        final MathBar positioned = (MathBar) this.currentMathObject();
                        final RtfControlWord controlWord3 = controlWord7;
                        final MathBar positioned2 = positioned;
                        final MathRunHandler handler = this;
                        switch (handler.currentElementType()) {
                            case 165: {
                                positioned2.setPosition(EnumMapper.parsePosition(controlWord3.getValue()));
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    case 15:
                        this.applyPositionProperty((MathGroupCharacter) this.currentMathObject(), controlWord7);
                        return;
                    default:
                        throw new IllegalStateException("Unexpected MathObject type for MathPosition.");
                }
            }
            case 166: {
                this.applyPositionProperty((MathGroupCharacter) this.currentMathObject(), controlWord);
                break;
            }
            case 170:
            case 171:
            case 172:
            case 173: {
                // Placeholder hiding and column gap and spacing settings apply only to matrices.
                this.applyLimitProperty((MathMatrix) this.currentMathObject(), controlWord);
                break;
            }
            case 190:
            case 191: {
                final MathRunHandler handler = this;
                // These types fill the column state started in onStart, so they only take effect
                // when the column's end adds pendingObject to the matrix.
                switch (handler.currentElementType()) {
                    case 190:
                        // Overrides the default of 1 set at column start.
                        handler.mode = NumberUtils.parseInt(controlWord.getValue());
                        return;
                    case 191:
                        // Depends on pendingObject having been created by an enclosing type 193
                        // start.
                        handler.pendingObject.setHorizontalAlignment(FrameValues.parseHorizontalAlignment(controlWord.getValue()));
                        return;
                    default:
                        return;
                }
            }
            case 205: {
                final MathArgument operatorObject = (MathArgument) currentMathObject();
                final RtfControlWord controlWord2 = controlWord;
                final MathArgument operatorObject2 = operatorObject;
                int level;
                // A parsed value of zero leaves the argument size as it was; any other value,
                // positive or negative, is stored.
                if ((level = NumberUtils.parseInt(controlWord2.getValue())) != 0) {
                    operatorObject2.setArgumentSize(level);
                    break;
                }
                break;
            }
            case 200:
            case 201:
            case 202: {
                // Operator emulator, no-break and differential flags are set on the current
                // MathBox.
                this.applyFlagProperty((MathBox) this.currentMathObject(), controlWord);
                break;
            }
            case 204: {
                // readRunProperty throws unless the parent destination is type 194.
                this.readRunProperty(controlWord);
                break;
            }
            default:
                // Types with no math meaning here are handed to the base handler.
                super.onText(controlWord);
                break;
        }
    }

    private static boolean parseBoolean(final RtfControlWord controlWord) {
        // The comparison is case-sensitive and made on the constant, so "ON", "off", an empty
        // string and null all give false.
        return "on".equals(controlWord.getValue());
    }

    private static char parseChar(final RtfControlWord controlWord) {
        final String text;
        // Only the first character is used: "xyz" gives 'x', and an empty value gives '\0'.
        if ((text = controlWord.getValue()).length() > 0) {
            return text.charAt(0);
        }
        return '\0';
    }

    private void readRunProperty(final RtfControlWord controlWord) throws Exception {
        // The same parent check as in onText case 203; here a mismatch is an error instead of a
        // fallback.
        if (this.context.getReader().getParentDestination().getNodeType().getType() != 194) {
            throw new IllegalStateException("Unexpected token for MathRunProperty.");
        }
        // The boolean result is ignored here, so unread properties are not reported as they are in
        // onAttribute.
        this.runProperties.tryRead(controlWord);
    }

    private void applyFlagProperty(final MathBox flagObject, final RtfControlWord controlWord) {
        // Element types without a case leave the box unchanged.
        switch (this.currentElementType()) {
            case 200: {
                flagObject.setOperatorEmulator(parseBoolean(controlWord));
                break;
            }
            case 201: {
                flagObject.setNoBreak(parseBoolean(controlWord));
                break;
            }
            case 202: {
                flagObject.setDifferential(parseBoolean(controlWord));
                break;
            }
            case 203: {
                final MathBreak alignment;
                (alignment = new MathBreak()).setAlignment(NumberUtils.parseInt(controlWord.getValue()));
                flagObject.setBreak(alignment);
                break;
            }
        }
    }

    private void applyCharProperty(final MathNaryOperator charObject, final RtfControlWord controlWord) {
        // Sets one n-ary operator property per element type; onText reaches this from types 175 to
        // 179.
        switch (this.currentElementType()) {
            case 175: {
                charObject.setLimitLocation(EnumMapper.parseLimitLocation(controlWord.getValue()));
                break;
            }
            case 176: {
                charObject.setHideSubscript(parseBoolean(controlWord));
                break;
            }
            case 177: {
                charObject.setHideSuperscript(parseBoolean(controlWord));
                break;
            }
            case 178: {
                charObject.setCharacter(parseChar(controlWord));
                break;
            }
            case 179: {
                charObject.setGrow(parseBoolean(controlWord));
                break;
            }
        }
    }

    private void applyAlignProperty(final MathEquationArray spaceObject, final RtfControlWord controlWord) {
        // Row spacing is stored as parsed, while the row spacing rule is clamped by parseLevel.
        switch (this.currentElementType()) {
            case 156: {
                spaceObject.setMaxDistribution(parseBoolean(controlWord));
                break;
            }
            case 157: {
                spaceObject.setObjectDistribution(parseBoolean(controlWord));
                break;
            }
            case 158: {
                // The value is stored without range checks.
                spaceObject.setRowSpacing(NumberUtils.parseInt(controlWord.getValue()));
                break;
            }
            case 159: {
                spaceObject.setRowSpacingRule(parseLevel(controlWord));
                break;
            }
            case 160: {
                spaceObject.setBaseJustification(MathValueCodes.parseJustification(controlWord.getValue()));
                break;
            }
        }
    }

    private void applyGrowProperty(final MathDelimiter growObject, final RtfControlWord controlWord) {
        // Character types take the first character of the value, so a multi-character value is cut
        // to its first character.
        switch (this.currentElementType()) {
            case 151: {
                growObject.setBeginChar(parseChar(controlWord));
                break;
            }
            case 152: {
                growObject.setSeparatorChar(parseChar(controlWord));
                break;
            }
            case 153: {
                growObject.setEndChar(parseChar(controlWord));
                break;
            }
            case 154: {
                growObject.setShape(EnumMapper.parseShape(controlWord.getValue()));
                break;
            }
            case 179: {
                growObject.setGrow(parseBoolean(controlWord));
                break;
            }
        }
    }

    private void applyPositionProperty(final MathGroupCharacter positionObject, final RtfControlWord controlWord) {
        // Position and vertical justification go through EnumMapper; type 178 stores the first
        // character.
        switch (this.currentElementType()) {
            case 165: {
                positionObject.setPosition(EnumMapper.parsePosition(controlWord.getValue()));
                break;
            }
            case 166: {
                positionObject.setVerticalJustification(EnumMapper.parseVerticalJustification(controlWord.getValue()));
                break;
            }
            case 178: {
                positionObject.setCharacter(parseChar(controlWord));
                break;
            }
        }
    }

    private void applyLimitProperty(final MathMatrix limitObject, final RtfControlWord controlWord) {
        // Spacing and gap values are stored as parsed integers, and the two rule values are
        // clamped by parseLevel.
        switch (this.currentElementType()) {
            case 158: {
                limitObject.setRowSpacing(NumberUtils.parseInt(controlWord.getValue()));
                break;
            }
            case 159: {
                limitObject.setRowSpacingRule(parseLevel(controlWord));
                break;
            }
            case 160: {
                limitObject.setBaseJustification(MathValueCodes.parseJustification(controlWord.getValue()));
                break;
            }
            case 170: {
                limitObject.setHidePlaceholders(parseBoolean(controlWord));
                break;
            }
            case 171: {
                limitObject.setColumnGap(NumberUtils.parseInt(controlWord.getValue()));
                break;
            }
            case 172: {
                limitObject.setColumnGapRule(parseLevel(controlWord));
                break;
            }
            case 173: {
                limitObject.setColumnSpacing(NumberUtils.parseInt(controlWord.getValue()));
                break;
            }
        }
    }

    private int currentElementType() {
        // Reads the node type of the reader's current destination, which the apply methods use to
        // pick a setter.
        return this.context.getReader().getCurrentDestination().getNodeType().getType();
    }

    private MathObject currentMathObject() {
        // Returns null when the current writer node is not a MathNode; the safeCast callers then
        // treat it as no match.
        if (this.getWriter().getCurrentNode() instanceof MathNode) {
            return ((MathNode) this.getWriter().getCurrentNode()).getMathObject();
        }
        return null;
    }

    @Override
    public final CharacterProperties getStyle() {
        // Outside a MathNode a new empty CharacterProperties is returned, and it is not attached
        // to any node here.
        CharacterProperties result = new CharacterProperties();
        // Inside a MathNode the node's own style object is returned, not a copy of it.
        if (this.getWriter().getCurrentNode() instanceof MathNode) {
            result = ((MathNode) this.getWriter().getCurrentNode()).getStyle();
        }
        return result;
    }

    @Override
    public final ParagraphProperties2 newParagraphProperties() {
        // A new ParagraphProperties2 is created on each call.
        return new ParagraphProperties2();
    }

    // Clamps the rule value to the range 0..4.
    private static int parseLevel(final RtfControlWord controlWord) {
        int level;
        // For example, -3 gives 0, 7 gives 4 and 2 stays 2.
        if ((level = NumberUtils.parseInt(controlWord.getValue())) < 0) {
            return 0;
        }
        if (level > 4) {
            return 4;
        }
        return level;
    }

    static {
        // The order of these names fixes the case indexes used in onAttribute.
        controlWords = new AttributeNameIndex("\\mjc", "\\maln");
    }
}
