package ads.request;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.SdkGlobals;

/**
 * 广告请求工厂。
 * 根据全局隐私状态（SdkGlobals.isPrivacyMode()）创建对应的AdRequest实例。
 *
 * <p>使用示例：
 * <pre>
 *   AdRequest request = AdRequestFactory.create();
 *   Result<JsonResponse> result = request.loadAds(context, params);
 * </pre>
 */
public class AdRequestFactory {

    /**
     * 创建广告请求实例。
     * 逻辑：
     *   1. 检查全局隐私模式开关(SdkGlobals.isPrivacyMode())
     *   2. 按开关状态使用不同的请求名称创建AdRequest
     *
     * @return 创建好的AdRequest实例
     */
    public static AdRequest create() {
        return SdkGlobals.isPrivacyMode() ?
                new AdRequest(HexDecryptUtils.decrypt(new byte[]{}, 101)) :
                new AdRequest(HexDecryptUtils.decrypt(new byte[]{}, 109));
    }
}
