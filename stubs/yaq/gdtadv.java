// Stand-in for the packer's native dispatcher (yaq.gdtadv): it holds the hidden bodies of the methods that call it; here it runs nothing and returns null, 0 or false.
package yaq;

public class gdtadv {
    public static Object getobjresult(int id, int kind, Object... args) {
        return null;
    }

    public static void getVresult(int id, int kind, Object... args) {
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        return false;
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }
}
