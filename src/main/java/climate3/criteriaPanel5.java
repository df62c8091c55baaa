/*
 * Builds the criteria card as two titled grids of label, field and unit rows, each Row binding one
 * field to a criterion through get, set and restore lambdas over CC. All rows sit in one list that
 * upDate, restoreDefault and recalc walk. upDate fills the fields in the current units and enables
 * only rows whose model bits include the active comfort model. An edit passes through take, which
 * parses, stores and reformats the value, and cp.restart recalculates the charts only when a value
 * actually changed. Two-unit criteria keep English and metric copies, so other converts each edit
 * into the copy not shown.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The "criteria" card: the comfort criteria of the chosen model, the criteria of the design
 * strategies and the building type. A criterion is edited in the units shown and its entry in the
 * other units follows; an edit (Enter or leaving the field) recalculates the charts.
 */
public class criteriaPanel5 extends JPanel {
	/** Kinds of criteria: temperature, temperature difference, radiation, wind speed, no units. */
	static final int T = 0, D = 1, R = 2, V = 3, P = 4;
	/** 1 W/m² per Btu/ft² and 1 m/s per mph. */
	static final float BTU = 3.1546f, MPH = 2.23694f;
	/** The models (bits 0..2 of designZone.calcwRatio's models) a criterion shapes. */
	static final int M0 = 1, M1 = 2, M2 = 4, ALL = 7;
	/**
	 * Captured once when the class is initialised, before any edit, so the restore lambdas of the
	 * met and clo rows can put back these starting values.
	 */
	static final double MET = CC.comfortMet, WINTER_CLO = CC.comfortWinterClo, SUMMER_CLO = CC.comfortSummerClo;

	/** One criterion: read and written in display units. */
	static final class Row {
		/**
		 * kind picks the conversion in other and the unit label in upDate; models is a bit mask
		 * tested against 1 << model, e.g. M0 | M1 (3) leaves a row editable for model 0 or 1 and
		 * greys it for model 2.
		 */
		final int kind, models;
		/**
		 * Fixed unit text for rows without a conversion; null means upDate chooses the label from
		 * kind and CC.bMetric.
		 */
		final String units;
		final DoubleSupplier get;
		/**
		 * Receives a value in display units; for two-unit criteria it also writes the converted
		 * copy.
		 */
		final DoubleConsumer set;
		/**
		 * Puts the criterion back to its default, in both units where it has two.
		 */
		final Runnable restore;
		final JTextField field = new JTextField(6);
		final JLabel unit = new JLabel();

		Row(int kind, int models, String units, DoubleSupplier get, DoubleConsumer set, Runnable restore) {
			this.kind = kind;
			this.models = models;
			this.units = units;
			this.get = get;
			this.set = set;
			this.restore = restore;
		}
	}

	final contentPanel cp;
	/**
	 * Every row of both sections in creation order; its size also gives the next grid row, so y
	 * keeps increasing across the two panels.
	 */
	final List<Row> rows = new ArrayList<>();
	final JLabel modelLabel = new JLabel();
	/**
	 * Index i is the value stored in CC.buildingType, so the order of these buttons must match
	 * that code.
	 */
	final JRadioButton[] building = { new JRadioButton("Residential"), new JRadioButton("Non-residential") };
	final Font plainFont;

	public criteriaPanel5(contentPanel cp, Font df, Font pf) {
		this.cp = cp;
		this.plainFont = pf;
		JPanel comfort = section("COMFORT CRITERIA");
		modelLabel.setFont(df.deriveFont(Font.BOLD));
		// Row 0 of the comfort grid; criterion rows start at y 1.
		comfort.add(modelLabel, at(0, 0, 3));
		add(comfort, "Low dry bulb", T, M0 | M1, CC.comfortLowT, CC.comfortLowTdefault);
		add(comfort, "High dry bulb", T, M0 | M1, CC.comfortHighT, CC.comfortHighTdefault);
		add(comfort, "Maximum wet bulb", T, M0 | M1, CC.comfortMaxWetBulb, CC.comfortMaxWetBulbdefault);
		add(comfort, "Minimum dew point", T, M0 | M1, CC.comfortLowDewPt, CC.comfortLowDewPtdefault);
		add(comfort, "Summer zone warmer by", D, M1, CC.comfortSummerShiftT, CC.comfortSummerShiftTdefault);
		// Single-valued criteria use kind P, so other leaves them unchanged and their units string
		// is shown as given.
		add(comfort, new Row(P, M0, "% RH", () -> CC.comfortHumid, v -> CC.comfortHumid = (float) v,
				() -> CC.comfortHumid = CC.comfortHumiddefault), "Maximum relative humidity");
		add(comfort, new Row(P, M2, "met", () -> CC.comfortMet, v -> CC.comfortMet = v, () -> CC.comfortMet = MET),
				"Metabolic rate");
		add(comfort, new Row(P, M2, "clo", () -> CC.comfortWinterClo, v -> CC.comfortWinterClo = v,
				() -> CC.comfortWinterClo = WINTER_CLO), "Winter clothing");
		add(comfort, new Row(P, M2, "clo", () -> CC.comfortSummerClo, v -> CC.comfortSummerClo = v,
				() -> CC.comfortSummerClo = SUMMER_CLO), "Summer clothing");
		add(comfort, "High mass: up to, warmer than comfort", D, ALL, CC.thermalMassMaxTDif, CC.thermalMassMaxTDifdefault);
		add(comfort, "High mass: cool hours colder by", D, ALL, CC.thermalMassMinTDif, CC.thermalMassMinTDifdefault);
		add(comfort, "Night flushed: up to, warmer than comfort", D, ALL, CC.thermalMassFMaxTDif,
				CC.thermalMassFMaxTDifdefault);
		add(comfort, "Night flushed: cool hours colder by", D, ALL, CC.thermalMassFMinTDif,
				CC.thermalMassFMinTDifdefault);

		JPanel other = section("DESIGN STRATEGY CRITERIA");
		add(other, "Sun shading: up to, warmer than comfort", D, ALL, CC.sunShadeMaxTDif, CC.sunShadeMaxTDifdefault);
		add(other, "Sun shading: horizontal radiation over", R, ALL, CC.sunShadeMinRad, CC.sunShadeMinRaddefault);
		add(other, "Two-stage evaporative: wet bulb higher by", D, ALL, CC.evapTwoStageWBTDif,
				CC.evapTwoStageWBTDifdefault);
		add(other, "Natural ventilation: up to, warmer than comfort", D, ALL, CC.natVentMaxTDif,
				CC.natVentMaxTDifdefault);
		add(other, "Fan-forced ventilation: up to, warmer", D, ALL, CC.fanVentMaxTDif, CC.fanVentMaxTDifdefault);
		add(other, "Internal heat gain: down to, colder than comfort", D, ALL, CC.internalGainMinTDif,
				CC.internalGainMinTDifdefault);
		add(other, "Passive solar low mass: down to, colder", D, ALL, CC.solarLowMassMinTDif,
				CC.solarLowMassMinTDifdefault);
		add(other, "Passive solar low mass: window sun of the hour over", R, ALL, CC.solarLowMassMinRad,
				CC.solarLowMassMinRaddefault);
		add(other, "Passive solar high mass: down to, colder", D, ALL, CC.solarHighMassMinTDif,
				CC.solarHighMassMinTDifdefault);
		add(other, "Passive solar high mass: window sun of 24 hours over", R, ALL, CC.solarHighMassMinRad,
				CC.solarHighMassMinRaddefault);
		add(other, "Wind protection: down to, colder than comfort", D, ALL, CC.windProtMinTDif,
				CC.windProtMinTDifdefault);
		add(other, "Wind protection: wind speed over", V, ALL, CC.windProtMinSpeed, CC.windProtMinSpeeddefault);

		JPanel type = new JPanel();
		type.setBorder(BorderFactory.createTitledBorder("BUILDING TYPE"));
		ButtonGroup g = new ButtonGroup();
		// The ButtonGroup keeps one type selected; each listener stores its button's index, copied
		// into b because the lambda cannot capture the changing i.
		for (int i = 0; i < 2; i++) {
			final int b = i;
			building[i].setFont(pf);
			building[i].addActionListener(e -> CC.buildingType = b);
			g.add(building[i]);
			type.add(building[i]);
		}
		JButton restore = new JButton("Restore Default Criteria");
		restore.setFont(df);
		restore.addActionListener(e -> restoreDefault());
		type.add(restore);
		// y 100 places the building type box below every criterion row, whose y comes from
		// rows.size() + 1.
		other.add(type, at(0, 100, 3));

		setLayout(new BorderLayout());
		JPanel both = new JPanel(new GridBagLayout());
		GridBagConstraints c = at(0, 0, 1);
		c.anchor = GridBagConstraints.NORTH;
		both.add(comfort, c);
		c.gridx = 1;
		both.add(other, c);
		add(both, BorderLayout.NORTH);
		// Fills fields, units and enabled states now that every row exists.
		upDate();
	}

	/**
	 * Constraints shared by all grid cells: left-aligned with small padding; callers may change
	 * fields on the returned object, as the constructor does to anchor the two sections at the
	 * top.
	 */
	static GridBagConstraints at(int x, int y, int width) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = width;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(1, 4, 1, 4);
		return c;
	}

	private JPanel section(String title) {
		JPanel p = new JPanel(new GridBagLayout());
		p.setBorder(BorderFactory.createTitledBorder(title));
		return p;
	}

	/** A criterion held [English, metric]; an edit converts into the other entry. */
	private void add(JPanel p, String label, int kind, int models, float[] value, float[] def) {
		// Only the entry at CC.iMetric is shown and edited; e.g. with English display, a Low dry
		// bulb of 68 stores 68 at that index and (68 - 32) * 5 / 9 = 20 in the other.
		add(p, new Row(kind, models, null, () -> value[CC.iMetric], v -> {
			value[CC.iMetric] = (float) v;
			value[1 - CC.iMetric] = other(kind, (float) v);
		}, () -> System.arraycopy(def, 0, value, 0, 2)), label);
	}

	private void add(JPanel p, Row r, String label) {
		// The + 1 leaves row 0 of the comfort grid for the model label; grid rows left empty take
		// no space.
		int y = rows.size() + 1;
		JLabel l = new JLabel(label);
		l.setFont(plainFont);
		p.add(l, at(0, y, 1));
		p.add(r.field, at(1, y, 1));
		r.unit.setFont(plainFont);
		p.add(r.unit, at(2, y, 1));
		// Enter and focus loss both call edited; after Enter the field holds the formatted stored
		// value, so the later focus loss finds no change and the charts are not recalculated
		// twice.
		r.field.addActionListener(e -> edited(r));
		r.field.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				edited(r);
			}
		});
		rows.add(r);
	}

	/** A value in display units converted into the other units. */
	static float other(int kind, float v) {
		// The direction follows the display: a value entered in English units is turned into
		// metric, and the reverse.
		boolean toMetric = !CC.bMetric;
		switch (kind) {
		case T:
			// Example: 68 °F gives 20 °C, and 20 °C gives 68 °F.
			return toMetric ? (v - 32.0f) * 5.0f / 9.0f : v * 9.0f / 5.0f + 32.0f;
		case D:
			// Differences take no 32 offset: 9 °F warmer becomes 5 °C warmer.
			return toMetric ? v * 5.0f / 9.0f : v * 9.0f / 5.0f;
		case R:
			// Example: 100 Btu/ft² becomes 315.46 in metric.
			return toMetric ? v * BTU : v / BTU;
		case V:
			// Example: 10 mph becomes about 4.47 m/s.
			return toMetric ? v / MPH : v * MPH;
		default:
			// P and any other kind pass through unchanged.
			return v;
		}
	}

	/** Takes the field's value; true when it changed a criterion. A bad number is put back. */
	private boolean take(Row r) {
		boolean changed = false;
		try {
			// Surrounding spaces are trimmed; an empty or non-numeric field throws and leaves the
			// criterion as it was.
			double v = Double.parseDouble(r.field.getText().trim());
			// Changes within 0.005 are ignored because format rounds to hundredths; otherwise
			// re-reading a displayed rounded value would overwrite the unrounded stored one and
			// trigger a recalculation.
			if (Math.abs(v - r.get.getAsDouble()) > 0.005) {
				r.set.accept(v);
				changed = true;
			}
		} catch (NumberFormatException e) {
			// shown again below
		}
		// The field is always rewritten from the stored value, so a bad entry is replaced and a
		// good one shown rounded.
		r.field.setText(format(r.get.getAsDouble()));
		return changed;
	}

	private void edited(Row r) {
		if (take(r))
			cp.restart();
	}

	static String format(double v) {
		// Rounds to two decimals, e.g. 20.0055 shows as 20.01 and 5 as 5.0.
		return String.valueOf(Math.round(v * 100.0) / 100.0);
	}

	/** Shows the criteria in the units chosen; those the comfort model does not use are greyed. */
	public void upDate() {
		// A negative result from strategyZone.model() is treated as model 0 for the label and the
		// bit test.
		int model = Math.max(strategyZone.model(), 0);
		modelLabel.setText("Comfort model: " + comfortZonePanel.MODEL[CC.comfortChoice]
				+ (CC.comfortChoice == 3 ? " (" + comfortZonePanel.MODEL[model] + ")" : ""));
		for (Row r : rows) {
			r.field.setText(format(r.get.getAsDouble()));
			// Greys rows whose mask lacks the active model's bit, e.g. model 2 tests bit 4, so
			// only M2 and ALL rows stay editable.
			r.field.setEnabled((r.models & (1 << model)) != 0);
			// Label order: the row's own units first, then radiation, then wind speed, and
			// temperature units for T and D.
			r.unit.setText(r.units != null ? r.units
					: r.kind == R ? (CC.bMetric ? "Wh/m²" : "Btu/ft²")
					: r.kind == V ? (CC.bMetric ? "m/s" : "mph") : (CC.bMetric ? "°C" : "°F"));
		}
		// setSelected fires no action event, so showing the stored type does not write
		// CC.buildingType back.
		building[CC.buildingType].setSelected(true);
	}

	/** A new file: the criteria as they stand. */
	public void restart() {
		upDate();
	}

	/** Every criterion back to its default, and the charts recalculated. */
	public void restoreDefault() {
		for (Row r : rows) {
			// Each restore writes CC directly; the fields keep showing the old values until upDate
			// below.
			r.restore.run();
		}
		upDate();
		// The charts are recalculated only after the fields show the defaults.
		cp.restart();
	}

	/** Takes every field as typed and recalculates the charts. */
	public void recalc() {
		for (Row r : rows) {
			// take's results are ignored: the charts are recalculated even when no field changed.
			take(r);
		}
		cp.restart();
	}
}
