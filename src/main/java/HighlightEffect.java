import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighlightEffect extends Widget
{
	private int style;
	private int x;
	private int y;
	private int width;
	private int height;
	private int border;
	private int lineType;

	private DrawUtil.TextBlock textRenderer;
	private Font font;
	private int textX;
	private int textY;
	private int textAlign;
	private int color;
	private int borderColor;
	private int percent;

	private int color0;
	private int color1;
	private int step;
	private int limit;
	private int value;
	private int direction;
	private int changeAmount;	
	private long intervalMilliseconds;
	private long lastUpdate;	
	private int currentColor;


	public HighlightEffect(int color0, int color1, int resolution, int intervalMilliseconds)
    {
		super(intervalMilliseconds, -1);
		// Starting one below zero makes the first update land on 0, which shows color0.
		value = -1;
        direction = 1;
        this.intervalMilliseconds = intervalMilliseconds;
        this.color0 = color0;
        this.color1 = color1;
		this.limit = resolution;
		// currentColor is color0 plus value times this amount, with value stepping between 0 and
		// limit.
		this.changeAmount = DrawUtil.blendColor(this.color0, this.color1, this.limit);
    }

	/**
	 * Sets the area the effect is drawn around.
	 */
	public final void setBounds(int x, int y, int width, int height)
    {
        this.y = y;
        this.x = x;
        this.width = width;
        this.height = height;
    }
	
	
	/**
	 * Sets the font and text renderer without changing the style.
	 */
	public final void setTextRenderer(Font font, DrawUtil.TextBlock textRenderer)
	{
		this.font = font;
		this.textRenderer = textRenderer;	
	}
	
	/**
	 * HIGHLIGHT_RECTANGLE 
	 */	
	public final void setThickness(int border)
    {
		style = HIGHLIGHT_RECTANGLE;
		// Clearing lastUpdate makes the next paint update and redraw at once.
		lastUpdate = 0;
		this.border = border;
    }
	
	/**
	 * HIGHLIGHT_RAINBOW
	 */
	public final void setLines(int x, int y, int height, int lineType)
    {
		style = HIGHLIGHT_RAINBOW;
		lastUpdate = 0;
		this.x = x;
		this.y = y;
		this.height = height;
		this.lineType = lineType;
    }
	
	
	/**
	 * HIGHLIGHT_TEXT
	 */
	public final void setTextParams(Font font, int x, int y, int anchor, DrawUtil.TextBlock textRenderer)
    {
		style = HIGHLIGHT_TEXT;
		lastUpdate = 0;
		this.font = font;
		this.textX = x;
		this.textY = y;
		this.textAlign = anchor;
		this.textRenderer = textRenderer;
    }	

	/**
	 * HIGHLIGHT_PROGRESS
	 */	
	public final void setPercent(int border, int percent)
    {
		style = HIGHLIGHT_PROGRESS;
		lastUpdate = 0;
		this.border = border;
		this.percent = percent;
    }	
	
	public final boolean paint(Graphics g, boolean isFirstDraw)
    {
		// Do we need to draw?
		boolean doDraw = updateValue();
		// Until the interval has passed nothing is drawn, except on the first draw.
		if (!doDraw && !isFirstDraw)
			return true;
		
		// Reset clip
		g.setClip(0, 0, RandomUtil.app.gui.screenWidth, RandomUtil.app.gui.screenHeight);	

		
		boolean ret = true;
		
		switch (style)
		{
		case HIGHLIGHT_RECTANGLE:
			ret = drawBox(g);
			break;
		case HIGHLIGHT_RAINBOW:
			ret = drawLines(g);
			break;
		case HIGHLIGHT_TEXT:
			ret = drawText(g);
			break;
		case HIGHLIGHT_FULLTEXT:
			ret = drawFullText(g);
			break;
		case HIGHLIGHT_BOX:
			ret = drawHighlightBox(g);
			break;
		case HIGHLIGHT_INFOTEXT:
			ret = drawInfoText(g);
			break;
		case HIGHLIGHT_PROGRESS:
			ret = drawProgressBar(g);
			break;
		default:
			lastUpdate = System.currentTimeMillis();
			break;
		}
		return ret;
    }
	
	
	private boolean updateValue()
    {
        if (System.currentTimeMillis() - lastUpdate < intervalMilliseconds)
            return false;
        
        lastUpdate = System.currentTimeMillis();
        // The value bounces between 0 and limit and shows each end once. With limit 3 it runs
        // 0,1,2,3,2,1,0,1. Stepping to 4 flips direction and lands on 2.
        value += direction;
        if (value < 0 || value > limit)
        {
            direction *= -1;
            value += 2 * direction;
        }
        
		// This is plain int arithmetic on the packed color, not per channel.
		currentColor = color0 + (value * changeAmount);
				
		return true;
    }

	
	
	/**Highlight styles.*/
	private final static int HIGHLIGHT_RECTANGLE	= 1;
	private final static int HIGHLIGHT_RAINBOW		= 2;
	private final static int HIGHLIGHT_TEXT			= 3;
	private final static int HIGHLIGHT_FULLTEXT		= 4;
	private final static int HIGHLIGHT_INFOTEXT		= 5;
	private final static int HIGHLIGHT_BOX			= 6;
	private final static int HIGHLIGHT_PROGRESS		= 7;
	
	/**
	 * Beware: Gfx state needs to be set before.
	 * @param g
	 */
	private boolean drawBox(Graphics g)
	{
		// Draw X * Y rectangle - on the border
		g.setColor(currentColor);
		// Ring i spans x-i to x+width+i-1, because drawRect covers width+1 pixels. With x 10 and
		// width 20, ring 1 covers 9..30 and ring 2 covers 8..31, just outside the area.
		for (int i = 1; i <= border; i++)
			g.drawRect(x - i, y - i, width + i + i - 1, height + i + i - 1);
		return true;
	}
	
	private boolean drawProgressBar(Graphics g)
	{
		drawBox(g);
		g.setColor(currentColor);
		// reverse order
		g.fillRect(x + width - width * percent / 100, y, width * percent / 100, height);
		return true;
	}

	
	
	/**
	 * Beware: Gfx state needs to be set before.
	 * @param g
	 */
	private boolean drawLines(Graphics g)
	{
		// Choose correct height anchor - depending on the draw direction
		int actualY = (lineType == 1)
				? (y)
				: (y + height - 1);		
		
		// Draw the lines
		g.setColor(currentColor);
		for (int i = 0; i < height; i++)
			g.drawLine(
					x - i * 2, 
					actualY + lineType * i, 
					x + i * 2, 
					actualY + lineType * i);

        return true;
	}
	
	/**
	 * Beware: Gfx state needs to be set before.
	 * @param g
	 */
	private boolean drawText(Graphics g)
	{
		// Draw outlined text
		g.setFont(font);
		
		// Work out what color to draw at the center
		if (currentColor != color0)
			g.setColor(color0);
		else
			g.setColor(color1);

		// Draw the 'outline'
		textRenderer.drawLines(g, 0, textRenderer.getLineCount() - 1, textX, textY - 1, font.getHeight(), textAlign);
		textRenderer.drawLines(g, 0, textRenderer.getLineCount() - 1, textX - 1, textY, font.getHeight(), textAlign);
		textRenderer.drawLines(g, 0, textRenderer.getLineCount() - 1, textX + 1, textY, font.getHeight(), textAlign);
		textRenderer.drawLines(g, 0, textRenderer.getLineCount() - 1, textX, textY + 1, font.getHeight(), textAlign);
		
		
		// Draw the text
		g.setColor(currentColor);
		textRenderer.drawLines(g, 0, textRenderer.getLineCount() - 1, textX, textY, font.getHeight(), textAlign);

		return true;
	}

	/**
	 * Beware: Gfx state needs to be set before.
	 * @param g
	 */
	private boolean drawFullText(Graphics g)
	{
		// Draw filled rect
		g.setColor(currentColor);
		g.fillRect(x, y, width, height);

		// Switch to the text color, draw the text
		g.setColor(borderColor);
		g.setFont(font);
		textRenderer.drawLines(g, 0, textRenderer.getLineCount() - 1, textX, textY, font.getHeight(), textAlign);
		
		return true;		
	}
	
	/**
	 * Beware: Gfx state needs to be set before.
	 * @param g
	 */
	private boolean drawHighlightBox(Graphics g)
	{
		// Draw filled rect
		g.setColor(color);
		g.fillRect(x, y, width, height);

		// Switch to the highlight color, draw the text
		g.setColor(currentColor);
		g.setFont(font);
		g.drawString(TestData.getEmptyString(), textX, textY, textAlign);
		
		return true;		
	}
	
	private boolean drawInfoText(Graphics g)
	{
		// Draw the bottom and right edges
		g.setColor(currentColor);
		// Each pass draws the bottom and right edges one pixel further out and leaves the top and
		// left open.
		for (int i = 1; i <= border; i++)
		{
			  // Bottom
			  g.drawLine(x, y + height + i - 1, x + width + i - 1, y + height + i - 1);
			  
			  
			  // Right
			  g.drawLine(x + width + i - 1, y, x + width + i - 1, y + height + i - 1);
		}
		
		return true;
	}
}
