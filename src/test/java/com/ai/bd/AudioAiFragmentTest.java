/*
 * Drives the speech tab of MainActivity end to end. A MockWebServer answers first the token
 * request made when the tab opens, then one recognition upload per recording, while
 * ShadowAudioRecord feeds the fragment's microphone reads. Each test holds and releases ll_record
 * through record, then checks the shown text, the uploaded JSON, the toasts or the LitePal rows of
 * type 3. Replies arrive on other threads, so waits go through TestSupport.until; the first
 * takeRequest in a test returns the token request and the second the upload.
 */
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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
        // Queued before the activity starts, so the token request gets this reply; every later
        // reply in the tests is queued after it.
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"tok\"}"));
        main = Robolectric.setupActivity(MainActivity.class);
        main.binding.menu.tvAudio.performClick();
        ShadowLooper.idleMainLooper();
        // The fragment's token is a private field read by reflection; setUp returns only once it
        // holds a value, so each test starts with the token reply already consumed.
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

    /** Holds ll_record down while the microphone hears the given sound, then releases it higher by rise px. */
    private void record(final InputStream microphone, float rise) {
        // Every AudioRecord read is served from the given stream, so the uploaded bytes are
        // exactly those the test supplied; a ByteArrayInputStream returns -1 once drained.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    return microphone.read(audioData, offsetInBytes, sizeInBytes);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        View button = main.findViewById(R.id.ll_record);
        long now = SystemClock.uptimeMillis();
        // The down event at y 300 is the start point for the release; the long click is what opens
        // the recording dialog, as the next assertion checks.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        button.performLongClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The release lands at 300 minus rise: in these tests a rise of 10 or 0 still uploads,
        // while 60 cancels.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300 - rise, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static byte[] pcm(int length) {
        byte[] pcm = new byte[length];
        for (int i = 0; i < length; i++) {
            // Bytes step by 7 and wrap, e.g. i = 37 gives 259, stored as 3, so the data is not
            // uniform and its Base64 shows whether the bytes arrived whole and in order.
            pcm[i] = (byte) (i * 7);
        }
        return pcm;
    }

    @Test
    public void releaseUploadsTheRecordedPcmAndShowsTheText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"err_no\":0,\"result\":[\"今天天气不错\"]}"));
        byte[] pcm = pcm(3200);
        record(new ByteArrayInputStream(pcm), 10);
        TestSupport.until(() -> result.length() > 0);

        assertEquals("今天天气不错", result.getText().toString());
        server.takeRequest();
        JsonObject upload = new JsonParser().parse(server.takeRequest().getBody().readUtf8()).getAsJsonObject();
        // len counts the PCM bytes, 3200 here, and speech is their unwrapped Base64.
        assertEquals(3200, upload.get("len").getAsInt());
        assertEquals(Base64.encodeToString(pcm, Base64.NO_WRAP), upload.get("speech").getAsString());
        assertEquals("tok", upload.get("token").getAsString());
        // dev_pid 1537 goes with the default language selection; the English case shows it
        // following the spinner.
        assertEquals(1537, upload.get("dev_pid").getAsInt());
        assertEquals(16000, upload.get("rate").getAsInt());
        // a release build writes neither the token nor the recording to the log
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty());

        // a tap after it, with no long press, records and sends nothing
        int toasts = ShadowToast.shownToastCount();
        View button = main.findViewById(R.id.ll_record);
        long now = SystemClock.uptimeMillis();
        // Down, then up 50 ms later with no performLongClick: no new toast may appear, so the
        // count from before must be unchanged.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void slidingUpCancelsAndAnEnglishRecordingAfterItIsSent() throws Exception {
        final AtomicInteger heard = new AtomicInteger();
        // An endless silent microphone: each single-byte read counts in heard, which shows whether
        // recording keeps reading after the cancel.
        record(new InputStream() {
            @Override
            public int read() {
                heard.incrementAndGet();
                return 0;
            }
        }, 60);
        ShadowLooper.idleMainLooper();
        assertEquals("录音已取消", ShadowToast.getTextOfLatestToast());
        // One request means only the token was fetched and the cancelled recording was not
        // uploaded.
        assertEquals(1, server.getRequestCount());
        // the microphone is no longer read
        int before = heard.get();
        Thread.sleep(200);
        assertEquals(before, heard.get());

        server.enqueue(new MockResponse().setBody("{\"err_no\":0,\"result\":[\"hello\"]}"));
        ((Spinner) main.findViewById(R.id.sp_lan)).setSelection(1);
        ShadowLooper.idleMainLooper();
        record(new ByteArrayInputStream(pcm(800)), 0);
        TestSupport.until(() -> result.length() > 0);

        assertEquals("hello", result.getText().toString());
        server.takeRequest();
        JsonObject upload = new JsonParser().parse(server.takeRequest().getBody().readUtf8()).getAsJsonObject();
        assertEquals(800, upload.get("len").getAsInt());
        assertEquals(1737, upload.get("dev_pid").getAsInt());
    }

    @Test
    public void anErrorReplyShowsThatNothingWasRecognised() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"err_no\":3314,\"err_msg\":\"speech too short\"}"));
        record(new ByteArrayInputStream(pcm(320)), 0);
        // Waits until the latest toast is no longer 结束录音, so the assertion below sees the toast
        // that the error reply brings.
        TestSupport.until(() -> !"结束录音".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("没有识别到语音输入", ShadowToast.getTextOfLatestToast());
        // The reply with err_no 3314 leaves the result text empty.
        assertEquals("", result.getText().toString());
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
        // The saved time has a four-digit year, two-digit month and day, then hours, minutes and
        // seconds.
        assertTrue(saved.get(0).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        main.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
