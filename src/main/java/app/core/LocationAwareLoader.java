/*
 * Builds interstitial ad providers for a RegionalAdSelector, one DfpInterstitialAd per Config.
 * Each is fed the user's birthdate, age and gender from SsoSession, the last known coarse
 * location, and a keyword cut from the version name at the first '@'. Building is started from the
 * constructor as a ProviderLoadTask on the thread pool executor. Each public Config carries the
 * key "*", so every provider lands in one list under "*".
 */
package app.core;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationAwareLoader extends RegionalAdSelector {

	private final Config[] configs;
	
	public static final class Config {
		final String key;
		final String label;
		
		/**
		 * The argument becomes the label handed to DfpInterstitialAd; the key is fixed to "*".
		 */
		public Config(String label) {
			this(label, "*");
		}
		
		private Config(String label, String key) {
			this.key = key;
			this.label = label;
		}
	}
	
	public LocationAwareLoader(Context context, Config... configs) {
		super(context);
		
		// Set before the task is started, so a buildProviders call made from it finds the configs.
		this.configs = configs;
		
		AsyncTaskInstrumentation.executeOnExecutor(new RegionalAdSelector.ProviderLoadTask(this), AsyncTask.THREAD_POOL_EXECUTOR, appContext);
	}
	
	@Override
	protected final Map<String, List<AdProvider>> buildProviders(Context context) {
		
		if (configs == null || configs.length == 0) {
			
			return Collections.emptyMap();
		}

		List<AdProvider> providers;
		
		Map<String, List<AdProvider>> list = new HashMap<String, List<AdProvider>>();
		
		for (Config config : configs) {
			
			if (list.containsKey(config.key)) {
				
				providers = list.get(config.key);
			}
			else {
				providers = new ArrayList<AdProvider>();
				list.put("*", providers);
			}
	
			Date birthday = SsoSession.getInstance().birthdate.getValue().getTime();
			
			String gender = SsoSession.getInstance().gender.getValue();
			
			int age = AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue());
			
			Location location = null;
	
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	
			Criteria criteria = new Criteria();
	
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			
			// Passing false also allows disabled providers; location stays null when none is
			// found.
			String locationProvider = locationManager.getBestProvider(criteria, false);
	
			if (locationProvider != null) {
				
				location = locationManager.getLastKnownLocation(locationProvider);
			}
			
			String version = AppVersion.getInstance(context).versionName;
			
			String keywords = version.substring(0, version.indexOf('@') == -1 ? version.length(): version.indexOf('@'));
	
			providers.add(new DfpInterstitialAd(config.label, birthday, age, gender, location, keywords));
		}
			
		return list;
	}
}
