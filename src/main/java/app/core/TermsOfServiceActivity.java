package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;

public final class TermsOfServiceActivity extends BaseActivity {
    public static final Companion companion = new Companion((byte) 0);

    /**
     * Opens the terms screen with "extra_accept_required" set to false. The context must be
     * non-null, which Intrinsics checks.
     */
    public static final void launch(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, TermsOfServiceActivity.class);
        intent.putExtra("extra_accept_required", false);
        context.startActivity(intent);
    }

    /**
     * Holder whose byte constructor ignores its argument.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
