/*
 * Exercises the text tab with a MockWebServer. The handwriting tile goes through preview, album
 * pick and EditTextActivity to the result screen, which fetches a token and then the handwriting
 * OCR, shows the recognised lines and saves a type 2 record. The error-check tile sends typed text
 * for correction after its own token request. setUp opens the text tab, so each test starts from
 * its tiles.
 */
package com.ai.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.bd.entity.ImageAiDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextRecognitionTest {

    private MockWebServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        main = Robolectric.setupActivity(MainActivity.class);
        main.binding.menu.tvText.performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void handwritingTileShowsTheWordsAndSavesATextRecord() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"tok\"}"));
        // Each words entry becomes one line of the shown result, in reply order.
        server.enqueue(new MockResponse().setBody("{\"words_result\":[{\"words\":\"第一行\"},{\"words\":\"second line\"}]}"));
        main.findViewById(R.id.ll_hand).performClick();
        ImagePreviewActivity preview = TestSupport.next(main);
        assertEquals("文字识别", preview.binding.tvTitle.getText().toString());
        EditTextActivity edit = (EditTextActivity) TestSupport.pickFromAlbum(preview, 30, 30);
        edit.binding.btnStart.performClick();
        final ImageAiResultActivity result = TestSupport.next(edit);
        TestSupport.until(() -> !result.binding.tvResult.getText().toString().startsWith("识别中"));

        assertEquals("第一行\nsecond line", result.binding.tvResult.getText().toString());
        // Each feature asks for its token with its own client_id.
        assertEquals("YOUR_TEXT_CLIENT_ID", server.takeRequest().getRequestUrl().queryParameter("client_id"));
        assertEquals("/rest/2.0/ocr/v1/handwriting", server.takeRequest().getPath());
        List<ImageAiDB> saved = LitePal.where("type = 2").find(ImageAiDB.class);
        assertEquals(1, saved.size());
        // The record stores the same file path the result screen received in its intent.
        assertEquals(result.getIntent().getStringExtra("path"), saved.get(0).getPath());
    }

    @Test
    public void errorCheckShowsTheCorrectedTextAndRefusesAnEmptyOne() throws Exception {
        main.findViewById(R.id.ll_error).performClick();
        final TextErrorActivity check = TestSupport.next(main);
        check.binding.btnCheck.performClick();
        assertEquals("请输入要检查的文本", ShadowToast.getTextOfLatestToast());
        // Empty text is refused before any request is made, the token request included.
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("{\"access_token\":\"tok\"}"));
        server.enqueue(new MockResponse().setBody("{\"item\":{\"correct_query\":\"I receive it\"}}"));
        check.binding.etText.setText("I recieve it");
        check.binding.btnCheck.performClick();
        // Waits until the corrected text arrives from the background reply.
        TestSupport.until(() -> check.binding.tvResult.length() > 0);

        assertEquals("I receive it", check.binding.tvResult.getText().toString());
        assertEquals("YOUR_ERROR_CLIENT_ID", server.takeRequest().getRequestUrl().queryParameter("client_id"));
        RecordedRequest request = server.takeRequest();
        // The correction call carries the token and charset as query parameters and the text as a
        // JSON body field.
        assertEquals("/rpc/2.0/nlp/v2/text_correction?access_token=tok&charset=UTF-8", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"text\":\"I recieve it\""));
    }
}
