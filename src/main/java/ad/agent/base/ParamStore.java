package ad.agent.base;

/**
 * The parameters an ad source's init handler is given (AdSourceBase.loadAdSource).
 */
public class ParamStore {
}
