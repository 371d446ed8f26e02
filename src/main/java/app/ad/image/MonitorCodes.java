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


    public MonitorCodes() {
    }


}
