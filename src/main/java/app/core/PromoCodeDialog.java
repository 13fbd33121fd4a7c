/*
 * The redeem button sends the trimmed code through Webservice.redeemPromoCode, and its callbacks
 * hop onto the UI thread through the activity before touching views or preferences.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.webservice.Webservice;

/**
 * Asks for a promo code and hands it to the backend. A code that the backend accepts is kept,
 * which marks it redeemed, and the dialog closes; a refused one leaves the dialog open.
 */
public class PromoCodeDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final EditText codeInput;
    private final View redeemButton;

    public PromoCodeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setTitle(R.string.settings_promocode);
        setContentView(R.layout.dialog_promo_code);
        codeInput = (EditText) findViewById(R.id.dialog_promo_code_input);
        redeemButton = findViewById(R.id.dialog_promo_code_redeem);
        redeemButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String code = codeInput.getText().toString().trim();
        // A blank or whitespace-only input sends nothing, and the button stays enabled.
        if (code.isEmpty()) {
            return;
        }
        // Disabled until the backend answers, so repeated taps send one request; only onError
        // turns it back on, because success closes the dialog.
        redeemButton.setEnabled(false);
        Webservice.redeemPromoCode(code, new ResultCallback2() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Creates the shared AppPreferences on first use when nothing has set it
                        // yet.
                        if (SettingsHolder.appPreferences == null) {
                            SettingsHolder.appPreferences = new AppPreferences();
                        }
                        // Stores the code after trimming, so an input of " ABC " is kept as ABC.
                        SettingsHolder.appPreferences.promoCode.set(code);
                        dismiss();
                    }
                });
            }

            @Override
            public void onError(int statusCode, Exception exception, String errorMessage) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        redeemButton.setEnabled(true);
                        // The backend's status and message are not shown; the toast text is fixed.
                        Toast.makeText(activity, R.string.promo_code_refused, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
