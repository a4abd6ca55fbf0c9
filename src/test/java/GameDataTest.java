/*
 * Checks GameData's text, record store, random and drawing helpers inside the emulator. Drawing
 * tests paint onto mutable images, which start white, and read single pixels back with pixel to
 * see exactly where colour landed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Scanner;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( MIDletRunner.class )
public class GameDataTest
{

	static final int	WHITE	= 0xFFFFFF;



	/**
	 * Masks off the alpha byte so results compare as 0xRRGGBB.
	 */
	static int pixel( Image image, int x, int y )
	{
		int[] rgb = new int[1];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );
		return rgb[0] & 0xFFFFFF;
	}



	@Test
	public void helpTextsHoldLinesOfHelpFilesWithoutFirstChar()
	{
		for( int i = 0; i < 4; ++i )
		{
			// The \A delimiter makes next return the whole UTF-16BE file as one token.
			String text = new Scanner( getClass().getResourceAsStream( "/help" + i + ".txt" ), "UTF-16BE" ).useDelimiter( "\\A" ).next();
			// Expected lines drop the file's first character and split on CRLF.
			assertArrayEquals( text.substring( 1 ).split( "\r\n" ), GameData.helpTexts[i] );
		}
	}



	@Test
	public void menuLabelsAndDialogueFollowAltTextSwitch()
	{
		assertEquals( "\u6e38\u620f\u7b80\u4ecb", GameData.getMenuLabel( 9 ) );
		assertEquals( "", GameData.getMenuLabel( 28 ) );
		assertEquals( "\u554a\uff1f", GameData.getDialogue( 2, 1 ) );
		// useAltText is shared static state, so finally restores it even if an assertion fails.
		GameData.useAltText = true;
		try
		{
			assertEquals( "\u6211\u4eec\u4e5f\u8be5\u9001\u5979\u56de\u5bb6\u4e86.", GameData.getDialogue( 2, 1 ) );
		}
		finally
		{
			GameData.useAltText = false;
		}
	}



	@Test
	public void splitEveryGivesFullChunksThenRest()
	{
		// Seven characters in threes give two full chunks and a short rest; six give no empty
		// trailing chunk.
		assertArrayEquals( new String[] { "abc", "def", "g" }, GameData.splitEvery( "abcdefg", 3 ) );
		assertArrayEquals( new String[] { "abc", "def" }, GameData.splitEvery( "abcdef", 3 ) );
	}



	@Test
	public void recordWriteReplacesAndReadReturnsIt() throws Exception
	{
		assertNull( GameData.saveOrLoadRecord( true, null, "neverWritten" ) );
		GameData.saveOrLoadRecord( false, new byte[] { 1, 2, 3 }, "save" );
		assertArrayEquals( new byte[] { 1, 2, 3 }, GameData.saveOrLoadRecord( true, null, "save" ) );
		GameData.saveOrLoadRecord( false, new byte[] { 9 }, "save" );
		// A null save leaves the stored record alone, so the next read still returns {9}.
		GameData.saveOrLoadRecord( false, null, "save" );
		assertArrayEquals( new byte[] { 9 }, GameData.saveOrLoadRecord( true, null, "save" ) );
		try
		{
			// MicroEmulator's storage is the free heap, which is less than half the heap once this is allocated.
			GameData.saveOrLoadRecord( false, new byte[(int) ( Runtime.getRuntime().maxMemory() / 2 )], "save" );
			fail( "a save that did not fit was reported as stored" );
		}
		catch( RuntimeException e )
		{
		}
		// Throws if the failed save left the store open.
		RecordStore.deleteRecordStore( "save" );
	}



	@Test
	public void loadImageGivesNullForMissingPath()
	{
		assertEquals( 20, GameData.loadImage( "/piece0.png" ).getWidth() );
		assertNull( GameData.loadImage( "/missing.png" ) );
	}



	@Test
	public void randomStaysInRange()
	{
		boolean[] seen = new boolean[5];
		for( int i = 0; i < 1000; ++i )
		{
			int value = GameData.randomRange( 1, 4 );
			assertTrue( value >= 1 && value <= 4 );
			// Values 1 to 4 index seen directly; 1000 draws must hit each of them.
			seen[value] = true;
			assertTrue( GameData.randomInt() >= 0 );
		}
		assertTrue( seen[1] && seen[2] && seen[3] && seen[4] );
	}



	@Test
	public void clippedImageOutlinedStringAndResetClip()
	{
		Image source = Image.createImage( 20, 10 );
		Graphics s = source.getGraphics();
		s.setColor( 0x0000FF );
		s.fillRect( 0, 0, 10, 10 );
		s.setColor( 0xFF0000 );
		s.fillRect( 10, 0, 10, 10 );
		Image screen = Image.createImage( 200, 240 );
		Graphics g = screen.getGraphics();
		// Copies the 5 x 5 block at (10, 0), which is red, to (30, 40): (32, 42) is red while x 29
		// and x 35, just outside, stay white.
		GameData.drawClippedImage( g, source, 10, 0, 5, 5, 30, 40 );
		assertEquals( 0xFF0000, pixel( screen, 32, 42 ) );
		assertEquals( WHITE, pixel( screen, 29, 42 ) );
		assertEquals( WHITE, pixel( screen, 35, 42 ) );

		GameData.resetClip( g );
		GameData.drawOutlinedString( g, "H", 100, 100, Graphics.TOP | Graphics.LEFT, 0x00FF00, 0x000000 );
		int first = WHITE;
		boolean fill = false;
		// Along row 108, the first non-white pixel must be the black outline, and the green fill
		// must appear somewhere in the row.
		for( int x = 90; x < 130; ++x )
		{
			int colour = pixel( screen, x, 100 + 8 );
			first = first == WHITE ? colour : first;
			fill |= colour == 0x00FF00;
		}
		assertEquals( 0x000000, first );
		assertTrue( fill );

		GameData.resetClip( g );
		g.setColor( 0xFF0000 );
		g.fillRect( 0, 0, 200, 240 );
		// The reset clip is 176 x 220: the 200 x 240 fill reaches (175, 219) but not column 176 or
		// row 220.
		assertEquals( 0xFF0000, pixel( screen, 175, 219 ) );
		assertEquals( WHITE, pixel( screen, 176, 100 ) );
		assertEquals( WHITE, pixel( screen, 100, 220 ) );
	}



	@Test
	public void scoreDigitsLandRightToLeft()
	{
		// Cell k of the sheet, counted from its right edge, is digit k; cell 10 is the extra tile.
		Image sheet = Image.createImage( 44, 4 );
		Graphics s = sheet.getGraphics();
		// Cell k spans x 40 - 4k to 43 - 4k in shade k * 0x111111, so cell 0 is at x 40 and cell
		// 10 at x 0.
		for( int k = 0; k <= 10; ++k )
		{
			s.setColor( k * 0x111111 );
			s.fillRect( 40 - 4 * k, 0, 4, 4 );
		}
		// 305 draws 5, 0, 3 right to left then the extra tile; with five digits it pads with two
		// zeros before the tile, while unlimited leaves the fifth cell white.
		int[] unlimited = { 5, 0, 3, 10, -1 };
		int[] fiveDigits = { 5, 0, 3, 0, 0, 10 };
		for( int digitCount = 0; digitCount <= 5; digitCount += 5 )
		{
			int[] expected = digitCount == 0 ? unlimited : fiveDigits;
			Image screen = Image.createImage( 40, 4 );
			GameData.drawScore( screen.getGraphics(), sheet, 32, 0, 4, 4, 305, 0, digitCount );
			for( int i = 0; i < expected.length; ++i )
			{
				// Cell i ends at x 32 - 4i, so its centre column is 30 - 4i, e.g. 22 for i = 2.
				assertEquals( expected[i] < 0 ? WHITE : expected[i] * 0x111111, pixel( screen, 32 - 4 * i - 2, 2 ) );
			}
		}
	}

}
