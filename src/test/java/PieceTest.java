/*
 * Checks Piece drawing and flight on fresh 176 x 220 images, comparing sampled pixels with the
 * images GameCanvas loaded into its static fields when the MIDlet started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( MIDletRunner.class )
public class PieceTest
{

	@Test
	public void iconShowsTypeWhileActiveAndBadgeOnlyItsTopHalf()
	{
		Image screen = Image.createImage( 176, 220 );
		Graphics g = screen.getGraphics();
		Piece piece = new Piece( ( byte )2, 40, 60 );
		int iconColour = GameDataTest.pixel( GameCanvas.pieceImages[2], 0, 0 );
		piece.drawIcon( g );
		// Samples 10 px inside an icon expected to start at (39, 58), one left of and two above
		// the piece's position.
		assertEquals( iconColour, GameDataTest.pixel( screen, 39 + 10, 58 + 10 ) );
		piece.active = false;
		piece.drawIcon( g );
		assertEquals( GameDataTest.pixel( GameCanvas.inactiveImage, 0, 0 ), GameDataTest.pixel( screen, 39 + 10, 58 + 10 ) );

		// A fresh screen so the badge checks cannot pick up the icon drawn above.
		screen = Image.createImage( 176, 220 );
		g = screen.getGraphics();
		piece.drawBadge( g );
		assertEquals( GameDataTest.WHITE, GameDataTest.pixel( screen, 39 + 10, 58 + 5 ) );
		piece.active = true;
		piece.drawBadge( g );
		assertEquals( iconColour, GameDataTest.pixel( screen, 39 + 10, 58 + 5 ) );
		// An active badge covers only the icon's top half: row 63 shows the icon, row 73 stays
		// white.
		assertEquals( GameDataTest.WHITE, GameDataTest.pixel( screen, 39 + 10, 58 + 15 ) );
	}



	@Test
	public void flyingHeroClimbsRightUntilOffScreenThenRests()
	{
		Image screen = Image.createImage( 176, 220 );
		Graphics g = screen.getGraphics();
		Piece piece = new Piece( ( byte )0, 50, 100 );
		piece.update( g );
		assertEquals( 0, piece.movX );
		piece.flying = true;
		piece.update( g );
		assertEquals( 4, piece.movX );
		assertEquals( -piece.riseStep, piece.movY );
		assertEquals( GameDataTest.pixel( GameData.heroImages[piece.imageIndex], 0, 0 ), GameDataTest.pixel( screen, 54 + 10, 100 - piece.riseStep + 10 ) );
		int steps = 1;
		// The 200-step cap stops the test hanging if the piece never lands.
		while( piece.flying && steps < 200 )
		{
			piece.update( g );
			steps++;
		}
		assertFalse( piece.flying );
		assertTrue( 50 + 4 * steps > 176 || 100 - piece.riseStep * steps < -20 );
		assertEquals( 0, piece.movX );
		assertEquals( 0, piece.movY );
	}

}
