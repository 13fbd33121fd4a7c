package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The login module's layouts as the binding mapper names them; every field is the generated R's.
 */
public final class LoginR {
    public static final class layout {
        public static final int activity_login = R.layout.activity_login;
        public static final int activity_marketing_consent_custom = R.layout.activity_marketing_consent_custom;
        public static final int activity_marketing_consent_default = R.layout.activity_marketing_consent_default;
        public static final int login_buttons = R.layout.login_buttons;
    }
}
