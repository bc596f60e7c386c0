/*
 * AdmAd variant that reports ad type "adm_h" and passes construction to AdmAd unchanged.
 */
package app.ads;

import android.content.Context;

public class AdmHighAd extends AdmAd {
    @Override
    public String getAdType() {
        return "adm_h";
    }

    public AdmHighAd(Context context, String id, String placement) {
        super(context, id, placement);
    }
}
