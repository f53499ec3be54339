package de.pelvimex.partsfinder.ate.dealer;

import android.os.Bundle;

import de.pelvimex.partsfinder.ate.R;
import de.pelvimex.partsfinder.ate.SectionActivity;

/**
 * Dealer search section. Its search is not part of this app: it shows the section bar.
 */
public class DealerSearchActivity extends SectionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealer_layout);
	}
}
