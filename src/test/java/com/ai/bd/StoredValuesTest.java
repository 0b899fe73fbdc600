/*
 * Checks values kept in SpManager's store and the edge cases of small helpers. The first test
 * writes user and cache values, calls SpManager.init again as a restart would, and reads each
 * back. The second checks JsonHelper and FileUtil on a JSON array, a null object and missing
 * files, and steps a CountDown through the main looper's clock.
 */
package com.ai.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.bd.common.SpManager;
import com.ai.bd.common.UserDataCacheManager;
import com.ai.bd.http.JsonHelper;
import com.ai.bd.utils.FileUtil;
import com.ai.bd.utils.UserUtils;
import com.ai.bd.widget.CountDown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {

    @Test
    public void storedValuesReadBackAfterARestart() {
        assertEquals("", UserUtils.getPhone());
        assertTrue(UserDataCacheManager.getInstance().isFirst());
        UserUtils.setPhone("13800000000");
        UserUtils.setUsecar(1);
        UserUtils.setLogin(true);
        UserDataCacheManager.getInstance().setMuYus(7);
        UserDataCacheManager.getInstance().setToken("abc");
        UserDataCacheManager.getInstance().setFirst();

        // Re-initialises SpManager on the same application, so the reads below go through a fresh
        // start of the store.
        SpManager.init(RuntimeEnvironment.getApplication());
        assertEquals("13800000000", UserUtils.getPhone());
        assertTrue(UserUtils.isUsecar());
        assertTrue(UserUtils.isLogin());
        // isAuth was never set, so it reads false.
        assertFalse(UserUtils.isAuth());
        assertEquals(7, UserDataCacheManager.getInstance().getMuYus());
        assertEquals("abc", UserDataCacheManager.getInstance().getToken());
        assertFalse(UserDataCacheManager.getInstance().isFirst());
    }

    @Test
    public void helpersKeepTheirRules() throws Exception {
        // A JSON array is not an object, so ToJsonObject gives null instead of throwing.
        assertNull(JsonHelper.ToJsonObject("[1, 2]"));
        assertEquals(1, JsonHelper.ToJsonObject("{\"a\":1}").getInt("a"));
        assertNull(JsonHelper.ObjectToString(null));
        assertNull(FileUtil.imageToBase64("/missing.jpg"));
        assertEquals(0, FileUtil.getCount("/missing.pcm"));
        try {
            FileUtil.readFileByBytes("/missing.pcm");
            throw new AssertionError("no FileNotFoundException");
        } catch (FileNotFoundException expected) {
            assertNotNull(expected.getMessage());
        }

        final List<Long> ticks = new ArrayList<>();
        CountDown countDown = new CountDown(3, 1, new CountDown.CountDownCallback() {
            @Override
            public void ongoingCallback(long secondsUntilFinished) {
                ticks.add(secondsUntilFinished);
            }

            @Override
            public void onFinish() {
                ticks.add(-1L);
            }
        });
        countDown.start();
        // Two seconds of looper time leave 1 as the last reported value; two more reach onFinish,
        // recorded as -1.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1L, (long) ticks.get(ticks.size() - 1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(-1L, (long) ticks.get(ticks.size() - 1));
        // onTick takes milliseconds and reports whole seconds rounded down: 2999 gives 2.
        countDown.onTick(2999);
        assertEquals(2L, (long) ticks.get(ticks.size() - 1));
    }
}
