/*
 * Shows a swipeable introduction built on a ViewFlipper, either on first launch or when reopened
 * for review. Horizontal swipes over the flipper move between its pages, and a local index tracks
 * which page is on screen. Both close controls lead to the same exit routine. Outside review mode
 * that routine sets the first-launch preference to "false" and starts the main screen before this
 * one finishes; in review mode the screen just finishes.
 */
package com.solrelin.cxinwalk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.SystemUtility;

public class WelcomeIntroductionActivity extends Activity implements
        View.OnTouchListener, View.OnClickListener {
    private ViewFlipper viewFlipper;
    /**
     * Index of the page on screen, kept in step with the flipper by onTouch; it starts at 0 and
     * stays within 0..3.
     */
    private int currentIndex = 0;
    /**
     * X of the last ACTION_DOWN, compared with touchUpX on ACTION_UP to decide the swipe
     * direction.
     */
    private float touchDownX;
    private float touchUpX;
    private boolean reviewMode; // 查看引导页模式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置顶部状态栏的颜色 */
        SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
        setContentView(R.layout.layout_welcome_introduction);
        ButterKnife.bind(this);

        // Callers pass true under the key "reviewMode" when reopening the pages; if the extra is
        // absent the value is false.
        reviewMode = getIntent().getBooleanExtra("reviewMode", false);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        // 为ViewFlipper添加添加手势监听
        viewFlipper.setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN claims the gesture, so the flipper keeps sending events
        // and the matching ACTION_UP arrives here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 当手指按下的时候
            touchDownX = event.getX();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 当手指离开的时候
            touchUpX = event.getX();
            // A move must exceed 100 pixels; for example, down at 300 and up at 450 gives 150 and
            // goes back a page, while a 60-pixel move changes nothing.
            if (touchUpX - touchDownX > 100) { // 从左向右滑动（左进右出）
                // The animations are set before showPrevious so the page change slides in the same
                // direction as the swipe.
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
                        WelcomeIntroductionActivity.this,
                        android.R.anim.slide_in_left));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
                        WelcomeIntroductionActivity.this,
                        android.R.anim.slide_out_right));
                if (currentIndex > 0) { // 如果不是第一个View
                    currentIndex--; // 当前View的Index
                    viewFlipper.showPrevious();
                }
            } else if (touchDownX - touchUpX > 100) { // 从右向左滑动（右进左出）
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
                        WelcomeIntroductionActivity.this, R.anim.slide_in_right));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
                        WelcomeIntroductionActivity.this, R.anim.slide_out_left));
                // The cap of 3 allows four pages; a left swipe on the last page plays no change.
                if (currentIndex < 3) { // 如果不是最后一个View
                    currentIndex++; // 当前View的索引
                    viewFlipper.showNext(); // 显示下一个View
                }
            }
            return true;
        }
        // Other actions, such as ACTION_MOVE, are not consumed.
        return false;
    }

    @Override
    @OnClick({ R.id.guide_close, R.id.guide_finish_button })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.guide_close: {
            startActivity();
            break;
        }

        case R.id.guide_finish_button: {
            startActivity();
            break;
        }
        default:
            break;
        }
    }

    /**
     * Shared exit path for both buttons; it always finishes this screen, and opens the main screen
     * only outside review mode.
     */
    private void startActivity() {
        if (!reviewMode) {
            SharedPreferences preferences = MyApplication.preferences;
            SharedPreferences.Editor preferencesEditor = preferences.edit();
            preferencesEditor.putString(
                    Constants.PREFERENCES_FIRST_LAUNCHING, Constants.FALSE);
            // commit writes synchronously, so the flag is stored before the main screen opens.
            preferencesEditor.commit();
            Intent mainActivityIntent = new Intent(WelcomeIntroductionActivity.this,
                    NewMainActivity.class);
            // CLEAR_TOP removes any activities above an existing NewMainActivity in the task
            // instead of stacking another copy.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainActivityIntent);
        }
        this.finish();
    }
}
