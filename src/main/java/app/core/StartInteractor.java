package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.appstart.StartContract;

import java.util.Collections;
import java.util.List;

public final class StartInteractor implements StartContract.Interactor {
    private final AppStartConfig appStartConfig;
    private final LoginConfig loginConfig;
    private final boolean loginEnabled;
    private final String tag;
    private final RtApplication application;

    public StartInteractor(AppStartConfig appStartConfig, LoginConfig loginConfig, boolean loginEnabled) {
        Preconditions.checkParameterNotNull(appStartConfig, "appStartConfig");
        Preconditions.checkParameterNotNull(loginConfig, "loginConfig");
        this.appStartConfig = appStartConfig;
        this.loginConfig = loginConfig;
        this.loginEnabled = loginEnabled;
        this.tag = "StartInteractor";
        this.application = RtApplication.getInstance();
    }

    @Override
    public boolean isUserLoggedIn() {
        SsoSession user = SsoSession.getInstance();
        Preconditions.checkNotNull(user, "user");
        return user.isPaidUser() && !user.agbAccepted.get();
    }

    @Override
    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    @Override
    public EventStream<LoginResult> trySsoLogin() {
        LoginRepository loginRepository = new LoginRepository();
        Application instance = RtApplication.getInstance();
        EventStream<LoginResult> stream = EventStream.create(new LoginRepository.AutoLoader(loginRepository, instance));
        Preconditions.checkNotNull(stream, "SsoInteractor().trySsoLo\u2026pplication.getInstance())");
        return stream;
    }

    @Override
    public String getVersionName() {
        try {
            String versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            Preconditions.checkNotNull(versionName, "application.getPackageMa\u2026ageName(), 0).versionName");
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.forTag(tag).error(e, "retrieve Version Name");
            return "";
        }
    }

    @Override
    public boolean isMajorUpdate(String currentVersionName) {
        Preconditions.checkParameterNotNull(currentVersionName, "currentVersionName");
        List<IntPair> emptyList = Collections.emptyList();
        if (emptyList.isEmpty()) {
            return false;
        }
        String lastVersionName = AppSettings.getInstance().lastSeenWhatsNewVersionName.get();
        Preconditions.checkParameterNotNull(currentVersionName, "current");
        if (Preconditions.areEqual(lastVersionName, "") || lastVersionName == null) {
            Preconditions.checkParameterNotNull(currentVersionName, "currentVersionName");
            AppSettings.getInstance().lastSeenWhatsNewVersionName.set(currentVersionName);
            return false;
        } else if (Preconditions.areEqual(lastVersionName, currentVersionName)) {
            return false;
        } else {
            Preconditions.checkParameterNotNull(currentVersionName, "currentVersionName");
            // Same major and minor version means no update worth reporting
            boolean sameMajorMinor;
            if (lastVersionName != null) {
                List<String> lastParts = StringUtil.split((CharSequence) lastVersionName, new String[]{"."});
                List<String> currentParts = StringUtil.split((CharSequence) currentVersionName, new String[]{"."});
                sameMajorMinor = lastParts.size() >= 2 && currentParts.size() >= 2
                        && Preconditions.areEqual((String) lastParts.get(0), (String) currentParts.get(0))
                        && Preconditions.areEqual((String) lastParts.get(1), (String) currentParts.get(1));
            } else {
                sameMajorMinor = false;
            }
            if (sameMajorMinor) {
                Preconditions.checkParameterNotNull(currentVersionName, "currentVersionName");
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
        Preconditions.checkParameterNotNull(currentVersionName, "currentVersionName");
        AppSettings.getInstance().lastSeenWhatsNewVersionName.set(currentVersionName);
    }

    @Override
    public boolean needsLogin() {
        if (SsoUtil.isMultiUserConflict(application)) {
            return true;
        }
        SsoSession user = SsoSession.getInstance();
        Preconditions.checkNotNull(user, "User.get()");
        return user.isPaidUser() ? false : true;
    }

    @Override
    public void refreshLoginType() {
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
            Preconditions.checkNotNull(loginType, "User.get().loginType.get()");
            analyticsService.setUserAttribute(context, ((Number) loginType).intValue(), "");
        }
    }
}
