/*
 * Image view whose constructors each try to start its drawable as a frame animation right away, so
 * a frame-animation drawable set as the view's source plays on its own once the view is built.
 */
package co.soltanor.market.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationImageView extends ImageView {  
    //AnimationDrawable动画  
    private AnimationDrawable animationDrawable;  
      
    //对应xml引用  
    public AnimationImageView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        startAnim();  
    }  
      
    //对应new调用  
    public AnimationImageView(Context context) {    
        super(context);  
        startAnim();  
    }  
      
    //对应xml调用  
    public AnimationImageView(final Context context, final AttributeSet attrs,   
            final int defStyle) {  
        super(context, attrs, defStyle);  
        startAnim();  
    }     
  
    //开始动画.  
    private void startAnim() {  
        //获取动画对象  
        if(getDrawable() != null){  
            // The drawable must be an AnimationDrawable, because any other drawable type makes
            // this cast throw. A drawable set after construction is never started here.
            animationDrawable = (AnimationDrawable) this.getDrawable();  
            if(animationDrawable != null){  
                animationDrawable.start();  
            }  
        }       
    }  
}
