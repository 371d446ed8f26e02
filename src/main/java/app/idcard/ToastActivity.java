/*
 * Shows short centered toasts. showToast posts each toast through the Handler created in onCreate,
 * so calling it before onCreate throws NullPointerException. Three Runnable fields feed fixed or
 * field-held text into that path.
 */
package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ToastActivity extends Activity {

	/**
	 * Static, so one callback is shared by all instances.
	 */
	public static ResultCallback callback;
	public Handler handler;
	public ProgressDialog progressDialog;
	public String message = "";

	public Runnable hexMessageTask = new Runnable() {
		public void run() {
			String displayMessage;
			displayMessage = HexDecryptUtils.decrypt(new byte[]{},0x96);
			ToastActivity.this.showToast(displayMessage);
		}
	};
	public Runnable base64MessageTask = new Runnable() {
		public void run() {
			String displayMessage;
			displayMessage = Base64DecryptUtils.decrypt(new byte[]{},0x53);
			ToastActivity.this.showToast(displayMessage);
		}
	};
	public Runnable retryMessageTask = new Runnable() {
		@Override
		public void run() {
			// Reads message when the Runnable runs, not when it was created.
			showToast(message);
		}
	};

	public void showToast(String message){
		// Copied into a final local so the posted Runnable can capture it.
		final String text = message;
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast toast = Toast.makeText(ToastActivity.this, text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
				toast.show();
				
			}
		});
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();

	}

	public interface ResultCallback {
		void onResult(String result);
	}
}
