/*
 * Main menu that opens a session with the parts backend in the background and sends taps to the
 * search, dealer and More screens. LoadSession shows a spinner dialog, calls
 * TecdocLibraryHelper.initSession off the UI thread and stores its returned text in the field
 * result. Afterwards setSession reports a failure or that text in a one-button dialog. Navigation
 * is steered through static AteApp flags: each button sets one section flag and clears the others
 * before starting its activity, and onResume reads toActivity to jump straight to a screen once.
 */
package de.pelvimex.partsfinder.ate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.pelvimex.partsfinder.ate.articlesearch.directsearch.ArticleDirectSearchActivity;
import de.pelvimex.partsfinder.ate.dealer.DealerSearchActivity;
import de.pelvimex.partsfinder.ate.more.MoreActivity;
import de.pelvimex.partsfinder.ate.vehiclesearch.VehicleManufacturerActivity;
import de.ppc.tecdoc.TecDocLibraryHelperConst;
import de.ppc.tecdoc.TecdocLibraryHelper;

import java.util.Locale;

public class MenuActivity extends Activity implements View.OnClickListener {
	
	Dialog ad;
	/**
	 * Text returned by initSession, or a failure message from the catch block; setSession shows it
	 * to the user when it is not empty.
	 */
	String result;
	/**
	 * True from onPreExecute until onPostExecute of LoadSession, so onResume does not start a
	 * second session load while one runs.
	 */
	boolean loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        overridePendingTransition(R.anim.fade_in, 0);
        
        // These run before readCountry because it falls back to AteApp.COUNTRY_DEFAULT, which
        // setCountryDefault may first replace with the device country.
        setLanguageDefault();
        setCountryDefault();
        
        // execute calls onPreExecute synchronously, so loading is already true when onResume
        // follows onCreate and no second load is started.
        new LoadSession().execute();
        
        AteApp.countrySelected = readCountry();

        Button binfo = findViewById(R.id.binfo);
		binfo.setOnClickListener(this);
        Button barticlesearch = findViewById(R.id.barticlesearch);
		barticlesearch.setOnClickListener(this);
		Button bvehiclesearch = findViewById(R.id.bvehiclesearch);
		bvehiclesearch.setOnClickListener(this);
		Button bdealersearch = findViewById(R.id.bdealersearch);
		bdealersearch.setOnClickListener(this);
		Button boriginalcheck = findViewById(R.id.boriginalcheck);
		boriginalcheck.setOnClickListener(this);
		Button bsettings = findViewById(R.id.bsettings);
		bsettings.setOnClickListener(this);
        Button bnews = findViewById(R.id.bnews);
        bnews.setOnClickListener(this);
	}
    
    /**
     * Clearing the back flag first makes the next onResume play the forward slide. Button ids
     * differ, so at most one branch runs. The four buttons leading to MoreActivity also set one of
     * isCheck, isNews, isSettings or isInfo and clear the other three, so exactly one of those is
     * true when MoreActivity starts.
     */
    public void onClick(View v) {
    	AteApp.isBackButtonClicked = false;
    	
    	if (v.getId() == R.id.barticlesearch) {
    		AteApp.isArticleSearch = true;
    		AteApp.isMore = false;
    		AteApp.isDealer = false;
    		AteApp.isVehicleSearch = false;
	    	Intent i = new Intent(this, ArticleDirectSearchActivity.class);
			startActivity(i);
    	}
    	if (v.getId() == R.id.bvehiclesearch) {
    		AteApp.isVehicleSearch = true;
    		AteApp.isMore = false;
    		AteApp.isDealer = false;
    		AteApp.isArticleSearch = false;
	    	Intent i = new Intent(this, VehicleManufacturerActivity.class);
			startActivity(i);
    	}
    	if (v.getId() == R.id.boriginalcheck) {
    		AteApp.isMore = true;
    		AteApp.isVehicleSearch = false;
    		AteApp.isDealer = false;
    		AteApp.isArticleSearch = false;
	    	AteApp.isCheck = true;
	    	AteApp.isNews = false;
    		AteApp.isInfo = false;
	    	AteApp.isSettings = false;
	    	Intent i = new Intent(this, MoreActivity.class);
			startActivity(i);
    	}
    	if (v.getId() == R.id.bdealersearch) {
    		AteApp.isDealer = true;
    		AteApp.isVehicleSearch = false;
    		AteApp.isMore = false;
    		AteApp.isArticleSearch = false;
	    	Intent i = new Intent(this, DealerSearchActivity.class);
			startActivity(i);
    	}
    	if (v.getId() == R.id.bnews) {
    		AteApp.isMore = true;
    		AteApp.isVehicleSearch = false;
    		AteApp.isDealer = false;
    		AteApp.isArticleSearch = false;
	    	AteApp.isNews = true;
    		AteApp.isCheck = false;
    		AteApp.isInfo = false;
    		AteApp.isSettings = false;
	    	Intent i = new Intent(this, MoreActivity.class);
			startActivity(i);
    	}
    	if (v.getId() == R.id.bsettings) {
    		AteApp.isMore = true;
    		AteApp.isVehicleSearch = false;
    		AteApp.isDealer = false;
    		AteApp.isArticleSearch = false;
	    	AteApp.isSettings = true;
    		AteApp.isNews = false;
    		AteApp.isInfo = false;
	    	AteApp.isCheck = false;
	    	Intent i = new Intent(this, MoreActivity.class);
			startActivity(i);
    	}
    	if (v.getId() == R.id.binfo) {
    		AteApp.isMore = true;
    		AteApp.isVehicleSearch = false;
    		AteApp.isDealer = false;
    		AteApp.isArticleSearch = false;
	    	AteApp.isInfo = true;
    		AteApp.isNews = false;
    		AteApp.isCheck = false;
    		AteApp.isSettings = false;
	    	Intent i = new Intent(this, MoreActivity.class);
			startActivity(i);
    	}
    }

	/**
	 * Shared OK listener for dialogs from showDialog; it closes the dialog and drops the
	 * reference.
	 */
	View.OnClickListener callOKHandler = new View.OnClickListener() {
		public void onClick(View v) {
			if (ad != null) {
				ad.dismiss();
				ad = null;
			}
		}
	};
	
	/**
	 * Overwrites ad with the new dialog; callOKHandler later dismisses whatever ad refers to at
	 * that moment.
	 */
	private void showDialog(String messageText) {
        ad = new Dialog(this);
        ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ad.setContentView(R.layout.alert_dialog_layout);

        TextView message = ad.findViewById(R.id.dialog_text);
        message.setText(messageText);
        
		Button cancel = ad.findViewById(R.id.bcancel);
		// Hidden so the dialog shows a single OK button.
		cancel.setVisibility(View.GONE);

		Button ok = ad.findViewById(R.id.ok);
		ok.setText(getString(R.string.ok));
		ok.setOnClickListener(callOKHandler);

        ad.show();
	}
	
	 /**
	  * Sets the static flag that LoadActivity checks when it returns to the foreground.
	  */
	 @Override
	 public void onBackPressed() {
		 super.onBackPressed();
		 AteApp.isBackButtonClicked = true;
		 finish();
	 }

    @Override
    public void onResume() {
    	// These globals record the menu as the current screen and clear the back target before
    	// anything else in onResume runs.
    	AteApp.actualActivity = R.id.wurzel_mainmenu;
    	AteApp.menuBackActivity = 0;
        super.onResume();
        
        // A null or empty session id means no session is open, for example after a failed
        // initSession, so another load is started unless one is still running.
        if (! loading && (TecDocLibraryHelperConst.sessionId == null || TecDocLibraryHelperConst.sessionId.equals(""))) {
        	new LoadSession().execute();
        }
        
        // When set on return here, the flag picks the reverse slide and is cleared; otherwise the
        // forward slide plays.
        if (AteApp.isBackButtonClicked) {
        	AteApp.isBackButtonClicked = false;
    		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        else {
    		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
        
    	// toActivity holds a pending screen id; a positive value starts the matching activity and
    	// is then reset to 0 so the jump happens only once. For wurzel_more all four More
    	// sub-flags are cleared, unlike the menu buttons, which set one. An id that matches no
    	// branch is simply discarded.
    	if (AteApp.toActivity > 0) {
    		if (AteApp.toActivity == R.id.wurzel_more) {
    			AteApp.isMore = true;
    			AteApp.isVehicleSearch = false;
    			AteApp.isDealer = false;
    			AteApp.isArticleSearch = false;
    	    	AteApp.isNews = false;
    	    	AteApp.isCheck = false;
    	    	AteApp.isSettings = false;
    	    	AteApp.isInfo = false;
    	    	Intent i = new Intent(this, MoreActivity.class);
    			startActivity(i);
    		}
    		if (AteApp.toActivity == R.id.wurzel_article_direct) {
    			AteApp.isArticleSearch = true;
    			AteApp.isMore = false;
    			AteApp.isDealer = false;
    			AteApp.isVehicleSearch = false;
    	    	Intent i = new Intent(this, ArticleDirectSearchActivity.class);
    			startActivity(i);
    		}
    		if (AteApp.toActivity == R.id.wurzel_vehicle_manufacturer) {
    			AteApp.isVehicleSearch = true;
    			AteApp.isMore = false;
    			AteApp.isDealer = false;
    			AteApp.isArticleSearch = false;
    	    	Intent i = new Intent(this, VehicleManufacturerActivity.class);
    			startActivity(i);
    		}
    		if (AteApp.toActivity == R.id.wurzel_dealer) {
    			AteApp.isDealer = true;
    			AteApp.isMore = false;
    			AteApp.isVehicleSearch = false;
    			AteApp.isArticleSearch = false;
    			Intent i = new Intent(this, DealerSearchActivity.class);
    			startActivity(i);
    		}
    		AteApp.toActivity = 0;
    	}
    }
    
	/**
	 * The preferences file is named by the R.string.country resource.
	 */
	private String readCountry() {
		// The stored value under "COUNTRY" wins over the locale-based default.
		SharedPreferences pref = getSharedPreferences(getString(R.string.country), MODE_PRIVATE);

		return pref.getString("COUNTRY", AteApp.COUNTRY_DEFAULT);
	}
	
	/**
	 * If Locale.getDefault().getCountry() equals one of the listed AteApp country constants, that
	 * code becomes AteApp.COUNTRY_DEFAULT; for any other country the default keeps its previous
	 * value.
	 */
	private void setCountryDefault() {
		String country = Locale.getDefault().getCountry();
		
		if (country.equals(AteApp.COUNTRY_ALBANIA) ||
		country.equals(AteApp.COUNTRY_ANDORRA) ||
		country.equals(AteApp.COUNTRY_AUSTRIA) ||
		country.equals(AteApp.COUNTRY_BELARUS) ||
		country.equals(AteApp.COUNTRY_BELGIUM) ||
		country.equals(AteApp.COUNTRY_BULGARIA) ||
		country.equals(AteApp.COUNTRY_CROATIA) ||
		country.equals(AteApp.COUNTRY_CYPRUS) ||
		country.equals(AteApp.COUNTRY_CZECH) ||
		country.equals(AteApp.COUNTRY_CZECHOSLOVAKIA) ||
		country.equals(AteApp.COUNTRY_DENMARK) ||
		country.equals(AteApp.COUNTRY_FAEROES) ||
		country.equals(AteApp.COUNTRY_FINLAND) ||
		country.equals(AteApp.COUNTRY_FRANCE) ||
		country.equals(AteApp.COUNTRY_GB) ||
		country.equals(AteApp.COUNTRY_GERMANY) ||
		country.equals(AteApp.COUNTRY_GREECE) ||
		country.equals(AteApp.COUNTRY_HUNGARY) ||
		country.equals(AteApp.COUNTRY_ICELAND) ||
		country.equals(AteApp.COUNTRY_IRELAND) ||
		country.equals(AteApp.COUNTRY_ITALIA) ||
		country.equals(AteApp.COUNTRY_LITHUANIA) ||
		country.equals(AteApp.COUNTRY_LUXEMBURG) ||
		country.equals(AteApp.COUNTRY_MONACO) ||
		country.equals(AteApp.COUNTRY_NETHERLANDS) ||
		country.equals(AteApp.COUNTRY_NORWAY) ||
		country.equals(AteApp.COUNTRY_POLAND) ||
		country.equals(AteApp.COUNTRY_PORTUGAL) ||
		country.equals(AteApp.COUNTRY_RUMANIA) ||
		country.equals(AteApp.COUNTRY_RUSSIA) ||
		country.equals(AteApp.COUNTRY_SERBIA) ||
		country.equals(AteApp.COUNTRY_SLOWAKIA) ||
		country.equals(AteApp.COUNTRY_SPAIN) ||
		country.equals(AteApp.COUNTRY_SWEDEN) ||
		country.equals(AteApp.COUNTRY_TURKEY) ||
		country.equals(AteApp.COUNTRY_UKRAINE)) {
			AteApp.COUNTRY_DEFAULT = country;
		}
	}
	
	/**
	 * Same rule for the language: a device language equal to one of the eight listed constants
	 * replaces AteApp.LANGUAGE_DEFAULT, and any other leaves it unchanged.
	 */
	private void setLanguageDefault() {
		String locale = Locale.getDefault().getLanguage();
		
		if (locale.equals(AteApp.LANGUAGE_GERMAN) ||
		locale.equals(AteApp.LANGUAGE_ENGLISH) ||
		locale.equals(AteApp.LANGUAGE_FRENCH) ||
		locale.equals(AteApp.LANGUAGE_ITALIAN) ||
		locale.equals(AteApp.LANGUAGE_DUTCH) ||
		locale.equals(AteApp.LANGUAGE_PORTUGAL) ||
		locale.equals(AteApp.LANGUAGE_RUSSIAN) ||
		locale.equals(AteApp.LANGUAGE_SPANISH)) {
			AteApp.LANGUAGE_DEFAULT = locale;
		}
	}
    
	/**
	 * A statusCode of 444 takes priority and shows the server-failed message. Otherwise result is
	 * shown only when it is non-null and non-empty, so a null or empty result shows no dialog.
	 */
	private void setSession() {
		if (TecDocLibraryHelperConst.statusCode == 444) {
			showDialog(getString(R.string.message_server_failed));
		}
		else {
			if (result != null && ! result.equals("")) {
				showDialog(result);
		    }
		}
	}
	
    /**
     * Runs once from onCreate and again from onResume whenever the session id is still null or
     * empty and no load is active.
     */
    private class LoadSession extends AsyncTask<Void, Integer, Void> {
    	@Override
    	protected void onPreExecute() {
    		loading = true;
    		if (ad != null) {
    			ad.dismiss();
    		}
    		ad = new Dialog(MenuActivity.this);
	        ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        ad.setContentView(R.layout.loading_layout);
	        ad.setCancelable(false);
	        
	        ProgressBar spinner = ad.findViewById(R.id.progress_bar);
	        spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
	        
	        ad.show();
    	}
    	
    	@Override
	    protected Void doInBackground(Void... params) {
    		try {		    	
    			synchronized (this) {
    				result = TecdocLibraryHelper.initSession(false, false, AteApp.ATE_USER, AteApp.ATE_MANDATOR, AteApp.ATE_USER, 0);
    			}
    		}
    		catch(Exception e) {
    			// A failed initSession shows the server message. Exceptions are only logged when they
    			// carry a message.
    			result = getString(R.string.message_server_failed);
    			if (e.getMessage() != null) {
    				Log.e("LoadSession", e.getMessage());
    			}
    		}
    		
    		return null;
    	}

    	/**
    	 * The parameter named result is the task's Void value and hides the field; setSession
    	 * reads the field written in doInBackground. loading is cleared first so a later onResume
    	 * may retry.
    	 */
    	protected void onPostExecute(Void result) {
    		loading = false;
    		if (ad != null) {
    			ad.cancel();
    			ad = null;
    		}
    		
    		setSession();
    	}
    }
}
