/*
 * Wraps a Google Mobile Ads banner (an AdView at smart banner size) in a FrameLayout and drives
 * its loading through a Handler message queue. showAdMod sets the ad unit and loads once; with
 * isRequest it also starts a loop that reloads every DEFAULT_ADMOD_REQUEST_TIME ms.
 * hideAdAndShowAfterTime stops the loop and hides the view, then after the given delay shows it
 * again and restarts the loop. Detaching from the window clears the queue and destroys the AdView,
 * so the loop ends together with the view.
 */
package com.example.android.navigationdrawerexample.utils.image_lazy_loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleBannerAdView extends FrameLayout {

    private static final String TAG = "GoogleBannerAdView";

    /**
     * A hide span of 10 s in ms, for passing to hideAdAndShowAfterTime; this class does not read
     * it itself.
     */
    public static final long AD_HIDE_TIME = 10 * 1000;

    /**
     * The gap between reloads in the START_REQUEST loop: 10 000 ms, so a running loop loads an ad
     * about every 10 s.
     */
    public static final int DEFAULT_ADMOD_REQUEST_TIME = 10 * 1000;

    /**
     * Message codes handled by mHandler. Sending them keeps all ad work in queue order on the
     * handler's thread.
     */
    private static final int START_REQUEST = 0;

    private static final int STOP_REQUEST = 1;

    private static final int SHOW_AD = 2;

    private static final int HIDE_AD = 3;

    private String myAdmodUID;

    private AdView mAdView;

    private ImageView mBtClose;

    private Context context;

    /**
     * Used when the view is inflated from XML. init runs after the gray background is set and
     * replaces it with transparent.
     */
    public GoogleBannerAdView(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        this.setBackgroundColor(Color.GRAY);
        init();
    }

    /**
     * AdView accepts an ad unit ID only once, so this should run only once for each view.
     */
    private void setMyAdUID(String adUID) {
        this.myAdmodUID = adUID;
        mAdView.setAdUnitId(this.myAdmodUID);
    }

    /**
     * Loads one ad right away. With isRequest, the START_REQUEST that follows loads again at once
     * and then keeps reloading.
     */
    public void showAdMod(String adUID, boolean isRequest) {
        setMyAdUID(adUID);
        mAdView.loadAd(new AdRequest.Builder().build());
        if (isRequest) {
            this.requestAd();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_REQUEST:
                    Log.e(TAG, "Message: START_REQUEST");
                    mAdView.loadAd(new AdRequest.Builder().build());
                    // Reschedules itself, so the loop runs until STOP_REQUEST removes the queued
                    // START_REQUEST. Any other queued START_REQUEST goes first, so one loop runs.
                    removeMessages(START_REQUEST);
                    sendEmptyMessageDelayed(START_REQUEST, DEFAULT_ADMOD_REQUEST_TIME);
                    break;

                case STOP_REQUEST:
                    Log.e(TAG, "Message: STOP_REQUEST");
                    removeMessages(START_REQUEST);
                    break;

                case SHOW_AD:
                    Log.e(TAG, "Message: SHOW_AD");
                    // Restarts the reload loop even if showAdMod was called without isRequest.
                    GoogleBannerAdView.this.setVisibility(VISIBLE);
                    GoogleBannerAdView.this.resumeRequestAd();
                    if (null != mBtClose) {
                        Log.e(TAG, "SHOW_AD: set mBtClose clickable to false");
                        mBtClose.setClickable(false);
                    }
                    break;

                case HIDE_AD:
                    Log.e(TAG, "Message: HIDE_AD");
                    GoogleBannerAdView.this.stopRequestAd();
                    GoogleBannerAdView.this.setVisibility(INVISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            if (null != mBtClose) {
                Log.e(TAG, "onAdClosed(): set Clickable to true");
                mBtClose.setClickable(true);
            }
        }

    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mHandler) {
            // Ends the reload loop once the view leaves the window, and drops a pending SHOW_AD
            // that would start it again.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != mAdView) {
            mAdView.destroy();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Children get the same visibility, so the AdView is hidden and shown together with this
        // frame.
        for(int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(visibility);
    }

    @SuppressLint("HandlerLeak")
    private void requestAd() {
        mHandler.sendEmptyMessage(START_REQUEST);
    }

    private void stopRequestAd() {
        mHandler.sendEmptyMessage(STOP_REQUEST);
    }

    private void resumeRequestAd() {
        mHandler.sendEmptyMessage(START_REQUEST);
    }

    /**
     * Example: with AD_HIDE_TIME, the banner is hidden and reloads stop now, and 10 s later
     * SHOW_AD makes it visible and restarts reloading. A second call before then adds another
     * SHOW_AD, and each one fires at its own time.
     */
    public void hideAdAndShowAfterTime(long showAfterTime) {
        Log.e(TAG, "hideAdAndShowAfterTime()");
        mHandler.sendEmptyMessage(HIDE_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, showAfterTime);
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // The AdView is built in code with the smart banner size and the close listener, then
        // added as a child so it fills this frame.
        mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdListener(mAdListener);
        addView(mAdView);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
