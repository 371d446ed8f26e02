package app.ad.image;

public class MonitorCodes {
    public int clickType;
    public int viewType;

    public int videoStartType;
    public int videoPauseType;
    public int videoFinishType;
    public int skipType;
    public int closeType;
    public int errorType;

    // where a click was: set by the views that record touches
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
