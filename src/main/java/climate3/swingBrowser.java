package climate3;

/** SKELETON: replaced by the guidelines work. */
public class swingBrowser {
}
