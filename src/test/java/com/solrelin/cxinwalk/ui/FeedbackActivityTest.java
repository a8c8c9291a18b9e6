/*
 * Checks the feedback form. A missing field gives a toast and starts nothing. A complete form
 * starts a mailto ACTION_SENDTO intent carrying the subject. When no app can take that intent, a
 * different toast appears.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void emptyFieldToastThenMail() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.feed_back_subject)).setText("Brakes");
        Backend.click(activity.findViewById(R.id.feedback_submit));
        // With only the subject filled in, the empty-field message is shown and no activity is
        // started.
        assertEquals(activity.getText(R.string.signup_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feed_back_describe)).setText("They squeak");
        Backend.click(activity.findViewById(R.id.feedback_submit));
        // Once the description is filled in too, the intent goes to the mailto address from
        // resources and carries the subject as EXTRA_SUBJECT.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feed_back_address), mail.getDataString());
        assertEquals("Brakes", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // no app for mailto links
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric fails startActivity when no activity matches the
        // intent, and the screen is expected to answer with the no-mail-app toast.
        Backend.click(activity.findViewById(R.id.feedback_submit));
        assertEquals(activity.getText(R.string.feed_back_no_mail_app), ShadowToast.getTextOfLatestToast());
    }
}
