/*
 * Supplies the start presenter with the facts it branches on: session state from SsoSession,
 * whether login is enabled, the app's version name and the stored last-seen version, and the start
 * config's skip flag. It also builds the deferred SSO login stream and sends the session's login
 * type to analytics, which LoginResultAction triggers after a successful login. Most methods read
 * global singletons such as RtApplication, SsoSession, AppSettings and AnalyticsHolder rather than
 * constructor state, so their results follow those singletons' current values.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.appstart.StartContract;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StartInteractor implements StartContract.Interactor {
    private final AppStartConfig appStartConfig;
    private final LoginConfig loginConfig;
    /**
     * Returned unchanged by isLoginEnabled; when true, StartPresenter shows the login view without
     * checking the session.
     */
    private final boolean loginEnabled;
    private final String tag;
    private final Application application;

    public StartInteractor(AppStartConfig appStartConfig, LoginConfig loginConfig, boolean loginEnabled) {
        Intrinsics.checkParameterIsNotNull(appStartConfig, "appStartConfig");
        Intrinsics.checkParameterIsNotNull(loginConfig, "loginConfig");
        this.appStartConfig = appStartConfig;
        this.loginConfig = loginConfig;
        this.loginEnabled = loginEnabled;
        this.tag = "StartInteractor";
        // Fetched once at construction; getVersionName and needsLogin use it, while other methods
        // look up RtApplication again.
        this.application = RtApplication.getInstance();
    }

    @Override
    public boolean isUserLoggedIn() {
        SsoSession user = SsoSession.getInstance();
        Intrinsics.checkNotNull(user, "user");
        // Counts as logged in only with both a paid session and a true agbAccepted value;
        // needsLogin checks just isPaidUser, so a paid user with agbAccepted false needs no login
        // but is not reported as logged in.
        return user.isPaidUser() && user.agbAccepted.get();
    }

    @Override
    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    @Override
    public Observable<LoginResult> trySsoLogin() {
        LoginRepository loginRepository = new LoginRepository();
        Application instance = RtApplication.getInstance();
        // fromCallable runs AutoLoginCallable only on subscription, so the work happens on the
        // subscriber's scheduler; StartPresenter subscribes on the io scheduler and observes on
        // the main thread.
        Observable<LoginResult> stream = Observable.fromCallable(new AutoLoginCallable(loginRepository, instance));
        Intrinsics.checkNotNull(stream, "SsoInteractor().trySsoLo\u2026pplication.getInstance())");
        return stream;
    }

    @Override
    public String getVersionName() {
        try {
            String versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            Intrinsics.checkNotNull(versionName, "application.getPackageMa\u2026ageName(), 0).versionName");
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.forTag(tag).error(e, "retrieve Version Name");
            // An empty name stands for an unknown version and is passed on by navigate to
            // isMajorUpdate as it is.
            return "";
        }
    }

    @Override
    public boolean isMajorUpdate(String currentVersionName) {
        Intrinsics.checkParameterIsNotNull(currentVersionName, "currentVersionName");
        List<IntPair> emptyList = Collections.emptyList();
        // An empty list returns false before any stored version name is read or written.
        if (emptyList.isEmpty()) {
            return false;
        }
        String lastVersionName = AppSettings.getInstance().lastSeenWhatsNewVersionName.get();
        Intrinsics.checkParameterIsNotNull(currentVersionName, "current");
        if (Intrinsics.areEqual(lastVersionName, "") || lastVersionName == null) {
            Intrinsics.checkParameterIsNotNull(currentVersionName, "currentVersionName");
            AppSettings.getInstance().lastSeenWhatsNewVersionName.set(currentVersionName);
            return false;
        } else if (Intrinsics.areEqual(lastVersionName, currentVersionName)) {
            return false;
        } else {
            Intrinsics.checkParameterIsNotNull(currentVersionName, "currentVersionName");
            // Same major and minor version means no update worth reporting
            boolean sameMajorMinor;
            if (lastVersionName != null) {
                List<String> lastParts = Arrays.asList(lastVersionName.split("\\."));
                List<String> currentParts = Arrays.asList(currentVersionName.split("\\."));
                sameMajorMinor = lastParts.size() >= 2 && currentParts.size() >= 2
                        && Intrinsics.areEqual((String) lastParts.get(0), (String) currentParts.get(0))
                        && Intrinsics.areEqual((String) lastParts.get(1), (String) currentParts.get(1));
            } else {
                sameMajorMinor = false;
            }
            if (sameMajorMinor) {
                Intrinsics.checkParameterIsNotNull(currentVersionName, "currentVersionName");
                AppSettings.getInstance().lastSeenWhatsNewVersionName.set(currentVersionName);
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean shouldSkipStart() {
        return appStartConfig.shouldSkipStart();
    }

    @Override
    public void saveVersionName(String currentVersionName) {
        Intrinsics.checkParameterIsNotNull(currentVersionName, "currentVersionName");
        // Called by StartPresenter only after isMajorUpdate returned true.
        AppSettings.getInstance().lastSeenWhatsNewVersionName.set(currentVersionName);
    }

    @Override
    public boolean needsLogin() {
        // A multi-user conflict forces login even for a paid session.
        if (SsoUtil.isMultiUserConflict(application)) {
            return true;
        }
        SsoSession user = SsoSession.getInstance();
        Intrinsics.checkNotNull(user, "User.get()");
        return user.isPaidUser() ? false : true;
    }

    @Override
    public void refreshLoginType() {
        // AnalyticsHolder.instance is created on first use; no attribute is sent while its
        // analytics field is null.
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        if (AnalyticsHolder.instance.analytics != null) {
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsService analyticsService = AnalyticsHolder.instance.analytics;
            Context context = RtApplication.getInstance();
            Object loginType = SsoSession.getInstance().loginType.get();
            Intrinsics.checkNotNull(loginType, "User.get().loginType.get()");
            // loginType holds a boxed number; its int value is sent as the user attribute, with an
            // empty string as the last argument.
            analyticsService.setUserAttribute(context, ((Number) loginType).intValue(), "");
        }
    }
}
