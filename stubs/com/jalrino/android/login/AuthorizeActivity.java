// Stand-in for the JalriNo app's authorization screen (the partner's sign-in, a service that can't
// be had): it answers every authorization request with a refusal, on the request's redirect URI.
package com.jalrino.android.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class AuthorizeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String redirectUri = getIntent().getStringExtra("redirect_uri");
        setResult(RESULT_OK, new Intent().setData(Uri.parse(redirectUri + "?error=access_denied")));
        finish();
    }
}
