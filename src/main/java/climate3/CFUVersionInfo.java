/*
 * Holds compatibility, file and user version numbers. They are built from ints, or from strings
 * that every other constructor trims, parses and hands down to the int constructor. Equality and
 * hashing use all three numbers, while supercedes compares only compatibility and file.
 */
package climate3;

/**
 * User version and release version.
 */
final class CFUVersionInfo {

	private static final boolean DEBUG_LOGGING_SETUP = false;
	private static final String CLASS_NAME = CFUVersionInfo.class.getName();

	private static int BASE = 1;

	/**
	 * Array positions read by the String[] constructor.
	 */
	private static int COMPATIBILITY_INDEX = 0;
	private static int FILE_INDEX = COMPATIBILITY_INDEX + 1;
	private static int USER_INDEX = COMPATIBILITY_INDEX + 2;

	private final int _compatibility;
	private final int _file;
	private final int _user;

	private boolean fieldsEqual(CFUVersionInfo that) {
		return that instanceof CFUVersionInfo &&
			this.getCompatibility() == that.getCompatibility()
			&& this.getFile() == that.getFile()
			&& this.getUser() == that.getUser();
	}

	final int getCompatibility() {
		return this._compatibility;
	}

	final int getFile() {
		return this._file;
	}

	final int getUser() {
		return this._user;
	}

	CFUVersionInfo(int compatibility, int file, int user) { // basic constructor
		this._compatibility = compatibility;
		this._file = file;
		this._user = user;
	}

	/**
	 * Surrounding spaces are trimmed, so " 3 " parses as 3; a non-numeric part throws
	 * NumberFormatException.
	 */
	CFUVersionInfo(String compatibility, String file, String user) { // convenience
																		// constructor

		this(Integer.parseInt(compatibility.trim()), Integer.parseInt(file
			.trim()), Integer.parseInt(user.trim()));
	}

	CFUVersionInfo(String[] versionStringsArray) { // convenience constructor

		this(versionStringsArray[COMPATIBILITY_INDEX],
			versionStringsArray[FILE_INDEX], versionStringsArray[USER_INDEX]);
	}

	/**
	 * "2, 5, 1" gives compatibility 2, file 5 and user 1; fewer than three parts throws
	 * ArrayIndexOutOfBoundsException, and parts past the third are ignored.
	 */
	CFUVersionInfo(String versionsString) { // comma-separated versions

		this(versionsString.split(","));
	}

	@Override
	public final String toString() {

		return super.toString() + "["
			+ "compatibility=" + this._compatibility + ","
			+ "file=" + this._file + ","
			+ "user=" + this._user + "]";
	}

	@Override
	public final int hashCode() {

		final int bigPrime = 31;
		int result;
		result = bigPrime * this._compatibility + this._file;
		result = bigPrime * result + this._user;
		return result;
	}

	@Override
	public final boolean equals(Object that) {

		return this == that ||
			that instanceof CFUVersionInfo
			&& ((CFUVersionInfo) that).fieldsEqual(this);
	}

	/**
	 * Compatibility decides first and file breaks ties, so (3,0) supersedes (2,9); equal pairs
	 * give false whatever the user numbers are.
	 */
	final boolean supercedes(CFUVersionInfo info) {
		final int thisCompatibility = this.getCompatibility();
		final int thatCompatibility = info.getCompatibility();
		return thisCompatibility > thatCompatibility
			|| thisCompatibility == thatCompatibility
			&& this.getFile() > info.getFile();
	}

	/**
	 * With BASE 1, user 1 gives false and user 2 gives true.
	 */
	final boolean isUserModified() {

		return this.getUser() > BASE;
	}
}
