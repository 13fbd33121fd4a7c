package com.dradatro.android.content.rna;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

/**
 * A background job: each piece of work that is enqueued runs {@link #onRunJob()} off the main
 * thread, which answers 0 when done and 2 when it failed.
 */
public abstract class SmartSimpleJobService extends JobIntentService {

	public abstract int onRunJob();

	@Override
	protected void onHandleWork(@NonNull Intent intent) {
		onRunJob();
	}
}
