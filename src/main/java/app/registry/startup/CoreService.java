package app.registry.startup;

/**
 * The core start-up module type.
 */
public interface CoreService {
}
