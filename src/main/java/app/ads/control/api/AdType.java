package app.ads.control.api;

public enum AdType {
    All, Banner, Inter, Native, Video
}
