/*
 * A board piece at a fixed position that draws its type icon, or a shared inactive icon, and can
 * fly off as an animated sprite. The constructor picks a random hero image and rise step. While
 * flying is set, update moves the sprite and draws one of eight stacked frames chosen by
 * GameData.animFrame, then clears flying once it leaves the area. GameCanvas and GameData images
 * must be loaded before construction.
 */
import javax.microedition.lcdui.Graphics;

public final class Piece
{


	int	left;

	int	top;

	int	iconOffsetX;

	int	iconOffsetY;

	byte	type;

	boolean	active;

	boolean	flying;

	byte	imageIndex;

	byte	frameWidth;

	byte	frameHeight;

	int	movX;

	int	movY;

	int	riseStep;



	public Piece( byte type, int x, int y )
	{
		this.left = x;
		this.top = y;
		this.type = type;
		this.active = true;
		this.iconOffsetX = -1;
		this.iconOffsetY = -2;
		// randomInt is never negative, so the remainder is 0 or 1, a valid index into the two hero
		// images.
		imageIndex = ( byte )(GameData.randomInt() % GameData.heroImages.length);
		riseStep = GameData.randomRange( 1, 4 );
		frameWidth = ( byte )GameData.heroImages[imageIndex].getWidth();
		frameHeight = ( byte )(GameData.heroImages[imageIndex].getHeight() / 8);
		movX = movY = 0;
		flying = false;
	}



	public final void update( Graphics g )
	{
		if( flying )
		{
			// Each update moves 4 right and riseStep (1 to 4) up; with riseStep 3, ten updates
			// give an offset of (40, -30).
			movX += 4;
			movY -= riseStep;
			drawFrame( g );
			// 飞出屏幕后复位
			if( left + movX > 400 || top + movY < -20 )
			{
				movY = movX = 0;
				flying = false;
			}
		}
	}


	final void drawIcon( Graphics g )
	{
		if( active )
		{
			g.drawImage( GameCanvas.pieceImages[type], left + iconOffsetX, top + iconOffsetY, Graphics.TOP | Graphics.LEFT );
		}
		else
		{
			g.drawImage( GameCanvas.inactiveImage, left + iconOffsetX, top + iconOffsetY, Graphics.TOP | Graphics.LEFT );
		}
	}


	final void drawBadge( Graphics g )
	{
		if( active )
		{
			g.setClip( left + iconOffsetX + GameCanvas.offsetX, top + iconOffsetY, 20, 10 );
			g.drawImage( GameCanvas.pieceImages[type], left + iconOffsetX + GameCanvas.offsetX, top + iconOffsetY, Graphics.TOP | Graphics.LEFT );
		}
	}


	private void drawFrame( Graphics g )
	{
		g.setClip( left + movX + GameCanvas.offsetX, top + movY, frameWidth, frameHeight );
		// The image is shifted up by animFrame % 8 frame heights, so the clip shows one frame row.
		g.drawImage( GameData.heroImages[imageIndex], left + movX + GameCanvas.offsetX, top + movY - GameData.animFrame % 8 * frameHeight, Graphics.TOP | Graphics.LEFT );
		GameData.resetClip( g );
	}

}
