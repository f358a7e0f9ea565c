/*
 * Records a tracked change to one of three property sets while a shape-type node is open, choosing
 * the behavior by the type of the root stack's current node. On start it saves and removes a few
 * attributes, copies the live properties as a snapshot, clears their change tracking and creates a
 * picture, group or text sub-handler. Attributes go to that sub-handler, and to the base handler
 * only when the sub-handler reports them unhandled. On end it merges the snapshot with the live
 * properties, puts the saved attributes back and appends a Revision with the context's author and
 * date. Type 234 is ignored at every step.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class ShapeHandler extends RtfStructureHandler implements ParagraphPropertiesHolder
{
    /**
     * Values set aside at start so the sub-handler cannot alter them; null means the attribute was
     * absent and is not restored.
     */
    private Object savedFlags;
    private Object savedAlign;
    private Object savedWidth;
    private Object savedOffset;
    private Object savedRotation;
    private Object savedOpacity;
    /**
     * Snapshot of the property set taken at start, later wrapped in the Revision.
     */
    private AttributeCollection shapeData;
    private PictureHandler pictureHandler;
    private TextHandler textHandler;
    private GroupHandler groupHandler;
    
    ShapeHandler(RangeContext rangeContext)
    {
        super(rangeContext);
    }
    
    @Override
    final void onStart(RtfControlWord word) throws Exception
    {
        switch (getShapeType())
        {
            case 232: {
                final ShapeHandler shape = this;
                // The copy is made before clearChanges, so the snapshot keeps the state from
                // before the picture words.
                shape.shapeData = shape.getTextProps().copy();
                shape.getTextProps().clearChanges();
                shape.pictureHandler = new PictureHandler(shape.context, shape.getTextProps());
                return;
            }
            case 231: {
                final ShapeHandler shape = this;
                // The four attributes are read and removed before copying, so the snapshot holds
                // none of them.
                shape.savedOffset = shape.getCharacterProps().getRaw(14);
                shape.getCharacterProps().remove(14);
                shape.savedWidth = shape.getCharacterProps().getRaw(12);
                shape.getCharacterProps().remove(12);
                shape.savedAlign = shape.getCharacterProps().getRaw(40);
                shape.getCharacterProps().remove(40);
                shape.savedFlags = shape.getCharacterProps().getRaw(30);
                shape.getCharacterProps().remove(30);
                shape.shapeData = shape.getCharacterProps().copy();
                shape.getCharacterProps().clearChanges();
                shape.groupHandler = new GroupHandler(shape.context, shape);
                return;
            }
            case 233: {
                final ShapeHandler shape = this;
                shape.savedRotation = shape.getParagraphProps().getRaw(1125);
                shape.getParagraphProps().remove(1125);
                shape.savedOpacity = shape.getParagraphProps().getRaw(1580);
                shape.getParagraphProps().remove(1580);
                shape.shapeData = shape.getParagraphProps().copy();
                shape.getParagraphProps().clearChanges();
                shape.textHandler = new TextHandler(shape.context, shape);
                return;
            }
            case 234: {
                return;
            }
            default: {
                super.onStart(word);
                return;
            }
        }
    }
    
    @Override
    final void onAttribute(RtfControlWord word) throws Exception
    {
        final RtfControlWord word2 = word;
        final ShapeHandler shape = this;
        boolean result = false;
        // Types other than 231 to 233 leave result false and go to the base handler. Type 234
        // returns early, so its words are dropped.
        switch (getShapeType())
        {
            case 232: {
                result = shape.pictureHandler.handleToken(word2);
                break;
            }
            case 231: {
                result = shape.groupHandler.handleToken(word2);
                break;
            }
            case 233: {
                result = shape.textHandler.handleToken(word2);
                break;
            }
            case 234: {
                return;
            }
        }
        if (!result)
        {
            super.onAttribute(word);
        }
    }
    
    @Override
    final void onEnd() throws Exception
    {
        switch (getShapeType())
        {
            case 232: {
                final ShapeHandler shape = this;
                // Attribute 2030 is given the value 2 when the picture words left it unset.
                if (getTextProps().getRaw(2030) == null)
                {
                    shape.getTextProps().set(2030, 2);
                }
                shape.shapeData.applyChanges(shape.getTextProps());
                shape.getTextProps().add(new Revision((SectionProperties)shape.shapeData, shape.context.getAuthor(), shape.context.getDate()));
                return;
            }
            case 231: {
                final ShapeHandler shape = this;
                // Values written to the four saved attributes during the group are discarded
                // before merging.
                getCharacterProps().remove(14);
                shape.getCharacterProps().remove(12);
                shape.getCharacterProps().remove(40);
                shape.getCharacterProps().remove(30);
                final CharacterProperties propsCopy = (CharacterProperties) shape.getCharacterProps().copy();
                shape.shapeData.fillFrom(shape.getCharacterProps());
                propsCopy.fillFrom(shape.getCharacterProps());
                shape.shapeData.applyChanges(shape.getCharacterProps());
                // Only attributes present at start are restored, so one that was absent stays
                // absent.
                if (shape.savedOffset != null)
                {
                    shape.getCharacterProps().set(14, shape.savedOffset);
                }
                if (shape.savedWidth != null)
                {
                    shape.getCharacterProps().set(12, shape.savedWidth);
                }
                if (shape.savedAlign != null)
                {
                    shape.getCharacterProps().set(40, shape.savedAlign);
                }
                if (shape.savedFlags != null)
                {
                    shape.getCharacterProps().set(30, shape.savedFlags);
                }
                shape.getCharacterProps().add(new Revision((CharacterProperties)shape.shapeData, shape.context.getAuthor(), shape.context.getDate()));
                return;
            }
            case 233: {
                final ShapeHandler shape = this;
                ParagraphHelper.normalize((ParagraphProperties2)shapeData);
                // When the live paragraph has attribute 1000 and the snapshot does not, the
                // snapshot gets its own effective value for it.
                final boolean hasSource = shape.getParagraphProps().getRaw(1000) != null;
                final boolean hasTarget = shape.shapeData.getRaw(1000) != null;
                if (hasSource && !hasTarget)
                {
                    shape.shapeData.set(1000, shape.shapeData.getEffective(1000));
                }
                if (shape.savedRotation != null)
                {
                    shape.getParagraphProps().set(1125, shape.savedRotation);
                }
                if (shape.savedOpacity != null)
                {
                    shape.getParagraphProps().set(1580, shape.savedOpacity);
                }
                shape.getParagraphProps().add(new Revision((ParagraphProperties2)shape.shapeData, shape.context.getAuthor(), shape.context.getDate()));
                return;
            }
            case 234: {
                return;
            }
            default: {
                super.onEnd();
                return;
            }
        }
    }
    
    @Override
    public final CharacterProperties getCharacterProps()
    {
        return getStack().getState().getCharacterProps();
    }
    
    @Override
    public final ParagraphProperties2 getParagraphProps()
    {
        return getStack().getState().getParagraphProps();
    }
    
    private SectionProperties getTextProps()
    {
        return getStack().getState().getTextProps();
    }
    
    private int getShapeType()
    {
        // Reads the root context's stack, not this handler's own stack.
        return this.context.getRoot().getStack().getCurrentNode().getType();
    }
}
