/*
 * Follows image recognition from the main screen's ll_2 tile through the preview, album pick and
 * edit screens to ImageAiResultActivity, with a MockWebServer answering first the token request
 * and then the classification request. NATIVE graphics mode gives bitmaps real pixels, so the
 * cropped file written to disk can be measured. A second test starts the result screen directly
 * with a refused token and checks that no recognition request is made and no record is saved.
 */
package com.ai.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.ai.bd.entity.ImageAiDB;
import com.ai.bd.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRecognitionTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tileAlbumCropAndResultSaveAnImageRecord() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"tok\"}"));
        // Scores 0.95 and 0.031 are shown as whole percentages, 95% and 3%, each line being name,
        // two spaces and percent.
        server.enqueue(new MockResponse().setBody("{\"result\":[{\"name\":\"熊猫\",\"score\":0.95},{\"name\":\"小熊猫\",\"score\":0.031}]}"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_2).performClick();
        ImagePreviewActivity preview = TestSupport.next(main);
        assertEquals("图像识别", preview.binding.tvTitle.getText().toString());
        EditImageActivity edit = (EditImageActivity) TestSupport.pickFromAlbum(preview, 40, 20);
        // llDegree turns the picture: the 40 by 20 album image is saved 20 wide and 40 high, as
        // the bounds check below shows.
        edit.binding.llDegree.performClick();
        edit.binding.llSure.performClick();
        final ImageAiResultActivity result = TestSupport.next(edit);
        TestSupport.until(() -> !result.binding.tvResult.getText().toString().startsWith("识别中"));

        assertEquals("熊猫  95%\n小熊猫  3%", result.binding.tvResult.getText().toString());
        RecordedRequest token = server.takeRequest();
        assertEquals("YOUR_IMAGE_CLIENT_ID", token.getRequestUrl().queryParameter("client_id"));
        RecordedRequest discern = server.takeRequest();
        assertEquals("/rest/2.0/image-classify/v1/animal", discern.getPath());
        // The token from the first reply travels in the form body of the classify request.
        assertTrue(discern.getBody().readUtf8().contains("access_token=tok"));
        List<ImageAiDB> saved = LitePal.where("type = 1").find(ImageAiDB.class);
        assertEquals(1, saved.size());
        assertEquals("熊猫  95%\n小熊猫  3%", saved.get(0).getResult());
        BitmapFactory.Options crop = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size, without decoding pixels.
        crop.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.get(0).getPath(), crop);
        assertEquals(20, crop.outWidth);
        assertEquals(40, crop.outHeight);

        result.binding.btnContinue.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void refusedTokenShowsTheServiceErrorAndSavesNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401)
                .setBody("{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}"));
        // The url preference picks the classification endpoint the result screen would call; it is
        // never reached because the token is refused first.
        CommonUtil.putString2SP("url", "rest/2.0/image-classify/v1/car");
        Intent intent = new Intent().putExtra("path", "/missing.jpg");
        final ImageAiResultActivity result = Robolectric.buildActivity(ImageAiResultActivity.class, intent).setup().get();
        TestSupport.until(() -> !result.binding.tvResult.getText().toString().startsWith("识别中"));

        // The 401 body's error_description is shown, read from the error body by TokenCallback.
        assertEquals("unknown client id", result.binding.tvResult.getText().toString());
        assertEquals(1, server.getRequestCount());
        assertTrue(LitePal.where("type = 1").find(ImageAiDB.class).isEmpty());
    }
}
