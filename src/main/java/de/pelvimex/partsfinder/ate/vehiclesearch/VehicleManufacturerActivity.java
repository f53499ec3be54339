package de.pelvimex.partsfinder.ate.vehiclesearch;

import android.os.Bundle;

import de.pelvimex.partsfinder.ate.R;
import de.pelvimex.partsfinder.ate.SectionActivity;

/**
 * Vehicle search section. Its search is not part of this app: it shows the section bar.
 */
public class VehicleManufacturerActivity extends SectionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_manufacturer_layout);
	}
}
