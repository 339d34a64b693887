/*
 * Shows the editor's interstitial as soon as it loads, but only while the editor is active and
 * holds an ad; load failures are ignored.
 */
package com.veldazo.naturephoto.editor;

import com.google.android.gms.ads.AdListener;

class ShowInterstitialListener extends AdListener {

    final PhotoEditor editor;

    ShowInterstitialListener(final PhotoEditor editor) {
      super();
      this.editor = editor;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
      if ((this.editor.interstitialAd == null) || (!this.editor.active)) {
        return;
      }
      this.editor.interstitialAd.show();
    }
  }
