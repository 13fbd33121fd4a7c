/*
 * Singleton ViewModel that installs a SixpackSettingsViewModel when it is constructed, so
 * getSettingsViewModel can return it with a narrowing cast.
 */
package com.dradatro.android.sixpack.viewmodel;

import android.content.Context;

import com.dradatro.android.common.viewmodel.ViewModel;

public class SixpackViewModel extends ViewModel {
	
	private SixpackViewModel() {
		super();
		settingsViewModel = new SixpackSettingsViewModel();
	}
	
	public static SixpackViewModel getInstance() {
		// Uses the inherited instance field; if some other ViewModel filled it first, the cast
		// below throws ClassCastException.
		if(instance == null) {
			instance = new SixpackViewModel();
		}
		return (SixpackViewModel)instance;
	}
	
	@Override
	public void setApplicationContext(Context applicationContext) {		
		super.setApplicationContext(applicationContext);
	}
	
	@Override
	public SixpackSettingsViewModel getSettingsViewModel() {
		return (SixpackSettingsViewModel)super.getSettingsViewModel();
	}
	
}
