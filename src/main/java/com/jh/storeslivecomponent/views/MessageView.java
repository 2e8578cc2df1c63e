/*
 * Shows a message banner: a square icon beside a ScrollTextView strip whose width is animated open
 * and shut. getHttpMsg polls a message center on background threads; when a non-empty message
 * arrives it hands the text to the strip and, on the UI thread, starts the opening animation.
 * StopAnima runs the closing animation and clears isGetmsg, which ends the polling chain at its
 * next check. It also runs when the strip reports that it was not shut.
 */
package com.jh.storeslivecomponent.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jh.common.login.ILoginService;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

public class MessageView extends RelativeLayout {
    private ImageView img;
    private ScrollTextView scrollText;
    /**
     * scrollTextWidth is fixed at 259 dp in initView; scrollTextHeight is updated on each measure
     * pass and read by the animators.
     */
    public float scrollTextWidth,scrollTextHeight;
    private Context context;
    private ValueAnimator valueAnimatorOut, valueAnimatorIn;
    public final int ANIMA_TIME = 500;
    private boolean isShow = false;
    /**
     * Public flag checked on every poll; once StopAnima sets it to false, no further poll starts
     * unless a caller sets it back.
     */
    public boolean isGetmsg = true;
    public int  height;

    public MessageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }
    private void initView() {
        scrollTextWidth = dp2px(context, 259);
        img = new ImageView(context);
        img.setImageResource(R.drawable.information);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        scrollText = new ScrollTextView(context);
        // This starting size is a placeholder, 18 dp wide, 0 high and 15 dp from the left; the
        // first animation frame replaces it with a size based on the measured height.
        LayoutParams layoutText = new LayoutParams(MessageView.dp2px(context, 18), 0);
        layoutText.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutText.setMargins(dp2px(context, 15), 0, 0, 0);
        scrollText.setLayoutParams(layoutText);
        scrollText.addShutOpenListner(new ScrollTextView.onShutOpenListner() {
            @Override
            public void onShutOpen(boolean isShut) {
                if (!isShut) {
                    StopAnima();
                }
            }
        });
        addView(scrollText);
        addView(img);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The icon is sized as a square with the measured height, and the strip is given three
        // fifths of it using integer division. With the 36 dp fallback at density 2, the height is
        // 72 px and the strip height is 72*3/5 = 43.
        height=getMeasurePx(heightMeasureSpec, false);
        LayoutParams layoutImg = new LayoutParams(height, height);
        this.img.setLayoutParams(layoutImg);
        this.scrollTextHeight = height * 3 / 5;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * An EXACTLY spec keeps its size; AT_MOST and UNSPECIFIED fall back to 273 dp for width or 36
     * dp for height.
     */
    private int getMeasurePx(int measureSpec, boolean isWidth) {
        int mode = MeasureSpec.getMode(measureSpec);
        int length = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            if (isWidth) {
                length = dp2px(context, 273);
            } else {
                length = dp2px(context, 36);
            }
        }
        return length;
    }

    /**
     * The animated value runs from the full width down to 0, and the width is set to full minus
     * value, so the strip grows from 0 to 259 dp over 500 ms. The left margin is half the icon
     * height, so the strip starts under the middle of the icon.
     */
    public void initAnimatorOut() {
        valueAnimatorOut = ValueAnimator.ofInt((int) scrollTextWidth, 0);
        valueAnimatorOut.setDuration(ANIMA_TIME);
        valueAnimatorOut.setTarget(scrollText);
        valueAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                LayoutParams params = new LayoutParams((int) (scrollTextWidth - value), (int) scrollTextHeight);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins((int) (height*0.5f), 0, 0, 0);
                scrollText.setLayoutParams(params);
            }
        });

        valueAnimatorOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void initAnimatorIn() {
        // This is the reverse of initAnimatorOut: the value climbs from 0 to the full width, so
        // the strip shrinks back to 0. The width is captured when the animator is first created.
        valueAnimatorIn = ValueAnimator.ofInt(0, (int) scrollTextWidth);
        valueAnimatorIn.setDuration(ANIMA_TIME);
        valueAnimatorIn.setTarget(scrollText);
        valueAnimatorIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                LayoutParams params = new LayoutParams((int) (scrollTextWidth - value), (int) scrollTextHeight);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins((int) (height*0.5f), 0, 0, 0);
                scrollText.setLayoutParams(params);
            }
        });

        valueAnimatorIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * The animator is created lazily once and reused, so later width changes are not picked up.
     * isShow stops the poller from starting it again while the strip is open.
     */
    public void startAmima() {
        if (valueAnimatorOut == null) initAnimatorOut();
        isShow = true;
        valueAnimatorOut.start();
    }

    /**
     * Clearing isGetmsg here means a close also stops polling, and a queued UI-thread start checks
     * the same flag again before it runs.
     */
    public void StopAnima() {
        if (valueAnimatorIn == null) initAnimatorIn();
        isGetmsg=false;
        isShow = false;
        valueAnimatorIn.start();
    }

    public static int dp2px(Context context, float dipValue) {
        if (context != null) {
            // The layout constants MATCH_PARENT (-1) and WRAP_CONTENT (-2) are passed through
            // unscaled, so they keep their meaning when given as dp.
            if (LayoutParams.MATCH_PARENT == dipValue) {
                return LayoutParams.MATCH_PARENT;
            }
            if (LayoutParams.WRAP_CONTENT == dipValue) {
                return LayoutParams.WRAP_CONTENT;
            }
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel, so 15 dp at density 1.5
            // gives 22.5 + 0.5 = 23 px.
            return (int) (dipValue * scale + 0.5f);
        } else {
            return (int) dipValue;
        }

    }

    /**
     * Each cycle runs on a new thread, which calls getHttpMsg again at its end and then finishes,
     * so at most one poll chain is active per call. The context must be an Activity for the
     * UI-thread hop.
     */
    public void getHttpMsg(final IMessageCenterInterface inter) {
        if (isGetmsg) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        BusinessMessageDTO message = inter.getNewestMessage(ILoginService.getIntance().getLoginUserId(), "", "");
                        LogUtil.println("getHttpMsg--"+( message == null ? "null":(message.getMessageContent()==null?"null":message.getMessageContent())));
                        if (message != null && !TextUtils.isEmpty(message.getMessageContent())) {
                            scrollText.setTextThread(message.getMessageContent());
                            // After a start is posted, the extra one-second sleep gives the
                            // opening animation time to set isShow. The whole cycle then waits
                            // another two seconds before the next poll.
                            if (isGetmsg && !isShow) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isGetmsg)
                                            startAmima();
                                    }
                                });
                                Thread.sleep(1 * 1000);
                            }
                        }
                        Thread.sleep(2 * 1000);
                        getHttpMsg(inter);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }



}
