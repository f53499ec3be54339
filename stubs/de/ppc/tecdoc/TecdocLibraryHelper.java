// Stand-in for the TecDoc catalogue library and its session server, which can't be had here. The
// backend URL comes from the system property tecdoc.backend; a session opens once it is known.
package de.ppc.tecdoc;

import java.util.UUID;

public class TecdocLibraryHelper {

	private static String backendUrl;

	public static String getBackendUrl() throws Exception {
		backendUrl = System.getProperty("tecdoc.backend");
		if (backendUrl == null || backendUrl.equals("")) {
			throw new Exception("No backend URL: the system property tecdoc.backend is not set");
		}
		return backendUrl;
	}

	/**
	 * Returns the server's message, empty when there is none. Status 444 means that the server
	 * could not be reached.
	 */
	public static String initSession(boolean reset, boolean test, String user, String mandator, String login, int language) {
		if (backendUrl == null || backendUrl.equals("")) {
			TecDocLibraryHelperConst.sessionId = "";
			TecDocLibraryHelperConst.statusCode = 444;
		}
		else {
			TecDocLibraryHelperConst.sessionId = UUID.randomUUID().toString();
			TecDocLibraryHelperConst.statusCode = 200;
		}
		return "";
	}
}
