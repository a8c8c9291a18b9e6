/*
 * Robolectric tests of SettingActivity against the Vehicle test double: each test opens the
 * activity with open, acts on its views or dialogs, and then checks what vehicle.written() or
 * writtenHex() reports. They also check how the views follow replies fed in with reply or
 * replyHex. Delayed steps only run when the main looper is advanced by hand, which open and click
 * do by fixed amounts. NewMainActivity's static fields decide which rows show, so setUp resets
 * them before each test.
 */
package com.solrelin.cxinwalk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Vehicle vehicle;

    @Before
    public void setUp() {
        // The static fields outlive a single test, so each test starts from type cxw02 and km
        // units unless it sets its own values before open.
        vehicle = Vehicle.connected();
        NewMainActivity.vehicle_type = "cxw02";
        NewMainActivity.is_km_per = true;
    }

    /**
     * The 600 ms of main-looper time lets the startup query go out; the first test relies on this
     * to see "+UNIT=?" as the last write.
     */
    private SettingActivity open() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * The command must already be written when performClick returns. Advancing the looper by delay
     * then lets the follow-up query run: for the unit button, 300 ms brings "+UNIT=?" back as the
     * last write.
     */
    private void click(View view, String command, int delay) {
        view.performClick();
        assertEquals(command, vehicle.written());
        ShadowLooper.idleMainLooper(delay, TimeUnit.MILLISECONDS);
    }

    @Test
    public void eachControlWritesItsCommandAndShowsTheReply() {
        SettingActivity activity = open();
        assertEquals("+UNIT=?", vehicle.written());

        click(activity.settingPerBtn, "+UNIT=1", 300);
        assertEquals("+UNIT=?", vehicle.written());
        vehicle.reply("+UNIT=0");
        // The selection follows the reply, not the click: the click wrote "+UNIT=1", yet the
        // button is selected only after the reply "+UNIT=0".
        assertTrue(activity.settingPerBtn.isSelected());

        click(activity.setting_headlight_btn, "HLGT=1", 200);
        assertEquals("HLGT=?", vehicle.written());
        vehicle.reply("HLGT=1");
        assertTrue(activity.setting_headlight_btn.isSelected());
        click(activity.setting_headlight_btn, "HLGT=0", 200);
        vehicle.reply("HLGT=0");
        assertFalse(activity.setting_headlight_btn.isSelected());

        click(activity.radio_push_start, "+ZSST=1", 250);
        assertEquals("+ZSST=?", vehicle.written());
        vehicle.reply("+ZSST=0");
        // The reply wins over the click here too: push start was clicked, but the reply "+ZSST=0"
        // leaves the zero-start radio checked.
        assertTrue(activity.radio_zero_start.isChecked());

        click(activity.setting_walk_mode_btn, "+CRZE=1", 200);
        vehicle.reply("+CRZE=1");
        assertTrue(activity.setting_walk_mode_btn.isSelected());
    }

    @Test
    public void timerRowAndBarsFollowTheDeviceAndWriteAfterConfirming() {
        SettingActivity activity = open();
        // The timer row stays hidden until the device frame below arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.tbrow_timer).getVisibility());
        vehicle.replyHex("AAFA3C0100BB");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tbrow_timer).getVisibility());
        activity.findViewById(R.id.setting_timer).performClick();
        // Confirming without choosing an item writes the frame checked next; choosing item 3 then
        // writes a different frame.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("AABF3C05BB", vehicle.writtenHex());
        activity.findViewById(R.id.setting_timer).performClick();
        AlertDialog timer = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(timer).clickOnItem(3);
        timer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("AABF5A05BB", vehicle.writtenHex());

        vehicle.replyHex("AAF6035A00BB");
        SeekBar rolling = activity.findViewById(R.id.seekBar_rolling);
        SeekBar sensitivity = activity.findViewById(R.id.seekBar_oriatation);
        SeekBar max = activity.findViewById(R.id.seekBar_max);
        assertEquals(3, rolling.getProgress());
        // All three bars are set from one reply frame.
        assertEquals(4, sensitivity.getProgress());
        assertEquals(9, max.getProgress());

        sensitivity.setProgress(5);
        activity.onStopTrackingTouch(sensitivity);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog shows progress plus one: bar progress 5 is shown as "6".
        assertEquals("6", ((TextView) confirm.findViewById(R.id.tv_speed_value)).getText().toString());
        confirm.findViewById(R.id.blt_set_ok_fix).performClick();
        assertEquals("AA7F0607BB", vehicle.writtenHex());

        max.setProgress(12);
        activity.onStopTrackingTouch(max);
        ShadowDialog.getLatestDialog().findViewById(R.id.blt_set_cancle_fix).performClick();
        // Cancel writes nothing, so the last frame is still the one sent for sensitivity.
        assertEquals("AA7F0607BB", vehicle.writtenHex());

        // closed with the back key, the bars still follow the device
        max.setProgress(12);
        activity.onStopTrackingTouch(max);
        ShadowDialog.getLatestDialog().onBackPressed();
        vehicle.replyHex("AAF6035A00BB");
        assertEquals(9, max.getProgress());
    }

    /**
     * Fills the latest dialog's three fields in order (old password, new password, confirmation)
     * and presses its OK button.
     */
    private void changePassword(String old, String pwd, String confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content_p0)).setText(old);
        ((EditText) dialog.findViewById(R.id.tv_content_p1)).setText(pwd);
        ((EditText) dialog.findViewById(R.id.tv_content_p2)).setText(confirm);
        dialog.findViewById(R.id.ble_set_ok).performClick();
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndSixMatchingDigits() {
        // The old-password check compares against this value: "123456" passes, while "111111"
        // below is refused.
        vehicle.service.password = "123456";
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_setpwd).performClick();
        // Five digits are refused as too short before the two entries are compared.
        changePassword("123456", "12345", "12345");
        assertEquals(activity.getString(R.string.validation_error_password_too_short), ShadowToast.getTextOfLatestToast());
        changePassword("123456", "654321", "654320");
        assertEquals(activity.getString(R.string.validation_error_password_not_match), ShadowToast.getTextOfLatestToast());
        changePassword("123456", "654321", "654321");
        assertEquals("SC+654321", vehicle.written());
        assertEquals(activity.getString(R.string.modity_success_toast), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.setting_setpwd).performClick();
        changePassword("111111", "222222", "222222");
        assertEquals(activity.getString(R.string.validation_error_password_not_pare), ShadowToast.getTextOfLatestToast());
        // A wrong old password shows the toast and also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void longNameIsWrittenInTwentyBytePieces() {
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_setname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.connect_pwd_edit)).setText("my scooter from the shop");
        dialog.findViewById(R.id.connect_ok_btn).performClick();
        // Only the last write is visible, and it holds the tail of the 24-character name, not the
        // whole name.
        assertEquals("he shop", vehicle.written());
    }

    @Test
    public void rowsFollowTheVehicleTypeAndOpenTheirScreens() {
        // Type cxw01 hides the walk-mode row and leaves the light row usable.
        NewMainActivity.vehicle_type = "cxw01";
        SettingActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.liner_walk_mode).getVisibility());
        activity.tableLight.performClick();
        // The light screen starts only after the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(LightsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int[] rows = {R.id.setting_cyclo, R.id.setting_setdetail, R.id.setting_setsystem, R.id.setting_locate};
        // The rows and screens arrays are paired by index, so they must be kept in the same order.
        Class<?>[] screens = {CyclocomputerActivity.class, LogInfoActivity.class, CheckInfoActivity.class, GPSActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        NewMainActivity.vehicle_type = "cxw02";
        activity = open();
        assertEquals(View.GONE, activity.tableLight.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.liner_walk_mode).getVisibility());
    }
}
