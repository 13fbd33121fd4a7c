// Stand-in for the New Relic agent (not served): the agent features an app may turn off.
package com.newrelic.agent.android;

public enum FeatureFlag {
}
