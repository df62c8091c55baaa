package climate3;

/** The line w = a + slope * t. */
public class linear {
	float a;
	float slope;

	public linear(float a, float slope) {
		this.a = a;
		this.slope = slope;
	}

	/** The line of the given slope through (t, w). */
	public linear(float slope, float t, float w) {
		this(w - slope * t, slope);
	}

	public float getSlope() {
		return slope;
	}

	public float getX(float w) {
		return (w - a) / slope;
	}

	/** w of the point where the two lines cross. */
	public float intersection(linear other) {
		float t = (other.a - a) / (slope - other.slope);
		return a + slope * t;
	}
}
