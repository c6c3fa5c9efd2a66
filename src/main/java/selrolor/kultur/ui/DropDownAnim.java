/*
 * Grows a view's layout height from 0 to a target, or shrinks it from the target back to 0. Each
 * frame sets the height and calls an optional hook, so a scroll container can follow. At the end
 * the hook's resetScroller is called. A listener fixed in init makes the view visible at the start
 * of an opening and sets it GONE at the end of a closing.
 */
package selrolor.kultur.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

public class DropDownAnim extends Animation{
	
	View view;
	int targetHeight;
	boolean down;
	ScrollView scroller;
	AnimationHookListener hookListener;
	int index;
	

	/**
	 * updateScroll runs on every frame with the direction and the caller's index passed through
	 * unchanged; resetScroller runs once, when the animation ends.
	 */
	public static interface AnimationHookListener{
		public void updateScroll(View v, boolean down, int index);
		public void resetScroller();
	}
	
	public DropDownAnim(View aView, int aTargetHeight, boolean goesDown, int index, AnimationHookListener hookListener){
		init(aView,aTargetHeight,goesDown, index, hookListener);
	}
	
	private void init(View aView, int aTargetHeight, boolean goesDown, final int index, AnimationHookListener hookListener){
		view = aView;
		targetHeight = aTargetHeight;
		down = goesDown;
		this.hookListener = hookListener;
		this.index = index;
		

		// Animation keeps a single listener, so a later setAnimationListener call would drop this
		// visibility and reset handling.
		setAnimationListener(new AnimationListener(){

            public void onAnimationStart(Animation a) {
                if(down)
                {
                    // The height is zeroed before the view is shown, so an opening view does not
                    // flash at its full height.
                    view.getLayoutParams().height = 0;
                    view.requestLayout();
                    view.setVisibility(View.VISIBLE);
                }

            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation a) {
                if(!down)
                {
                    view.getLayoutParams().height = 0;
                    view.requestLayout();
                    view.setVisibility(View.GONE);

                }
                if(DropDownAnim.this.hookListener != null)
                    DropDownAnim.this.hookListener.resetScroller();
            }

        });
		
		
	}

	public View getView(){
		return view;
	}
	
	public int getTargetHeight(){
		return targetHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		int newHeight;
		if(down){
			// With a target of 200 and interpolatedTime 0.25, opening gives 50 and closing gives
			// 150.
			newHeight = (int)(targetHeight * interpolatedTime);
		} else {
			newHeight = (int)(targetHeight * (1-interpolatedTime));
		}
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
        if(hookListener != null)
        	hookListener.updateScroll(view, down, index);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		// Returning false tells the framework this animation does not change the view's bounds.
		return false;
	}

}
