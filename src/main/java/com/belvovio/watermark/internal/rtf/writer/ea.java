package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

/**
 * A match of a text search: the run where the match starts, the offset of the match in that
 * run's text, and the match. A search looks at the text of each paragraph, as a find in a word
 * processor does, so a match may span the runs of one paragraph.
 */
public class ea
{
    private final dw matchNode;
    private final MatchResult match;
    private final int matchOffset;

    ea(dw matchNode, MatchResult match, int matchOffset)
    {
        this.matchNode = matchNode;
        this.match = match;
        this.matchOffset = matchOffset;
    }

    /**
     * The run where the match starts.
     */
    public dw gfX()
    {
        return matchNode;
    }

    public MatchResult getMatch()
    {
        return match;
    }

    public int getMatchOffset()
    {
        return matchOffset;
    }

    /**
     * Finds the non-empty matches of the pattern in the paragraphs of the node, leaving out the
     * text in shapes (a shape's text is the shape's own).
     */
    public static List<ea> find(G node, Pattern pattern)
    {
        List<ea> result = new ArrayList<ea>();
        List<Element> paragraphs = new ArrayList<Element>();
        for (Element item : node.items())
        {
            collect(item, "p", paragraphs);
        }
        for (Element paragraph : paragraphs)
        {
            List<Element> runs = new ArrayList<Element>();
            for (Node child = paragraph.getFirstChild(); child != null; child = child.getNextSibling())
            {
                if (child instanceof Element)
                {
                    collect((Element) child, "r", runs);
                }
            }
            StringBuilder text = new StringBuilder();
            int[] starts = new int[runs.size()];
            for (int i = 0; i < runs.size(); i++)
            {
                starts[i] = text.length();
                text.append(X.textOf(runs.get(i)));
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find())
            {
                if (matcher.end() == matcher.start())
                {
                    continue;
                }
                int index = runs.size() - 1;
                while (index > 0 && starts[index] > matcher.start())
                {
                    index--;
                }
                // A run without text at the match start gives way to the next one that has text.
                while (index < runs.size() - 1 && starts[index + 1] <= matcher.start())
                {
                    index++;
                }
                result.add(new ea(node.getDocument().wrap(runs.get(index)), matcher.toMatchResult(),
                        matcher.start() - starts[index]));
            }
        }
        return result;
    }

    private static void collect(Element element, String name, List<Element> result)
    {
        if (X.isFallback(element) || X.isShape(element))
        {
            return;
        }
        if (X.W_NS.equals(element.getNamespaceURI()) && name.equals(element.getLocalName()))
        {
            result.add(element);
            return;
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                collect((Element) child, name, result);
            }
        }
    }
}
