package app.core;

import android.content.Context;

/** A screen that asks to restart the app, from whose context the app starts again. */
interface RestartDialogOwner {
    Context getContext();
}
