import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ReelView extends Widget
{	
	private int type;
	private int x;
	private int y;
	private int width;
	private int height;
	
	private int index;
	private int altIndex;
	private int target;
	
	// millisec
	private long lastUpdate;
	private long updateInterval;
	
	// The time point in current mode, when the desired target was reached (= target and index coincided).
	private long targetTime;
	// The time point in current mode, when pause was initiated (= target and index coincided the last time).  0 means no pause.
	private long targetLastTime;
	
	
	private int num;
	private int numMax;
	private int targetNumber;
	private int digitHeight;
	private int digitWidth;
	
	private String targetShape;
	private String currentShape;
	
    public Font font;

	
	public ReelView(int updateInterval)
    {
		super(updateInterval, -1);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		}
	

    public final void startColorFill(int x, int y, int width, int height, int updateInterval, int target)
    {
		this.type = TYPE_COLOR_FILL;
		lastUpdate = 0;
		
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		index = 0;
		altIndex = 0;
		this.updateInterval = updateInterval;
		this.target = target;
		targetTime = 0;
		targetLastTime = 0;
    }
	
    public final void startTextCycle(int x, int y, int width, int height, int updateInterval, int target)
    {
		this.type = TYPE_TEXT_CYCLE;
		lastUpdate = 0;
		
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		index = 0;
		// The text cycle starts on the last color name.
		altIndex = TestData.colorValues.length-1;
		this.updateInterval = updateInterval;
		this.target = target;
		targetTime = 0;
		targetLastTime = 0;
    }
	
	public final void startLetterShuffle(int x, int y, int width, int height, int updateInterval, int target)
	{
		this.type = TYPE_LETTER_SHUFFLE;
		lastUpdate = 0;

		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		index = 0;
		this.updateInterval = updateInterval;
		this.target = target;
		targetTime = 0;
		targetLastTime = 0;
		}
	

    public final void startCounter(int x, int y, int width, int height, int updateInterval, int numMax, int target)
    {
		this.type = TYPE_COUNTER;
		lastUpdate = 0;
		
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		index = 0;
		this.updateInterval = updateInterval;
		this.numMax = numMax;
		this.num = numMax;
		this.targetNumber = target;
		targetTime = 0;
		targetLastTime = 0;
		
		// The counter is 3.5 digit cells wide (hundreds, a half-width colon, tens, units), and
		// each cell is twice as high as wide. Width 140 gives cells of 40 by 80.
		digitWidth = this.width  * 10 / 35;  // 3.5 'boxes' in width, 
		digitHeight = digitWidth * 2;          // 2 boxes in height
		
		// If height is too large...
		if (digitHeight > this.height)
		{
			// When the cells are too tall, height limits them instead: height 60 gives 30 by 60.
			digitHeight = this.height;
			digitWidth = digitHeight / 2;
		}		
    }
	
    public final void startShape(int x, int y, int width, int height, int time, String target)
    {
		this.type = TYPE_SHAPE;
		lastUpdate = 0;
		
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		index = 0;
		this.updateInterval = time;
		this.targetShape = target;
		this.currentShape = Screens.idOf(TestData.shapeDefinitions[0]);
		targetTime = 0;
		targetLastTime = 0;
    }
	
	
	public final boolean paint(Graphics g, boolean isFirstDraw)
    {
		// Do we need to draw?
		boolean doDraw = updateValue();
		if (!doDraw && !isFirstDraw)
			return true;

		// Clip to the reel frame
		g.clipRect(x, y, width, height);

		
		switch (type)
		{
		case TYPE_COLOR_FILL:
			// Fill with internal color
			g.setColor(TestData.colorValues[index]);
			g.fillRect(x, y, width, height);
			break;
		case TYPE_TEXT_CYCLE:
			// Draw a random text word.
			drawText(g);
			break;
		case TYPE_LETTER_SHUFFLE:
			// Draw a random, colored letter sequence
			drawLetters(g);
		
			break;
		case TYPE_COUNTER:
			drawNum(g);
			break;
		case TYPE_SHAPE:
			drawShape(g);
			break;
		
		}
		return true;
    }
	
	private static final int TYPE_COLOR_FILL 	= 1;
	private static final int TYPE_TEXT_CYCLE 	= 2;
	private static final int TYPE_LETTER_SHUFFLE	= 3;
	// Draw outlined digits of fixed lenght
	private static final int TYPE_COUNTER 		= 4;
	private static final int TYPE_SHAPE 			= 5;
	
	
	/**Draws a random word at a random location in the current reel's frame.*/
	private boolean drawText(Graphics g)
	{
		// Pick string
		String txt = TestData.colorNames[altIndex];

		int w = font.stringWidth(txt);
		int h = font.getHeight();

		// Draw at random position
		g.setFont(font);

		// The word must fit the frame, because randomInt needs width - w and height - h to be at
		// least 0.
		DrawUtil.drawOutlinedString(g, font, txt, 
			x + RandomUtil.randomInt(0, width - w),
			y + RandomUtil.randomInt(0, height - h),
			Graphics.LEFT | Graphics.TOP, 
			TestData.colorValues[index], 0);
		return true;		
	}

	/**Draws a sequence of colored letters.*/
	private boolean drawLetters(Graphics g)
	{
		// Pick string
		String txt = TestData.colorNames[index];

		int w = font.stringWidth(txt);
		int h = font.getHeight();

		// Draw at random position
		g.setFont(font);

		int curX = RandomUtil.randomInt(0, width - w) + x;
		int curY = RandomUtil.randomInt(0, height - h) + y;
				
		// Draw each letter separately ... eek
		for (int i = 0; i < txt.length(); i++)
		{
			String letter = txt.substring(i, i+1);
			
			// Use the color array
			DrawUtil.drawOutlinedString(
					g, font, letter, 
						curX,
						curY, 
					Graphics.LEFT | Graphics.TOP, 
					TestData.colorValues[RandomUtil.randomInt(0, TestData.colorValues.length - 1)],
					0);
			
			// Position next letter, paint it.
			curX += font.stringWidth(letter);
		}
		
		return true;		
	}	
	
	private boolean drawNum(Graphics g)
	{
		// Anchor point, to make the digits nice and smooth
		int xOffset = (width - digitWidth * 35 / 10) / 2;
		int yOffset = (height - digitHeight) / 2;
		
		// Digit color
		int currentCol = 0x00FF00;
		
		// Clip this since we won't really be able to remember to do that from the Main draw function.
		g.setClip(x + xOffset, y + yOffset, digitWidth * 35 / 10, digitHeight);
		// Paint 3 digits
		// Hundreds
		drawDigit(g, num / 100, x + xOffset, y + yOffset, digitWidth, digitHeight, currentCol);
		// Colon
		drawDigit(g, -1, x + xOffset + digitWidth, y + yOffset, digitWidth, digitHeight, currentCol);
		// Tens
		drawDigit(g, (num % 100) / 10, x + xOffset + digitWidth * 15 / 10, y + yOffset, digitWidth, digitHeight, currentCol);
		// Units
		drawDigit(g, num % 10, x + xOffset + digitWidth * 25 / 10, y + yOffset, digitWidth, digitHeight, currentCol);
		
		return true;
	}

	private boolean drawShape(Graphics g)
	{
		// Random offset, then a random cut-off of up to a quarter of the rest
		int startWidth = RandomUtil.randomInt(0, width / 2);
		int startHeight = RandomUtil.randomInt(0, height / 2);
		
		drawShape(g, x + startWidth, y + startHeight,
				width - startWidth - RandomUtil.randomInt(0, (width - startWidth) / 4),
				height - startHeight - RandomUtil.randomInt(0, (height - startHeight) / 4));
		return true;
	}		

	// Square, Circle, Rectangle, X, Trapezium, Rhombus, Triangle, Happy, Sad.
	private void drawShape(Graphics g, int xx, int yy, int width, int height)
	{
		// Outline thickness is 10% of the shape width, drawn as one-pixel passes. Boxes narrower
		// than 10 pixels get no passes.
		int steps = width * 10 / 100;
		int minDim = width;
		if (width > height)
			minDim = height;
		
		// Drawing is clipped to the shape box. Square, circle, X and faces use a minDim square
		// centred in it.
		g.setClip(xx, yy, width, height);
        
		g.setColor(TestData.colorValues[RandomUtil.randomInt(0, TestData.colorValues.length - 1)]);
		
		// Now, random shape
		if (currentShape.equals("#RECTANGLE"))
		{
			for (int i = 0; i < steps; i++)
				g.drawRect(xx + i, yy + i, width - 2 * i, height - 2 * i);
		} else
		if (currentShape.equals("#SQUARE"))
		{
			// Need to start and end at the correct offset to be centered around the origin (x, y)
			for (int i = 0; i < steps; i++)
				g.drawRect(xx + (width - minDim) / 2 + i, yy + (height - minDim) / 2 + i, minDim - 2 * i, minDim - 2 * i);
		} else
		if (currentShape.equals("#CIRCLE"))
		{
			for (int i = 0; i < steps; i++)
				g.drawArc(xx + (width - minDim) / 2 + i, yy + (height - minDim) / 2 + i, minDim - 2 * i, minDim - 2 * i, 0, 360);
		} else
		if (currentShape.equals("#X"))
		{
			for (int i = 0; i < steps; i++)
			{
				g.drawLine(xx + (width - minDim) / 2 + i, yy + (height - minDim) / 2, xx + (width - minDim) / 2 + minDim - i, yy + (height - minDim) / 2 + minDim);
				g.drawLine(xx + (width - minDim) / 2 + minDim - i, yy + (height - minDim) / 2, xx + (width - minDim) / 2 + i, yy + (height - minDim) / 2 + minDim);
			}
		} else
		if (currentShape.equals("#TRAPEZIUM"))
		{
			// The top edge runs between a point in 1/8..3/8 of the width and one in 5/8..7/8, so
			// it is always shorter than the bottom.
			int trap1 = RandomUtil.randomInt(1 * width / 8, 3 * width / 8);
			int trap2 = RandomUtil.randomInt(5 * width / 8, 7 * width / 8);
			
			for (int i = 0; i < steps; i++)
			{
				g.drawLine(xx + trap1 + i, yy + i, xx + trap2 - i, yy + i);  // top 1
				g.drawLine(xx + trap2 - i, yy + i, xx + width - i, yy + height - i);  // right
				g.drawLine(xx + trap1 + i, yy + i, xx + i, yy + height - i);  // left
				g.drawLine(xx + i, yy + height - i, xx + width - i, yy + height - i);  // bottom
				
			}
		} else
		if (currentShape.equals("#RHOMBUS"))
		{
			// rh shifts the top edge right and the bottom edge left by the same amount, which
			// slants both sides.
			int rh = RandomUtil.randomInt(1 * width / 8, 3 * width / 8);
			for (int i = 0; i < steps; i++)
			{
				g.drawLine(xx + rh + i, yy + i, xx + width - i, yy + i);  // top 1 
				
				g.drawLine(xx + width - i, yy + i, xx + width - rh - i, yy + height - i);  // right
				
				g.drawLine(xx + rh + i, yy + i, xx + i, yy + height - i);  // left
				
				g.drawLine(xx + i, yy + height - i, xx + width - rh - i, yy + height - i);  // bottom
			}
		} else
		if (currentShape.equals("#TRIANGLE"))
		{
			int tri = RandomUtil.randomInt(1 * width / 8, 5 * width / 8);
			
			for (int i = 0; i < steps; i++)
			{
				g.drawLine(xx + tri + i, yy + i, xx + width - tri + i, yy + height - i);  // right side 1
				g.drawLine(xx + tri + i, yy + i, xx + i, yy + height - tri - i);  // left side 1
				
				g.drawLine(xx + width - tri + i, yy + height - i, xx + i, yy + height - tri - i);  // bottom
			}
		} else
		if (currentShape.equals("#HAPPY")
				|| currentShape.equals("#SAD"))
		{
			drawFace(currentShape, g, xx + (width - minDim) / 2, yy + (height - minDim) / 2, minDim, steps);
		}
	}
	
	private static void drawFace(String face, Graphics g, int xx, int yy, int minDim, int steps)
	{
		for (int i = 0; i < steps; i++)
		{
			g.drawArc(xx + i, yy + i, minDim - 2 * i, minDim - 2 * i, 0, 360);
		}

		for (int i = 0; i < steps / 2; i++)
		{		

			// smile
			if (face.equals("#HAPPY"))
			{
				// Arcs run counter-clockwise from 3 o'clock. 200..340 degrees is the lower part of
				// a circle (smile) and 20..160 the upper part, which is why the sad arc sits
				// lower.
				g.drawArc(
					xx + minDim / 4 + i + steps / 4, 
					yy + 5 * minDim / 16 + i, 
					minDim / 2 - 2 * i, minDim / 2 - 2 * i, 200, 140);
			}
			

			// Sad
			if (face.equals("#SAD"))
			{
					g.drawArc(
							xx + minDim / 4 + i + steps / 4, 
							yy + 10 * minDim / 16 + i, 
							minDim / 2 - 2 * i, minDim / 2 - 2 * i, 20, 140);
			}
			
	
		}
		
		// Eyes
		g.fillArc(xx + minDim / 3 - steps / 2, yy + 4 * minDim / 12, minDim * 2 / 12, minDim * 2 / 12, 0, 360);
		// Each eye has a diameter of a sixth of minDim and sits a third of the way down, near a
		// third and two thirds of the width.
		g.fillArc(xx + 2 * minDim / 3 - steps / 2, yy + 4 * minDim / 12, minDim * 2 / 12, minDim * 2 / 12, 0, 360);
	}


	
	
	private static void drawDigit(Graphics g, int num, int srcX, int srcY, int digWidth, int digHeight, int color)
	{
		// Margin is 10% and segment thickness 20% of the digit width
		int border = digWidth * 10 / 100;
		int digThick = digWidth * 20 / 100;
		
		// Re-calc "internal" width/height
		int deltaWidth = border+border;
		int deltaHeight = border+border;

		// Anchor point
		srcX += border;
		srcY += border;
		digWidth -= deltaWidth;
		digHeight -= deltaHeight;
		
		int bitmap = 0;
		if (num >= 0 
			&& num <= 9)
		{
		
			// Work out the segment bitmap for the digit:
			// 0x02 top, 0x04 top-left, 0x08 top-right, 0x10 middle,
			// 0x20 bottom-left, 0x40 bottom-right, 0x80 bottom
			switch (num)	
			{
				// 11101110
				case 0 : bitmap = 0xEE; 
					break;
				
				// 01001000
				case 1 : bitmap = 0x48;
					break;
					
				// 10111010
				case 2 : bitmap = 0xBA;
					break;
					
				// 11011010
				case 3 : bitmap = 0xDA;
					break;
				
				// 01011100
				case 4 : bitmap = 0x5C;
					break;
					
				// 11010110
				case 5 : bitmap = 0xD6;
					break;
					
				// 11110110
				case 6 : bitmap = 0xF6;
					break;
					
				// 01001010
				case 7 : bitmap = 0x4A;
					break;
				
				// 11111110
				case 8 : bitmap = 0xFE;
					break;
					
				// 11011110
				case 9 : bitmap = 0xDE;
					break;
			}
		} else
		{
			// -1 draws a colon at half the digit width
			if (num == -1)
				drawColon(g, srcX, srcY, digWidth / 2, digHeight, color, digThick); 
			
			// Values outside 0..9 other than -1 draw nothing.
			return;
		}
		
		drawSegments(g, srcX, srcY, digWidth, digHeight, color, digThick, bitmap);
	}
	
	private static void drawSegments(Graphics g, int x, int y, int digWidth, int digHeight, int color, int thickness, int intBitmap)
	{
		// Vertical segments are half the height less one and a half thicknesses, so they meet the
		// bars without overlap. With height 72 and thickness 8, the top-left segment covers
		// y+8..y+32 and the middle bar starts at y+32.
		g.setClip(x, y, digWidth, digHeight);
		g.setColor(color);
		// Draw each segment whose bit is set in the bitmap

		// Top segment set ?
		if ((intBitmap & 0x02) != 0)
			g.fillRect(x + thickness, y, digWidth - thickness - thickness, thickness);

		// Middle segment set ?
		if ((intBitmap & 0x10) != 0)
			g.fillRect(x + thickness, y + digHeight / 2 - thickness / 2, digWidth - thickness - thickness, thickness);
		
		// Bottom segment set ?
		if ((intBitmap & 0x80) != 0)
			g.fillRect(x + thickness, y + digHeight - thickness, digWidth - thickness - thickness, thickness);
		
		
		// Left-top segment set ?
		if ((intBitmap & 0x04) != 0)
			g.fillRect(x, y + thickness, thickness, digHeight / 2 - thickness - thickness / 2);

		// Right-top segment set ?
		if ((intBitmap & 0x08) != 0)
			g.fillRect(x + digWidth - thickness, y + thickness, thickness, digHeight / 2 - thickness - thickness / 2);

		// Left-bottom segment set ?
		if ((intBitmap & 0x20) != 0)
			g.fillRect(x, y + digHeight / 2 + thickness / 2, thickness, digHeight / 2 - thickness - thickness / 2);

		// Right-bottom segment set ?
		if ((intBitmap & 0x40) != 0)
			g.fillRect(x + digWidth - thickness, y + digHeight / 2 + thickness / 2, thickness, digHeight / 2 - thickness - thickness / 2);
	}
	
	private static void drawColon(Graphics g, int x, int y, int digWidth, int digHeight, int color, int thickness)
	{
		g.setClip(x, y, digWidth, digHeight);
		g.setColor(color);
		// automatically adjust width of colon point as digThick is adjusted.
		g.fillRect(x + digWidth / 2 - thickness / 2, y + digHeight * 1 / 3, thickness, thickness);  // Top
		g.fillRect(x + digWidth / 2 - thickness / 2, y + digHeight * 2 / 3, thickness, thickness);  // Bottom
	}
	
	
	/**
	 * Advances the reel once its update interval has passed.
	 * @return true if the reel changed
	 */
	private boolean updateValue()
    {
		if ((System.currentTimeMillis() - lastUpdate) < updateInterval)
            return false;
        
        lastUpdate = System.currentTimeMillis();
        
		// Next target reached ?
		switch (type)
		{
		case TYPE_COLOR_FILL:
		case TYPE_TEXT_CYCLE:
		case TYPE_LETTER_SHUFFLE:
			// Leaving the target sets targetLastTime and arriving clears it. So getPausedTime is 0
			// while the target is shown and counts up after the reel moves on.
			if (target == index)
			// Leaving the target: remember when it was last shown.
				targetLastTime = lastUpdate;

			// index cycles through 0..colorValues.length-1, so a target outside that range is
			// never reached and getPausedTime stays -1. Letter shuffle and altIndex also index
			// colorNames this way, so colorNames must be at least as long as colorValues.
			index = (index + 1) % TestData.colorValues.length;
				altIndex = RandomUtil.randomInt(0, TestData.colorValues.length - 1);
			
			if (target == index)
			{
				targetTime = lastUpdate;
				
				// No longer paused
				targetLastTime = 0;
			}
			break;
		case TYPE_COUNTER:
			if (targetNumber == num)
			// Leaving the target: remember when it was last shown.
				targetLastTime = lastUpdate;
			
			// Decrease
			num--;
			// Counts down from numMax to 0, then wraps back to numMax.
			if (num < 0)
				num = numMax;
			
			if (targetNumber == num)
			{
				targetTime = lastUpdate;
				
				// No longer paused
				targetLastTime = 0;
			}
			break;
		case TYPE_SHAPE:
			if (targetShape.equals(currentShape))
			// Leaving the target: remember when it was last shown.
				targetLastTime = lastUpdate;
			
            // The pick is random and may repeat the target. Leaving and arriving in one step then
            // leaves targetLastTime at 0.
            currentShape = Screens.idOf(TestData.shapeDefinitions[RandomUtil.randomInt(0, TestData.shapeDefinitions.length - 1)]);

			if (targetShape.equals(currentShape))
			{
				targetTime = lastUpdate;
				
				// No longer paused
				targetLastTime = 0;
			}
			
			break;		
		}
		
		return true;
    }

	/**
	 * @return -1 if the target was never reached, 0 while not paused,
	 *         otherwise the milliseconds since the target was last left
	 */
	public final long getPausedTime()
	{
		if (targetTime == 0L)
			return -1L;
		if (targetLastTime == 0L)
			return 0L;
		return System.currentTimeMillis() - targetLastTime;
	}
}
