package climate3;

/** One hourly reading. */
public class hour_obj {
	public float value = 0;
}
