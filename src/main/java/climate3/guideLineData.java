/*
 * Holds the guideline table as strings and derives from it the text arrays for residential,
 * non-residential and southern-hemisphere use, and the weight matrix for scoring. Every text array
 * keeps the GUIDES order, so index i refers to the same guideline in each variant and in weights.
 * readLinks fills CC.guideURL, indexed the same way, from a CSV file and clears it when reading
 * fails.
 */
package climate3;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The 68 design guidelines: ID i+1 is entry i, written "zone:weight ...|text" (residential,
 * northern hemisphere). A guideline's score is the sum of its weights times the zones' percentages
 * (zones as in newPsychroPlot.calcZones). Non-residential texts say "buildings" for "homes" and
 * replace a few lines; southern hemisphere texts swap north and south.
 */
final class guideLineData {

	/**
	 * Each entry is space-separated zone:weight pairs, a bar, then the text; residential and
	 * weights both split at the first bar. Example: "1:.5 14:.3|..." scores 0.5 times zone 1's
	 * percentage plus 0.3 times zone 14's.
	 */
	static final String[] GUIDES = {
		"9:1|Passive solar with low mass: face most glass south and use light-frame construction that warms quickly",
		"1:1 9:.3 10:.3|Size south overhangs to shade windows in summer and let winter sun in",
		"15:.6 14:.3 8:.3|Insulate walls, roof and floor well beyond the code minimum",
		"15:.5 14:.2 12:.2|Build airtight and bring in fresh air through a heat recovery ventilator",
		"1:.5 14:.3|Use light-colored roofs and walls to reflect the sun",
		"1:.8 9:.2|Plant deciduous trees on the east and west to shade summer sun and admit winter sun",
		"1:.6 14:.2|Keep east and west windows few and small",
		"15:.4 9:.3|Close insulating shutters or heavy curtains over windows on winter nights",
		"6:.6 13:.3 7:.2|Raise the floor above the ground so air can cool it from below",
		"9:.6 10:.6|Glazing: large windows on the south, small ones on the north, to collect winter sun",
		"15:.5 14:.2|Use low-emissivity double glazing (triple glazing where winters are cold)",
		"9:.4 10:.4 15:.1|Add a sunspace or glazed porch on the south side",
		"9:.4 10:.3 15:.2|Pitch the roof toward the south for solar panels and clerestory windows",
		"6:.6 3:.2|Use operable windows high and low so warm air escapes by stack effect",
		"6:.5 7:.3|Screen porches and patios so they can be used on warm evenings",
		"12:1|Humidify indoor air in dry winter weather (plants, water features or a humidifier)",
		"13:1 14:.3|Dehumidify humid air with the air conditioner or a desiccant unit",
		"8:1|Let heat from lights, people and appliances warm the rooms, and insulate to keep it in",
		"6:.8 7:.2|Make the plan one room deep with windows on both sides for cross ventilation",
		"1:.5 6:.4|Glazing: moderate windows on opposite walls, north and south, shaded in summer",
		"6:.6 7:.3 13:.2|Lightweight construction with open rooms that cool quickly at night",
		"1:.5 6:.2|Shade outdoor spaces with trellises, awnings or trees",
		"11:.5 15:.3|Protect entries with vestibules (air locks) against cold wind",
		"10:1|Passive solar with high mass: south glass with exposed masonry floors and walls to store heat",
		"11:1|Place windbreaks (trees, walls, garages) against cold winter winds",
		"11:.6 9:.2|Put outdoor spaces on the sunny, wind-sheltered side of the building",
		"15:1|Heat with a high-efficiency furnace or heat pump sized for the insulated building",
		"9:.4 10:.4 1:.3|Elongate the plan east-west so most windows face north and south",
		"1:.7|Use adjustable sunshades or awnings that can follow the seasons",
		"14:.4 15:.4|Glazing: keep windows small and use high-performance glass to limit heat gain and loss",
		"0:.2 1:.2 8:.2|Bring in daylight with shaded skylights and light shelves",
		"5:1|Two-stage (indirect) evaporative cooling can cool hot dry air without adding humidity",
		"2:.4 10:.3|Build the floor as a slab on grade, insulated at its edge, to couple it with the ground",
		"6:.8|Orient windows, wing walls and vents to catch the prevailing summer breeze",
		"6:1|Natural ventilation: operable windows on opposite sides of each room, open to the breeze",
		"14:.4 1:.3|Insulate the attic and put a radiant barrier under the roof",
		"6:.7 7:.2|Turn the long side of the building toward the prevailing breeze rather than the sun",
		"3:.5 7:.5|Use a whole-house fan to flush out hot air at night",
		"2:.5 3:1|High thermal mass with night flushing: heavy walls and floors cooled by night air",
		"1:.3 4:.3|Plant trees and ground cover around the building to cool the air near it",
		"14:.3 15:.3|Keep ducts short, sealed and inside the insulated space",
		"7:1|Fan-forced ventilation: ceiling fans or other indoor air movement make warm air feel cooler",
		"1:.6 6:.2|Shade walls and windows with roof overhangs and covered verandas",
		"6:.2 13:.1 14:.2|Keep heat-producing appliances in a separate, well-ventilated room",
		"6:.5 7:.3|Pitch the roof up toward the leeward side with high vents that draw hot air out",
		"1:.4|Use reflective blinds inside and shading screens outside east and west windows",
		"4:.6|Put a pool or fountain in a shaded courtyard to cool the air by evaporation",
		"2:.4 11:.2 15:.2|Earth-shelter or berm the walls to reduce heat loss and gain",
		"9:.2 10:.2 15:.2|Heat water with solar collectors",
		"4:1|Direct evaporative cooling: an evaporative cooler can cool hot dry air",
		"2:1|High thermal mass: heavy masonry walls and floors even out the day-night temperature swing",
		"15:.5|Use radiant floor heating or another low-temperature heating system",
		"13:.6 14:.2|Keep humid air out with a tight envelope and dehumidified fresh air",
		"3:.3 6:.3|Put bedrooms where they cool at night (sleeping porches or north rooms)",
		"11:.5 15:.3|Slope the roof low toward the north, away from cold winter winds",
		"11:.4 15:.3|Put garages and storage on the cold, windy side as buffers",
		"11:.3 15:.6|Keep the plan compact, with few outside walls, to cut heat loss",
		"6:.5|Use hedges, fences or trees to channel summer breezes into the building",
		"14:1|Cooling: an efficient air conditioner, with dehumidification if needed",
		"1:.3 14:.2|Limit paving near the building; hot surfaces warm the air that comes in",
		"2:.5 3:.3 4:.5|Traditional homes in hot dry climates used thick walls, small windows and courtyards",
		"6:.6 7:.3 13:.3|Traditional homes in hot humid climates used light walls, raised floors and deep verandas",
		"11:.3 15:.5|Traditional homes in cold climates used compact plans, steep roofs and small windows",
		"0:.3 1:.3 6:.3|Traditional homes in mild climates used wide overhangs and operable windows",
		"9:.3 10:.5|Traditional passive solar homes used south glass with stone or adobe floors",
		"8:.2 15:.6|Conventional homes rely on a furnace; good insulation and airtightness cut its use",
		"1:.2 14:.6|Conventional homes rely on air conditioning; shading and light roofs cut its use",
		"0:.6|Conventional homes in mild climates need only small heating and cooling systems" };

	/** Non-residential lines that differ beyond "homes" → "buildings": "ID|text". */
	static final String[] NON_RESIDENTIAL = {
		"3|Insulate the roof well; in large buildings internal heat matters more than wall insulation",
		"4|Bring in fresh air by occupancy (demand) control, with heat recovery",
		"18|Cut internal heat with efficient lighting and equipment, and use what remains in winter",
		"19|Keep floor plates narrow so daylight and cross ventilation reach every workspace",
		"31|Daylight with clerestories and light shelves, and dim electric lights by daylight sensors",
		"54|Flush offices with night air through operable windows or vents (night purge)",
		"56|Put stairs, storage and plant rooms on the cold, windy side as buffers",
		"59|Cooling: high-efficiency chillers or heat pumps, with an economizer and dehumidification" };

	/**
	 * Case-insensitive and not bound to whole words, so "northern" would become "southern" as
	 * well.
	 */
	private static final Pattern NORTH_SOUTH = Pattern.compile("(?i)north|south");

	static String[] residential() {
		// A new array on each call, so callers may change the result without touching GUIDES.
		String[] t = new String[GUIDES.length];
		for (int i = 0; i < t.length; i++)
			t[i] = GUIDES[i].substring(GUIDES[i].indexOf('|') + 1);
		return t;
	}

	static String[] nonResidential() {
		// Starts from the residential texts, so entries not listed in NON_RESIDENTIAL differ only
		// by the word swap.
		String[] t = residential();
		for (int i = 0; i < t.length; i++)
			t[i] = t[i].replace("homes", "buildings");
		for (String s : NON_RESIDENTIAL) {
			int bar = s.indexOf('|');
			// IDs are 1-based, e.g. "3|..." replaces entry 2; a later line with the same ID would
			// win.
			t[Integer.parseInt(s.substring(0, bar)) - 1] = s.substring(bar + 1);
		}
		return t;
	}

	/** The same texts with north and south swapped, keeping the capital. */
	static String[] southern(String[] north) {
		String[] t = new String[north.length];
		for (int i = 0; i < t.length; i++)
			t[i] = NORTH_SOUTH.matcher(north[i]).replaceAll(m -> {
				String w = m.group().equalsIgnoreCase("north") ? "south" : "north";
				// Only the first letter's case is kept: a capitalised word gets a capitalised
				// opposite, anything else a lower-case one.
				return Character.isUpperCase(m.group().charAt(0)) ? Character.toUpperCase(w.charAt(0)) + w.substring(1) : w;
			});
		return t;
	}

	/** weights[guideline][zone] from the "zone:weight" pairs. */
	static float[][] weights() {
		// One column per zone number 0 to 15; zones not named in an entry keep weight 0.
		float[][] w = new float[GUIDES.length][16];
		for (int i = 0; i < GUIDES.length; i++)
			for (String pair : GUIDES[i].substring(0, GUIDES[i].indexOf('|')).split(" ")) {
				String[] zw = pair.split(":");
				// A zone repeated within one entry keeps its last weight.
				w[i][Integer.parseInt(zw[0])] = Float.parseFloat(zw[1]);
			}
		return w;
	}

	/**
	 * Reads CC.guideURL from cc2030link.csv: a first line "compatibility,file,user" (as
	 * CFUVersionInfo reads it), then lines "guideline ID,URL". Other lines are skipped; a missing
	 * file or a bad first line leaves no links.
	 */
	static void readLinks(File csv) {
		// Cleared first so links from an earlier file never survive a new read.
		Arrays.fill(CC.guideURL, null);
		try {
			// The whole file is read at once; a missing file throws IOException and ends in the
			// catch below.
			List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
			// An empty file makes lines.get(0) throw IndexOutOfBoundsException, which the
			// RuntimeException branch catches.
			CC.debugOut("cc2030link version " + new CFUVersionInfo(lines.get(0)));
			for (String line : lines.subList(1, lines.size())) {
				// The limit of 2 keeps any commas inside the URL in the second field.
				String[] f = line.split(",", 2);
				try {
					int id = Integer.parseInt(f[0].trim());
					// Lines with no URL, a blank URL or an ID outside 1 to the array length are
					// skipped without a message; a repeated ID keeps the last URL.
					if (f.length == 2 && !f[1].isBlank() && id >= 1 && id <= CC.guideURL.length)
						CC.guideURL[id - 1] = f[1].trim();
				} catch (NumberFormatException e) {
					// Only lines whose first field is not an integer are logged.
					CC.debugOut("cc2030link: skipped " + line);
				}
			}
		} catch (IOException | RuntimeException e) {
			// Cleared again so a failure part way through leaves no partial links.
			Arrays.fill(CC.guideURL, null);
			CC.debugOut("cc2030link not read: " + e);
		}
	}
}
