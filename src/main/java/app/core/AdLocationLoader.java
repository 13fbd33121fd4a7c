/*
 * Builds the banner ad providers for a BannerAdManager from its AdConfig entries. For each config
 * it reads the signed-in user's birthdate, age and gender from SsoSession, the last known coarse
 * location, and a keyword cut from the app's version name. It then adds a PublisherBanner of the
 * config's size, followed by an ImageAdNetwork. The map is looked up by label, and the public
 * AdConfig constructor always sets the label to "*", so every provider ends up in the one list
 * stored under "*".
 */
package app.core;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdLocationLoader extends BannerAdManager {
	
	public static final class AdConfig {
		final String key;
		final AdSize size;
		final String label;
		
		public AdConfig(String key) {
			this(key, AdSize.BANNER, "*");
		}
		
		private AdConfig(String key, AdSize size, String label) {
			this.key = key;
			this.size = size;
			this.label = label;
		}
	}

	private final AdConfig[] configs;
	
	public AdLocationLoader(ViewGroup root, Context context, AdConfig... configs) {
		super(root, context);
		
		// Assigned before fetchProviders() runs; if createProviders is reached any earlier,
		// configs is still null and its first check returns an empty map.
		this.configs = configs;
		
		fetchProviders();
	}

	@Override
	public final Map<String, List<AdNetwork>> createProviders() {
		

		if (configs == null || configs.length == 0) {
			
			return Collections.emptyMap();
		}

		List<AdNetwork> adProviders;
		
		Map<String, List<AdNetwork>> list = new HashMap<String, List<AdNetwork>>();
		
		for (AdConfig config : configs) {
			
			if (list.containsKey(config.label)) {
				
				adProviders = list.get(config.label);
			}
			else {
				adProviders = new ArrayList<AdNetwork>();
				list.put("*", adProviders);
			}
	
			Date birthday = SsoSession.getInstance().birthdate.getValue().getTime();
			
			String gender = SsoSession.getInstance().gender.getValue();
			
			int age = AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue());
			
			Location location = null;
	
			LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
	
			Criteria criteria = new Criteria();
	
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			
			// Passing false lets disabled providers be chosen too; location stays null when no
			// provider matches or none has a fix.
			String locationProvider = locationManager.getBestProvider(criteria, false);
	
			if (locationProvider != null) {
				
				location = locationManager.getLastKnownLocation(locationProvider);
			}
			
			String version = AppVersion.getInstance(appContext).versionName;
			
			// Keeps the version name up to the first '@', e.g. "2.1@b" gives "2.1"; without an '@'
			// the whole name is used.
			String keywords = version.substring(0, version.indexOf('@') == -1 ? version.length(): version.indexOf('@'));
	
			PublisherBanner publisherBanner = new PublisherBanner(config.key, birthday, age, gender, location, keywords);
			publisherBanner.adSizes = new AdSize[]{config.size};
			adProviders.add(publisherBanner);
			adProviders.add(new ImageAdNetwork(""));
		}
			
		return list;
	}

	

}
