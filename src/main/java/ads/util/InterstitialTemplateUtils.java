/*
 * Decides whether an interstitial ad uses a CD template. It does this either through the
 * InterstitialTemplateType enum or by matching the ad's raw template-type string against eight
 * decrypted names.
 */
package ads.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialTemplateUtils {

    /**
     * Null ad info, or a type that typeOf can't map, gives false; only the four CD variants
     * (vertical and horizontal, plain and default) give true.
     */
    public static boolean isCdTemplate(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        InterstitialTemplateType interstitialTemplateType = InterstitialTemplateType.typeOf(adInfo);
        if (interstitialTemplateType == null) {
            return false;
        }
        
        switch (interstitialTemplateType) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Works on the raw string from getTemplateType, so it needs no enum mapping; a null or empty
     * string gives false.
     */
    public static boolean isCdTemplateName(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        String templateType = adInfo.getTemplateType();
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        
        // Matches by hash code first, then by the exact template name
        switch (templateType.hashCode()) {
            // Each case still compares with equals because different strings can share a hash
            // code, so a hash match alone could accept a wrong name.
            case -791633789:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92));
            case -791633788:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 119));
            case -791633787:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142));
            case -791633786:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 9));
            case 1733928085:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 28));
            case 1733928086:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 75));
            case 1733928087:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 249));
            case 1733928088:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 67));
            // Any hash outside the eight cases means the name is none of the listed templates.
            default:
                return false;
        }
    }
}
