package com.dradatro.android.login.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.SsoAccountAuthenticator;

/**
 *
 * this is the authenticator service, wich provides our authenticator.
 *
 */
public class DradatroAuthenticatorService extends Service {

  /**
   * Each bind builds a fresh authenticator and hands its binder to the caller.
   */
  @Override
  public IBinder onBind(Intent intent) {
    SsoAccountAuthenticator authenticator = new SsoAccountAuthenticator(this);
    return authenticator.getIBinder();
  }
}
