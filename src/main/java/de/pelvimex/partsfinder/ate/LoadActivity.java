/*
 * Shows a splash screen while a background task fetches the backend URL, then hands over to
 * MenuActivity. onCreate starts LoadBackendUrl, which covers the screen with a non-cancelable
 * spinner dialog until the fetch ends. The menu then opens either at once or, on the first launch
 * in the process as tracked by the static AteApp.loadAppFirst, after a 500 ms delay via
 * LoadScreenHandler. The activity stays below the menu and finishes itself on resume once the menu
 * reports a back press.
 */
package de.pelvimex.partsfinder.ate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import de.ppc.tecdoc.TecdocLibraryHelper;

public class LoadActivity extends Activity {
	
	/**
	 * The loading dialog currently shown, or null; the task and onResume both use it so either can
	 * close it.
	 */
	Dialog ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.load_layout);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        
        new LoadBackendUrl().execute();
        
        // loadAppFirst is static, so the delayed splash appears only once per process, and later
        // creations open the menu immediately.
        if (! AteApp.loadAppFirst) {
        	AteApp.loadAppFirst = true;
    		LoadScreenHandler handler = new LoadScreenHandler();
	        handler.sleep(500);
        }
        else {
	        Intent intent = new Intent(LoadActivity.this, MenuActivity.class);
	    	startActivityForResult(intent, 1);
        }
	}
	
	public void loadStartScreen() {
        Intent intent = new Intent(LoadActivity.this, MenuActivity.class);
    	startActivityForResult(intent, 1);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        
        // MenuActivity sets this flag on back press. Finishing here lets that back press leave the
        // app instead of showing the splash again, and closes a loading dialog still shown.
        if (AteApp.isBackButtonClicked) {
        	AteApp.isBackButtonClicked = false;
        	if (ad != null) {
        		ad.dismiss();
        		ad = null;
        	}
        	finish();
        }
    }
    
    /**
     * Errors from getBackendUrl are logged and swallowed, so onPostExecute still runs and closes
     * the dialog when the fetch fails.
     */
    private class LoadBackendUrl extends AsyncTask<Void, Integer, Void> {
    	@Override
    	protected void onPreExecute() {
    		if (ad != null) {
    			ad.dismiss();
    		}
    		ad = new Dialog(LoadActivity.this);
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
    				TecdocLibraryHelper.getBackendUrl();
    			}
    		}
    		catch(Exception e) {
    			if (e.getMessage() != null) {
    				Log.e("LoadSession", e.getMessage());
    			}
    		}
    		
    		return null;
    	}

    	protected void onPostExecute(Void result) {
    		if (ad != null) {
    			ad.cancel();
    			ad = null;
    		}
    	}
    }
        
    class LoadScreenHandler extends Handler {
    	@Override
    	public void handleMessage(Message msg) {
    		loadStartScreen();
    	}

    	/**
    	 * Removing any pending message 0 first means repeated calls leave a single scheduled menu
    	 * start, timed from the last call.
    	 */
    	public void sleep(long delayMillis) {
    		this.removeMessages(0);
    		sendMessageDelayed(obtainMessage(0), delayMillis);
    	}
    }
}
