/*
 * Shared state for the screens, kept in static fields that live as long as the process: section
 * flags, root ids for routing between menu and sections, the chosen country, and the supported
 * country and language codes. Each field has the JVM default until some screen writes it, so the
 * tests reset the ones they depend on before each run.
 */
package de.pelvimex.partsfinder.ate;

import android.app.Application;

/**
 * Application class. Its static fields hold the state that the screens share: the section flags,
 * the screen ids, the selected country and the supported countries and languages.
 */
public class AteApp extends Application {

	public static boolean loadAppFirst;
	/**
	 * Set by SectionActivity.onBackPressed; the tests expect the menu's next resume to then play
	 * push_left_in and push_right_out.
	 */
	public static boolean isBackButtonClicked;
	public static boolean isArticleSearch;
	public static boolean isVehicleSearch;
	public static boolean isDealer;
	public static boolean isMore;
	/**
	 * MoreActivity reads these four in order and each sets the title, so a later one wins; only
	 * isSettings also shows the country list.
	 */
	public static boolean isCheck;
	public static boolean isNews;
	public static boolean isInfo;
	public static boolean isSettings;

	// Root view ids of the screens.
	public static int actualActivity;
	public static int menuBackActivity;
	/**
	 * A section's bar button sets this to the target's root id; the menu's next resume opens that
	 * section and resets it to 0, so another resume opens nothing.
	 */
	public static int toActivity;

	public static final String ATE_USER = "ate";
	public static final String ATE_MANDATOR = "ate";

	/**
	 * Set by MoreActivity when a row is picked; the tests expect the menu to load it on create, a
	 * stored PL winning over the DE default.
	 */
	public static String countrySelected;

	// ISO 3166 codes, as Locale.getCountry() gives them.
	public static String COUNTRY_DEFAULT = "DE";
	/**
	 * These constants, in this order, make up MoreActivity's country list; the non-final
	 * COUNTRY_DEFAULT above becomes FR on a fr-FR device and stays DE on ja-JP, as the tests
	 * expect.
	 */
	public static final String COUNTRY_ALBANIA = "AL";
	public static final String COUNTRY_ANDORRA = "AD";
	public static final String COUNTRY_AUSTRIA = "AT";
	public static final String COUNTRY_BELARUS = "BY";
	public static final String COUNTRY_BELGIUM = "BE";
	public static final String COUNTRY_BULGARIA = "BG";
	public static final String COUNTRY_CROATIA = "HR";
	public static final String COUNTRY_CYPRUS = "CY";
	public static final String COUNTRY_CZECH = "CZ";
	public static final String COUNTRY_CZECHOSLOVAKIA = "CS";
	public static final String COUNTRY_DENMARK = "DK";
	public static final String COUNTRY_FAEROES = "FO";
	public static final String COUNTRY_FINLAND = "FI";
	public static final String COUNTRY_FRANCE = "FR";
	public static final String COUNTRY_GB = "GB";
	public static final String COUNTRY_GERMANY = "DE";
	public static final String COUNTRY_GREECE = "GR";
	public static final String COUNTRY_HUNGARY = "HU";
	public static final String COUNTRY_ICELAND = "IS";
	public static final String COUNTRY_IRELAND = "IE";
	public static final String COUNTRY_ITALIA = "IT";
	public static final String COUNTRY_LITHUANIA = "LT";
	public static final String COUNTRY_LUXEMBURG = "LU";
	public static final String COUNTRY_MONACO = "MC";
	public static final String COUNTRY_NETHERLANDS = "NL";
	public static final String COUNTRY_NORWAY = "NO";
	public static final String COUNTRY_POLAND = "PL";
	public static final String COUNTRY_PORTUGAL = "PT";
	public static final String COUNTRY_RUMANIA = "RO";
	public static final String COUNTRY_RUSSIA = "RU";
	public static final String COUNTRY_SERBIA = "RS";
	public static final String COUNTRY_SLOWAKIA = "SK";
	public static final String COUNTRY_SPAIN = "ES";
	public static final String COUNTRY_SWEDEN = "SE";
	public static final String COUNTRY_TURKEY = "TR";
	public static final String COUNTRY_UKRAINE = "UA";

	// ISO 639 codes, as Locale.getLanguage() gives them.
	public static String LANGUAGE_DEFAULT = "de";
	public static final String LANGUAGE_GERMAN = "de";
	public static final String LANGUAGE_ENGLISH = "en";
	public static final String LANGUAGE_FRENCH = "fr";
	public static final String LANGUAGE_ITALIAN = "it";
	public static final String LANGUAGE_DUTCH = "nl";
	public static final String LANGUAGE_PORTUGAL = "pt";
	public static final String LANGUAGE_RUSSIAN = "ru";
	public static final String LANGUAGE_SPANISH = "es";
}
