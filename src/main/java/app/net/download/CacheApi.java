/*
 * Key-based cache operations the loader calls and the store implements.
 */
package app.net.download;

public interface CacheApi {


    String getCachePath(String key);


    boolean removeEntry(String key, boolean commit);

    String loadEntry(String key);


    String readEntry(String key);
}
