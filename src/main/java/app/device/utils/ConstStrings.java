/*
 * Holds strings decoded once in the static initializer. Each byte array is run through xorDecode
 * in place with a per-value key and then wrapped in a String. xorDecode undoes a chained XOR by
 * walking from the end, so that each byte is combined with its still-encoded predecessor. It
 * finishes by XORing the first byte with the key.
 */
package app.device.utils;

public class ConstStrings {
    // 以下字符串在类初始化时解码
    public static final String valueOne;
    public static final String valueTwo;
    public static final String valueThree;
    public static final String valueFive;
    public static final String valueSix;
    public static final String valueSeven;
    public static final String valueEight;
    public static final String valueNine;

    static {
        byte[] bytes1 = {};
        xorDecode(bytes1, 0);
        valueOne = new String(bytes1);
        byte[] bytes2 = {};
        xorDecode(bytes2, 38);
        valueTwo = new String(bytes2);
        byte[] bytes3 = {};
        xorDecode(bytes3, 159);
        valueThree = new String(bytes3);
        byte[] bytes4 = {};
        xorDecode(bytes4, 132);
        new String(bytes4);
        byte[] bytes5 = {};
        Integer key = 112;
        xorDecode(bytes5, key);
        valueFive = new String(bytes5);
        byte[] bytes6 = {};
        xorDecode(bytes6, key);
        valueSix = new String(bytes6);
        byte[] bytes7 = {};
        xorDecode(bytes7, 46);
        valueSeven = new String(bytes7);
        byte[] bytes8 = {};
        xorDecode(bytes8, 143);
        valueEight = new String(bytes8);
        byte[] bytes9 = {};
        xorDecode(bytes9, 84);
        valueNine = new String(bytes9);
        byte[] bytes10 = {};
        xorDecode(bytes10, 90);
        new String(bytes10);
    }

    /**
     * For example, encoded {5, 7} with key 3 gives data[1] = 7^5 = 2 and then data[0] = 5^3 = 6,
     * so the result is {6, 2}; the array is changed in place and also returned.
     */
    public static byte[] xorDecode(byte[]data, Integer key) {
        // The loop stops at i = 1, so data[0] is never combined with a neighbour.
        for(int i = data.length - 1;i>0;i--) {
            data[i] ^= data[i-1];
        }
        // Only the first byte uses the key; every later byte was recovered from its predecessor's
        // encoded value.
        data[0] ^= key;
        return data;
    }

}
