package app.device.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    @Test
    public void cachedConfigIsReadWhenPresentAndEmptyWhenAbsent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "app.xml"));
        out.write("<config><debug>true</debug></config>".getBytes("UTF-8"));
        out.close();
        assertEquals("<config><debug>true</debug></config>", ConfigLoader.readConfigText(context, "app.xml"));
        assertEquals("", ConfigLoader.readConfigText(context, "missing.xml"));
        // the stripped name: the files folder itself is no config file
        assertEquals("", ConfigLoader.readConfigText(context, ""));
    }
}
