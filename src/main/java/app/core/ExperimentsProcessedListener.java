/*
 * Runs when Apptimize finishes processing experiments and rewrites the shared enrolledExperiments
 * preference. Each test becomes "testName.variantName", entries with null info are skipped, and
 * the results are joined with "|", so two tests give "Onb.A|Pay.B". A null or empty test map
 * stores null.
 */
package app.core;

import android.text.TextUtils;

import com.apptimize.Apptimize;
import com.apptimize.ApptimizeTestInfo;

import java.util.ArrayList;
import java.util.Map;

final class ExperimentsProcessedListener implements Apptimize.OnExperimentsProcessedListener {
	private final ApptimizeUtil owner;

	ExperimentsProcessedListener(final ApptimizeUtil apptimizeUtil) {
		this.owner = apptimizeUtil;
	}

	@Override
	public void onExperimentsProcessed() {
		final PreferenceObservable<String> enrolledExperiments = TrackingFields.enrolledExperiments;
		final Map<String, ApptimizeTestInfo> testInfo = Apptimize.getTestInfo();
		final String value;
		if (testInfo != null && !testInfo.isEmpty()) {
			final ArrayList<String> enrolled = new ArrayList(testInfo.size());
			for (final String testName : testInfo.keySet()) {
				final ApptimizeTestInfo apptimizeTestInfo = testInfo.get(testName);
				if (apptimizeTestInfo != null) {
					enrolled.add(apptimizeTestInfo.getTestName() + "." + apptimizeTestInfo.getEnrolledVariantName());
				}
			}
			value = TextUtils.join("|", enrolled);
		} else {
			value = null;
		}
		enrolledExperiments.set(value);
	}
}
