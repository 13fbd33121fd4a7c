/*
 * Shows the marketing consent screen through data binding and lets the presenter decide whether to
 * ask at all: checkSubsequentConsent leads to showPrimary, which fills in the offer, or
 * showSecondary, which leaves at once. Each exit reports to the interactor first and then finishes
 * with RESULT_OK, so the result itself does not say which choice was made.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dradatro.android.marketingconsent.MarketingConsentContract;
import com.dradatro.android.marketingconsent.MarketingConsentModel;
import com.dradatro.android.sixpack.lite.R;

import java.util.Arrays;

/**
 * The marketing consent screen that follows a sign-up; its result comes back to the login
 * screen under request code 23423. "Yes" sends the consent to the users service, "not now" and
 * back leave without it.
 */
public class ConsentActionHandler extends AppCompatActivity implements MarketingConsentContract.View {

    MarketingConsentBaseBinding binding;
    private MarketingConsentInteractor interactor;
    private MarketingConsentPresenter presenter;

    public static void handle(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ConsentActionHandler.class), 23423);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_marketing_consent_default);
        // The layout's click bindings reach onPrimaryActionClicked and onSecondaryActionClicked
        // through this handler.
        binding.setActionHandler(this);
        interactor = new MarketingConsentInteractor("marketing_consent", "registration", false);
        presenter = new MarketingConsentPresenter(interactor);
        // The view is attached before the check, so the check's answer can reach showPrimary or
        // showSecondary.
        presenter.attachView(this);
        presenter.checkSubsequentConsent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.release();
    }

    /** Asks for the consent. */
    @Override
    public void showPrimary() {
        MarketingConsentModel model = new MarketingConsentModel(R.drawable.ic_gold_multi,
                getString(R.string.marketing_consent_title), getString(R.string.marketing_consent_description),
                Arrays.asList(getResources().getStringArray(R.array.marketing_consent_bullets)),
                getString(R.string.marketing_consent_yes), getString(R.string.marketing_consent_not_now),
                getString(R.string.marketing_consent_fine_print));
        binding.setConsent(model);
        // The bullets also go straight to ConsentLayout, which removes its old lines and adds one
        // per bullet.
        binding.consentLayout.setBullets(model.bullets);
    }

    /** The consent was given before: there is nothing to ask. */
    @Override
    public void showSecondary() {
        done();
    }

    public void onPrimaryActionClicked(View view) {
        interactor.onPrimaryClick();
        // Consent is recorded as given only on this path; "not now" and back record no consent.
        interactor.setConsent(true);
        done();
    }

    public void onSecondaryActionClicked(View view) {
        interactor.onSecondaryClick();
        done();
    }

    @Override
    public void onBackPressed() {
        // Back is reported as a close, not as a secondary click, though both leave the same way.
        interactor.onClose();
        done();
    }

    private void done() {
        setResult(RESULT_OK);
        finish();
    }
}
