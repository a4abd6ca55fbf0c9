/*
 * Entry point: startApp shows one reused canvas and starts its loop each time, while pauseApp and
 * destroyApp stop the loop by clearing GameData.isRunning.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 程序入口：显示游戏画面并启动游戏循环。
 */
public final class GameMIDlet extends MIDlet
{

	private GameCanvas	canvas;



	protected void startApp()
	{
		if( canvas == null )
		{
			canvas = new GameCanvas();
		}
		Display.getDisplay( this ).setCurrent( canvas );
		canvas.start();
	}



	protected void pauseApp()
	{
		GameData.isRunning = false;
	}



	protected void destroyApp( boolean unconditional )
	{
		GameData.isRunning = false;
	}

}
