/*
 * AdmAd variant that reports ad type "adm_m" and passes construction to AdmAd unchanged.
 */
package app.ads;

import android.content.Context;

public class AdmMediumAd extends AdmAd {
    @Override
    public String getAdType() {
        return "adm_m";
    }

    public AdmMediumAd(Context context, String id, String placement) {
        super(context, id, placement);
    }
}
