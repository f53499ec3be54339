package de.pelvimex.partsfinder.ate;

import android.app.Activity;
import android.view.View;

/**
 * Base of the section screens. Each shows a bar with a button for each section. A tap asks
 * MenuActivity for that section: it sets AteApp.toActivity to the section's root id and returns
 * to the menu, whose onResume opens the section.
 */
public class SectionActivity extends Activity implements View.OnClickListener {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		findViewById(R.id.barticlesearch).setOnClickListener(this);
		findViewById(R.id.bvehiclesearch).setOnClickListener(this);
		findViewById(R.id.bdealersearch).setOnClickListener(this);
		findViewById(R.id.bmore).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.barticlesearch) {
			AteApp.toActivity = R.id.wurzel_article_direct;
		}
		if (v.getId() == R.id.bvehiclesearch) {
			AteApp.toActivity = R.id.wurzel_vehicle_manufacturer;
		}
		if (v.getId() == R.id.bdealersearch) {
			AteApp.toActivity = R.id.wurzel_dealer;
		}
		if (v.getId() == R.id.bmore) {
			AteApp.toActivity = R.id.wurzel_more;
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Read by MenuActivity.onResume to pick the back transition.
		AteApp.isBackButtonClicked = true;
	}
}
