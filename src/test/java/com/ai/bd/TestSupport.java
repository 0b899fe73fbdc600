package com.ai.bd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.ai.bd.http.RetrofitAudioManager;
import com.ai.bd.http.RetrofitServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** What the tests share: the service as a MockWebServer, screens opened as the app opens them. */
final class TestSupport {

    private TestSupport() {
    }

    /** A MockWebServer that both Retrofit clients call, through the app's base URL setting. */
    static MockWebServer server() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        System.setProperty(RetrofitServiceManager.BASE_URL_PROPERTY, server.url("/").toString());
        Field instance = RetrofitAudioManager.class.getDeclaredField("retrofitAudioManager");
        instance.setAccessible(true);
        instance.set(null, null);
        return server;
    }

    /** Runs the main looper until the condition holds, while replies come in on other threads. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks a red width x height picture from the album of the preview. */
    static Activity pickFromAlbum(ImagePreviewActivity preview, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        preview.binding.llSelect.performClick();
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return next(preview);
    }
}
