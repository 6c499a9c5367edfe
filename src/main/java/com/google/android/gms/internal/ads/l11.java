/*
 * Takes a map of string keys and values. When it holds "gad_idless", that entry is removed and
 * parsed as a boolean, which drives flag-gated y63 and z63 calls when true and is stored through
 * setIdless when b00.r0_3 is on. All remaining entries are copied into a Bundle that becomes the
 * request extras when b00.m0 is on.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import config.FlagReader;
import services.AdsServices;
import settings.AdsSettings;

public final class l11 implements b11 {
  private final Context context;
  private final AdsSettings consentSettings;

  public l11(Context context) {
    this.consentSettings = AdsServices.getAppState().getSettings();
    this.context = context;
  }

  @Override
  public final void a(Map map) {
    // A nonempty map without gad_idless still replaces the extras when b00.m0 is on.
    if (map.isEmpty()) {
      return;
    }
    String gadIdless = (String) map.get("gad_idless");
    if (gadIdless != null) {
      // True only for "true" in any letter case, so "1" or "yes" count as false.
      boolean gadIdlessBoolean = Boolean.parseBoolean(gadIdless);
      // Removed before the copy below, so gad_idless never reaches the Bundle.
      map.remove("gad_idless");
      if (gadIdlessBoolean) {
        try {
          sz firstMeasurementFlag = b00.x2;
          if ((Boolean) FlagReader.getInstance().getValue(firstMeasurementFlag)) {
            y63.f(this.context).h();
          }
          sz secondMeasurementFlag = b00.y2;
          if ((Boolean) FlagReader.getInstance().getValue(secondMeasurementFlag)) {
            z63.f(this.context).h();
            sz thirdMeasurementFlag = b00.A2;
            if ((Boolean) FlagReader.getInstance().getValue(thirdMeasurementFlag)) {
              z63.f(this.context).i();
            }
            sz fourthMeasurementFlag = b00.B2;
            if ((Boolean) FlagReader.getInstance().getValue(fourthMeasurementFlag)) {
              z63.f(this.context).j();
            }
          }
        } catch (IOException e) {
          AdsServices.getAppState().reportException(e, "SetAppMeasurementConsentConfig.run");
        }
      }

      sz consentSettingFlag = b00.r0_3;
      // False is stored as well as true, so a later false can clear an earlier true; the database
      // is deleted only for true under both flags.
      if ((Boolean) FlagReader.getInstance().getValue(consentSettingFlag)) {
        this.consentSettings.setIdless(gadIdlessBoolean);

        sz offlineUploadFlag = b00.y5;
        if ((Boolean) FlagReader.getInstance().getValue(offlineUploadFlag)) {
          if (gadIdlessBoolean) {
            this.context.deleteDatabase("OfflineUpload.db");
          }
        }
      }
    }

    Bundle bundle = new Bundle();
    Iterator<Map.Entry> it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry pair = it.next();
      // Keys and values are cast to String, so any other entry type throws ClassCastException.
      bundle.putString((String) pair.getKey(), (String) pair.getValue());
    }
    sz requestExtrasFlag = b00.m0;
    if ((Boolean) FlagReader.getInstance().getValue(requestExtrasFlag)) {
      AdsServices.getRequestState().setExtras(bundle);
    }
  }
}
