/*
 * Holds the game's shared state as static fields and constant tables, plus helpers that other
 * classes call directly. Class initialization fills the menu labels, reads four help resources
 * through readTextResource into helpTexts, and creates the Random that randomInt and randomRange
 * share. Text lookups index into the string tables, and saveOrLoadRecord keeps one record per
 * record store. The drawing helpers narrow the Graphics clip to cut cells out of images and leave
 * it narrowed until resetClip restores the full 176x220 area.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * 游戏全局数据与工具类。
 *
 * 职责：
 * - 保存游戏运行时在多处共享的静态数据；
 * - 加载帮助文本资源，提供对话、菜单文本与配置表；
 * - 提供通用工具方法（随机数、图片加载、存档读写、数字绘制等）。
 */
public final class GameData
{

	public static boolean		musicOn;

	/** 动画帧计数 */
	public static byte			animFrame;

	public static byte			mode		= 0;

	public static byte			level;

	public static int			score;

	public static int			timer;

	public static boolean		isGameOver;

	public static byte			spriteIndex;

	public static Graphics		screenGraphics;

	public static Image			bufferImage;

	public static boolean		isLoading;

	public static boolean		isRunning	= false;

	public static byte			menuIndex;

	public static byte			selectedIndex;

	public static Image			titleImage;

	public static Image			backgroundImage;

	public static Image			iconImage;

	public static Image			cursorImage;

	public static Image[]		digitImages	= new Image[10];

	/**
	 * Piece picks one of these two images at random and treats each as eight frames stacked
	 * vertically, with frame height equal to image height divided by 8, truncated.
	 */
	public static Image[]		heroImages	= new Image[2];

	public static Image[]		enemyImages	= new Image[3];

	public static boolean		soundOn;

	public static boolean		vibrateOn;

	public static boolean		isPlaying;

	public static int			elapsedTime;

	public static int			lives;

	public static byte			difficulty;

	public static byte			stepCount;

	public static byte			direction;

	public static byte			attackPower;

	public static byte			defense;

	public static byte			currentWave;

	public static byte			killCount;

	public static final byte[][]	enemyCountTable			=
														{
			{ 5, 5, 5, 6, 6 },
			{ 7, 7, 7, 8, 8 },
			{ 5, 6, 7, 8, 9 } };

	/**
	 * Rows 0 to 4 hold four values but rows 5 to 9 only three, so reading index 3 of a later row
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final short[][]	levelConfig	=
												{
		/* 0  */{ 20, 4, -3, 5 },
		/* 1  */{ 20, 3, -1, 5 },
		/* 2  */{ 20, 2, 1, 10 },
		/* 3  */{ 20, 1, -1, 4 },
		/* 4  */{ 20, 3, -1, 5 },
		/* 5  */{ 10, 0, -12 },
		/* 6  */{ 20, 0, -12 },
		/* 7  */{ 20, 1, -8 },
		/* 8  */{ 30, 1, -8 },
		/* 9  */{ 100, 1, -1 }, };

	public static final byte[][]	pairTable	=
												{
		/* 0 */{ 0, 5 },
		/* 1 */{ 1, 6 },
		/* 2 */{ 2, 7 },
		/* 3 */{ 3, 8 },
		/* 4 */{ 4, 9 },
		/* 5 */{ 0, 4 },
		/* 6 */{ 2, 9 },
		/* 7 */{ 1, 9 },
		/* 8 */{ 3, 8 },
		/* 9 */{ 9, 8 } };

	public static final byte[][]	monsterStats			=
														{
		/* 0 */{ 0, 2, 20, 40, 0, 120, 30, 4 },
		/* 1 */{ 0, 2, 16, 30, 0, 0, 0, 8 },
		/* 2 */{ 0, 2, 20, 40, 0, 120, 30, 4 },
		/* 3 */{ 0, 3, 16, 30, 0, 0, 0, 8 },
		/* 4 */{ 0, 3, 20, 60, 0, 0, 0, 4 },
		/* 5 */{ 1, 0, 22, 25, 0, 0, 0, 6 },
		/* 6 */{ 1, 10, 31, 51, 0, 10, 12, 8 },
		/* 7 */{ 1, 0, 32, 61, 0, 0, 0, 9 },
		/* 8 */{ 0, 15, 70, 108, 0, 113, 30, 12 },
		/* 9 */{ 0, 5, 61, 120, 0, 10, 30, 12 } };

	public static final byte[][]	hitboxTable				=
														{
		/* 0 */{ 0, 2, 0, 2 },
		/* 1 */{ 5, 7, 0, 2 },
		/* 2 */{ 0, 2, 5, 7 },
		/* 3 */{ 5, 7, 5, 7 },
		/* 4 */{ 3, 4, 3, 4 } };

	/** 角色名称 */
	public static final String[]	characterNames			=
													{ "\u9b54\u738b", "\u8428\u654f", "\u963f\u6258\u65af", "\u8299\u6d1b\u857e",
			"\u590f\u6d1b\u7279", "\u7f57\u5bbe" };

	/**
	 * Rows differ in length (15, 12 and 11 entries) and each ends with 9, as does each row of
	 * codeTable below.
	 */
	public static final byte[][]	sequenceTable			=
																{
		{ 4, 5, 3, 1, 5, 3, 4, 3, 5, 1, 4, 1, 5, 2, 9 },
		{ 5, 3, 1, 5, 3, 4, 1, 5, 1, 4, 2, 9 },
		{ 2, 5, 0, 3, 0, 4, 2, 0, 1, 1, 9 }, };

	public static final byte[][]	codeTable				=
															{
		{ 4, 1, 5, 2, 3, 9 },
		{ 1, 2, 4, 3, 9 },
		{ 5, 2, 3, 4, 1, 9 }, };

	/** 对话文本 */
	private static String[][]		dialogueText			=
														{
		/* 0 */{ "\u8d70\u4e86\u8fd9\u4e48\u4e45\uff0c\u7ec8\u4e8e\u5230\u4e86\uff01",
				"\u662f\u5440\uff01\u7ec8\u4e8e\u5230\u4e86\uff01\u90a3\u4e2a\u3002\u3002\u3002\u73b0\u5728\u5230\u54ea\u91cc\u4e86\uff1f",
				"\u5728\u6211\u7684\u5370\u8c61\u91cc\uff0c\u8fd9\u9644\u8fd1\u4e0d\u5e94\u8be5\u6709\u68ee\u6797\u3002",
				"\u7684\u786e\u5982\u6b64\uff0c\u6211\u80fd\u611f\u89c9\u5f97\u5230\uff0c\u8fd9\u5e94\u8be5\u662f\u9b54\u6cd5\u5236\u9020\u7684\u68ee\u6797\uff01",
				"\u4e5f\u8bb8\u5c31\u88ab\u9690\u85cf\u5728\u8fd9\u91cc!", "\u6211\u4e5f\u611f\u89c9\u5230\u4e86\uff01",
				"\u5927\u5bb6\u591a\u52a0\u5c0f\u5fc3,\u8fd9\u6b21\u7684\u8425\u6551\u4efb\u52a1\u4e0d\u4f1a\u5f88\u7b80\u5355\u3002",
				"\u8981\u6709\u4fe1\u5fc3\u561b,\u6211\u4eec\u5148\u9000\u7f29\u4e86.\u90a3\u5973\u5b69\u600e\u4e48\u529e\uff1f",
				"\u6069,\u8bf4\u7684\u5bf9\u3002",
				"\u5618\uff01\u5927\u5bb6\u9759\u4e00\u70b9\uff0c\u6211\u597d\u50cf\u542c\u5230\u6811\u6797\u4e2d\u6709\u5947\u602a\u7684\u58f0\u97f3\u3002\u4e5f\u8bb8\u6709\u9b54\u517d\uff01",
				"\u54ea\u91cc\uff1f\u6211\u600e\u4e48\u6ca1\u770b\u5230\uff1f",
				"\u5f53\u7136\u770b\u4e0d\u5230,\u654c\u4eba\u9690\u85cf\u5728\u68ee\u6797\u4e2d\u3002",
				"\u8fd9\u6837\u4e5f\u597d,\u654c\u4eba\u4e5f\u4e0d\u5bb9\u6613\u53d1\u73b0\u6211\u4eec,\u597d\u4e86.\u5f00\u59cb\u6218\u6597!",
				"\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002" },
		/* 1 */{ "\u54c8\u7403\uff01\u597d\u51b7\u554a\uff0c\u7a81\u7136\u4e00\u4e0b\u5b50\u53d8\u5f97\u51b7\u4e86\uff0c\u8fd8\u6709\u96ea\u82b1\uff01",
				"\u6069,\u521a\u624d\u8fd8\u662f\u6674\u5929,\u600e\u4e48\u4f1a\u4e0b\u96ea\uff1f",
				"\u8fd9\u8fd8\u7528\u95ee,\u90fd\u662f\u5e7b\u89c9\u3002",
				"\u6211\u4eec\u5df2\u7ecf\u8e0f\u5165\u9669\u5883,\u5927\u5bb6\u591a\u52a0\u5c0f\u5fc3,\u624d\u884c\uff01",
				"\u8bf4\u7684\u5bf9\uff01",
				"\u518d\u4e0d\u5feb\u70b9,\u6050\u6015\u4eba\u8d28\u4f1a\u88ab\u51bb\u50f5\u7684\u3002",
				"\u8fd9\u4e48\u5927\u7684\u96ea,\u8fd9\u4e48\u591a\u7684\u6811,\u5230\u54ea\u53bb\u627e\u4eba\u554a\u3002",
				"\u522b\u52a8,\u524d\u9762\u6811\u6797\u91cc\u6709\u58f0\u97f3\uff1f",
				"\u5927\u5bb6\u8981\u6253\u8d77\u7cbe\u795e\u6765\uff01",
				"\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002",
				"\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002" },
		/* 2 */{ "\u9b54\u738b\uff01", "\u554a\uff1f",
				"\u56af\u56af\u56af\u56af\uff0c\u6211\u7b49\u4f60\u4eec\u5f88\u4e45\u4e86",
				"\u662f\u561b,\u6211\u4eec\u4e5f\u6b63\u7b49\u7740\u4e0e\u4f60\u51b3\u6218\u7684\u90a3\u4e00\u523b\u5462.\u628a\u4eba\u4ea4\u51fa\u6765!",
				"\u597d\u554a,\u5148\u8d62\u4e86\u6211\u7684\u5e7b\u5883",
				"\u5c0f\u610f\u601d.\u6211\u4eec\u53c8\u4e0d\u662f\u6ca1\u89c1\u8bc6\u8fc7",
				"\u5982\u679c\u4f60\u73b0\u5728\u540e\u6094\u8fd8\u6765\u5f97\u53ca,\u6211\u4eec\u5c31\u662f\u8981\u4eba,\u53ef\u4ee5\u653e\u4f60\u4e00\u6761\u751f\u8def\uff01",
				"\u5979\u5c31\u5728\u6211\u8fd9,\u8981\u4eba?\u597d\u554a.\u90a3\u547d\u6765\u6362!",
				"\u9b54\u738b\u4ece\u57ce\u5899\u4e0a\u98de\u4e86\u4e0b\u6765\uff0c\u7528\u9b54\u6cd5\u628a\u57ce\u5821\u95e8\u524d\u7684\u571f\u5730\u53d8\u6210\u4e86\u5bc6\u6797\uff0c\u51b3\u6218\u5f00\u59cb\u4e86\u3002",
				"\u3002\u3002\u3002\u3002\u3002\uff1f" },
		/* 3 */{ "\u9b54\u738b\u7ec8\u4e8e\u5931\u8d25\u4e86,\u4eba\u8d28\u88ab\u987a\u5229\u8425\u6551\u51fa\u6765,\u56e2\u961f\u7684\u4f7f\u547d\u4e5f\u6682\u65f6\u5b8c\u6210\u4e86.\u4ed6\u4eec\u5c06\u8e0f\u4e0a\u66f4\u5371\u9669\u7684\u5f81\u9014\u3002",
				"\u611f\u8c22\u60a8\u7684\u53c2\u4e0e\u3002" } };

	/** 与 dialogueText 对应的备用文本，useAltText 为真时使用 */
	private static String[][]		dialogueTextAlt			=
																{
		/* 0 */{ "\u6211\u4eec\u8981\u6551\u7684\u5c31\u662f\u5979\u5417?",
				"\u770b\u8d77\u6765\u4e5f\u4e0d\u7b97\u592a\u6f02\u4eae\u561b.",
				"\u597d\u4e86,\u4f60\u4eec\u5c31\u77e5\u9053\u770b\u7f8e\u5973.",
				"\u597d\u4e86.\u522b\u770b\u4e86.\u4f60\u4eec\u6ca1\u89c9\u5f97\u8fd9\u597d\u50cf\u4e0d\u662f\u6211\u4eec\u8981\u627e\u7684\u4eba\u5417?.",
				"\u6069,\u771f\u7684\u597d\u50cf\u4e0d\u662f,\u4e0d\u8fc7\u5148\u628a\u5979\u5b89\u7f6e\u5728\u8fd9\u91cc.\u6211\u4eec\u8fd8\u8981\u7ee7\u7eed\u524d\u8fdb!" },
		/* 1 */{ "\u597d\u50cf\u8fd8\u4e0d\u662f\u8fd9\u4e2a\u5973\u5b69.",
				"\u987a\u4fbf\u505a\u505a\u597d\u4e8b\u4e5f\u4e0d\u9519\u554a.",
				"\u522b\u64a4\u90a3\u4e48\u8fdc\u4e86.\u8001\u89c4\u77e9,\u5148\u8ba9\u5979\u81ea\u5df1\u5728\u8fd9\u7b49\u6211\u4eec.\u5148\u53bb\u5b8c\u6210\u4f7f\u547d.",
				"\u597d.\u6211\u4eec\u7ee7\u7eed\u51fa\u53d1!" },
		/* 2 */{ "\u6069,\u5c31\u662f\u5979,\u6ca1\u60f3\u5230\u5982\u6b64\u7f8e\u4e3d.",
				"\u6211\u4eec\u4e5f\u8be5\u9001\u5979\u56de\u5bb6\u4e86.",
				"\u522b\u5fd8\u8bb0\u90a3\u4e24\u4e2a\u5973\u5b69.\u56de\u53bb\u7684\u65f6\u5019\u987a\u4fbf\u5e26\u51fa\u8fd9\u53ef\u6015\u7684\u68ee\u6797.",
				"\u4f46\u613f\u6211\u4eec\u8fd8\u80fd\u627e\u5230\u56de\u53bb\u7684\u8def.", "\u4e00\u5b9a\u80fd\u7684!" } };

	/**
	 * Switches getDialogue between the two tables for every group at once; it starts false, so the
	 * main table is read until a caller sets it.
	 */
	public static boolean			useAltText				= false;

	public static Image				logoImage;

	public static final short[]		indexList				=
																{ 0, 1, 4, 5, 7 };

	/** 菜单文本，按下标读取 */
	private static String[]			menuLabels;

	/** 帮助文本（使用 readTextResource 初始化） */
	public static String[][]			helpTexts;

	/**
	 * Created once in the static block; randomInt reads it directly and randomRange goes through
	 * randomInt.
	 */
	private static Random			random;

	static
	{
		// Labels are read only by position through getMenuLabel, so inserting or reordering
		// entries changes what every later index shows.
		menuLabels = new String[]
		{ "\u65b0\u6e38\u620f", "\u7ee7\u7eed\u6e38\u620f", "\u8c03\u51fa\u8bb0\u5f55",
				"\u6392\u884c\u699c", "\u6e38\u620f\u8bbe\u7f6e", "\u5e2e\u52a9\u8bf4\u660e", "\u5173\u4e8e",
				"\u9000\u51fa", ".......\u5173\u4e8e\u4e2d\u7684\u5185\u5bb9", "\u6e38\u620f\u7b80\u4ecb",
				"\u4f7f\u7528\u89c4\u5219", "\u64cd\u4f5c\u65b9\u6cd5", "\u5ba2\u670d\u4fe1\u606f",
				"......1\u6e38\u620f\u7b80\u4ecb\u5177\u4f53\u5185\u5bb9",
				"......2\u4f7f\u7528\u89c4\u5219\u5177\u4f53\u5185\u5bb9",
				"......3\u64cd\u4f5c\u65b9\u6cd5\u5177\u4f53\u5185\u5bb9",
				"......4\u5ba2\u670d\u4fe1\u606f\u5177\u4f53\u5185\u5bb9", "\u58f0\u97f3", "\u8bf7\u7a0d\u5019...",
				"\u786e\u5b9a", "\u8fd4\u56de", "\u8bf7\u8f93\u5165\u59d3\u540d\uff1a", "\u9009\u62e9", "\u540e\u9000",
				"", "\u5f00", "\u5173", "", "" };
		// Each help file becomes one array of lines, and its position here matches the digit in
		// its file name.
		helpTexts = new String[][]
		{ readTextResource( "/help0.txt" ), readTextResource( "/help1.txt" ), readTextResource( "/help2.txt" ),
				readTextResource( "/help3.txt" ) };
		random = new Random();
	}



	/**
	 * 根据剧情阶段选择对应的对话文本。
	 *
	 * @param group 文本组索引。
	 * @param index 行号。
	 * @return 指定位置的字符串。
	 */
	public static final String getDialogue( int group, int index )
	{
		// Group and line indices must fit the table chosen by useAltText; the two tables have
		// different row lengths and group 3 exists only in the main table, so an index valid for
		// one can throw for the other.
		return useAltText ? dialogueTextAlt[group][index] : dialogueText[group][index];
	}



	/**
	 * 把较长的字符串按固定字符数拆分为数组。
	 *
	 * @param text        被拆分的原始字符串。
	 * @param charsPerRow 每段最大长度。
	 * @return 拆分后的字符串数组。
	 */
	public static String[] splitEvery( String text, int charsPerRow )
	{
		Vector parts = new Vector();
		int start = 0;
		// Cuts at every multiple of charsPerRow below the text length; for "abcdefg" with 3 it
		// cuts at 3 and 6, and the tail step below adds "g", giving {"abc", "def", "g"}.
		for ( int end = charsPerRow; end < text.length() && end != -1; end += charsPerRow )
		{
			// Prints each cut position to standard output.
			System.out.println( new StringBuffer().append( " " ).append( end ).toString() );
			parts.addElement( text.substring( start, end ) );
			start = end;
		}
		// The remainder is always appended, so empty text yields one empty string, and a length
		// that is an exact multiple ends with a full last piece rather than an empty one.
		parts.addElement( text.substring( start ) );
		String[] result = new String[parts.size()];
		for ( int i = 0; i < parts.size(); ++i )
		{
			result[i] = (String)parts.elementAt( i );
		}
		return result;
	}



	/**
	 * 获取指定下标的菜单文本。
	 *
	 * @param index 菜单项下标。
	 * @return 字符串。
	 */
	public static final String getMenuLabel( int index )
	{
		return menuLabels[index];
	}



	/**
	 * 读取内置文本资源并构造字符串数组。
	 *
	 * 实现上分配 30x40 char 缓冲，跳过首个字符后按 "\r\n" 逐行读取直到读取失败。
	 *
	 * @param resourcePath 资源路径，如 "/help0.txt"。
	 * @return 每行构成的 String 数组。
	 */
	private static String[] readTextResource( String resourcePath )
	{
		// Fixed buffers cap the result at 30 lines of 40 chars; passing either limit throws
		// ArrayIndexOutOfBoundsException, which ends reading through the catch below.
		char[][] lines = new char[30][40];
		int column = 0;
		int row = 0;
		int[] lengths = new int[30];
		// DataInputStream.readChar reads two bytes per char, high byte first, so the resource is
		// read as big-endian UTF-16.
		DataInputStream stream = new DataInputStream( new Object().getClass().getResourceAsStream( resourcePath ) );
		try
		{
			// The first char is discarded; an IOException here is ignored and the loop then stops
			// on its own failing read.
			stream.readChar();
		}
		catch( IOException e )
		{
		}
		try
		{
			// The loop ends only by an exception: EOFException at the end of the stream, or an
			// index error once a buffer limit is passed.
			while( true )
			{
				char ch;
				// A '\r' ends the line: its length is recorded, the row advances, and the
				// following char, expected to be '\n', is skipped without a check.
				if( (ch = stream.readChar() ) == '\r' )
				{
					lengths[row] = column;
					row++;
					column = 0;
					stream.readChar();
					continue;
				}
				lines[row][column] = ch;
				column++;
			}
		}
		catch( Exception e )
		{
			// A last line with no CRLF after it still counts as a row.
			if( e instanceof EOFException && column > 0 )
			{
				lengths[row] = column;
				row++;
			}
			try
			{
				stream.close();
			}
			catch( IOException closeError )
			{
			}
			// Only completed rows are returned, so a row cut off by a non-EOF error is dropped;
			// for example "ab\r\ncd" followed by end of stream gives {"ab", "cd"}, and a blank
			// line gives an empty string.
			String[] result = new String[row];
			for( int i = 0; i < row; ++i )
			{
				result[i] = String.valueOf( lines[i], 0, lengths[i] );
			}
			return result;
		}
	}



	/**
	 * 通过 {@link Image#createImage(String)} 读取指定路径图片并返回。
	 *
	 * @param resourcePath 资源路径。
	 * @return Image，加载失败时为 null。
	 */
	public static final Image loadImage( String resourcePath )
	{
		Image image = null;
		try
		{
			// Any exception, including a missing resource, is printed and yields null, so callers
			// must check the result before drawing it.
			image = Image.createImage( resourcePath );
		}
		catch( Exception e )
		{
			System.out.println( new StringBuffer().append( "Image :\"" ).append( resourcePath ).append("\" load fail.").toString() );
			e.printStackTrace();
		}
		return image;
	}



	/**
	 * 生成非负随机数。
	 *
	 * 实现去除符号位，避免负数。
	 *
	 * @return 随机的非负整数。
	 */
	public static int randomInt()
	{
		// Shifting left then unsigned right clears the sign bit, giving 0 to Integer.MAX_VALUE; -5
		// (0xFFFFFFFB) becomes 0x7FFFFFFB.
		return random.nextInt() << 1 >>> 1;
	}



	/**
	 * 在闭区间 [min, max] 内生成随机数。
	 *
	 * @param min 最小值
	 * @param max 最大值
	 * @return 随机值
	 */
	public static int randomRange( int min, int max )
	{
		// Takes a non-negative value modulo the span size; for min 1 and max 4 the remainder is 0
		// to 3, so the result is 1 to 4.
		return randomInt() % ( max - min + 1 ) + min;
	}



	/**
	 * 读取或写入 RMS 数据。
	 *
	 * 当 load 为真时执行"读"，返回第一条记录；为假时执行"写"，返回 null，写入失败时抛出 RuntimeException。
	 *
	 * @param load      是否读取。
	 * @param data      写入的数据（读取时可传 null）。
	 * @param storeName RMS 库名。
	 * @return 读入的字节数据或 null。
	 */
	public static final byte[] saveOrLoadRecord( boolean load, byte[] data, String storeName )
	{
		RecordStore store = null;
		byte[] result = null;
		// Writing null returns null without touching the store; a read ignores data.
		if( data == null && !load )
		{
			return null;
		}
		if( !load )
		{
			try
			{
				// Deleting first leaves the store empty when it is reopened, so a write normally
				// goes through addRecord; a failed delete, such as for a store that does not exist
				// yet, is ignored.
				RecordStore.deleteRecordStore( storeName );
			}
			catch( Exception e )
			{
			}
		}
		try
		{
			// Opened with create set, so loading from a store that does not exist creates an empty
			// one and returns null.
			store = RecordStore.openRecordStore( storeName, true );
			if( store.getNumRecords() == 0 )
			{
				if( !load )
				{
					store.addRecord( data, 0, data.length );
				}
			}
			else if( load )
			{
				// RMS gives the first added record id 1, so this reads back what a write added.
				result = store.getRecord( 1 );
			}
			else
			{
				// Reached only when the delete above left records in place; record 1 is
				// overwritten.
				store.setRecord( 1, data, 0, data.length );
			}
			store.closeRecordStore();
		}
		catch( Exception e )
		{
			// A failed write must not look like a stored one: close the store and pass the error on.
			if( store != null )
			{
				try
				{
					store.closeRecordStore();
				}
				catch( Exception closeError )
				{
				}
			}
			// Load errors are dropped here and give null, the same result as an empty store.
			if( !load )
			{
				throw new RuntimeException( e.toString() );
			}
		}
		return result;
	}



	/**
	 * 把指定矩形从图像中裁剪出来绘制。
	 *
	 * @param g       画布
	 * @param srcImage 源图像
	 * @param srcX    源图像的裁剪左上角
	 * @param srcY    源图像的裁剪左上角
	 * @param width   裁剪宽度
	 * @param height  裁剪高度
	 * @param destX   目标绘制左上角
	 * @param destY   目标绘制左上角
	 */
	public static void drawClippedImage( Graphics g, Image srcImage, int srcX, int srcY, int width, int height, int destX, int destY )
	{
		// The clip stays set after return, so call resetClip before drawing outside this
		// rectangle.
		g.setClip( destX, destY, width, height );
		// Moving the image back by (srcX, srcY) puts that source point at (destX, destY), and the
		// clip shows only width x height of it.
		g.drawImage( srcImage, destX - srcX, destY - srcY, Graphics.TOP | Graphics.LEFT );
	}



	/**
	 * 重置剪切区域到整屏尺寸（176x220）。
	 *
	 * @param g 画布
	 */
	public static void resetClip( Graphics g )
	{
		// Restores the full 176x220 area that the clipping helpers here and in Piece narrow.
		g.setClip( 0, 0, 176, 220 );
	}



	/**
	 * 绘制带描边的文本，八个方向各偏移 1px 绘制描边使文字更清晰。
	 *
	 * @param g           画布
	 * @param text         文本
	 * @param x            起始坐标
	 * @param y            起始坐标
	 * @param anchor       锚点
	 * @param fillColor    文字色
	 * @param outlineColor 描边颜色
	 */
	public static void drawOutlinedString( Graphics g, String text, int x, int y, int anchor, int fillColor, int outlineColor )
	{
		// The eight outline copies go down first and the fill last, so the fill covers their
		// middle; the Graphics colour is left at fillColor.
		g.setColor( outlineColor );
		g.drawString( text, x + 1, y, anchor );
		g.drawString( text, x - 1, y, anchor );
		g.drawString( text, x, y + 1, anchor );
		g.drawString( text, x, y - 1, anchor );
		g.drawString( text, x + 1, y + 1, anchor );
		g.drawString( text, x - 1, y - 1, anchor );
		g.drawString( text, x - 1, y + 1, anchor );
		g.drawString( text, x + 1, y - 1, anchor );
		g.setColor( fillColor );
		g.drawString( text, x, y, anchor );
	}



	/**
	 * 从数字字库图像上逐位绘制数值。
	 *
	 * 使用 setClip 裁剪出每个数字对应的子区域，然后再绘制到目标坐标。
	 *
	 * @param g        画布
	 * @param srcImage 数字精灵图
	 * @param destX    数字展示起始横坐标
	 * @param destY    数字展示竖坐标
	 * @param width    单个数字精灵的宽
	 * @param height   单个数字精灵的高
	 * @param value    待展示数值
	 * @param offset   数字图片中 0-9 之后附加图块的偏移
	 * @param digitCount 要绘制的位数，为 0 时按数值自动计算
	 */
	public static void drawScore( Graphics g, Image srcImage, int destX, int destY, int width, int height, int value, int offset, int digitCount )
	{
		int digits;
		if( digitCount == 0 )
		{
			// The automatic count covers values up to seven digits, so 305 gives 3; zero and
			// negative values reach the last branch and get one digit.
			if( value >= 1000000 )
			{
				digits = 7;
			}
			else if( value >= 100000 )
			{
				digits = 6;
			}
			else if( value >= 10000 )
			{
				digits = 5;
			}
			else if( value >= 1000 )
			{
				digits = 4;
			}
			else if( value >= 100 )
			{
				digits = 3;
			}
			else if( value >= 10 )
			{
				digits = 2;
			}
			else
			{
				digits = 1;
			}
		}
		else
		{
			digits = digitCount;
		}

		// The anchor is TOP | RIGHT, so destX is the right edge and digits run right to left, ones
		// first. Digit i is clipped to the cell from width*(i+1) to width*i left of destX. The
		// sheet shift uses value / 10^i % 10. For example, 305 at i = 1 uses digit 0.
		for( int i = 0; i < digits; ++i )
		{
			g.setClip( destX - width - width * i, destY, width, height );
			// With TOP | RIGHT the image's right edge lands d*width to the right of the cell's
			// right edge, so digit d is shown from the (d+1)-th cell counted from the image's
			// right edge; digit 0 is the rightmost cell.
			g.drawImage( srcImage, destX - width * i + value / power( 10, i ) % 10 * width, destY, Graphics.TOP | Graphics.RIGHT );
			// Tile 10 + offset then fills the next cell to the left; the next pass overwrites that
			// cell with its own digit, so after the loop the tile remains only just left of the
			// highest digit drawn.
			g.setClip( destX - width - width * ( i + 1 ), destY, width, height );
			g.drawImage( srcImage, destX - width * ( i + 1 ) + ( 10 + offset ) * width, destY, Graphics.TOP | Graphics.RIGHT );
		}
	}



	/**
	 * 简易求幂运算，用于定位数字位。
	 */
	private static int power( int base, int exp )
	{
		// Starts at base and multiplies exp - 1 more times, so power(10, 2) is 100; exp 0 gives 1,
		// which drawScore uses for the ones place.
		int result = base;
		if( exp > 1 )
		{
			for( byte i = 0; i < exp - 1; ++i )
			{
				result *= base;
			}
		}
		else if( exp == 1 )
		{
			result = base;
		}
		else if( exp == 0 )
		{
			result = 1;
		}
		return result;
	}

}
