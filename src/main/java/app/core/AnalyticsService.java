/*
 * Interface for sending analytics: user attributes and ids, screens, events with or without
 * parameters, legacy messages and session start. ActivityEventBridge calls trackEvent, setUserId
 * and trackLegacyEvent on the instance held by AnalyticsHolder.
 */
package app.core;

import android.content.Context;

import java.util.Map;

public interface AnalyticsService {
  void setUserAttribute(Context context, int i, String str);

  void setUserGroup(int i);

  void trackScreen(Context context, String str);

  void trackEvent(Context context, String str, String str2, String str3, Long l);

  void trackEventWithParams(Context context, String str, String str2, Map<String, String> map);

  void setCustomDimension2(Context context, int i);

  void setUserId(Context context, String str);

  @Deprecated
  void trackLegacyScreen(Context context, String str);

  @Deprecated
  void trackLegacyEvent(AnalyticsMessage analyticsMessage);

  void startSession(Context context);
}
