/*
 * Holds two mutable public ints, and getWidth returns left, the same value as getLeft.
 */
package app.device.utils;

public class IntPair {

    public int left ;
    public int right ;

    public IntPair( int left, int right ) {
        this.left = left;
        this.right = right;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public int getWidth() {
        return left;
    }
}
