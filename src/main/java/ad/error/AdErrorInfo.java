/*
 * Holds an ad error as a mutable code and message pair, either copied from a MimoAdError or left
 * at defaults and set later.
 */
package ad.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdErrorInfo {
    public int errorCode;
    public String errorMessage;

    public AdErrorInfo() {
        // Defaults to code -1 and an empty message until the setters or the other constructor
        // supply real values.
        this.errorCode = -1;
        this.errorMessage = "";
    }

    public AdErrorInfo(MimoAdError error) {
        this.errorCode = error.ERROR_CODE;
        this.errorMessage = error.ERROR_MSG;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
