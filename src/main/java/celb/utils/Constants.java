package celb.utils;

public class Constants {
    /** Cache key of the reward marker. */
    public static final String Keys = "Keys";
}
