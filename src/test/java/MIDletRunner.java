import org.junit.Test;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Starts GameMIDlet once in MicroEmulator and runs each test class through the MIDlet's class
 * loader, so the tests see the game's classes as the running program loads them.
 */
public class MIDletRunner extends BlockJUnit4ClassRunner
{

	private static MIDletClassLoader	loader;



	public MIDletRunner( Class testClass ) throws Exception
	{
		super( load( testClass ) );
	}



	private static synchronized Class load( Class testClass ) throws Exception
	{
		if( loader == null )
		{
			Headless.main( new String[] { "--appclasspath", "target/classes", "GameMIDlet" } );
			loader = ( MIDletClassLoader )MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
			loader.disableClassPreporcessing( Test.class );
			loader.disableClassPreporcessing( MIDletBridge.class );
		}
		return loader.loadClass( testClass.getName() );
	}

}
