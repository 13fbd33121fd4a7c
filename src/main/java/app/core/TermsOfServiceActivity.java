/*
 * Shows the terms and, when acceptance is required, collects accept or decline through a small
 * presenter. The checkbox enables the accept button. Accepting goes through
 * TermsOfServicePresenter.onAccepted to setMarketingChecked(true), which sets RESULT_OK and
 * finishes the activity. Declining unticks the box through the presenter and then finishes with
 * RESULT_CANCELED. The presenter is seeded with the session's stored agbAccepted flag and pushes
 * it into the checkbox at once.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.dradatro.android.login.termsofservice.TermsOfServiceContract;
import com.dradatro.android.sixpack.lite.R;

/**
 * The terms of service. With "extra_accept_required" the user accepts them (RESULT_OK) or declines
 * them (RESULT_CANCELED); without it they are only shown.
 */
public final class TermsOfServiceActivity extends BaseActivity implements TermsOfServiceContract.View {
    public static final Companion companion = new Companion((byte) 0);

    TermsOfServicePresenter presenter;
    CheckBox acceptCheck;
    Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(getLayoutInflater().inflate(R.layout.activity_terms_of_service, null));
        setTitle(R.string.terms_of_service_title);
        acceptCheck = findViewById(R.id.terms_of_service_accept_check);
        acceptButton = findViewById(R.id.terms_of_service_accept);
        boolean acceptRequired = getIntent().getBooleanExtra("extra_accept_required", false);
        // Without the extra, the accept and decline buttons are hidden and the screen can only be
        // read.
        if (!acceptRequired) {
            findViewById(R.id.terms_of_service_buttons).setVisibility(android.view.View.GONE);
        }
        acceptCheck.setOnCheckedChangeListener((view, checked) -> acceptButton.setEnabled(checked));
        // These listeners use presenter, which is assigned further down; they run only on clicks,
        // which come after onCreate has finished.
        acceptButton.setOnClickListener(v -> presenter.onAccepted());
        findViewById(R.id.terms_of_service_decline).setOnClickListener(v -> {
            presenter.onDeclined();
            setResult(RESULT_CANCELED);
            finish();
        });
        presenter = new TermsOfServicePresenter(new TermsOfServiceCallbacks(SsoSession.getInstance().agbAccepted.get()));
        // attachView must come before refreshAcceptedState, which reads the view through
        // getView().
        presenter.attachView(this);
        presenter.refreshAcceptedState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.release();
    }

    /** Whether the terms are ticked as accepted. */
    @Override
    public void setPrivacyChecked(boolean checked) {
        acceptCheck.setChecked(checked);
        // The button is also enabled here, matching the checkbox listener.
        acceptButton.setEnabled(checked);
    }

    /** The user accepted the terms. */
    @Override
    public void setMarketingChecked(boolean accepted) {
        if (accepted) {
            setResult(RESULT_OK);
            finish();
        }
    }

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
     * Holds no state. The byte constructor ignores its argument and only gives outside code a way
     * to reach the private constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
