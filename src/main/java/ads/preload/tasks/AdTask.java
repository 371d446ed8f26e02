/*
 * A one-method contract for a step that processes an ad request record; AdLoader implements it.
 */
package ads.preload.tasks;

import ads.sdk.core.lib.internal.request.model.JsonRecord;

public interface AdTask {
    void execute(JsonRecord adRecord);
}
