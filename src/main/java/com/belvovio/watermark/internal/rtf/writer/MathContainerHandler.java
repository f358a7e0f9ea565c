/*
 * Builds the tree of math objects while RTF math destinations are read: when a container
 * destination starts, onStart wraps the matching MathObject in a MathNode and pushes it on the
 * writer, and onEnd pops it again. Inside a container, control words such as \mnum, \mden or \me
 * open MathArgument children through addNamedElement. The hasPending flag records that one such
 * argument is still open, so it is closed before the next one and before the container itself.
 * createHandler gives nested containers a new instance of this class, gives property and run
 * destinations a MathRunHandler, and passes anything else to the base handler.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

/**
 * Because createHandler makes a new instance for each nested container destination, the hasPending
 * flag belongs to one container and is not shared with its children.
 */
final class MathContainerHandler extends RtfStructureHandler {
    /**
     * True once addNamedElement has pushed a MathArgument that has not been popped yet, so the
     * writer stack holds that argument above this handler's container node.
     */
    private boolean hasPending;
    /**
     * Positions in this index are what onAttribute switches on: 0 \mnum, 1 \mden, 2 \mfName, 3
     * \me, 4 \mlim, 5 \msup, 6 \msub, 7 \mdeg.
     */
    private static final AttributeNameIndex controlWords;

    MathContainerHandler(final RangeContext rangeContext) {
        super(rangeContext);
        // A new container starts with no argument open, so the first argument control word must
        // not pop anything.
        this.hasPending = false;
    }

    @Override
    final void onStart(final RtfControlWord controlWord) throws Exception {
        // Each listed element type pushes a node for its own MathObject subclass, and the node
        // stays current on the writer until onEnd pops it for the same type.
        switch (this.currentElementType()) {
            case 195:
                this.addMathObject(new MathAccent());
                break;
            case 196:
                this.addMathObject(new MathBar());
                break;
            case 197:
                this.addMathObject(new MathBorderBox());
                break;
            case 198:
                this.addMathObject(new MathBox());
                break;
            case 138:
                this.addMathObject(new MathZone());
                break;
            case 137:
                this.addMathObject(new MathParagraph());
                break;
            case 208:
                this.addMathObject(new MathFraction());
                break;
            case 209:
                this.addMathObject(new MathFunction());
                break;
            case 207:
                this.addMathObject(new MathEquationArray());
                break;
            case 206:
                this.addMathObject(new MathDelimiter());
                break;
            case 210:
                this.addMathObject(new MathGroupCharacter());
                break;
            case 211:
                this.addMathObject(new MathLowerLimit());
                break;
            case 212:
                this.addMathObject(new MathUpperLimit());
                break;
            case 213:
                this.addMathObject(new MathMatrix());
                break;
            case 214:
                this.addMathObject(new MathNaryOperator());
                break;
            case 215:
                this.addMathObject(new MathPhantom());
                break;
            case 222:
                this.addMathObject(new MathRadical());
                break;
            case 223:
                this.addMathObject(new MathPreSubSuperscript());
                break;
            case 225:
                this.addMathObject(new MathSubSuperscript());
                break;
            case 224:
                this.addMathObject(new MathSubscript());
                break;
            case 226:
                this.addMathObject(new MathSuperscript());
                break;
            case 227:
                this.addMathObject(new MathMatrixRow());
                break;
            default:
                // Element types that are not math containers keep the base handler's behaviour and
                // push nothing here.
                super.onStart(controlWord);
                break;
        }
    }

    @Override
    final void onEnd() throws Exception {
        // The case list must match the one in onStart, so that every node pushed there is popped
        // here exactly once.
        switch (this.currentElementType()) {
            case 195:
            case 196:
            case 197:
            case 198:
            case 138:
            case 137:
            case 208:
            case 209:
            case 207:
            case 206:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 222:
            case 223:
            case 225:
            case 224:
            case 226:
            case 227: {
                // The open argument sits above the container node, so it has to be popped first;
                // otherwise the second pop would close the argument and leave the container open
                // on the writer.
                if (this.hasPending) {
                    this.getWriter().pop();
                }
                // Pops the container node pushed by addMathObject in onStart.
                this.getWriter().pop();
                return;
            }
            default:
                super.onEnd();
                return;
        }
    }

    @Override
    final void onAttribute(final RtfControlWord controlWord) throws Exception {
        // Each container type accepts only the argument names that fit it, looked up by position
        // in controlWords; any other name, and any container type not listed here such as 213 or
        // 137, goes to the base handler.
        switch (this.currentElementType()) {
            case 195:
            case 196:
            case 197:
            case 198:
            case 138: {
                final MathContainerHandler handler = this;
                // These types accept only index 3 (\me), the single base argument.
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            // A fraction takes index 0 and 1: for example, \mnum then \mden first pushes the
            // numerator argument, then pops it and pushes the denominator.
            case 208: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 0:
                    case 1: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            // Accepts index 2 (\mfName) and index 3 (\me).
            case 209: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 2:
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            case 207: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            case 206: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            case 210: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            // Both types accept the base argument (index 3) and the limit argument (index 4,
            // \mlim).
            case 211:
            case 212: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 3:
                    case 4: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            // Accepts the superscript (5), subscript (6) and base (3) arguments; 223, 225 and 226
            // take the same three.
            case 214: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 5:
                    case 6:
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            case 215:
            case 227: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            // Accepts the degree (index 7, \mdeg) and the base (index 3).
            case 222: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 7:
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            case 223: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 5:
                    case 6:
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            case 225: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 5:
                    case 6:
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            // Only the subscript (6) and base (3) are accepted here, not the superscript.
            case 224: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 6:
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            case 226: {
                final MathContainerHandler handler = this;
                switch (MathContainerHandler.controlWords.indexOf(controlWord.getName())) {
                    case 5:
                    case 6:
                    case 3: {
                        handler.addNamedElement(controlWord);
                        return;
                    }
                    default:
                        super.onAttribute(controlWord);
                        return;
                }
            }
            // Control words met while no container type is current fall to the base handler.
            default:
                super.onAttribute(controlWord);
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(final RangeNodeType nodeType) throws Exception {
        // Decides which handler processes a nested destination, based on that destination's node
        // type.
        switch (nodeType.getType()) {
            case 138:
            case 195:
            case 196:
            case 197:
            case 198:
            case 208:
            case 209:
            case 207:
            case 206:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 222:
            case 223:
            case 225:
            case 224:
            case 226:
            case 227:
                // A new instance starts with hasPending false, so arguments of the nested
                // container never pop nodes that belong to this one.
                return new MathContainerHandler(this.context);
            case 139:
            case 140:
            case 141:
            case 150:
            case 155:
            case 161:
            case 163:
            case 164:
            case 167:
            case 168:
            case 169:
            case 174:
            case 180:
            case 182:
            case 183:
            case 184:
            case 186:
            case 187:
            case 188:
            case 189:
            case 192:
            case 194:
            case 199:
            case 216:
            case 228:
                // Property and run destinations are read by MathRunHandler, which writes into the
                // MathObject of whatever MathNode is current on the writer.
                return new MathRunHandler(this.context);
            default:
                return super.createHandler(nodeType);
        }
    }

    /**
     * Pushing makes the new node the writer's current node, which is how MathRunHandler later
     * finds the object to set properties on; each push needs a matching pop in onEnd.
     */
    private void addMathObject(final MathObject mathObject) {
        final MathObject mathObject2 = mathObject;
        final RtfDocumentWriter writer = this.getWriter();
        // Every math node starts with its own empty CharacterProperties rather than sharing one
        // style object.
        final MathNode node = new MathNode(this.context.getDocument(), mathObject2, new CharacterProperties());
        writer.push(node);
    }

    /**
     * Reads the node type of the reader's current destination; the switches in this class compare
     * it with fixed element type codes.
     */
    private int currentElementType() {
        return this.context.getReader().getCurrentDestination().getNodeType().getType();
    }

    // Closes the previously opened argument element before opening the next one.
    private void addNamedElement(final RtfControlWord controlWord) throws Exception {
        if (this.hasPending) {
            this.getWriter().pop();
        }
        // The argument type is derived from the control word name, and the argument becomes the
        // current writer node so content read after it lands inside it.
        this.addMathObject(new MathArgument(MathValueCodes.getArgumentType(controlWord.getName())));
        // Stays true for the rest of the container, so onEnd knows that one argument still has to
        // be popped.
        this.hasPending = true;
    }

    static {
        // The order of these names fixes the index values used in onAttribute; inserting or
        // reordering entries changes which arguments each container accepts.
        controlWords = new AttributeNameIndex("\\mnum", "\\mden", "\\mfName", "\\me", "\\mlim", "\\msup", "\\msub", "\\mdeg");
    }
}
