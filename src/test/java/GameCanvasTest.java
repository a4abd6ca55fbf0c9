/*
 * Runs inside the MIDlet that MIDletRunner started, checking that startup showed a GameCanvas with
 * its images and a live loop, and that FIRE launches pieces in order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.MIDletBridge;

@RunWith( MIDletRunner.class )
public class GameCanvasTest
{

	@Test
	public void startShowsGameCanvasWithArtAndRunsLoop() throws Exception
	{
		assertTrue( Display.getDisplay( MIDletBridge.getCurrentMIDlet() ).getCurrent() instanceof GameCanvas );
		assertTrue( GameData.isRunning );
		assertEquals( 160, GameData.heroImages[1].getHeight() );
		for( int i = 0; i < GameCanvas.pieceImages.length; ++i )
		{
			assertEquals( 20, GameCanvas.pieceImages[i].getWidth() );
		}
		assertEquals( 20, GameCanvas.inactiveImage.getHeight() );
		byte frame = GameData.animFrame;
		// 300 ms covers three 80 ms steps, so animFrame must have moved; coming back round to the
		// same value would take eight steps.
		Thread.sleep( 300 );
		assertTrue( frame != GameData.animFrame );
	}



	@Test
	public void fireSendsNextActivePieceFlying()
	{
		// On a fresh canvas, two FIRE presses take pieces 0 and 1, piece 2 stays active, and UP
		// changes nothing.
		GameCanvas canvas = new GameCanvas();
		int fire = canvas.getKeyCode( Canvas.FIRE );
		canvas.keyPressed( fire );
		canvas.keyPressed( fire );
		assertTrue( canvas.pieces[0].flying && !canvas.pieces[0].active );
		assertTrue( canvas.pieces[1].flying && !canvas.pieces[1].active );
		assertFalse( canvas.pieces[2].flying || !canvas.pieces[2].active );
		canvas.keyPressed( canvas.getKeyCode( Canvas.UP ) );
		assertTrue( canvas.pieces[2].active );
	}

}
