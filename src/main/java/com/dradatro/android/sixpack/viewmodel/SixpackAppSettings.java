/*
 * Extends the shared app settings with two b-backed values: an integer defaulting to 800 and a
 * flag defaulting to false.
 */
package com.dradatro.android.sixpack.viewmodel;

import com.dradatro.android.common.util.b.b;
import com.dradatro.android.common.viewmodel.AppSettings;

public class SixpackAppSettings extends AppSettings {
		
	public static final String MAX_GEO_IMAGE_SIZE = "MaxGeoImageSize";
	
	public static final String KEY_STARTED_FROM_MFP = "startedFromMfp";
	
	public b<Integer> maxGeoImageSize;
	public b<Boolean> startedFromJalriNo;
	
	public SixpackAppSettings() {
		super();
		
		maxGeoImageSize = new b<Integer>(Integer.class, MAX_GEO_IMAGE_SIZE, Integer.valueOf(800));
		// The value is stored under the KEY_STARTED_FROM_MFP string, whatever the field's name
		// suggests.
		startedFromJalriNo = new b<Boolean>(Boolean.class, KEY_STARTED_FROM_MFP, Boolean.valueOf(false));
	}

}
