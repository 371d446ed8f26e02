/*
 * Validates a 15- or 18-character identity number and reports the outcome as a string.
 * validateIdNumber first builds a 17-character body and checks it with isDigitBody. It then checks
 * the embedded date with isDatePattern and calendar rules, and looks up the first two characters
 * in the table from getAreaCodes. Last, it computes a weighted checksum. Each failed check returns
 * its own decrypted text, any exception returns its toString, and only input that passes every
 * check reaches the final return; nothing is kept between calls.
 */
package app.idcard;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {

    /**
     * 地区码表，以号码前两位为键查询
     */
    public static Hashtable getAreaCodes() {
        // A new table is built on every call, so each area lookup in validateIdNumber pays the
        // full construction cost.
        Hashtable areaCodes = new Hashtable();
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x1c), Base64DecryptUtils.decrypt(new byte[]{},0x06));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x77), HexDecryptUtils.decrypt(new byte[]{},0xd9));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0xb5), HexDecryptUtils.decrypt(new byte[]{},0x6c));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x7f), Base64DecryptUtils.decrypt(new byte[]{},0xb6));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x3d), HexDecryptUtils.decrypt(new byte[]{},0xd6));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x73), HexDecryptUtils.decrypt(new byte[]{},0x10));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x08), HexDecryptUtils.decrypt(new byte[]{},0x33));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x35), HexDecryptUtils.decrypt(new byte[]{},0x19));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x84), HexDecryptUtils.decrypt(new byte[]{},0xce));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x2b), HexDecryptUtils.decrypt(new byte[]{},0xb0));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x4b), HexDecryptUtils.decrypt(new byte[]{},0xc8));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x6a), HexDecryptUtils.decrypt(new byte[]{},0x83));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0xac), HexDecryptUtils.decrypt(new byte[]{},0xf8));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x33), HexDecryptUtils.decrypt(new byte[]{},0xda));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x3f), Base64DecryptUtils.decrypt(new byte[]{},0x99));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x24), Base64DecryptUtils.decrypt(new byte[]{},0xf0));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0xe9), Base64DecryptUtils.decrypt(new byte[]{},0x65));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x1c), HexDecryptUtils.decrypt(new byte[]{},0xaa));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x9b), Base64DecryptUtils.decrypt(new byte[]{},0x2a));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0xdc), Base64DecryptUtils.decrypt(new byte[]{},0x22));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x7f), HexDecryptUtils.decrypt(new byte[]{},0x22));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x11), HexDecryptUtils.decrypt(new byte[]{},0x78));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x60), Base64DecryptUtils.decrypt(new byte[]{},0x2a));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0xfe), Base64DecryptUtils.decrypt(new byte[]{},0xf2));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0xba), Base64DecryptUtils.decrypt(new byte[]{},0x02));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x13), Base64DecryptUtils.decrypt(new byte[]{},0x93));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x30), Base64DecryptUtils.decrypt(new byte[]{},0x26));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x5d), Base64DecryptUtils.decrypt(new byte[]{},0x21));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x6a), HexDecryptUtils.decrypt(new byte[]{},0xcb));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0xa4), Base64DecryptUtils.decrypt(new byte[]{},0xbf));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0xda), Base64DecryptUtils.decrypt(new byte[]{},0x7e));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x57), HexDecryptUtils.decrypt(new byte[]{},0x06));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x24), HexDecryptUtils.decrypt(new byte[]{},0x3b));
        areaCodes.put(Base64DecryptUtils.decrypt(new byte[]{},0x5a), HexDecryptUtils.decrypt(new byte[]{},0x2e));
        areaCodes.put(HexDecryptUtils.decrypt(new byte[]{},0x56), Base64DecryptUtils.decrypt(new byte[]{},0xb2));
        return areaCodes;
    }

    /**
     * 验证日期字符串是否匹配格式
     *
     * @param IDStr 被验证的日期字符串
     * @return 匹配返回true, 否则返回false
     */
    public static boolean isDatePattern(final String IDStr) {
        // The pattern is compiled on every call, and matches() requires the whole string to fit
        // it, not just a part of it.
        String pattern= HexDecryptUtils.decrypt(new byte[]{},0x2f);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(IDStr);
        if(m.matches()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 验证号码主体（前17位）是否匹配格式
     *
     * @param IDStr 除去最后一位，被验证的字符串
     * @return 匹配返回true
     */
    public static boolean isDigitBody(final String IDStr) {
        // Called on code17, so 15-character input is tested with the insertion made in
        // validateIdNumber; because the whole string must match, any extra or missing character
        // fails.
        String pattern= HexDecryptUtils.decrypt(new byte[]{},0x84);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(IDStr);
        if(m.matches()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 验证15位或18位身份证号码。
     * 返回校验结果字符串
     */
    public static String validateIdNumber(String idNum) {
        // Eleven entries, one for each remainder 0 to 10 of a nonnegative sum % 11, so the
        // checksum index lands on an entry.
        String[] ValCodeArr = { HexDecryptUtils.decrypt(new byte[]{},0xe2), HexDecryptUtils.decrypt(new byte[]{},0xdd), Base64DecryptUtils.decrypt(new byte[]{},0x6f), HexDecryptUtils.decrypt(new byte[]{},0x86),
                HexDecryptUtils.decrypt(new byte[]{},0xed), HexDecryptUtils.decrypt(new byte[]{},0x2d), HexDecryptUtils.decrypt(new byte[]{},0x57),
                Base64DecryptUtils.decrypt(new byte[]{},0x60), HexDecryptUtils.decrypt(new byte[]{},0x51),
                Base64DecryptUtils.decrypt(new byte[]{},0xd0), HexDecryptUtils.decrypt(new byte[]{},0x20) };
        // Seventeen entries, one per body position; each is parsed with Integer.parseInt in the
        // loop, so a non-numeric entry throws into the catch.
        String[] Wi = { HexDecryptUtils.decrypt(new byte[]{},0xfb), HexDecryptUtils.decrypt(new byte[]{},0x49), Base64DecryptUtils.decrypt(new byte[]{},0x0b),
                Base64DecryptUtils.decrypt(new byte[]{},0x9c), HexDecryptUtils.decrypt(new byte[]{},0x58), HexDecryptUtils.decrypt(new byte[]{},0xba),
                HexDecryptUtils.decrypt(new byte[]{},0x3e), HexDecryptUtils.decrypt(new byte[]{},0xed), Base64DecryptUtils.decrypt(new byte[]{},0xf1),
                Base64DecryptUtils.decrypt(new byte[]{},0xc2), Base64DecryptUtils.decrypt(new byte[]{},0x55),
                HexDecryptUtils.decrypt(new byte[]{},0x63), HexDecryptUtils.decrypt(new byte[]{},0xd2), HexDecryptUtils.decrypt(new byte[]{},0x4b), Base64DecryptUtils.decrypt(new byte[]{},0x75),
                HexDecryptUtils.decrypt(new byte[]{},0x97), HexDecryptUtils.decrypt(new byte[]{},0xbc) };
        int sum = 0;
        String code17 = "";
        String checkCode = "";
        try {
            // 检查长度
            if(idNum.length() == 15 || idNum.length() == 18){

                // Both branches produce code17, the body that every later check reads; an
                // 18-character number drops its last character, which is compared at the end.
                if(idNum.length()==18){
                    code17 = idNum.substring(0, 17);
                }else if(idNum.length()==15){
                    // A decrypted insert goes after the first six characters; if the result has
                    // fewer than 17 characters, the later fixed offsets or the 17-step loop throw
                    // into the catch.
                    code17 = idNum.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[]{},0x74) +
                            idNum.substring(6, 15);
                }

                // 验证号码主体是否匹配格式，是：继续；否：则身份证号码有误。
                if (isDigitBody(code17)) {
                // 判断身份证上的日期是否有效
                    String yearStr = code17.substring(6, 10);
                    // Fixed offsets in code17: year at 6–9, month at 10–11, day at 12–13.
                    String monthStr = code17.substring(10, 12);
                    String dayStr = code17.substring(12, 14);
                    String dateStr = yearStr + HexDecryptUtils.decrypt(new byte[]{},0xdd) + monthStr + HexDecryptUtils.decrypt(new byte[]{},0xa8) + dayStr;
                // A failed format check returns before any parsing, so the calendar code below
                // only sees strings the pattern accepted.
                if (!isDatePattern(dateStr)) {
                    return Base64DecryptUtils.decrypt(new byte[]{},0xfa);
                }

                GregorianCalendar gc = new GregorianCalendar();
                SimpleDateFormat s = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{},0x9f));
                // Built with its own separators for parsing by s; text that s cannot parse throws
                // ParseException, which the catch turns into the returned text.
                String idDate = yearStr + Base64DecryptUtils.decrypt(new byte[]{},0xb6) + monthStr + Base64DecryptUtils.decrypt(new byte[]{},0x89) + dayStr;
                // Accepts the date only if its year is at most 150 below the current year and the
                // date is not later than now; a year 151 below the current one, or tomorrow's
                // date, goes to the else branch.
                if (!((gc.get(Calendar.YEAR) - Integer.parseInt(yearStr)) > 150
                        || (gc.getTime().getTime() - s.parse(idDate)
                        .getTime()) < 0)) {
                    // Month must be 1 to 12 and day 1 to 31; the day limit does not depend on the
                    // month.
                    if (Integer.parseInt(monthStr) > 12
                            || Integer.parseInt(monthStr) == 0) {
                        return Base64DecryptUtils.decrypt(new byte[]{},0x9a);
                    } else {
                        if (Integer.parseInt(dayStr) > 31
                                || Integer.parseInt(dayStr) == 0) {
                            return HexDecryptUtils.decrypt(new byte[]{},0x92);
                        }

                    }
                } else {
                    return HexDecryptUtils.decrypt(new byte[]{},0xf8);
                }

                // 验证地区
                if (getAreaCodes().get(idNum.substring(0, 2)) == null) {
                    return Base64DecryptUtils.decrypt(new byte[]{},0x72);
                }

                // Each digit of code17 is multiplied by the weight at the same index and summed; a
                // non-digit character makes parseInt throw into the catch.
                for (int i = 0; i < 17; i++) {
                    sum = sum + Integer.parseInt(String.valueOf(code17.charAt(i))) * Integer.parseInt(Wi[i]);
                }


                // The remainder picks the final character: a sum of 123 gives 123 % 11 = 2, so
                // ValCodeArr[2] is appended to the body.
                checkCode = code17 + ValCodeArr[sum % 11];
                // Only 18-character input is compared with the rebuilt number; 15-character input
                // has no final character to check and passes this step.
                if (idNum.length() == 18 && !checkCode.equals(idNum)) {
                    return HexDecryptUtils.decrypt(new byte[]{},0x4f);
                }

                } else {
                    // Reached when the body fails isDigitBody.
                    return HexDecryptUtils.decrypt(new byte[]{},0x16);
                }
            } else {
                // Reached for any length other than 15 or 18.
                return HexDecryptUtils.decrypt(new byte[]{},0xca);
            }
        } catch (Exception e) {
            // Any exception in the checks, including one from a null idNum, is printed and its
            // text returned, so callers get a string on every path.
            e.printStackTrace();
            return e.toString();
        }
        // Reached only when every check above has passed.
        return Base64DecryptUtils.decrypt(new byte[]{},0xd3);
    }

}
