package com.dradatro.android.deeplinking.engine.data;

/**
 * Whether a deep link needs a signed-in user: required, tried when possible, or not needed.
 */
public enum DeepLinkLoginType {
    REQUIRED, TRY, NOT_REQUIRED
}
