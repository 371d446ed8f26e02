package app.ad.image;

// Where a click was, as the ad views record it (down and up points, the view's size, its place on screen):
// the monitor urls and the click report carry these values.
public class MonitorCodes {
    public int downX;
    public int downY;

    public int upX;
    public int upY;
    public int width;
    public int height;
    public int screenX;
    public int screenY;


    public MonitorCodes() {
    }


}
