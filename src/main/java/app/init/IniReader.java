/*
 * Reads a line-based config file into static named groups of key/value pairs and answers lookups
 * by group and key. load swaps in a new map and passes each line to parseLine. A line matching the
 * header pattern opens a new group, and a line matching the pair pattern is split at its first '='
 * into the latest group. getValue needs load to have run first, because the map starts null.
 */
package app.init;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * 按section读取ini格式的配置文件
 */
public class IniReader {

    /**
     * Group name to its pairs. It is null until load runs, so getValue before then throws
     * NullPointerException.
     */
    public static HashMap<String, Properties> sections;
    /**
     * Group that pair lines go into. load does not clear it, and lines seen before any header are
     * kept only when a group is already open.
     */
    public static Properties currentSection;

    public static void parseLine(String line) {
        line = line.trim();
        // The group name is whatever one regex replace leaves of the trimmed header line, and a
        // repeated header replaces the earlier group in the map.
        if (line.matches(HexDecryptUtils.decrypt(new byte[]{}, 45))) {
            String patternStr = Base64DecryptUtils.decrypt(new byte[]{}, 95);
            String replaceStr = Base64DecryptUtils.decrypt(new byte[]{}, 175);
            String section = line.replaceFirst(patternStr, replaceStr);
            currentSection = new Properties();
            sections.put(section, currentSection);
        } else if (line.matches(HexDecryptUtils.decrypt(new byte[]{}, 113)) && null != currentSection) {
            // Splits at the first '=', so "a = b=c" gives name "a" and value "b=c"; a repeated
            // name keeps its last value.
            int i = line.indexOf('=');
            String name = line.substring(0, i).trim();
            String value = line.substring(i + 1).trim();
            currentSection.put(name, value);
        }
    }

    public static void load(File file) throws IOException {
        sections = new HashMap<String, Properties>();
        FileInputStream fileInputStream = new FileInputStream(file);
        // No charset is passed, so the platform default decodes the file.
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String line;
        while ((line = reader.readLine()) != null) {
            parseLine(line);
        }
        fileInputStream.close();
    }

    public static String getValue(String key, String section) {
        // A missing group or a missing key both give null, which callers test with
        // TextUtils.isEmpty.
        if (!sections.containsKey(section)) {
            return null;
        }
        if (!sections.get(section).containsKey(key)) {
            return null;
        }
        return String.valueOf(sections.get(section).get(key));
    }

}
