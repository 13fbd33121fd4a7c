package app.core;

/**
 * Base of the app's screens; a screen may keep the behaviour rules (tips, rating prompts) from
 * being evaluated while it shows.
 */
public class BaseFragment extends MonitoredFragment {

    protected boolean shouldEvaluateRules() {
        return true;
    }
}
