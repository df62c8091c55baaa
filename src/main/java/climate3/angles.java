package climate3;

/**
 * Sun position for a latitude (solar time), and the angle of incidence on a surface of given
 * tilt and bearing. Bearings are degrees from due south, east negative.
 */
public class angles {
	static final int[] DAY0 = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
	static final double RAD = Math.PI / 180.0;

	float lat, tilt, facing;
	float alt, bearing, angInc;
	public float sunris, sunset;

	public angles(float lat) {
		this(lat, 0.0f, 0.0f);
	}

	public angles(float lat, float tilt, float facing) {
		this.lat = lat;
		this.tilt = tilt;
		this.facing = facing;
	}

	/** Month and day 1-based; hour of the day, 12 is solar noon. */
	public void calc(int month, int day, float hour) {
		int n = DAY0[(month - 1) % 12] + day;
		double decl = 23.45 * RAD * Math.sin(2.0 * Math.PI * (284 + n) / 365.0);
		double phi = lat * RAD;
		double h = 15.0 * (hour - 12.0) * RAD;
		double sinAlt = Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(h);
		double altR = Math.asin(Math.max(-1.0, Math.min(1.0, sinAlt)));
		double az = Math.atan2(Math.sin(h), Math.sin(phi) * Math.cos(h) - Math.cos(phi) * Math.tan(decl));
		alt = (float) (altR / RAD);
		bearing = (float) (az / RAD);
		double cosInc = Math.sin(altR) * Math.cos(tilt * RAD)
				+ Math.cos(altR) * Math.sin(tilt * RAD) * Math.cos(az - facing * RAD);
		angInc = (float) (Math.acos(Math.max(-1.0, Math.min(1.0, cosInc))) / RAD);
		double cosHs = -Math.tan(phi) * Math.tan(decl);
		float hs = (float) (Math.acos(Math.max(-1.0, Math.min(1.0, cosHs))) / RAD / 15.0);
		sunris = 12.0f - hs;
		sunset = 12.0f + hs;
	}

	public float getAlt() {
		return alt;
	}

	public float getBearing() {
		return bearing;
	}

	public float getAngInc() {
		return angInc;
	}
}
