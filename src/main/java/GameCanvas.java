/*
 * Builds the game screen and drives it: the constructor loads images into static fields and lines
 * up one Piece per piece image, start runs a thread that steps GameData.animFrame and repaints
 * every 80 ms until GameData.isRunning clears, and FIRE launches the first active piece.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏画面：加载图片，摆放棋子，运行游戏循环并绘制。
 */
public final class GameCanvas extends Canvas implements Runnable
{

	/** 每种棋子一个图标，按 Piece.type 读取 */
	public static Image[]	pieceImages	= new Image[4];

	public static Image		inactiveImage;

	public static int		offsetX;

	Piece[]					pieces;



	public GameCanvas()
	{
		// GameData.resetClip assumes the whole 176 x 220 screen.
		setFullScreenMode( true );
		GameData.heroImages[0] = GameData.loadImage( "/hero0.png" );
		GameData.heroImages[1] = GameData.loadImage( "/hero1.png" );
		for( int i = 0; i < pieceImages.length; ++i )
		{
			pieceImages[i] = GameData.loadImage( new StringBuffer().append( "/piece" ).append( i ).append( ".png" ).toString() );
		}
		inactiveImage = GameData.loadImage( "/inactive.png" );
		pieces = new Piece[pieceImages.length];
		for( byte i = 0; i < pieces.length; ++i )
		{
			// Pieces sit at y 190 with x 18, 58, 98 and 138, 40 px apart.
			pieces[i] = new Piece( i, 18 + i * 40, 190 );
		}
	}



	/**
	 * 在新线程中运行游戏循环，直到 GameData.isRunning 为假。
	 */
	public void start()
	{
		// Set before the thread starts so run's loop test cannot see a stale false.
		GameData.isRunning = true;
		new Thread( this ).start();
	}



	public void run()
	{
		while( GameData.isRunning )
		{
			// Kept in 0 to 7 so the byte never turns negative for Piece's animFrame % 8.
			GameData.animFrame = ( byte )( ( GameData.animFrame + 1 ) % 8 );
			repaint();
			try
			{
				Thread.sleep( 80 );
			}
			catch( InterruptedException e )
			{
			}
		}
	}



	protected void paint( Graphics g )
	{
		g.setColor( 0x204020 );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		for( int i = 0; i < pieces.length; ++i )
		{
			pieces[i].drawIcon( g );
			pieces[i].drawBadge( g );
			// Restores the full-screen clip so update's drawing is not cut by a clip left from the
			// icon or badge.
			GameData.resetClip( g );
			pieces[i].update( g );
		}
	}



	protected void keyPressed( int keyCode )
	{
		if( getGameAction( keyCode ) != FIRE )
		{
			return;
		}
		// Only the first active piece in index order launches per press; once none is active,
		// presses do nothing.
		for( int i = 0; i < pieces.length; ++i )
		{
			if( pieces[i].active )
			{
				pieces[i].flying = true;
				pieces[i].active = false;
				return;
			}
		}
	}

}
