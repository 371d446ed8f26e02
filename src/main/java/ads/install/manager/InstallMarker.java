package ads.install.manager;

/**
 * 该接口为标记接口
 */
public interface InstallMarker {

}
