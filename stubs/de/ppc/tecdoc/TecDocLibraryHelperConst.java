// Stand-in for the TecDoc catalogue library, which can't be had here: the session state that the
// app reads.
package de.ppc.tecdoc;

public class TecDocLibraryHelperConst {

	public static String sessionId;
	public static int statusCode;
}
