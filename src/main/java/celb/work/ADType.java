package celb.work;

public enum ADType {
    Banner
}
