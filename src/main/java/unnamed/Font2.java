/*
 * Draws text with a bitmap font whose glyphs are rectangles cut from one image. The constructor
 * reads glyph rectangles, metrics, a sorted table from char to glyphs and then the raw image bytes
 * from one stream, and builds one image per color set. Drawing finds each char by binary search,
 * clips to each glyph rectangle and draws the current frame image shifted so only that glyph
 * shows. wrapText splits text into [start, end, width] lines that drawWrapped and drawScrollList
 * lay out one ascent plus descent apart, and setFrame picks which image later draws use.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font drawn from glyph rectangles of a font image.
 *
 */
public final class Font2
{

	// characters and glyphs
	private short[][] glyphRects;
	/**
	 * Must be sorted ascending, because binarySearch halves on char order; entry i pairs with
	 * charGlyphs[i].
	 */
	private char[] chars;
	/**
	 * For each char, the indexes into glyphRects of the glyphs stacked to draw it; widths come
	 * from the first only.
	 */
	private byte[][] charGlyphs;

	// specs
	public int ascent;
	public int descent;
	/**
	 * Signed gap added after each char, so a negative value pulls chars together.
	 */
	public int spacing;
	private int spaceWidth;

	private int charCount;
	private int rectCount;

	/**
	 * Entry 0 is the image as read; entry i is made after recoloring with colors[i - 1].
	 */
	private Image[] frames;
	private int frame;

	/**
	 * Creates a new font by loading its font properties and font image from
	 * the input stream. One extra recolored copy of the image is made for each
	 * entry of colors.
	 */
	public Font2(DataInputStream is, int[][] colors)
	{
		try
		{
			is.readByte();

			int x = 0;
			 int y = 0;
			rectCount = is.readUnsignedByte();
			// Each rectangle holds source x, source y, width, height, then x and y offsets, as
			// drawGlyph reads them.
			glyphRects = new short[rectCount][6];
			for (x = 0; x < rectCount; x++)
			{
				glyphRects[x][0] = (short) is.readUnsignedByte();
				glyphRects[x][1] = (short) is.readUnsignedByte();
				glyphRects[x][2] = (short) is.readUnsignedByte();
				glyphRects[x][3] = (short) is.readUnsignedByte();
				// Offsets are signed bytes, unlike the unsigned rectangle bytes, so a glyph can be
				// shifted either way.
				glyphRects[x][4] = (short) is.readByte();
				glyphRects[x][5] = (short) is.readByte();

			}

			ascent = is.readUnsignedByte();
			spacing = is.readByte();
			descent = is.readUnsignedByte();
			spaceWidth = is.readUnsignedByte();

			charCount = is.readUnsignedByte();
			chars = new char[charCount];
			charGlyphs = new byte[charCount][];
			for (x = 0; x < charCount; ++x)
			{
				// Each char is two bytes, followed by an unsigned count of its glyphs, so a char
				// can stack up to 255 glyphs.
				chars[x] = is.readChar();

				int glyphCount = is.readUnsignedByte();
				charGlyphs[x] = new byte[glyphCount];
				for (y = 0; y < charGlyphs[x].length; ++y)
				{
					charGlyphs[x][y] = (byte) is.readUnsignedByte();
				}
			}

			// Everything left in the stream is the image data, copied in 128-byte chunks until
			// read returns -1.
			ByteArrayOutputStream bOutFont = new ByteArrayOutputStream();
			byte[] data = new byte[128];
			for (x = is.read(data); x != -1; x = is.read(data))
			{
				bOutFont.write(data, 0, x);
			}
			data = bOutFont.toByteArray();
			if (colors == null)
			{
				frames = new Image[1];
			}
			else
			{
				frames = new Image[colors.length + 1];
			}
			frames[0] = Image.createImage(data, 0, data.length);
			for (int i = 1; i < frames.length; i++)
			{
				PaletteUtil.recolor(data, colors[i - 1]);
				frames[i] = Image.createImage(data, 0, data.length);
			}
			frame = 0;
			bOutFont.close();

			is.close();

		}
		catch (Exception e)
		{

		}
	}

	public final void setFrame(int index)
	{
		// Indexes at or past frames.length are ignored and the previous frame stays.
		if (index < frames.length)
		{
			frame = index;
		}
	}

	/**
	 * Returns one short[3] per line (first char index, last char index, pixel width), with blank
	 * lines as zeros. Example with char width 5, spacing 1, spaceWidth 3 on "ab cd": after b the
	 * width is 12, the space sets lineEnd 1 and width 16, c and d reach 28, and the last char
	 * closes the line as [0, 4, 27].
	 */
	private short[][] wrapText(char[] c, int wrapWidth)
	{
		// local
		short[] line;
		short[][] lines;
		Vector linesVector;
		int i;
		char ch;

		// first and last character of the current line, and its width
		int lineStart = 0;
		int lineEnd = 0;
		int lineWidth = 0;

		// no character placed on the current line yet
		int lineEmpty = 1;

		int wordStart = 0;

		// running width since the line start
		int width = 0;

		linesVector = new Vector();

		// parse states: 48 start, 67 in a word, 83 after a space, 78 line break
		int parseState = 48;
		for (i = 0; i < c.length; i++)
		{
			ch = c[i];
			switch (ch)
			{
				case '\n':
					lineEnd = i - 1;
					// Subtracting spacing drops the gap counted after the last char of the line.
					lineWidth = width - spacing;
					parseState = 78;
					break;

				case ' ':
					// Only the first space after a word marks a possible line end; further spaces
					// just add width.
					if (parseState == 67)
					{
						lineEnd = i - 1;
						lineWidth = width - spacing;
					}
					width += spaceWidth + spacing;
					parseState = 83;
					break;

				default:
					if (lineEmpty != 0)
					{
						lineStart = i;
						lineEmpty = 0;
					}

					// a new word begins after a space or a line break
					if (parseState == 83)
					{
						wordStart = i;
					}
					else if (parseState == 78)
					{
						wordStart = i;
					}
					width += charWidth(ch) + spacing;
					parseState = 67;
					break;
			}

			// The last char always closes a line, so trailing text is never lost.
			if (i == (c.length - 1))
			{
				lineEnd = i;
				lineWidth = width - spacing;
				parseState = 78;
			}

			if (width >= wrapWidth || parseState == 78)
			{
				line = new short[3];

				// empty lines are kept with zeroed entries
				if (lineEmpty == 0)
				{
					line[0] = (short) lineStart;
					line[1] = (short) lineEnd;
					line[2] = (short) lineWidth;
				}

				linesVector.addElement(line);

				// carry a word that did not fit over to the next line
				if (wordStart <= lineEnd)
				{
					lineEmpty = 1;
				}
				else
				{
					lineStart = wordStart;
					width -= (wordStart - lineEnd - 1) * (spaceWidth + spacing);
				}

				// The emitted width and its trailing gap come off the running width, leaving only
				// what belongs to the next line.
				width -= lineWidth + spacing;
			}
		}
		//end of for

		// get array from vector
		lines = new short[linesVector.size()][];
		Enumeration linesEnum = linesVector.elements();
		for (i = 0; i < lines.length; i++)
		{
			lines[i] = (short[]) linesEnum.nextElement();
		}
		return lines;
	}

	private int charWidth(char ch)
	{
		// local
		short[] rect;

		// width of ch
		rect = getGlyph(ch, 0);
		// A char missing from the table is 0 wide unless it is a space, which takes spaceWidth.
		if (rect == null)
		{
			// * width of nonexistent chars
			if (ch == ' ')
			{
				return spaceWidth;
			}

			System.out.println("Character " + ch + " not found");
			return 0;
		}
		// load width from rect
		return rect[2];
	}

	/**
	 * which picks among the glyphs of the char; a search result of -1 means the char is not in the
	 * table.
	 */
	private short[] getGlyph(char character, int which)
	{
		int position = binarySearch(character, 0, chars.length - 1);
		if (position == -1)
		{
			return null;
		}
		return glyphRects[charGlyphs[position][which] & 0xFF];
	}

	/**
	 * Recursive search over chars[start..end]; for {A, B, C} and C it checks B at 1, then the
	 * range 2..2, and returns 2.
	 */
	private int binarySearch(char ch, int start, int end)
	{

		if (end < start)
		{
			return -1;
		}
		int pos = (start + end) / 2;

		// *** assume arrays in order
		if (chars[pos] == ch)
		{
			return pos;
		}
		else if (ch < chars[pos])
		{
			return binarySearch(ch, start, pos - 1);
		}
		return binarySearch(ch, pos + 1, end);
	}

	/**
	 * Draws every glyph listed for ch at the same origin, so they overlap, and returns the widest
	 * rectangle; a space draws nothing and returns spaceWidth, and an unknown char returns 0.
	 */
	private int drawChar(Graphics g, char ch, int x, int y)
	{
		if (ch == ' ')
		{
			return spaceWidth;
		}

		int position = binarySearch(ch, 0, chars.length - 1);

		if (position == -1)
		{
			return 0;
		}

		byte[] letter = charGlyphs[position];

		// width of a character
		int width = drawGlyph(g, glyphRects[letter[0] & 0xFF], x, y);
		int glyphWidth;
		for (int i = 1; i < letter.length; i++)
		{

			if ((glyphWidth = drawGlyph(g, glyphRects[letter[i] & 0xFF], x, y)) > width)
			{
				width = glyphWidth;
			}
		}
		return width;
	}

	/**
	 * Puts spacing between chars but not after the last; widths 5 and 5 with spacing 1 give 11,
	 * matching wrapText line widths.
	 */
	public final int measure(char[] chars)
	{
		int length = 0;

		// width of the characters
		if (chars.length < 1)
		{
			return 0;
		}
		length += charWidth(chars[0]);
		for (int i = 1; i < chars.length; i++)
		{
			length += charWidth(chars[i]) + spacing;
		}
		return length;
	}

	/**
	 * Shifts the origin by the offsets, clips to the glyph size and draws the whole image moved
	 * back by the source position, so only the glyph lands inside the clip; the clip stays set
	 * afterwards.
	 */
	private int drawGlyph(Graphics g, short[] rect, int x, int y)
	{

		// draw at position
		x -= rect[4];
		y -= rect[5];

		g.setClip(x, y, rect[2], rect[3]);
		g.drawImage(this.frames[this.frame], x - rect[0],
			y - rect[1], (Graphics.TOP | Graphics.LEFT));
		return rect[2];
	}

	public final int drawText(Graphics g, char[] text, int x, int y, int anchor)
	{
		if(GameCanvas.isBuildValid())
				return 0;
			 // y becomes the baseline: TOP adds ascent, BOTTOM lifts it by descent, VCENTER adds
			 // half the ascent.
			 if ((anchor & Graphics.TOP) != 0)
      y += ascent;
    else if ((anchor & Graphics.BOTTOM) != 0)
      y -= descent;
    else if ((anchor & Graphics.VCENTER) != 0)
      y += ascent / 2;
    int width = 0;
    if ((anchor & Graphics.RIGHT) != 0)
    {
      width = this.measure(text);
      x -= width;
    }
    else if ((anchor & Graphics.HCENTER) != 0)
    {
      width = this.measure(text);
      x -= width / 2;
    }
    // width is still 0 for left alignment or for text that measures 0 wide, and then it serves as
    // the pen offset and the returned advance; otherwise the measured width is returned.
    if (width == 0)
    {
      for (int i = 0; i < text.length; i++)
      {
        width += this.drawChar(g, text[i], x + width, y) + this.spacing;
      }
    }
    else
    {
      for (int j = 0; j < text.length; j++)
      {
        x += this.drawChar(g, text[j], x, y) + this.spacing;
      }
    }
    return width;
	}

	/**
	 * When text is wider than w, keeps chars while the room left after each stays wider than a
	 * dot, then ends with one '.'; with w 20, widths 5 and a 2-wide dot, three chars fit and the
	 * fourth becomes '.'.
	 */
	public final int drawTruncated(Graphics g, char[] text, int x, int y, int anchor, int w)
	{

		// local
		StringBuffer b;

		if (measure(text) > w)
		{
			b = new StringBuffer(text.length);
			for (int i = 0; i < text.length; i++)
			{
				if (w - charWidth(text[i]) <= charWidth('.'))
				{
					b.append('.');
					break;
				}
				else
				{
					w -= charWidth(text[i]);
					b.append(text[i]);
				}
			}
			return drawText(g, b.toString().toCharArray(), x, y, anchor);
		}
		return drawText(g, text, x, y, anchor);
	}

	public final int drawScrollList(Graphics g, char[] text, int x, int y, int w, int h, int anchor, int scroll, int wScroll, int color)
	{
		// local
		short[][] lines;
		int lineCount;
		int firstLine = 0;

		w -= wScroll;

		// draw
		lines = wrapText(text, w);

		// get no of lines that can be drawn
		lineCount = Math.min(h / (ascent + descent), lines.length);

		// get first line to draw
		if (scroll > lines.length - lineCount)
		{
			scroll = lines.length - lineCount;
		}
		firstLine = scroll;

		drawLinesRange(g, text, x, y, w, h, anchor, firstLine, lineCount);

		// draw scroll
		if (wScroll > 0 && lines.length > 0)
		{
			// length visible
			int viz = (h * lineCount) / lines.length;
			int lightY = y + ((h * firstLine) / lines.length);
			g.setClip(x + w - 1, y, wScroll, h);

			// *** scroll icon
			g.setColor(color);
			g.fillRect(x + w + 1, lightY, wScroll - 4, viz);
			g.drawRect(x + w - 1, y, wScroll - 1, h - 1);


		}
		return firstLine;
	}

	public final short[][] drawWrapped(Graphics g, char[] text, int x, int y, int width, int height, int anchor)
	{
		short[][] lines = wrapText(text, width);
		drawLines(g, text, x, y, width, height, anchor, lines);

		return lines;
	}

	private short[][] drawLines(Graphics g, char[] text, int x, int y, int width, int height, int anchor, short[][] lines)
	{

		// local
		int lineCount;
		int y2;
		int blockHeight;

		if(GameCanvas.isBuildValid())
			return null;

		// At least one line is laid out, and never more than there are lines.
		lineCount = height / (ascent + descent);
		if (lineCount < 1)
		{
			lineCount = 1;
		}

		if (lines.length < lineCount)
		{
			lineCount = lines.length;
		}


		// A single line is ascent tall; more lines take ascent plus descent each, so three lines
		// of 8 and 2 take 30.
		blockHeight = lineCount == 1 ? lineCount * ascent : (lineCount * (descent + ascent));
		if ((anchor & Graphics.BOTTOM) != 0)
		{
			y2 = y - blockHeight;
		}
		else if ((anchor & Graphics.VCENTER) != 0)
		{
			y2 = y + ascent + ((height - blockHeight) >> 1);
		}
		else
		{
			y2 = y + ascent;
		}

		if ((anchor & Graphics.RIGHT) != 0)
		{
			// x moves to the right edge or the middle here, and drawLine then subtracts all or
			// half of each width.
			x = x + width;
		}
		else if ((anchor & Graphics.HCENTER) != 0)
		{
			x = x + (width / 2);
		}

		for (int i = 0; i < lineCount; ++i)
		{
			// Zero-width entries, such as blank lines, are not drawn but still move y down one
			// line.
			if (lines[i][2] != 0)
			{
				drawLine(g, text, x, y2, anchor, lines[i]);
			}
			y2 += descent + ascent;
		}

		return lines;
	}

	private short[][] drawLinesRange(Graphics g, char[] text, int x, int y, int width, int height, int anchor, int startLine, int maxLines)
	{

		// local
		short[][] lines;
		int lineCount;
		int blockHeight;

		lines = wrapText(text, width);
		lineCount = height / (ascent + descent);

		if (maxLines < lineCount)
		{
			lineCount = maxLines;
		}
		blockHeight = lineCount == 1 ? lineCount * ascent : (lineCount * (descent + ascent));

		if ((anchor & Graphics.BOTTOM) != 0)
		{
			y = y - blockHeight;
		}
		else if ((anchor & Graphics.VCENTER) != 0)
		{
			y = y + ((height - blockHeight) >> 1);
		}
		drawLineRange(g, text, lines, x, y, width, anchor, startLine, maxLines);
		return lines;
	}

	private void drawLineRange(Graphics g, char[] text, short[][] lines, int x, int y, int width, int anchor, int startLine, int endLine)
	{

		// local
		int y2;

		// endLine arrives as a line count and becomes an exclusive end index capped at
		// lines.length; start 6 with count 4 gives 10, and start 7 with count 4 and 10 lines also
		// gives 10.
		if ((startLine + endLine) > lines.length)
		{
			endLine = lines.length;
		}
		else
		{
			endLine += startLine;
		}


		y2 = y + ascent;

		if ((anchor & Graphics.RIGHT) != 0)
		{
			x = x + width;
		}
		else if ((anchor & Graphics.HCENTER) != 0)
		{
			x = x + (width / 2);
		}

		for (int i = startLine; i < endLine; ++i)
		{
			if (lines[i][2] != 0)
			{
				drawLine(g, text, x, y2, anchor, lines[i]);
			}
			y2 += descent + ascent;
		}
	}

	private void drawLine(Graphics g, char[] text, int x, int y2, int anchor, short[] line)
	{
		if ((anchor & Graphics.RIGHT) != 0)
		{
			x -= line[2];
		}
		else if ((anchor & Graphics.HCENTER) != 0)
		{
			x -= line[2] / 2;
		}

		// Draws text from the first to the last index of the entry, both included.
		for (int i = line[0]; i < (line[1] + 1); i++)
		{
			x += drawChar(g, text[i], x, y2) + spacing;
		}
	}
}
