package app.registry.listener.info;

/**
 * A page entry (title and url) that the config manager binds.
 */
public interface ConfigInfoContract {
}
