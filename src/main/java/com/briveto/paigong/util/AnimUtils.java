/*
 * Runs simple view animations: shrinking a view until it is gone, growing it to its content
 * height, fading it, and playing animation resources with a caller-set duration. The height
 * animations rewrite the view's layout params on each frame and request layout, so neighbouring
 * views move with them. The fades and resource animations only change how the view is drawn.
 */
package com.briveto.paigong.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.briveto.paigong.interfaces.AnimationEndListener;

public class AnimUtils {


	/**
	 * 缩小并隐藏
	 */
	 public static void hideWithShrink(final View view,int duration)
	    {
		 
	        // Reads the last measured height, so the view must already have been laid out.
	        final int height = view.getMeasuredHeight();
	        Animation a = new Animation() {
	        	@Override
	        	protected void applyTransformation(float interpolatedTime, Transformation t) {
	            if (interpolatedTime == 1) {
	            	view.setVisibility(View.GONE);
	            } else {
	            	// Height falls linearly with progress: 200 px at 0.25 gives 200 - 50 = 150.
	            	// The last frame hides the view instead, and the previous frame's height stays
	            	// in its layout params.
	            	view.getLayoutParams().height = height - (int) (height * interpolatedTime);
	            	view.requestLayout();
	            }
	        }
	        @Override
	        public boolean willChangeBounds() {
	          return true;
	        }
	      };
	      a.setDuration(duration);
	      view.startAnimation(a);
	    }
	/**
	 * 播放一个动画 R.anim...
	 */
	public static void playAnimation(View view,int res,int duration){
	    Context context = AppUtils2.getAppContext();
	    Animation animation = AnimationUtils.loadAnimation(context, res);
	    animation.setDuration(duration);
	    animation.setFillAfter(false);
	    view.startAnimation(animation);
	  
	}
	/**
	 * 播放一个动画 R.anim...，动画开始时通知监听器
	 */
	public static void playAnimationWithListener(View view,int res,int duration,final AnimationEndListener endListener){
	    Context context = AppUtils2.getAppContext();
	    Animation animation = AnimationUtils.loadAnimation(context, res);
	    animation.setDuration(duration);
	    animation.setFillAfter(false);
	    animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The listener's animationEnd is called from onAnimationStart, so it fires as the
				// animation begins. A null listener is skipped.
				if(endListener!=null)
					endListener.animationEnd();
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	    view.startAnimation(animation);
	  
	}
	
	public static void expand(final View view,int duration) {
		view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Measuring gives the height to reach. The view then starts at 1 px and is made visible
		// before the first frame.
		final int targetHeight = view.getMeasuredHeight();
		view.getLayoutParams().height =1;
		view.setVisibility(View.VISIBLE);
		Animation a = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Grows in proportion to progress, so a target of 300 at 0.5 gives 150. The last frame
			// switches to WRAP_CONTENT so the view keeps following its content afterwards.
			view.getLayoutParams().height = interpolatedTime == 1
			? ViewGroup.LayoutParams.WRAP_CONTENT: (int)(targetHeight * interpolatedTime);
			view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
			return true;
			}
		};

		a.setDuration(duration);
		view.startAnimation(a);
	}
	
	/**
	 * Each is created on first use and shared by every call, so a new duration also reaches any
	 * view still running the same instance.
	 */
	private static Animation fadeOutAnimation;
	private static Animation fadeInAnimation;
	
	public static void fadeOut(View view,int duration){
		// A null view or a negative duration is ignored, and zero is accepted. Fill-after is off,
		// so the alpha snaps back when the animation ends.
		if(view==null||duration<0)return;
		if(fadeOutAnimation==null){
			fadeOutAnimation=new AlphaAnimation(1, 0);
			fadeOutAnimation.setFillAfter(false);
		
		}
		fadeOutAnimation.setDuration(duration);
		view.startAnimation(fadeOutAnimation);
	}
	public static void fadeIn(View view,int duration){
		if(view==null||duration<0)return;
		if(fadeInAnimation==null){
			fadeInAnimation=new AlphaAnimation(0, 1);
			fadeInAnimation.setFillAfter(false);
		}
		fadeInAnimation.setDuration(duration);
		view.startAnimation(fadeInAnimation);
	}
	
}
