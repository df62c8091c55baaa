package climate3;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Static state shared by the whole program: the loaded weather series, the location, units,
 * surface, comfort criteria (each [English, metric]), strategy and guideline choices.
 */
public class CC {

	// ---- start and window
	public static JFrame mainParent;
	public static String heedLink = null;
	public static legendPanel pLegend;
	/** Blank placeholder for the logo art. */
	public static Image logoImage = blankImage(120, 60, Color.white);
	/** Placeholder for the 2030 link icon: a plain square that shows on the white card. */
	public static ImageIcon icon2030 = new ImageIcon(blankImage(16, 16, new Color(120, 170, 90)));

	// ---- logging
	/** Where Logger prints; null keeps it quiet. */
	public static PrintStream debugStream = null;
	/** Debug lines; off unless the property climate3.debug is true. */
	public static PrintStream debugOut = Boolean.getBoolean("climate3.debug") ? System.out
			: new PrintStream(java.io.OutputStream.nullOutputStream());

	public static void debugOut(String s) {
		debugOut.println(s);
	}

	// ---- weather series (stored metric), filled by epwFile
	public static String location;
	public static float latitude = 0.0f;
	public static float longitude = 0.0f;
	public static float timeZone = 0.0f;
	public static float elevation = 0.0f;
	public static boolean bTropics = true;
	public static dataItem temperature, dewPoint, relativeHumidity, wetBulb, depression, humidityRatio,
			globalHorIllum, directNormalIllum, windDirection, windSpeed, totalSkyCover,
			totalHorizRad, directNormalRad, diffuseRad,
			totalSurfaceRad, dirSurfaceRad, difSurfaceRad, refSurfaceRad, comfort;

	// ---- units: 0 English, 1 metric
	public static boolean bMetric = false;
	public static int iMetric = 0;

	public static void setMetric(boolean metric) {
		bMetric = metric;
		iMetric = metric ? 1 : 0;
	}

	// ---- surface for the surface radiation series
	public static float tiltAng = 90.0f;
	public static float FACINX = 0.0f;
	public static float RFX = 0.2f;
	/** Minus the shading calculator's window bearing on the chart (0 faces its centre): [regular, opposite direction]. */
	public static float[] winBear = { 0.0f, 0.0f };

	// ---- comfort criteria [English, metric]
	public static float[] comfortLowT = { 68.0f, 20.0f };
	public static float[] comfortLowTdefault = { 68.0f, 20.0f };
	public static float[] comfortHighT = { 75.0f, 23.9f };
	public static float[] comfortHighTdefault = { 75.0f, 23.9f };
	public static float[] comfortMaxWetBulb = { 66.0f, 18.9f };
	public static float[] comfortMaxWetBulbdefault = { 66.0f, 18.9f };
	public static float[] comfortModWetBulb = { 66.0f, 18.9f };
	public static float[] comfortLowDewPt = { 27.0f, -2.8f };
	public static float[] comfortLowDewPtdefault = { 27.0f, -2.8f };
	public static float[] comfortSummerShiftT = { 5.4f, 3.0f };
	public static float[] comfortSummerShiftTdefault = { 5.4f, 3.0f };
	/** Comfort relative humidity, percent. */
	public static float comfortHumid = 80.0f;
	public static final float comfortHumiddefault = 80.0f;
	public static double comfortMet = 1.1;
	public static double comfortWinterClo = 1.0;
	public static double comfortSummerClo = 0.5;
	/** Set by the PMV model when its top edge lies above saturation. */
	public static boolean bOut = false;
	/** Comfort model 0..3 of designZone.calcwRatio; model 3 picks addChoice 1..3. */
	public static int comfortChoice = 0;
	public static int addChoice = 0;

	// ---- thermal mass zones (HTMZone) [English, metric]
	public static float[] thermalMassMaxTDif = { 20.0f, 11.1f };
	public static float[] thermalMassMaxTDifdefault = { 20.0f, 11.1f };
	public static float[] thermalMassMinTDif = { 3.6f, 2.0f };
	public static float[] thermalMassMinTDifdefault = { 3.6f, 2.0f };
	public static float[] thermalMassFMaxTDif = { 30.0f, 16.7f };
	public static float[] thermalMassFMaxTDifdefault = { 30.0f, 16.7f };
	public static float[] thermalMassFMinTDif = { 3.6f, 2.0f };
	public static float[] thermalMassFMinTDifdefault = { 3.6f, 2.0f };

	// ---- strategy criteria of the other zones (card 11)
	// Temperature differences in °F and °C; radiation in Btu/ft² and Wh/m² (per hour, or summed
	// over the preceding 24 hours for high mass); wind in mph and m/s.
	public static float[] sunShadeMaxTDif = { 5.0f, 2.8f };
	public static float[] sunShadeMaxTDifdefault = { 5.0f, 2.8f };
	public static float[] sunShadeMinRad = { 100.0f, 315.46f };
	public static float[] sunShadeMinRaddefault = { 100.0f, 315.46f };
	public static float[] evapTwoStageWBTDif = { 5.0f, 2.8f };
	public static float[] evapTwoStageWBTDifdefault = { 5.0f, 2.8f };
	public static float[] natVentMaxTDif = { 8.0f, 4.4f };
	public static float[] natVentMaxTDifdefault = { 8.0f, 4.4f };
	public static float[] fanVentMaxTDif = { 13.0f, 7.2f };
	public static float[] fanVentMaxTDifdefault = { 13.0f, 7.2f };
	public static float[] internalGainMinTDif = { 9.0f, 5.0f };
	public static float[] internalGainMinTDifdefault = { 9.0f, 5.0f };
	public static float[] solarLowMassMinTDif = { 20.0f, 11.1f };
	public static float[] solarLowMassMinTDifdefault = { 20.0f, 11.1f };
	public static float[] solarLowMassMinRad = { 50.0f, 157.73f };
	public static float[] solarLowMassMinRaddefault = { 50.0f, 157.73f };
	public static float[] solarHighMassMinTDif = { 30.0f, 16.7f };
	public static float[] solarHighMassMinTDifdefault = { 30.0f, 16.7f };
	public static float[] solarHighMassMinRad = { 1000.0f, 3154.6f };
	public static float[] solarHighMassMinRaddefault = { 1000.0f, 3154.6f };
	public static float[] windProtMinTDif = { 12.0f, 6.7f };
	public static float[] windProtMinTDifdefault = { 12.0f, 6.7f };
	public static float[] windProtMinSpeed = { 8.5f, 3.8f };
	public static float[] windProtMinSpeeddefault = { 8.5f, 3.8f };

	// ---- design strategies
	public static float[] zonePer = new float[16];
	public static boolean[] bZoneSelection = new boolean[16];
	public static int nSelected = 16;
	public static float comfortPer = 0.0f;
	public static boolean bOptimize = false;
	public static boolean bModStrategy = false;
	/** Period: months 0..11 and hours 0..23. */
	public static int startMonthChoice = 0;
	public static int endMonthChoice = 11;
	public static int singleDayChoice = 0;
	public static int singleHourChoice = 0;
	public static int startHourChoice = 0;
	public static int endHourChoice = 23;

	static {
		java.util.Arrays.fill(bZoneSelection, true);
	}

	// ---- design guidelines
	/** 0 residential, 1 non-residential. */
	public static int buildingType = 0;
	public static boolean b2030Link = false;
	public static boolean bFirstGLPanel = true;
	public static String[] guideLines, guideLinesNR, guideLinesSH, guideLinesSHNR;
	/** Link of each guideline, null where it has none; read from cc2030link.csv. */
	public static String[] guideURL = new String[68];

	static BufferedImage blankImage(int w, int h, Color fill) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(fill);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return img;
	}
}
