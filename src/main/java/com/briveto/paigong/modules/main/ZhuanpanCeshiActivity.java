/*
 * Test screen with two independent demos: a wheel that spins to a sector index typed into a
 * dialog, and a card that flips between two images on tap. The wheel has ten sectors of 36
 * degrees. spinToIndex computes an end angle from currentAngle and the target, animates
 * wheelParent to it, and stores that angle for the next spin. The card uses two animator sets
 * loaded once and retargeted on each tap according to isFlipped. initViews must run before any
 * tap, because it sets sectorAngle, the animators and the camera distance.
 */
package com.briveto.paigong.modules.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.views.choujiang.ZhuanpanView;

import e.j.a.e.c_2;

import java.util.Random;

public class ZhuanpanCeshiActivity extends BaseActivity {

   RelativeLayout wheelParent;
   ImageView wheelImage;
    ZhuanpanView wheelView;
    ImageView startButton;
    RelativeLayout cardParent;
    ImageView frontImage;
    ImageView backImage;
    //变量
    float sectorAngle =0;
    /**
     * Degrees the wheel rests at after the last finished spin; it keeps growing past 360, and the
     * index math reduces it with % 360.
     */
    float currentAngle=0;
    int selectedIndex =0;
    /**
     * True while the back image is showing; flipCard uses it to decide which image each animator
     * set drives.
     */
    boolean isFlipped=false;
    //卡片旋转
    AnimatorSet rotateOutSet;
    AnimatorSet rotateInSet;
    private void loadRotateAnimators(){
        rotateOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.rotate_out_anim);
        rotateInSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.rotate_in_anim);

        rotateOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });
        rotateInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
    }

    private void spinToIndex(int targetIndex) {
        int resultAngel;
        // Snaps the current angle down to its sector boundary. Example with 36° sectors:
        // currentAngle 1180 gives remainder 28 and boundary 1152.
        float nowIndexAngel = currentAngle-currentAngle%sectorAngle;
        AppUtils.debugLog( "=============================\nrealAngel is " + nowIndexAngel +
                " % is "+ (currentAngle%sectorAngle));

        // Sector index of the resting angle within one turn: 1180 % 360 = 100, and 100 / 36 = 2.
        int nowIndex = (int)((currentAngle%360)/sectorAngle);
        AppUtils.debugLog( "=============================\nnow index is " + nowIndex);
        // Random extra of 0 to 34 degrees, bounded just under one sector so the stop point varies
        // by less than a sector.
        int itemRandom = new Random().nextInt((int)sectorAngle-1);
        float itemAngelPlus=0f;
        // Past the half-sector mark, the base snaps up to the next boundary, so the move is one
        // sector less. Example: remainder 28 > 18 gives base 1188, and going from index 2 to
        // target 5 adds (5-2-1)*36 = 72, for 1188+1080+72+random.
        if(currentAngle%sectorAngle > (float)(sectorAngle/2)){
            nowIndexAngel +=  sectorAngle;
            itemAngelPlus=(targetIndex-nowIndex-1)*sectorAngle;
            // The 1080 degrees of three full turns outweigh the largest backward offset for a
            // target from 0 to 9 (at most 360), so the wheel spins forward for those targets.
            resultAngel = (int)(nowIndexAngel+360*3+itemAngelPlus+itemRandom);

        }else{
            // Otherwise the base stays at the lower boundary. From currentAngle 0 to target 3 with
            // random 10: 0+1080+108+10 = 1198.
            itemAngelPlus=(targetIndex-nowIndex)*sectorAngle;
            resultAngel = (int)(nowIndexAngel+360*3+itemAngelPlus+itemRandom);
        }
        AppUtils.debugLog( "=============================\nitemAngelPlus is " + itemAngelPlus);
        // Pulls the stop back by half a sector: 1198 becomes 1180.
        final int targetAngel = (int)(resultAngel - sectorAngle*0.5);
        AppUtils.debugLog( "=============================\nitemRandom is " + itemRandom);
        AppUtils.debugLog( "=============================\nnowIndexAngel is " + nowIndexAngel);
        AppUtils.debugLog( "=============================\nresultAngel is " + targetAngel);
        AppUtils.debugLog( "=============================\nresultRealAngel is " + (targetAngel%360));
        AppUtils.debugLog( "=============================\ntargetIndex is " + targetIndex);
        // Starts from currentAngle and pivots on the view's centre.
        RotateAnimation rotateAnimation = new RotateAnimation(currentAngle, targetAngel, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setDuration(2500);
        rotateAnimation.setRepeatCount(0);
        // A view animation leaves the view's real rotation untouched, so fill-after keeps the
        // wheel drawn at the end angle until the next spin starts from currentAngle.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillBefore(false);
        rotateAnimation.setStartOffset(10);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                 // currentAngle changes only when a spin ends, so a spin started earlier computes
                 // from the previous resting angle.
                 currentAngle=targetAngel;
            }
        });
        wheelParent.startAnimation(rotateAnimation);
    }

    private void setCameraDistances() {
        int distance = 16000;
        // Scaling by display density keeps the camera distance equivalent across screens; it sets
        // the perspective of any 3D rotation the animators apply to the two images.
        float scale = getResources().getDisplayMetrics().density * distance;
        frontImage.setCameraDistance(scale);
        backImage.setCameraDistance(scale);
    }

    private void initViews() {
        //初始化
        cardParent = (RelativeLayout)findViewById(R.id.fanzhuan_view_p) ;
        frontImage =(ImageView)findViewById(R.id.fanzhuan_view_img);
        backImage =(ImageView)findViewById(R.id.fanzhuan_view_img2);

        wheelParent =(RelativeLayout)findViewById(R.id.zhuanpan_view_p);
        wheelImage =(ImageView) findViewById(R.id.zhuanpan_view_img);
        wheelView =(ZhuanpanView) findViewById(R.id.zhuanpan_view);
        startButton =(ImageView) findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2.a(getThisActivity(), "位置", "输入位置")
                        .d("开始").a(new e.j.a.d.d_2().b(1)
                                .a(2))
                        .d(new e.j.a.c.d_2() {
                            @Override
                            public boolean a(e.j.a.d.a_2 dialog, View view, String inputText) {
                                // Input that isn't an integer is ignored.
                                try {
                                    // The parsed number goes straight in as the target index; both
                                    // paths return false.
                                    spinToIndex(Integer.parseInt(inputText));
                                } catch (NumberFormatException e) {
                                    return false;
                                }
                                return false;
                            }
                        });
            }
        });
        // sectorAngle starts at 0, and spinToIndex divides by it and uses it as a Random bound. It
        // is set here, before onCreate returns, so no click can reach a spin with a zero value.
        sectorAngle =360f/10;

        //click

        cardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipCard(v);
            }
        });
        //动画加载
        loadRotateAnimators();
        setCameraDistances();
    }

    public void flipCard(View view) {
        if (!isFlipped) {
            // The same two sets serve both directions: retargeting sends the out set to the
            // visible image and the in set to the hidden one, and both start together.
            rotateOutSet.setTarget(frontImage);
            rotateInSet.setTarget(backImage);
            rotateOutSet.start();
            rotateInSet.start();
            isFlipped = true;
        } else {
            rotateOutSet.setTarget(backImage);
            rotateInSet.setTarget(frontImage);
            rotateOutSet.start();
            rotateInSet.start();
            isFlipped = false;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views by id, so it must follow setContentView.
        setContentView(R.layout.layout_zhuanpan_ceshi);
        //自定义内容
        initViews();
    }
}
