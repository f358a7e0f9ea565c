/*
 * Updates an include field by loading the source named in its first argument, over HTTP or HTTPS
 * or from a local path, and then producing a result from it. With an \x switch it returns the text
 * an XPath picks from the source read as XML; otherwise it copies the source's whole body, or a
 * bookmarked range, into the field. execute drives the whole flow: open the stream, choose the
 * node range, copy it between beginUpdate and endUpdate of the update tracker, then adjust the
 * neighbouring paragraph and section properties and, with \!, lock copied fields. Any failure to
 * open or any exception is turned into the error result from errorResult, and NamedNodeTracker
 * prunes unpaired nodes after a bookmarked copy.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;

import org.w3c.dom.Document;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FileUri;
import com.belvovio.watermark.internal.common.KeyedCollection;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.common.UriFactory;
import com.belvovio.watermark.internal.common.WebStreamLoader;
import com.belvovio.watermark.internal.common.XmlDocumentLoader;

/// 
/// Includes text or XML content from another document.
/// 
public class IncludeXmlField
	extends FieldBase
	implements FieldSwitchProvider
{
	IncludeXmlField(FieldStart start, FieldSeparator separator, FieldCode end)
	{
		super(start, separator, end);
	}

	@Override
	final FieldUpdateResult execute() throws Exception
	{
		String sourceName;
		FieldResultText result;
		// A quoted first argument is taken literally, with its quotes trimmed and each pair of
		// backslashes collapsed to one, so "C:\\dir\\a.xml" becomes C:\dir\a.xml; otherwise the
		// parsed argument value is used.
		if ((result = getFieldCode().getArgument(0)) != null && result.isQuoted())
		{
			sourceName = StringHelper.trimChar(result.getText(), '"').replace("\\\\", "\\");
		}
		else
		{
			sourceName = getSourceFullName();
		}

		try
		{
			DataStream dataSource = null;
			try
			{
				// Only absolute URIs whose scheme is http or https, compared case-insensitively,
				// are fetched from the web. Anything else, including a name tryCreate returns null
				// for, is treated as a file path.
				FileUri uri = UriFactory.tryCreate(sourceName);
				boolean isWeb = uri != null && uri.isAbsoluteUri() && (((uri.getScheme()).toLowerCase()).equals("http") || ((uri.getScheme()).toLowerCase()).equals("https"));
				if (isWeb)
				{
					dataSource = WebStreamLoader.open(uri.toAsciiString());
				}
				else
				{
					// A URI that yields a local path is opened by that path; with no URI, or when
					// getLocalPath throws, the raw source name is used. A file that does not exist
					// leaves dataSource null, which becomes the error result below.
					String targetPath = toLocalPath(uri) != null ? toLocalPath(uri) : sourceName;
					dataSource = !ColorUtils.exists(targetPath)? null : ColorUtils.openFile(targetPath);
				}

				if (dataSource == null)
				{
					return errorResult(sourceName);
				}

				// With an \x switch the source is parsed as XML and only the selected text is
				// returned, so none of the node copying below runs.
				if (hasXPath())
				{
					Document doc = XmlDocumentLoader.load(dataSource, true);
					String selectionValue = FieldFactory.selectXmlText(doc, this.getXPath(), this.getNamespaceMappings());
					return new TextUpdateResult(this, selectionValue);
				}

				// A load format of 255 from FormatMapper is answered with a fixed message instead
				// of being opened as a WordDocument.
				if (FormatMapper.readDocument(dataSource).getLoadFormat() == 255)
				{
					return new FormatOptions(this, "Cannot include document of this type at the moment.");
				}

				WordDocument doc = new WordDocument(dataSource);
						
				// The section start of the section holding the field end (its type 2 ancestor) is
				// captured before the copy, so it can be put back when the copied section
				// properties are not adopted further down.
				final int originalSectionStart = ((Section)getEnd().getAncestor(2)).getPageSetup().getSectionStart();
				
				getUpdateTracker().beginUpdate();
				
				RtfNode startNode;
				RtfNode endNode;
				boolean startsWithParagraph = false;
				RtfNodeVisitor visitor;
				NamedNodeTracker nodeTracker = null;
				// With no bookmark name, the range runs from the first child of the first section
				// body to the last child of the last section body. When that first node has type
				// 8, the flag set here triggers the paragraph merge after the copy.
				if (!StringUtil.hasText(getBookmarkName()))
				{
					// No bookmark: include the whole body content of the document.
					startNode = doc.getFirstSection().getBody().getFirstChild();
					endNode = doc.getLastSection().getBody().getLastChild();
					if (startNode.getNodeType() == 8)
					{
						startsWithParagraph = true;
					}

					visitor = new RtfNodeVisitor(startNode, endNode);
				}
				else
				{
					// A bookmark name the source lacks gives the "Bookmark not defined" result. A
					// found bookmark supplies its own node range, and a NamedNodeTracker is
					// attached so that nodes copied without their partner can be removed.
					Bookmark bookmark = doc.getRange().getBookmarks().get(getBookmarkName());
					if (bookmark == null)
					{
						return new FormatOptions(this, "Error! Bookmark not defined.");
					}

					visitor = bookmark.getNodeRange();
					nodeTracker = new NamedNodeTracker();
				}

				NodeImporter writer = new NodeImporter(doc, getStart().getDocumentBase());
				// Copies the chosen range into this document at the field end, using NodeImporter
				// to bring nodes over from the source document; nodeTracker, when set, is told of
				// inserted nodes.
				NodeRangeCopier.copy(visitor, this.getEnd(), writer, nodeTracker, true, false);
				if (nodeTracker != null)
				{
					// Only the bookmark path creates a tracker, so pruning runs only for
					// bookmarked includes.
					nodeTracker.removeUnmatchedNodes();
				}

				getUpdateTracker().endUpdate();

				// Move the content of the field's paragraph to the start of the following paragraph.
				if (startsWithParagraph)
				{
					// The field paragraph's children are moved, in order, to the front of the next
					// sibling paragraph, and the emptied paragraph is then removed; if that
					// sibling is not a ParaHost, nothing moves. next is read before insertBefore
					// because moving child changes its siblings.
					ParaHost includePara = getSeparator().getParentParagraph();
					ParaHost source = ColorUtils.safeCast(includePara.getNextSibling(), ParaHost.class);
					if (source != null)
					{
						RtfNode insertionNode = source.getFirstChild();
						for (RtfNode child = includePara.getFirstChild(); child != null;)
						{
							RtfNode next = child.getNextSibling();
							source.insertBefore(child, insertionNode);
							child = next;
						}
						
						includePara.remove();
					}
				}
				
				// Both walks stop at the type 2 ancestor: the start must be a first child at every
				// level and the end a last child at every level. Only then does the field's
				// section take a deep copy of the section properties of the section where the
				// copied range ends; otherwise just the captured section start is restored.
				boolean hasPrecedingTextOnly = checkPrecedingTextOnly(getStart(), 2);
				boolean hasPrecedingWhiteSpaceOnly = checkPrecedingWhitespace(this.getEnd(), 2);
				if (hasPrecedingTextOnly && hasPrecedingWhiteSpaceOnly)
				{
					Section originalSection = (Section)this.getEnd().getAncestor(2);
					Section originalActiveSection = (Section)(visitor.getEndPosition().getNode().getAncestor(2));
					
					originalSection.setSectionProperties((SectionProperties)originalActiveSection.getSectionProperties().deepClone());
				}
				else
				{
					Section originalSection = (Section)this.getEnd().getAncestor(2);
					originalSection.getPageSetup().setSectionStart(originalSectionStart);
				}

				// With \!, every node of type 22 among getNodes(1) is cast to FieldStart and
				// locked.
				if (getLockFields())
				{
					Iterator iterator = getNodes(1).iterator();
					while (iterator.hasNext())
					{
						RtfNode node = (RtfNode)iterator.next();
						if (node.getNodeType() == 22)
						{
							((FieldStart)node).isLocked(true);
						}
					}
				}

				return new IncludedContentResult(this);
			}
			finally
			{
				if (dataSource != null)
				{
					dataSource.close();
				}
			}
		}
		catch (Exception e)
		{
			return errorResult(sourceName);
		}
	}

	/**
	 * With an \x switch the message names the source; otherwise the fixed invalid-filename text is
	 * used, whatever the actual failure was.
	 */
	private FieldUpdateResult errorResult(String sourceName)
	{
		return new FormatOptions(this, hasXPath()
				? StringHelper.format("Error! Word encountered an error while loading the XML file {0}.", sourceName)
				: "Error! Not a valid filename.");
	}

	/**
	 * Returns null for a null URI or when getLocalPath throws, so the caller falls back to the raw
	 * source name.
	 */
	private static String toLocalPath(FileUri uri)
	{
		if (uri == null)
		{
			return null;
		}

		try
		{
			return uri.getLocalPath();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private boolean hasXPath()
	{
		return !StringHelper.isNullOrEmpty(this.getXPath());
	}

	/**
	 * Collects by name the inserted nodes of type 9 (read as FieldBeginNode) and type 10 (read as
	 * NamedNode) while a bookmarked range is copied; nodes of other types are ignored.
	 */
	static final class NamedNodeTracker implements NodeInsertionListener
	{
		private KeyedCollection documentNodes;
		private KeyedCollection doctypeNodes;

		NamedNodeTracker()
		{
			documentNodes = new KeyedCollection();
			doctypeNodes = new KeyedCollection();
		}

		@Override
		public final void onNodeInserted(RtfNode parent, RtfNode node)
		{
			if (node.getNodeType() == 9)
			{
				documentNodes.set(((FieldBeginNode)node).getName(), node);
			}
			else if (node.getNodeType() == 10)
			{
				doctypeNodes.set(((NamedNode)node).getName(), node);
			}
		}

		final void removeUnmatchedNodes()
		{
			// Remove inserted start nodes without a matching end node, then the remaining unmatched end nodes.
			for (String key : (Iterable<String>)documentNodes.getKeys())
			{
				// A name in both collections keeps both nodes. Example: the first holds A and B
				// and the second holds B and C, so A and C are removed while both B nodes stay.
				if (doctypeNodes.containsKey(key))
				{
					doctypeNodes.remove(key);
				}
				else
				{
					((RtfNode)documentNodes.get(key)).remove();
				}
			}

			for (RtfNode node : (Iterable<RtfNode>)doctypeNodes.getValues())
			{
				node.remove();
			}
		}
	}

	/**
	 * Climbs parents until it reaches a node of type stopByType, returning false as soon as a node
	 * on the way is not its parent's first child; a node that already has that type returns true
	 * at once.
	 */
	private static boolean checkPrecedingTextOnly(RtfNode docDiff, int stopByType)
	{
		RtfNode currentNode = docDiff;
		while (currentNode.getNodeType() != stopByType)
		{
			if (!currentNode.isFirstChild())
			{
				return false;
			}

			currentNode = currentNode.getParentNode();
		}

		return true;
	}

	/**
	 * Mirror of checkPrecedingTextOnly that requires each node on the way up to be its parent's
	 * last child.
	 */
	private static boolean checkPrecedingWhitespace(RtfNode docDiff, int stopByType)
	{
		RtfNode currentNode = docDiff;
		while (currentNode.getNodeType() != stopByType)
		{
			if (!currentNode.isLastChild())
			{
				return false;
			}

			currentNode = currentNode.getParentNode();
		}

		return true;
	}

	/**
	 * Parsed value of argument 0, used by execute when that argument is missing or not quoted.
	 */
	public String getSourceFullName()
	{
		return getFieldCode().getArgumentValue(0);
	}

	/// 
	/// [ "bookmarkname" ]
	/// 
	public String getBookmarkName()
	{
		return getFieldCode().getArgumentValue(1);
	}

	/// 
	/// [ \! ]
	/// 
	public boolean getLockFields()
	{
		return getFieldCode().hasSwitch("\\!");
	}

	/// 
	/// [ \n "namespaceoptions" ]
	/// 
	public String getNamespaceMappings()
	{
		return getFieldCode().getSwitchValue("\\n");
	}

	/// 
	/// [ \x "xpathoptions" ]
	/// 
	public String getXPath()
	{
		return getFieldCode().getSwitchValue("\\x");
	}

	/// Gets field switches classification data.
	/// "\!" is 1.
	/// @deprecated 
	@Override
	@Deprecated
	public int getSwitchType(String switchName)
	{
		// Indices follow the order of switchNames, so \c, \e, \m, \n, \t and \x give 2, and any
		// name not found gives 0.
		switch (switchNames.indexOf(switchName))
		{
			case 0:
				return 1;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return 2;
			default:
				return 0;
		}
	}

	/// Gets # command argument classification.
	/// @deprecated 
	@Override
	@Deprecated
	public int getTranslatableArgumentType(int argumentNumber)
	{
		return 0;
	}

	/**
	 * getSwitchType maps switches by their position in this array, so reordering it changes their
	 * classification.
	 */
	private static final AttributeNameIndex switchNames = new AttributeNameIndex(
			new String[]{"\\!", "\\c", "\\e", "\\m", "\\n", "\\t", "\\x"});
}
