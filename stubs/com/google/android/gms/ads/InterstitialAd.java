// Stand-in for the Google Mobile Ads interstitial: no ad service exists here, so a load gets no
// ad, isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

  /** The code the listener hears when no ad could be had. */
  private static final int ERROR_CODE_NO_FILL = 3;

  private AdListener adListener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    if (adListener != null) {
      adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
