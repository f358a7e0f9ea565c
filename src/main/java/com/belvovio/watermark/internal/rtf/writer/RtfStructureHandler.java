package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.rtf.writer.IntParser;
import com.belvovio.watermark.internal.util.StringHelper;

/// Base class for handlers which can have nested content as well as structural
/// control words.
/// 
abstract class RtfStructureHandler extends DestinationHandler
{
	private static char[] delimiters = {};

	
	private ParagraphStateHandler shapeHandler;
	
	private FieldPropertyHandler fieldHandler;
	
	private FieldBeginNode pictureState;
	
	private FieldEndNode objectState;
	
	private FormatType35 paragraph;
	
	private String namespaceUri;
	
	private CustomXmlAttributeCollection customXmlNode;
	
	private String dataNamespace;
	
	private String dataName;
	
	private String dataValue;
	
	private static final AttributeNameIndex keywordTable = new AttributeNameIndex("",
		"\\xmlsdttregular", "", "", "", "", "\\xmlattr", "", "\\factoidname", "", "");
	
	/// What has been read of the comment that comes next (its author and initials).
	final AnnotationInfo annotation;

	RtfStructureHandler(RangeContext rangeContext)
	{
		super(rangeContext);
		shapeHandler = new ParagraphStateHandler(rangeContext);
		fieldHandler = new FieldPropertyHandler(rangeContext);
		annotation = rangeContext.getAnnotation();
	}

	/// The reading context: the state of the groups being read.
	final RangeContext getContext()
	{
		return context;
	}

	/// The document the nodes read are made in.
	final DocumentContext readerId()
	{
		return getDocument();
	}

	/// The formatting in force where the reader stands.
	final RtfGroupState currentState()
	{
		return context.getStack().getState();
	}

	final RtfGroupState getCurrentState()
	{
		return currentState();
	}

	/// The groups being read.
	final RtfStateStack getStack()
	{
		return context.getStack();
	}

	/// The document the nodes read are made in.
	final DocumentContext getDocumentContext()
	{
		return getDocument();
	}

	/// What puts the move ranges read where the reader stands.
	final RangeContext getAnnotationHolder()
	{
		return context;
	}
	
	@Override
	void onStart(RtfControlWord controlword) throws Exception
	{
		switch (getCurrentDestination().getType())
		{
			case 0:
				getReader().getPendingItems().clear();
				break;
			case 60:
				pictureState = new FieldBeginNode(getDocument());
				getWriter().appendFieldBegin(pictureState);
				break;
			case 61:
				objectState = new FieldEndNode(getDocument());
				getWriter().appendFieldEnd(objectState);
				break;
			case 122:
				namespaceUri = "";
				customXmlNode = null;
				break;
			case 123:
				getWriter().startGroup();
				break;
			case 126:
				dataNamespace = "";
				dataName = "";
				dataValue = "";
				break;
		}
	}
	
	@Override
	void onEnd() throws Exception
	{
		switch (getCurrentDestination().getType())
		{
			case 104:
				if (getDocument().getCurrentShape().getWrapType() == 0)
				{
					getDocument().getCurrentShape().setWrapType(3);
				}
				break;
			case 126:
				if ("placeholder".equals(dataName) || customXmlNode == null)
				{
					break;
				}

				customXmlNode.add(new CustomXmlAttribute(dataName, dataNamespace, dataValue));
				break;
		}
	}
	
	@Override
	void onAttribute(RtfControlWord controlword) throws Exception
	{
		switch (getCurrentDestination().getType())
		{
			case 60:
			{
				RtfStructureHandler method = this;
				RtfControlWord word3 = controlword;
				switch (method.keywordTable.indexOf(word3.getName()))
				{
					case 9:
						method.pictureState.setFirstIndex(word3.getParameter());
						break;
					case 10:
						method.pictureState.setLastIndex(word3.getParameter());
						break;
				}
				break;
			}
			case 61:
				break;
			case 122:
			{
				switch (keywordTable.indexOf(controlword.getName()))
				{
					case 0:
						namespaceUri = context.resolveString(controlword.getParameter());
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						break;
					case 7:
						context.getNodeStack().push(new RangeNodeType("",
							125));
						break;
					case 8:
						context.getNodeStack().push(new RangeNodeType("\\factoidname",
							124));
						break;
					case 6:
						throw new IllegalStateException(
							"Don't know how to handle \\xmlattr.");
					default:
						context.addWarning(16777216,
							controlword.getName());
						break;
				}
				break;
			}
			case 126:
				if ("\\xmlattrns".equals(controlword.getName()))
					dataNamespace = context.resolveString(controlword.getParameter());
				break;
			default:
			{
				RtfStructureHandler method = this;
				RtfControlWord word3 = controlword;
				boolean isParsed = method.shapeHandler.tryHandle(word3) ||
					method.fieldHandler.tryHandle(word3) ||
					context.readListWord(word3) ||
					context.readSpecialCharacter(word3) ||
					context.readSectionWord(word3) ||
					context.readDocumentWord(word3) ||
					context.readRevisionMark(word3);
				if (!isParsed)
					method.handleUnknown(word3);
				break;
			}
		}
	}
	
	@Override
	void onText(RtfControlWord controlword) throws Exception
	{
		switch (getCurrentDestination().getType())
		{
			case 60:
				pictureState.setName(controlword.getText());
				break;
			case 61:
				objectState.setName(controlword.getText());
				break;
			case 74:
				context.setListText(controlword.getText());
				break;
			case 75:
				context.setListStyleName(controlword.getText());
				break;
			case 78:
			{
				int hexToInt = IntParser.tryParse(controlword.getText());
				if (hexToInt != Integer.MIN_VALUE)
				{
					RtfDocumentWriter writer = getWriter();
					CommentRangeStart image = new CommentRangeStart(getDocument(), hexToInt);
					writer.appendImage(image);
				}
				break;
			}
			case 79:
			{
				int hexToInt = IntParser.tryParse(controlword.getText());
				if (hexToInt != Integer.MIN_VALUE)
					getWriter().appendObjectData(new CommentRangeEnd(getDocument(), hexToInt));
				break;
			}
			case 124:
				if (getReader().getParentHandler().getRangeNodeType().getType() == 122)
				{
					ElementNode element = new ElementNode(getDocument());
					element.setElement(controlword.getText());
					element.setUri(namespaceUri);
					customXmlNode = element.getAttributes();
					getWriter().appendElement(element);
				}
				break;
			case 125:
				if (getReader().getParentHandler().getRangeNodeType().getType() == 122)
					context.addWarning(1,
						"Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
				break;
			case 127:
				dataName = controlword.getText();
				break;
			case 128:
				dataValue = controlword.getText();
				break;
			default:
			{
				RtfStructureHandler method = this;
				RtfControlWord word3 = controlword;
				String text = word3.getText();
				int index = 0;
				
				String[] parts = StringHelper.splitChars(text, delimiters);
				for (String part : parts)
				{
					if (!"".equals(part))
					{
						method.getWriter().appendText(part);
						index += part.length();
					}
					
					if (text.length() > index)
					{
						char c = text.charAt(index++);
						boolean canAppendChar = true;
						switch (c)
						{
							case '\u0005':
								canAppendChar = method.getCurrentDestination().getType() == 73;
								break;
						}
						if (canAppendChar)
							method.getWriter().appendChar(c);
					}
				}
				break;
			}
		}
	}
	
	// If the last output node is a text node starting with the given
	// character, discard it, and return true. Otherwise return false.
	private boolean consumeChar(char value1)
	{
		RtfNode node = getWriter().getCurrentParagraph().getLastChild();
		if (node == null || node.getNodeType() != 26)
			return false;

		String nodeText = node.getText();

		if (nodeText.charAt(0) != value1)
			return false;

		node.remove();
		return true;
	}
	
	@Override
	DestinationHandler createHandler(RangeNodeType controlword) throws Exception
	{
		switch (controlword.getType())
		{
			case 0:
				return new DocumentHeaderHandler(context);
			case 41:
				return new FieldLockHandler(context);
			case 44:
				return new InfoGroupHandler(context);
			case 53:
			case 54:
			case 55:
				return new EditableRangeHandler(context);
			case 56:
			case 57:
			case 58:
			case 59:
				return new CommentHandler(context);
			case 60:
			case 61:
			case 74:
			case 75:
			case 78:
			case 79:
			case 87:
			case 100:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			case 128:
				return this;
			case 73:
				consumeChar('\u0005');
				return new RtfCommentHandler(context);
			case 80:
				return new FootnoteHandler(context, consumeChar('\u0002'));
			case 89:
				paragraph = new FormatType35(getDocument());
				switch (getCurrentDestination().getType())
				{
					case 104:

						getDocument().setCurrentShape(paragraph);
						return new ShapeContentHandler(context, paragraph, true);
					default:
						return wrapInParagraph(paragraph);
				}
			case 90:
				return wrapInParagraph(new ByteArrayImageStream(getDocument()));
			case 101:
				paragraph = new FormatType35(getDocument());
				getWriter().appendShape(paragraph);
				return new ShapeHandler2(context, paragraph);
			case 102:
			{
				if (getCurrentDestination().getType() != 89 &&
					getCurrentDestination().getType() != 90)
				{
					paragraph = new FormatType35(getDocument());
					paragraph.setShapeType(75);
					paragraph.setWrapType(0);
					getWriter().appendShape(paragraph);
				}

				return new ShapeGroupHandler(context, paragraph, true);
			}
			case 105:
				return new PropertyGroupHandler(context);
			case 117:
				return new ListLevelHandler2(context);
			case 129:
				return new RangeMarkerHandler(context, false);
			case 130:
				return new RangeMarkerHandler(context, true);
			case 131:
				return new IndexEntryHandler(context);
			case 137:
			case 138:
				return new MathContainerHandler(context);
			case 231:
			case 232:
			case 233:
			case 234:
				return new ShapeHandler(context);
			case 235:
				return new DataFieldHandler(context);
			case 255:
			case 256:
			case 257:
				return new ObjectFieldHandler(context);
			default:
				return null;
		}
	}
	
	private DestinationHandler wrapInParagraph(ShapeBase shape)
	{
		getWriter().appendShape(shape);
		if (shape.isTopLevel())
		{
			shape.getFormatting().set(912, 0);
			shape.getFormatting().set(914, 0);
		}
		return new ShapeContentHandler(context, shape, true);
	}
	
	final void endFieldState() throws Exception
	{
		shapeHandler.endFieldState();
	}
	
	final void startFieldState() throws Exception
	{
		shapeHandler.startFieldState();
	}
	
	@Override
	final boolean hasNestedContent()
	{
		return true;
	}
}
