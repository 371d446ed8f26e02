/*
 * Maps string codes to validity flags, pixel spacing, screen dimensions, ratio-based sizes and
 * layout resource ids. Each method first switches on the input's hashCode() to narrow it to a
 * bucket. An equals() against a string from HexDecryptUtils or Base64DecryptUtils then confirms
 * the match and sets a local index, and that index decides the result. The methods share no state
 * and can be called in any order; pixel values come from BitmapUtils.dpToPx, screen sizes from
 * DeviceInfo, and layout ids from ResourceIds.getLayoutId. Most methods handle empty input up
 * front, but getScreenValueByType, getOrientationValue and computeSizeByRatio call hashCode()
 * directly and so need non-null input.
 */
package ads.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.helper.bitmap.BitmapUtils;
import app.device.DeviceInfo;

/**
 * 【自适应布局】尺寸工具类
 */
public class AdSizeUtils {

    /**
     * 判断是否为不支持的类型
     *
     * @param type 类型
     * @return boolean
     */
    public static boolean isUnsupportedType(String type) {
        // Empty or null input counts as supported: TextUtils.isEmpty is true for both, so the
        // method returns false before hashCode() is reached.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // -1 means no match. Each case sets its index only when equals() confirms the string, so a
        // different string that happens to share one of these hash values still leaves -1.
        int index = -1;
        switch (type.hashCode()) {
            case -158236773:
                // The candidate string is produced by the decrypt call each time this bucket is
                // hit, not once for the class, so every call to the method repeats that work for
                // the matching bucket.
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 235))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // The result is inverted: true means the type matched none of the six accepted strings,
        // and false means it matched one or was empty.
        return index == -1;
    }

    /**
     * 获取内部间距
     *
     * @param context Context
     * @param size    尺寸
     * @return int
     */
    public static int getPaddingByType(Context context, String size) {
        // Empty or null size yields zero padding, the same result as an unrecognized size.
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        int index = -1;
        // Eight hashCode buckets in two runs of four consecutive values; the matched position goes
        // into index, which the next switch groups into pairs.
        switch (size.hashCode()) {
            case -791633789:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        int value;
        // Indices are paired, so two accepted strings share each base value. The base values fall
        // 295, 190, 60, 12 as the index rises, the reverse order of getMarginByType over the same
        // hash buckets.
        switch (index) {
            case 0:
            case 1: {
                value = 295;
                break;
            }
            case 2:
            case 3: {
                value = 190;
                break;
            }
            case 4:
            case 5: {
                value = 60;
                break;
            }
            case 6:
            case 7: {
                value = 12;
                break;
            }
            // Unmatched input returns 0 directly instead of converting a base value.
            default: {
                return 0;
            }
        }
        // The base value is converted by BitmapUtils.dpToPx and then doubled: index 6 or 7 returns
        // 2 * dpToPx(context, 12), and index 0 or 1 returns 2 * dpToPx(context, 295).
        return 2 * BitmapUtils.dpToPx(context, value);
    }

    /**
     * 获取外部间距
     *
     * @param context Context
     * @param size    尺寸
     * @return int
     */
    public static int getMarginByType(Context context, String size) {
        // Empty or null size gives zero margin, as does an unrecognized one.
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        int index = -1;
        // Same eight hashCode buckets as getPaddingByType, each confirmed against this method's
        // own decrypted string before index is set.
        switch (size.hashCode()) {
            case -791633789:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 221))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 72))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        int value;
        // Paired indices again, with base values rising 10, 60, 177, 270. A string confirmed into
        // the same bucket by both methods therefore gets a large padding with a small margin, or
        // the reverse.
        switch (index) {
            case 0:
            case 1: {
                value = 10;
                break;
            }
            case 2:
            case 3: {
                value = 60;
                break;
            }
            case 4:
            case 5: {
                value = 177;
                break;
            }
            case 6:
            case 7: {
                value = 270;
                break;
            }
            default: {
                return 0;
            }
        }
        // Doubled after conversion, so index 2 or 3 returns 2 * BitmapUtils.dpToPx(context, 60).
        return 2 * BitmapUtils.dpToPx(context, value);
    }

    /**
     * 判断是否为未知的模式
     *
     * @param type 类型
     * @return boolean
     */
    public static boolean isUnknownMode(String type) {
        // Empty or null type is treated as a known mode and returns false.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        int index = -1;
        // Sixteen consecutive hashCode buckets, -791633793 to -791633786 and 1733928081 to
        // 1733928088; the index values here only record that a match happened, not which one.
        switch (type.hashCode()) {
            case -791633793:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
                    index = 0;
                }
                break;
            case -791633792:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
                    index = 1;
                }
                break;
            case -791633791:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
                    index = 2;
                }
                break;
            case -791633790:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 55))) {
                    index = 3;
                }
                break;
            case -791633789:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                    index = 10;
                }
                break;
            case 1733928084:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    index = 11;
                }
                break;
            case 1733928085:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                    index = 12;
                }
                break;
            case 1733928086:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 164))) {
                    index = 13;
                }
                break;
            case 1733928087:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 72))) {
                    index = 14;
                }
                break;
            case 1733928088:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 196))) {
                    index = 15;
                }
                break;
            default:
                break;
        }
        // True only when the type matched none of the sixteen strings.
        return index == -1;
    }

    /**
     * 判断是否为不支持的样式
     *
     * @param style 样式
     * @return boolean
     */
    public static boolean isUnsupportedStyle(String style) {
        // Empty or null style returns false, so it is not reported as unsupported.
        if (TextUtils.isEmpty(style)) {
            return false;
        }
        int index = -1;
        // Five consecutive hashCode buckets, the same values parseStyleCode switches on, though
        // each method compares against its own decrypted strings.
        switch (style.hashCode()) {
            case -336959851:
                if (style.equals(Base64DecryptUtils.decrypt(new byte[]{}, 71))) {
                    index = 0;
                }
                break;
            case -336959850:
                if (style.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = 1;
                }
                break;
            case -336959849:
                if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
                    index = 2;
                }
                break;
            case -336959848:
                if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 45))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // True means the style matched none of the five accepted strings.
        return index == -1;
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context  Context
     * @param cardType 广告类型
     * @return int
     */
    public static int getScreenValueByType(Context context, String cardType) {
        // cardType must be non-null, since there is no empty check and hashCode() on null throws
        // NullPointerException. Any string outside the eight buckets, empty included, ends at the
        // screen height.
        int index = -1;
        // Index numbering is swapped between the hash runs: the 1733928085 run sets 0 to 3 and the
        // -791633789 run sets 4 to 7. Which run matched decides the outcome, not the order of the
        // cases.
        switch (cardType.hashCode()) {
            case -791633789:
                if (cardType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (cardType.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (cardType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (cardType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (cardType.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (cardType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (cardType.equals(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (cardType.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Indices 0 to 3 select the screen width; indices 4 to 7 and no match both select the
        // height, so a string confirmed in the -791633789 bucket returns
        // DeviceInfo.getScreenHeight(context).
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return DeviceInfo.getScreenWidth(context);
            }
            default:
                return DeviceInfo.getScreenHeight(context);
        }
    }

    /**
     * 【模块方向】根据方向获取屏幕尺寸
     *
     * @param context    Context
     * @param orientanle 方向
     * @return int
     */
    public static int getOrientationValue(Context context, String orientanle) {
        // orientanle must be non-null because hashCode() is called without an empty check.
        int index = -1;
        // Same bucket-to-index layout as getScreenValueByType, but the mapping to dimensions is
        // swapped in the switch below.
        switch (orientanle.hashCode()) {
            case -791633789:
                if (orientanle.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (orientanle.equals(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (orientanle.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (orientanle.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (orientanle.equals(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (orientanle.equals(HexDecryptUtils.decrypt(new byte[]{}, 169))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (orientanle.equals(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (orientanle.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Indices 0 to 3 return the screen height, and everything else, unmatched input included,
        // returns the width: the reverse of getScreenValueByType.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return DeviceInfo.getScreenHeight(context);
            }
            default:
                return DeviceInfo.getScreenWidth(context);
        }
    }

    /**
     * 【Format类型】获取布局ID
     *
     * @param format 类型
     * @return int
     */
    public static int parseFormatCode(String format) {
        // Empty or null format bypasses the matching and passes a fixed fallback name straight to
        // ResourceIds.getLayoutId.
        if (TextUtils.isEmpty(format)) {
            return ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 66));
        }
        int index = -1;
        // The six hashCode buckets are those of isUnsupportedType, but each equals() compares
        // against this method's own decrypted string.
        switch (format.hashCode()) {
            case -158236773:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 193))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 233))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        String value;
        // Indices 0 and 1 share one layout name and index 2 has its own. Indices 3 to 5, though
        // matched, fall into the default together with unmatched input.
        switch (index) {
            case 0:
            case 1:
                value = HexDecryptUtils.decrypt(new byte[]{}, 156);
                break;
            case 2:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 77);
                break;
            default:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 63);
                break;
        }
        // The chosen name is passed to ResourceIds.getLayoutId and its result is returned
        // unchanged.
        return ResourceIds.getLayoutId(value);
    }

    /**
     * 【Style类型】获取布局ID
     *
     * @param style 样式
     * @return int
     */
    public static int parseStyleCode(String style) {
        // Empty or null style skips matching and resolves a fixed fallback name.
        if (TextUtils.isEmpty(style)) {
            return ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 28));
        }
        int index = -1;
        // Indices are assigned out of case order (4, 0, 1, 3, 2), so follow the index, not the
        // bucket position, when tracing which name a style gets.
        switch (style.hashCode()) {
            case -336959851:
                if (style.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                    index = 4;
                }
                break;
            case -336959850:
                if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (style.equals(HexDecryptUtils.decrypt(new byte[]{}, 137))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        String value;
        // Index 0 and index 3 each get their own name, and indices 1 and 2 share one. Index 4,
        // from the -336959851 bucket, joins unmatched input in the default.
        switch (index) {
            case 0:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 142);
                break;
            case 1:
            case 2:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 214);
                break;
            case 3:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 210);
                break;
            default:
                value = HexDecryptUtils.decrypt(new byte[]{}, 5);
                break;
        }
        return ResourceIds.getLayoutId(value);
    }

    /**
     * 【Layout类型】获取布局ID
     *
     * @param layout 布局
     * @return int
     */
    public static int parseLayoutCode(String layout) {
        // Empty or null layout skips matching and resolves a fixed fallback name.
        if (TextUtils.isEmpty(layout)) {
            return ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 180));
        }
        int index = -1;
        // Only four buckets here: two from the -791633791 run and two from the 1733928083 run.
        switch (layout.hashCode()) {
            case -791633791:
                if (layout.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                    index = 0;
                }
                break;
            case -791633790:
                if (layout.equals(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
                    index = 1;
                }
                break;
            case 1733928083:
                if (layout.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 2;
                }
                break;
            case 1733928084:
                if (layout.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        String value;
        // Indices 0 and 1 share one name. Indices 2 and 3, though matched, end in the default
        // along with any unrecognized layout.
        switch (index) {
            case 0:
            case 1:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 186);
                break;
            default:
                value = HexDecryptUtils.decrypt(new byte[]{}, 190);
                break;
        }
        return ResourceIds.getLayoutId(value);
    }

    /**
     * 【kind类型】获取布局ID
     *
     * @param kind 类型
     * @return int
     */
    public static int parseKindCode(String kind) {
        // Empty or null kind skips matching and resolves a fixed fallback name.
        if (TextUtils.isEmpty(kind)) {
            return ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 139));
        }
        int index = -1;
        // Sixteen buckets with indices assigned out of order; after this switch the parameter kind
        // is reused to hold the chosen layout name.
        switch (kind.hashCode()) {
            case -791633793:
                if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 16))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
                    index = 14;
                }
                break;
            case 1733928081:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                    index = 15;
                }
                break;
            case 1733928082:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
                    index = 0;
                }
                break;
            case 1733928083:
                if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
                    index = 3;
                }
                break;
            case 1733928084:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
                    index = 4;
                }
                break;
            case 1733928085:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                    index = 7;
                }
                break;
            case 1733928086:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                    index = 8;
                }
                break;
            case 1733928087:
                if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                    index = 9;
                }
                break;
            case 1733928088:
                if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Indices 0, 1 and 2 each get their own name, and indices 3 through 14 all share one.
        // Index 15, from bucket 1733928081, has no case, so it lands in the default with unmatched
        // input.
        switch (index) {
            case 0:
                kind = HexDecryptUtils.decrypt(new byte[]{}, 165);
                break;
            case 1:
                kind = HexDecryptUtils.decrypt(new byte[]{}, 149);
                break;
            case 2:
                kind = HexDecryptUtils.decrypt(new byte[]{}, 39);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                kind = HexDecryptUtils.decrypt(new byte[]{}, 108);
                break;
            default:
                kind = Base64DecryptUtils.decrypt(new byte[]{}, 158);
                break;
        }
        return ResourceIds.getLayoutId(kind);
    }


    /**
     * 【模块方向】计算不同类型的尺寸（按 16:9 比例）
     *
     * @param sizeType 尺寸类型
     * @param width    宽
     * @param height   高
     * @return array
     */
    public static int[] computeSizeByRatio(String sizeType, int width, int height) {
        // sizeType must be non-null, since hashCode() is called without an empty check.
        int index = -1;
        // Buckets map to indices out of order (2, 3, 6, 7, 0, 1, 4, 5), and the grouping in the
        // next switch depends on those values.
        switch (sizeType.hashCode()) {
            case -791633789:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                    index = 2;
                }
                break;
            case -791633788:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 36))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Three sizing rules. Indices 0 to 3 drive from width with a floor of 650, and indices 4
        // and 5 drive from height with a floor of 650. Anything else, unmatched input included,
        // drives from height with a floor of 1000.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Example: width 400 is raised to 650 and height becomes 650 * 9 / 16 = 365 after
                // integer division, while width 1280 is kept and gives height 720. The incoming
                // height is discarded.
                if (width < 650) {
                    width = 650;
                }
                // width * 9 overflows int once width exceeds Integer.MAX_VALUE / 9, that is
                // 238,609,294, giving a negative height.
                height = (width * 9) / 16;
                break;
            case 4:
            case 5:
                // Example: height 500 becomes 650 and width becomes 365, so the result is taller
                // than wide; the incoming width is discarded.
                if (height < 650) {
                    height = 650;
                }
                width = (height * 9) / 16;
                break;
            default:
                // Example: height 800 is raised to 1000 and width becomes 9000 / 16 = 562, while
                // height 1600 is kept and gives width 900.
                if (height < 1000) {
                    height = 1000;
                }
                width = (height * 9) / 16;
                break;
        }
        // The array always holds the adjusted width first and height second.
        return new int[]{width, height};
    }


    /**
     * 获取相应【模块】的类型
     *
     * @param sizeType 类型
     * @return int
     */
    public static int parseSizeCode(String sizeType) {
        // Empty or null sizeType skips matching and resolves a fixed fallback name.
        if (TextUtils.isEmpty(sizeType)) {
            return ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 5));
        }
        int index = -1;
        // Sixteen buckets. The -791633793 to -791633790 and 1733928081 to 1733928084 buckets set
        // indices 8 to 15, which have no case in the next switch.
        switch (sizeType.hashCode()) {
            case -791633793:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 191))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
                    index = 12;
                }
                break;
            case 1733928084:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
                    index = 13;
                }
                break;
            case 1733928085:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                    index = 2;
                }
                break;
            case 1733928087:
                if (sizeType.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (sizeType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
                    index = 6;
                }
                break;
            default:
                break;
        }
        // Paired indices share a name: 0 and 1, 2 and 3, 4 and 5, and 6 and 7 each resolve one
        // name per pair, while indices 8 to 15 and unmatched input use the default.
        switch (index) {
            case 0:
            case 1:
                sizeType = HexDecryptUtils.decrypt(new byte[]{}, 15);
                break;
            case 2:
            case 3:
                sizeType = HexDecryptUtils.decrypt(new byte[]{}, 228);
                break;
            case 4:
            case 5:
                sizeType = Base64DecryptUtils.decrypt(new byte[]{}, 53);
                break;
            case 6:
            case 7:
                sizeType = Base64DecryptUtils.decrypt(new byte[]{}, 39);
                break;
            default:
                sizeType = Base64DecryptUtils.decrypt(new byte[]{}, 54);
                break;
        }
        return ResourceIds.getLayoutId(sizeType);
    }


}
