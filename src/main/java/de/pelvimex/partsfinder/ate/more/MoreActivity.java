/*
 * Builds one screen for every More entry: onCreate reads the static AteApp flags to pick the title
 * and, for settings only, fills the countries list and makes this activity its click listener. A
 * click then writes the chosen code to the shared static field and to private preferences, so the
 * running app and later launches see the same choice.
 */
package de.pelvimex.partsfinder.ate.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.pelvimex.partsfinder.ate.AteApp;
import de.pelvimex.partsfinder.ate.R;
import de.pelvimex.partsfinder.ate.SectionActivity;

import java.util.Arrays;

/**
 * More section. The flag that MenuActivity sets chooses the entry: original check, news, info or
 * settings. With none set it shows More itself. Settings lists the supported countries and stores
 * the one chosen, which MenuActivity reads on create.
 */
public class MoreActivity extends SectionActivity implements AdapterView.OnItemClickListener {

	/**
	 * The adapter shows this array unchanged, so a list position in onItemClick and the index from
	 * indexOf in onCreate both point into this same order.
	 */
	String[] countries = { AteApp.COUNTRY_ALBANIA, AteApp.COUNTRY_ANDORRA, AteApp.COUNTRY_AUSTRIA,
		AteApp.COUNTRY_BELARUS, AteApp.COUNTRY_BELGIUM, AteApp.COUNTRY_BULGARIA, AteApp.COUNTRY_CROATIA,
		AteApp.COUNTRY_CYPRUS, AteApp.COUNTRY_CZECH, AteApp.COUNTRY_CZECHOSLOVAKIA, AteApp.COUNTRY_DENMARK,
		AteApp.COUNTRY_FAEROES, AteApp.COUNTRY_FINLAND, AteApp.COUNTRY_FRANCE, AteApp.COUNTRY_GB,
		AteApp.COUNTRY_GERMANY, AteApp.COUNTRY_GREECE, AteApp.COUNTRY_HUNGARY, AteApp.COUNTRY_ICELAND,
		AteApp.COUNTRY_IRELAND, AteApp.COUNTRY_ITALIA, AteApp.COUNTRY_LITHUANIA, AteApp.COUNTRY_LUXEMBURG,
		AteApp.COUNTRY_MONACO, AteApp.COUNTRY_NETHERLANDS, AteApp.COUNTRY_NORWAY, AteApp.COUNTRY_POLAND,
		AteApp.COUNTRY_PORTUGAL, AteApp.COUNTRY_RUMANIA, AteApp.COUNTRY_RUSSIA, AteApp.COUNTRY_SERBIA,
		AteApp.COUNTRY_SLOWAKIA, AteApp.COUNTRY_SPAIN, AteApp.COUNTRY_SWEDEN, AteApp.COUNTRY_TURKEY,
		AteApp.COUNTRY_UKRAINE };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findViewById below, which looks the list up in this layout.
		setContentView(R.layout.more_layout);

		// These are separate ifs, not else-ifs, so with several flags set the last one checked
		// wins; isNews and isSettings together give the Settings title and the list.
		if (AteApp.isCheck) {
			setTitle(R.string.original_check);
		}
		if (AteApp.isNews) {
			setTitle(R.string.news);
		}
		if (AteApp.isInfo) {
			setTitle(R.string.info);
		}
		if (AteApp.isSettings) {
			setTitle(R.string.settings);
			ListView list = findViewById(R.id.countries);
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, countries));
			// Pre-checks the row of the stored code; a code missing from the array gives indexOf
			// -1.
			list.setItemChecked(Arrays.asList(countries).indexOf(AteApp.countrySelected), true);
			list.setOnItemClickListener(this);
			// Only settings makes the list visible, so other entries keep the layout's own
			// visibility.
			list.setVisibility(View.VISIBLE);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// commit writes before it returns, so a menu started right after this click already reads
		// the new code.
		AteApp.countrySelected = countries[position];
		// The preferences that MenuActivity.readCountry opens.
		getSharedPreferences(getString(R.string.country), MODE_PRIVATE).edit().putString("COUNTRY", AteApp.countrySelected).commit();
	}
}
