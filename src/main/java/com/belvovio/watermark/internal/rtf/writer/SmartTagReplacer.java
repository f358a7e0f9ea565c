/*
 * Runs a regex find-and-replace over a node tree and rewrites the matched text in place across
 * runs, paragraphs and sections. The constructor expands the &b, &p, &m and &l escapes in both the
 * pattern and the replacement. replaceIn builds a flat TextNodeMap for a node, finds the matches
 * in its text and asks an optional callback about each one. For each accepted match,
 * insertReplacement puts the new text before the match start and then calls replaceSpanText to
 * delete the matched characters. Marker characters in the replacement split the enclosing
 * paragraph or section, and markers in the deleted text merge them back. Nested nodes are handled
 * recursively, and each level replaces the shared tagDocument field with its own map.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringHelper;

import java.util.Iterator;

final class SmartTagReplacer extends FindReplaceBase {
	/**
	 * Flat text view of the node now being processed. Every split, insert and removal below
	 * updates it with remove/add, so its positions keep pointing at the right nodes.
	 */
	private TextNodeMap tagDocument;
	/**
	 * Document context passed to every node created here.
	 */
	private DocumentContext factory;
	private RtfNode rootNode;	
	private com.belvovio.watermark.internal.system.Regex matcher;
	private String replacement;
	private TextContext searchOptions;	
	
	/**
	 * Escapes are expanded once here, so per match only a replacement returned by the callback
	 * needs expanding again.
	 */
	SmartTagReplacer(RtfNode rootNode, com.belvovio.watermark.internal.system.Regex pattern, String replacement, TextContext searchOptions) {
		this.rootNode = rootNode;		
		matcher = new com.belvovio.watermark.internal.system.Regex(expandEscapes(pattern.toString()), pattern.getOptions());
		this.replacement = expandEscapes(replacement);				
		this.searchOptions = searchOptions;
		factory = rootNode.getDocumentContext();
	}
	
	/**
	 * Returns the number of replacements made in the whole tree, nested nodes included.
	 */
	final int replaceAll() throws Exception {
		return replaceIn(rootNode);		
	}
	
	/**
	 * Returns 0 for a node with no text and no nested nodes. Otherwise it returns the replacements
	 * made here plus those from each nested node.
	 */
	private int replaceIn(RtfNode node) throws Exception {
		int total;
		
		tagDocument = new TextNodeMap(node);
		// Empty text alone does not stop the walk, because nested nodes may still hold matches.
		if (tagDocument.getText().length() == 0 && tagDocument.getNestedNodes().size() == 0) {
			return 0;
		}
		
		com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection matches = matcher.findMatches(tagDocument.getText());
		// Direction 0 walks the matches forward, any other value backward.
		int step = (searchOptions.getDirection() == 0) ? 1 : -1;
		// A backward walk starts at the last match: with 3 matches, index goes 2, 1, 0.
		int index = (searchOptions.getDirection() == 0) ? 0 : matches.getCount() - 1;
		
		// count, not index, bounds the loop, so the same loop serves both directions.
		int count = matches.getCount();
		total = 0;
		while (count > 0) {
			// Reset for each match, so a callback's change applies to that match only.
			String repl = replacement;

			// Callback result: 1 skips this match, 2 stops, any other value replaces it.
			int action = 0;
			if (searchOptions.replacingCallback != null) {
				RtfNode span = tagDocument.getNodeAt(matches.getMatch(index).getIndex());
				// The callback gets the node holding the match start and the match's offset inside
				// that node. For example, a match at 17 in a node starting at 12 gives offset 5.
				int offset = matches.getMatch(index).getIndex() - tagDocument.getNodeStart(matches.getMatch(index).getIndex());
				ReplacingArgs args = new ReplacingArgs(matches.getMatch(index), span, offset, replacement);
				action = searchOptions.replacingCallback.replacing(args);
				repl = expandEscapes(args.getReplacement());
			}
			
			// Stopping keeps the earlier replacements and still descends into the nested nodes
			// below.
			if (action == 2) {
				break;				
			} else if (action != 1) {
				insertReplacement(matches.getMatch(index), repl);
				total++;
			}
			
			count--;
			index += step;
		}
		
		NodeCollection children = tagDocument.getNestedNodes();
		Iterator iterator = children.iterator();
		while (iterator.hasNext()) {
			total += replaceIn((RtfNode)iterator.next());
		}
		
		return total;	
	}

	/**
	 * Splits a node of type 21 so that the match starts on a node boundary. It then inserts s
	 * before that node and removes the matched text.
	 */
	private void insertReplacement(com.belvovio.watermark.internal.c.a.s.internal.regex.Match match, String s) {
		int start = match.getIndex();
		
		RtfNode target = tagDocument.getNodeAt(start);
		if (target.getNodeType() == 21) {
			int nodeStart = tagDocument.getNodeStart(start);
			int offset = start - nodeStart;
			// Offset 0 means the match already begins a node, so no split is needed. With a node
			// at 10 and a match at 14, the map ends up with entries at 10 (the node splitAt
			// returned) and at 14 (the original run).
			if (offset > 0) {
				RtfTextRun first = (RtfTextRun)target;
				RtfTextRun second = first.splitAt(offset);
				tagDocument.remove(nodeStart);			
				tagDocument.add(nodeStart, second);
				tagDocument.add(nodeStart + offset, first);
				
			}
		}
		
		// Fetched again because the split may have changed which node sits at start.
		RtfNode current = tagDocument.getNodeAt(start);
		StringBuilder builder = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char ch = s.charAt(k);
			if (isMarker(ch)) {
				// Text gathered before a marker is flushed first, so text and splits keep the
				// order they have in s.
				if (builder.length() > 0) {
					insertText(current, builder.toString());
					builder.setLength(0);
				}
				
				switch (ch) {
					case '\uE00F':
						wrapNodeWithChildren(current);
						break;
					case '\uE00D':
						wrapNode(current);
						break;
				}				
			} else {
				builder.append(ch);
			}
		}
		
		if (builder.length() > 0) {
			insertText(current, builder.toString());
		}
		
		// Removal comes after insertion. It reads the map's current text over the match length at
		// start, markers included.
		replaceSpanText(start, tagDocument.getText().substring(start, start + match.getLength()));
	}
	
	/**
	 * Creates a run holding a deep copy of the search's run attributes, or of the node's own run
	 * properties when the search sets none. The run goes before a node of level 6 or at the end of
	 * a node of type 8; for any other node it is not attached.
	 */
	private void insertText(RtfNode node, String text) {		
		CharacterProperties props = searchOptions.getRunAttributes();
		if (props.getCount() == 0 && node instanceof TextElement) {
			props = ((TextElement)node).getRunProperties();
		}
		
		RtfTextRun run = new RtfTextRun(factory, text, (CharacterProperties)props.deepClone());
		if (node.getNodeLevel() == 6) {
			node.getParentNode().insertBefore(run, node);
					
		} else if (node.getNodeType() == 8) {
			ParaHost para = (ParaHost)node;
			para.appendChild(run);
		}
	}
	
	/**
	 * Moves the content before node into a new paragraph inserted in front of its paragraph.
	 * Nothing happens when any ancestor is a ContentControl whose level is 1.
	 */
	private void wrapNode(RtfNode node) {
		RtfNode current = node.getParentNode();
		boolean canWrap = true;
		// The break inside case 28 only leaves the switch; the break after the switch then leaves
		// the loop, and both continue statements skip that break.
		while (current != null) {
			switch (current.getNodeType()) {
				case 28:
					ContentControl control = (ContentControl)current;
					if (control.getLevel() == 1) {
						canWrap = false;
						break;
					}
					
					current = current.getParentNode();
					continue;
				default:
					current = current.getParentNode();
					continue;
			}
					
			break;
		}
		
		if (!canWrap) {
			return;
		}
		
		ParaHost para = new ParaHost(factory, (ParagraphProperties2)searchOptions.getParagraphAttributes().deepClone(), (CharacterProperties)searchOptions.getRunAttributes().deepClone());
		// At level 3 node is itself the paragraph and all of its children move. At level 6 the
		// nodes from the run's paragraph start through node move.
		switch (node.getNodeLevel()) {
			case 3: 
				ParaHost source = (ParaHost)node;							
				node.getParentNode().insertBefore(para, node);				
				while (source.hasChildNodes()) {
					para.appendChild(source.getFirstChild());
				}
				
				break;
			case 6: 				
				ParaHost section = ((RtfTextRun)node).getParentParagraph();
				section.getParentNode().insertBefore(para, section);
				para.moveNodes(section.getFirstChild(), node, null);
				
				break;
		}
	}

	/**
	 * Splits the section holding node: a new section with an empty body goes before node's level-2
	 * ancestor and receives the leading content. Nothing happens when any ancestor has type 4, 7,
	 * 17, 18, 19 or 28.
	 */
	private void wrapNodeWithChildren(RtfNode node) {			
		RtfNode current = node.getParentNode();
		boolean canWrap = true;
		while (current != null) {
			switch (current.getNodeType()) {
				case 4:
				case 7:
				case 17:
				case 18:
				case 19:
				case 28:
					canWrap = false;
					break;
				default:
					current = current.getParentNode();
					continue;
			}
			
			break;
		}
		
		if (!canWrap) {
			return;
		}
		
		Section section = new Section(factory);
		section.appendChild(new Body(factory));
		Section sectionSource = (Section)node.getAncestor(2);
		sectionSource.getParentNode().insertBefore(section, sectionSource);
				
		switch (node.getNodeLevel()) {			
			case 3: 
				section.getBody().transferNodes(sectionSource.getBody().getFirstChild(), node, null);
				
				ParaHost para = new ParaHost(factory);				
				section.getBody().appendChild(para);
				
				ParaHost source = (ParaHost)node;
				while (source.hasChildNodes()) {
					para.appendChild(source.getFirstChild());
				}
				
				break;
			case 6: 
				// For a run, its paragraph is split first, so the section boundary falls between
				// whole blocks.
				wrapNode(node);
				RtfNode next = node.getParentNode().getOuterBlock();
				section.getBody().transferNodes(sectionSource.getBody().getFirstChild(), next.getNextSibling(), null);
				
				break;
		}
	}
	
	private void replaceSpanText(int start, String s) {
		StringBuilder builder = new StringBuilder(s.length());
		int pos = start;
		
		for (int k = 0; k < s.length(); k++) {
			char ch = s.charAt(k);
			if (isMarker(ch)) {
				if (builder.length() > 0) {
					removeText(pos, builder.length());
				}
				
				switch (ch) {
					case '\uE00F': {
						int position = pos + builder.length();
						ParaHost para = (ParaHost)tagDocument.getNodeAt(position);
						Section sectionBegin = (Section)para.getAncestor(2);						
						Section sectionEnd = (Section)sectionBegin.getNextSibling();						
						sectionEnd.getBody().moveNodes(sectionBegin.getBody().getFirstChild(), null, sectionEnd.getBody().getFirstChild());
						sectionBegin.remove();
						unwrapElement(para);
						break;
					}
					case '\uE00D': 
						unwrapElement(tagDocument.getNodeAt(pos + builder.length()));
						break;
				}
				
				// A marker takes one position in the map, so pos skips it along with the text
				// before it.
				pos += builder.length() + 1;
				builder.setLength(0);
			} else {
				builder.append(ch);
			}
		}
		
		if (builder.length() > 0) {
			removeText(pos, builder.length());
		}
	}
	
	/**
	 * Deletes length characters from index, one run at a time. For example, runs of 3 and 4
	 * characters at 20 with length 5: the first run is emptied and detached, index moves to 23,
	 * and the second run loses 2 leading characters.
	 */
	private void removeText(int index, int length) {
		int remaining = length;
		while (remaining > 0) {
			// Every position in the range must hold an RtfTextRun, or the cast throws
			// ClassCastException.
			RtfTextRun run = (RtfTextRun)tagDocument.getNodeAt(index);
			if (run.getTextLength() <= remaining) {
				remaining -= run.getTextLength();
				index += run.getTextLength();
				run.setText("");
				run.remove();
				
			} else {
				run.setText(StringHelper.removeRange(run.getText(), 0, remaining));
				// The shortened run is re-registered remaining positions later, so its remaining
				// text keeps the positions it already had.
				tagDocument.remove(index);
				tagDocument.add(index + remaining, run);
				
				remaining = 0;
			}
		}
	}
	
	/**
	 * Merges a paragraph into the paragraph right after it, then removes it. It does nothing when
	 * there is no next sibling or the sibling is not of type 8.
	 */
	private static void unwrapElement(RtfNode node) {
		ParaHost para = (ParaHost)node;
		if (node.getNextSibling() == null) {
			return;
		}
		
		if (node.getNextSibling().getNodeType() != 8) {
			return;
		}
		
		ParaHost parent = (ParaHost)node.getNextSibling();
		if (parent == null) { 
			throw new IllegalStateException();
		}
		
		while (para.hasChildNodes()) {
			// Taking the last child each time and inserting it at the front keeps the children in
			// their original order.
			parent.insertBefore(para.getLastChild(), parent.getFirstChild());
		}
		
		para.remove();
	}

	private static boolean isMarker(char ch) {
		switch (ch) {
			case '\uE00D':
			case '\uE00F':
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Replaces the four two-character escapes with break strings and leaves any other '&' sequence
	 * as it is; for example "a&pb" becomes a, the paragraph break, b.
	 */
	private static String expandEscapes(String s) {
		String r1 = s.replace("&b", TextNodeMap.SECTION_BREAK);
		String r2 = r1.replace("&p", TextNodeMap.PARAGRAPH_BREAK);		
		String r3 = r2.replace("&m", BreakType.PAGE_BREAK);
		String r4 = r3.replace("&l", BreakType.LINE_BREAK);
		
		return r4;
	}	
}
