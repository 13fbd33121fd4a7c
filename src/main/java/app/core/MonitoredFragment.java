/*
 * Fragment base class that stores the trace handed over through TraceFieldInterface. It reports
 * its own start and stop to the New Relic agent's ApplicationStateMonitor.
 */
package app.core;

import android.support.v4.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class MonitoredFragment extends Fragment implements TraceFieldInterface {
   public Trace _nr_trace;

   public void _nr_setTrace(Trace trace) {
      try {
         this._nr_trace = trace;
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Subclasses must call super here and in onStop, or the monitor misses this fragment's start or
    * stop.
    */
   @Override
   public void onStart() {
      super.onStart();
      ApplicationStateMonitor.getInstance().activityStarted();
   }

   @Override
   public void onStop() {
      super.onStop();
      ApplicationStateMonitor.getInstance().activityStopped();
   }
}
