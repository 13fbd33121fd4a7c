/*
 * Gold-styled welcome screen configured through intent extras: an optional primary button label,
 * an optional secondary action text and an optional intent. The primary click starts that intent,
 * or a purchase flow when the intent is absent, and then closes the screen. The secondary click
 * only closes it.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class GoldWelcomeActivity extends BaseActivity2 {
    private Intent secondaryIntent;
    private String secondaryActionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the okButtonText extra is missing, the button keeps its existing label.
        String okButtonText = getIntent().getStringExtra("okButtonText");
        secondaryActionText = getIntent().getStringExtra("secondaryActionText");
        secondaryIntent = getIntent().getParcelableExtra("secondaryActionIntent");

        if (okButtonText != null) {
            okButton.setText(okButtonText);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        borderView.setBorderColor(getResources().getColor(AppResources.ColorIds.gold));
        backgroundView.setBackgroundColor(getResources().getColor(AppResources.ColorIds.accent_gold));
        // A non-empty secondaryActionText is shown in the gold accent color. A null or empty one
        // falls back to the learn-more string, with no color change.
        if (!TextUtils.isEmpty(secondaryActionText)) {
            actionTextView.setText(secondaryActionText);
            actionTextView.setTextColor(ContextCompat.getColor(this, AppResources.ColorIds.accent_gold));
            return;
        }
        actionTextView.setText(AppResources.StringIds.learn_more);
    }

    @Override
    public final void onPrimaryClicked() {
        if (secondaryIntent != null) {
            startActivity(secondaryIntent);
        } else {
            startActivity(GoldUtils.createPurchaseIntent(this, "gold_welcome_existing", "welcome_dialog"));
        }
        finish();
    }

    @Override
    public final void onSecondaryClicked() {
        finish();
    }
}
