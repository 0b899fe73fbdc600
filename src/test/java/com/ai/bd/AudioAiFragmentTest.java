package com.ai.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ai.bd.entity.ImageAiDB;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AudioAiFragmentTest {

    private MockWebServer server;
    private MainActivity main;
    private TextView result;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"tok\"}"));
        main = Robolectric.setupActivity(MainActivity.class);
        main.binding.menu.tvAudio.performClick();
        ShadowLooper.idleMainLooper();
        final Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.contener);
        final Field token = fragment.getClass().getDeclaredField("token");
        token.setAccessible(true);
        TestSupport.until(() -> {
            try {
                return token.get(fragment) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        result = main.findViewById(R.id.tv_result);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Holds ll_record down while the microphone hears the given PCM, then releases it higher by rise px. */
    private void record(byte[] pcm, float rise) {
        final ByteArrayInputStream microphone = new ByteArrayInputStream(pcm);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return microphone.read(audioData, offsetInBytes, sizeInBytes);
            }
        });
        View button = main.findViewById(R.id.ll_record);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        button.performLongClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300 - rise, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static byte[] pcm(int length) {
        byte[] pcm = new byte[length];
        for (int i = 0; i < length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        return pcm;
    }

    @Test
    public void releaseUploadsTheRecordedPcmAndShowsTheText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"err_no\":0,\"result\":[\"今天天气不错\"]}"));
        byte[] pcm = pcm(3200);
        record(pcm, 10);
        TestSupport.until(() -> result.length() > 0);

        assertEquals("今天天气不错", result.getText().toString());
        server.takeRequest();
        JsonObject upload = new JsonParser().parse(server.takeRequest().getBody().readUtf8()).getAsJsonObject();
        assertEquals(3200, upload.get("len").getAsInt());
        assertEquals(Base64.encodeToString(pcm, Base64.NO_WRAP), upload.get("speech").getAsString());
        assertEquals("tok", upload.get("token").getAsString());
        assertEquals(1537, upload.get("dev_pid").getAsInt());
        assertEquals(16000, upload.get("rate").getAsInt());
    }

    @Test
    public void slidingUpCancelsAndAnEnglishRecordingAfterItIsSent() throws Exception {
        record(pcm(1600), 60);
        ShadowLooper.idleMainLooper();
        assertEquals("录音已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("{\"err_no\":0,\"result\":[\"hello\"]}"));
        ((Spinner) main.findViewById(R.id.sp_lan)).setSelection(1);
        ShadowLooper.idleMainLooper();
        record(pcm(800), 0);
        TestSupport.until(() -> result.length() > 0);

        assertEquals("hello", result.getText().toString());
        server.takeRequest();
        JsonObject upload = new JsonParser().parse(server.takeRequest().getBody().readUtf8()).getAsJsonObject();
        assertEquals(800, upload.get("len").getAsInt());
        assertEquals(1737, upload.get("dev_pid").getAsInt());
    }

    @Test
    public void saveRefusesAnEmptyResultThenSavesAndCopiesTheText() {
        main.findViewById(R.id.ll_save).performClick();
        assertEquals("没有识别到语音输入", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.where("type = 3").find(ImageAiDB.class).isEmpty());

        result.setText("你好");
        main.findViewById(R.id.ll_save).performClick();
        List<ImageAiDB> saved = LitePal.where("type = 3").find(ImageAiDB.class);
        assertEquals(1, saved.size());
        assertEquals("你好", saved.get(0).getResult());
        assertTrue(saved.get(0).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        main.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
