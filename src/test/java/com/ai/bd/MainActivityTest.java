/*
 * Checks MainActivity's first start and navigation. The bottom menu swaps the fragment in
 * R.id.contener and marks the chosen tab selected. On a fresh install a PermissionRequestDialog
 * asks for consent: agreeing records that the first start is over and requests the camera,
 * microphone and storage permissions, while cancelling closes the app and leaves the first-start
 * flag set. The mine dialog leads to HistoryActivity.
 */
package com.ai.bd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ai.bd.common.UserDataCacheManager;
import com.ai.bd.fragment.AudioAiFragment;
import com.ai.bd.fragment.IndexFragment;
import com.ai.bd.fragment.TextAiFragment;
import com.ai.bd.widget.PermissionRequestDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnImageTabAndMenuSwitchesTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(current(activity) instanceof IndexFragment);
        assertTrue(activity.binding.menu.tvImage.isSelected());

        activity.binding.menu.tvText.performClick();
        // Idles the main looper so the fragment change caused by the click is in place before
        // current reads the container.
        ShadowLooper.idleMainLooper();
        assertTrue(current(activity) instanceof TextAiFragment);
        assertTrue(activity.binding.menu.tvText.isSelected());
        assertFalse(activity.binding.menu.tvImage.isSelected());

        activity.binding.menu.tvAudio.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current(activity) instanceof AudioAiFragment);
    }

    @Test
    public void firstStartAsksConsentOnceAndThenThePermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PermissionRequestDialog && consent.isShowing());
        consent.findViewById(R.id.tv_user_xieyi).performClick();
        // tv_user_xieyi opens the policy page as an ACTION_VIEW intent for a browser.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.policy-host.example/saomxy.html", page.getDataString());

        consent.findViewById(R.id.diolog_permission_tips_btn_agree).performClick();
        assertFalse(consent.isShowing());
        assertFalse(UserDataCacheManager.getInstance().isFirst());
        // The four permissions are requested in one call, in this order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // reset clears the latest dialog, so null after a second launch proves no consent dialog
        // appeared once isFirst is false.
        ShadowDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancellingConsentClosesTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancelling leaves isFirst true, unlike agreeing.
        assertTrue(UserDataCacheManager.getInstance().isFirst());
    }

    @Test
    public void mineDialogOpensTheHistory() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tv_mine).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_history).performClick();
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment current(MainActivity activity) {
        // findFragmentById returns the fragment last placed in the container the menu fills.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contener);
    }
}
