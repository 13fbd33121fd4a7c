package app.core;

import android.support.v7.app.AppCompatActivity;

/**
 * The sign-up form; it returns the entered data under "registration_data_extra".
 */
public class RegistrationActivity extends AppCompatActivity {
}
