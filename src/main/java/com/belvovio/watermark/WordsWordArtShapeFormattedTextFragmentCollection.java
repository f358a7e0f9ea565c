package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.et;

/**
 * Provides access to the formatted text fragments of a WordArt shape in a Microsoft Word
 * document. The text of a VML WordArt is one string with one font (its text path), so it is one
 * fragment; a DrawingML WordArt holds its text in runs, as other shapes do.
 */
public class WordsWordArtShapeFormattedTextFragmentCollection extends WordsShapeFormattedTextFragmentCollection
{
    WordsWordArtShapeFormattedTextFragmentCollection(et shape)
    {
        super(shape);
        if (shape.getTextPathText() != null)
        {
            getInnerList().clear();
            if (!shape.getTextPathText().isEmpty())
            {
                getInnerList().addItem(new TextPathFragment(shape));
            }
        }
    }

    @Override
    void setText(String text)
    {
        if (getShape().getTextPathText() == null)
        {
            super.setText(text);
            return;
        }
        ArgumentChecks.checkNotNull("text", text);
        getShape().setTextPathText(text);
        getShape().changed();
        getInnerList().clear();
        if (!text.isEmpty())
        {
            getInnerList().addItem(new TextPathFragment(getShape()));
        }
    }

    @Override
    void removeFragment(FormattedTextFragment fragment)
    {
        if (fragment instanceof TextPathFragment)
        {
            getShape().setTextPathText("");
            getShape().changed();
            return;
        }
        super.removeFragment(fragment);
    }

    /**
     * A WordArt text path takes no second fragment: its text is one string with one font.
     */
    @Override
    FormattedTextFragment createFragment(int index, String text, Font font, Color foregroundColor, Color backgroundColor)
    {
        if (getShape().getTextPathText() == null)
        {
            return super.createFragment(index, text, font, foregroundColor, backgroundColor);
        }
        ArgumentChecks.rejectTextChange();
        return null;
    }

    /**
     * The text of a WordArt's text path, in the font of its style and the colour of its fill.
     */
    static final class TextPathFragment extends FormattedTextFragment
    {
        private final et shape;

        TextPathFragment(et shape)
        {
            this.shape = shape;
        }

        @Override
        public String getText()
        {
            return shape.getTextPathText();
        }

        @Override
        public Font getFont()
        {
            String family = shape.getTextPathStyle("font-family");
            String size = shape.getTextPathStyle("font-size");
            float points = size == null ? 36f : (float) com.belvovio.watermark.internal.rtf.writer.et.toPoints(size);
            return new Font(family == null ? "Arial" : family, points,
                    "bold".equals(shape.getTextPathStyle("font-weight")),
                    "italic".equals(shape.getTextPathStyle("font-style")),
                    shape.getTextPathStyle("text-decoration") != null
                            && shape.getTextPathStyle("text-decoration").contains("underline"),
                    shape.getTextPathStyle("text-decoration") != null
                            && shape.getTextPathStyle("text-decoration").contains("line-through"));
        }

        @Override
        public Color getForegroundColor()
        {
            return ColorConverter.fromAwtColor(shape.getFillColor());
        }

        @Override
        public Color getBackgroundColor()
        {
            return Color.getEmpty();
        }
    }
}
