/*
 * Draws a ring with a progress arc around a centre number and hint, plus one bitmap on each side
 * of the ring, each labelled with a number and a hint. The ring's vertical position and size are
 * set from outside: callers call setCenter for the centre's Y and the radius, and setData for the
 * texts. Until then Y and radius stay 0, and onMeasure also uses them for the height. X is always
 * half the width. setProgress clamps to max and requests a redraw, while the other setters only
 * store values for the next onDraw. The style decides whether the arc is an outline centred on the
 * ring's right side or a filled wedge, and the centre texts appear only in the outline style.
 */
package com.drabevo.owner.now.wallet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.drabevo.owner.main.R;

/**
 * 带进度的圆环,中间带数字的圆环
 * @Title:  RoundProgressBar.java   
 */
public class RoundProgressBar extends View{
	 /**
	  * 中心圆的画笔
	  */
    private Paint Centerpaint;
    /**
     * 两侧圆的画笔
     */
    private Paint Sidepaint ;
    /**
     *外圆提示语的画笔 
     */
    private Paint CenterhintPaint;
    /**
     * 进度条颜色
     */
    private int roundProgressColor;
    private int roundColor;//外圆颜色
   private int centerColor;//中心圆颜色
    
    private int CentertextColor;// 中心圆数字颜色
    private  int SidetextColor;//两侧圆数字颜色
    private float CentertextSize;//中心圆数字大小
    private float CenterhintTextSize;//中心圆提示语大小
    private float SidetextSize;//两侧圆数字大小
    
    private float roundWidth;//进度条宽度
  
    private int max;//最大深度
    private int progress;//当前深度
    private boolean textIsDisplayable;//是否显示提示语
  
    /**
     * Values for style; the constructor defaults to STROKE when the attribute is absent.
     */
    public static final int  STROKE= 0;
    public static final int  FILL= 1;
    private int style;
    
    /**
     * 最大进度
     */
    public double total;
    /**
     * 已完成进度
     */
    private double leftData;
    /**
     * 未完成进度
     */
    double rightData;
    /**
     * 中心底数字提示语
     */
    String totalHint;
    /**
     * Drawn through String.valueOf, so a hint that was never set appears as the text "null".
     */
    String leftHint ;
    String rightHint ;
    
    //自定义的圆心周边的图片
    int  centerBitmap;
    
    /**
     * X is recomputed from the width on every draw; Y and radius change only through setCenter;
     * mWidth and mHeight keep the last measured size.
     */
    int X,Y,radius,mWidth,mHeight;
    
    public RoundProgressBar(Context context) {  
        this(context,null);  
    }  
  
    public RoundProgressBar(Context context, AttributeSet attrs){  
        this(context, attrs,0);  
    }  
  
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);   
        
		this.Centerpaint = new Paint();
		this.Sidepaint = new Paint();
		this.CenterhintPaint = new Paint();
		
		
		  // Several fields share one attribute: roundColor and centerColor both read roundColor,
		  // the two text colours read textColor, and all three text sizes read textSize. Setting
		  // textSize in XML therefore sizes all of them alike; without it they default to 55, 44
		  // and 38 px.
		  TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);   
		    //获取自定义属性和默认值   
		    roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);  
		    centerColor  = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, getResources().getColor(R.color.colorWhite)); 
		    roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);  
		    CentertextColor  = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, getResources().getColor(R.color.MainGray));  
		    SidetextColor  = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, getResources().getColor(R.color.colorWhite));  
		    CentertextSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 55); 
		    CenterhintTextSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 44);
		    SidetextSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 38);
		    roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 0); 
		    max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);  
		    textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);  
		    style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);   
		    // A TypedArray must be recycled once its values are read.
		    mTypedArray.recycle();  
		
    }  
  
	@Override
	protected void onDraw(Canvas canvas){
      super.onDraw(canvas);
   
       // e.g. a 1080 px wide view puts the ring's centre at X = 540.
       X = getWidth() / 2;
       
	     /**
	        * 画最外层的大圆环
	        */
	       Centerpaint.setColor(roundColor); 
	       Centerpaint.setStyle(Paint.Style.STROKE);//STROKE空心 FILL实心
	       Centerpaint.setStrokeWidth(roundWidth);
	       Centerpaint.setAntiAlias(true);  //消除锯齿
	       
	       // Decoded from resources again on every draw.
	       Bitmap left = BitmapFactory.decodeResource(getResources(),R.drawable.wdqb_x); 
	    /**
	     *  画最外层的大圆环
	     */
		    canvas.drawCircle(X, Y, radius, Centerpaint);
	        
	      Centerpaint.setStrokeWidth(0); 
	       Centerpaint.setColor(CentertextColor);
	       Centerpaint.setTextSize(CentertextSize);
	       Centerpaint.setTypeface(Typeface.DEFAULT_BOLD);
          
	       CenterhintPaint.setStrokeWidth(0); 
	       CenterhintPaint.setColor(CentertextColor);
	       CenterhintPaint.setTextSize(CenterhintTextSize);
	       CenterhintPaint.setTypeface(Typeface.DEFAULT);
	       
	       Sidepaint.setStrokeWidth(0); 
	       Sidepaint.setColor(SidetextColor);
	       Sidepaint.setTextSize(SidetextSize);
	       Sidepaint.setStyle(Paint.Style.FILL);
	       Sidepaint.setTypeface(Typeface.DEFAULT);
	       
	       
	       // A filled circle 10 px inside the ring, painted in the side text colour (white by
	       // default), forms the ring's inner face.
	       canvas.drawCircle(X, Y, radius-10, Sidepaint);//画圆
	       
	       // A zero resource id means no centre image; otherwise the bitmap's middle sits on (X,
	       // Y).
	       if( centerBitmap != 0){
	    	   Bitmap center = BitmapFactory.decodeResource(getResources(), centerBitmap); 
	    	   canvas.drawBitmap(center, X-center.getWidth()/2, Y-center.getHeight()/2, Centerpaint); 
	       }
	       
	       float textWidth = Centerpaint.measureText(String.valueOf(total));   //测量字体宽度
	       float TotalHintWidth = CenterhintPaint.measureText(String.valueOf(totalHint));  //测量提示语宽度
	       
	       // Centre texts need textIsDisplayable, a non-empty totalHint and the STROKE style; in
	       // any other case only the ring and the sides are drawn.
	       if (textIsDisplayable && !TextUtils.isEmpty(totalHint) && style == STROKE){
	    	   String centerM = String.valueOf(total);
	    	   int total_X ;
	    	 // A number narrower than the ring's diameter is centred. Otherwise it starts 23 px
	    	 // inside the ring's left edge and is ellipsized to 1.5 × radius − 23. E.g. radius 100
	    	 // and width 120 gives X − 60; radius 40 gives X − 17 and a 37 px limit.
	    	 if (radius>textWidth/2) {
	    		 total_X =  (int) (X-textWidth/2);
			}else{
				total_X = X-radius+23;
				centerM = TextUtils.ellipsize(String.valueOf(total), new TextPaint(CenterhintPaint),radius+radius/2-23 ,TextUtils.TruncateAt.END).toString();
			}
	    	   // The number's baseline sits a quarter of its text size above Y, and the hint is
	    	   // one hint-size below Y, centred by its own width.
	    	   canvas.drawText(centerM,
	    			   total_X,
	    			   						Y-CentertextSize/4, 
	    			   						Centerpaint);  //画数字
	    	   	canvas.drawText(String.valueOf(totalHint),X-TotalHintWidth/2,Y+CenterhintTextSize,CenterhintPaint);	//画数字下的提示语 
	       }
	
	       /**
	        * 画圆弧 ，画圆环的进度
	        */
	       //设置进度是实心还是空心
	       Centerpaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
	       Centerpaint.setColor(roundProgressColor);  // 设置进度的颜色
	       RectF oval = new RectF(X-radius, Y-radius,X+radius, Y+radius);  // 用于定义的圆弧的形状和大小的界限
	       switch (style) {
	       case STROKE:
	       {
	       	Centerpaint.setStyle(Paint.Style.STROKE);
	       	 // The start angle is −progress·180/max and the sweep is twice that, so the arc is
	       	 // symmetric about the 0° point on the ring's right side. E.g. progress 25 of 100
	       	 // spans −45° to 45°. Integer division truncates: 1 of 7 starts at −25 and sweeps 51.
	       	 canvas.drawArc(oval, (-progress*180)/max, (progress*360)/max, false, Centerpaint);	//扫描到起始角度
	           break;
	       }
	       case FILL:
	       {
	       	Centerpaint.setStyle(Paint.Style.FILL_AND_STROKE);
	       	if(progress !=0)
	       	   canvas.drawArc(oval,-60, (progress*360)/max, true, Centerpaint);		
	       	break;
	       }
	       }
	             
	       
	   	 float leftWidth = Centerpaint.measureText(String.valueOf(leftData));   //测量左侧字体宽度
	   	//画左侧图片
         canvas.drawBitmap(left, X - radius-left.getWidth(), Y - 5, Centerpaint);
         
         // The bitmap's horizontal middle; e.g. X 540, radius 200 and a 60 px wide bitmap give
         // 310. The number and the hint both start half the number's measured width left of it.
         int leftCentre = X - radius-(left.getWidth()/2);
       	    //画左侧图片底部字体大小
	   canvas.drawText(String.valueOf(leftData),leftCentre-leftWidth/2,Y+(left.getHeight()/2+10),Sidepaint);
	   // Baselines fall at Y + half the bitmap height + 10 and at Y + twice its height − 10; e.g.
	   // a 60 px tall bitmap gives Y + 40 and Y + 110.
	   canvas.drawText(String.valueOf(leftHint),leftCentre-leftWidth/2, Y+(left.getHeight()*2-10),Sidepaint);
	  //画右侧图片
	   
   Bitmap right = BitmapFactory.decodeResource(getResources(), R.drawable.wdqb_xt); 
  
      // The right bitmap's left edge touches the ring's rightmost x.
      canvas.drawBitmap(right, X + radius , Y - 5,Centerpaint);
      // The right texts are left-aligned three ring widths past the ring rather than centred on
      // the bitmap; e.g. X 540, radius 200 and roundWidth 10 give 770.
      int rightCentre = (int) (X+radius+roundWidth*3) ;
    
   //画右侧图片底下字体大小
   canvas.drawText(String.valueOf(rightData),rightCentre,Y+(right.getHeight()/2+10),Sidepaint);
   canvas.drawText(String.valueOf(rightHint), rightCentre, Y+(right.getHeight()*2-10),Sidepaint);
	      
	}  
 
    public synchronized int getMax() {  
        return max;  
    }  
  
    /**
     * Negative values throw, and zero is accepted.
     */
    public synchronized void setMax(int max) {  
        if(max < 0){  
            throw new IllegalArgumentException("max not less than 0");  
        }  
        this.max = max;  
    }  
  
    public synchronized int getProgress() {  
        return progress;  
    }  
  
    /**
     * Negative values throw, and values above max are stored as max, e.g. 130 with max 100 stores
     * 100. postInvalidate may be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {  
        if(progress < 0){  
            throw new IllegalArgumentException("progress not less than 0");  
        }  
        if(progress > max){  
            progress = max;  
        }  
        if(progress <= max){  
            this.progress = progress;  
            postInvalidate();  
        }  
          
    }  
  
    /**
     * Only stores the values, with no new layout or redraw; call it before the view is measured
     * and drawn.
     */
    public void setCenter(int Y,int radius){
    	this.Y = Y ;
    	this.radius = radius ;
    }
    
    /**
     * 底部两个圆的数字
     * @param left  已完成的
     * @param leftHint 已完成的描述
     * @param right	未完成的
     * @param rightHint	未完成的描述
     */
    public void setData(double left,String leftHint,double right,String rightHint){
    	// Leaves total and totalHint as they were.
    	this.leftData = left ;
    	this.leftHint = leftHint ;
    	this.rightData = right ;
    	this.rightHint = rightHint ;
    }
    
    /**
     * 中间大圆和底部两个圆的数字
     * @param total 总进度
     * @param left	已完成
     * @param totalHint	总进度描述
     * @param leftHint	已完成描述
     * @param right	未完成
     * @param rightHint	未完成描述
     */
    public void setData(double total,double left,String totalHint,String leftHint,double right,String rightHint){
    	// Neither setData overload redraws; the new values appear at the next onDraw.
    	this.total = total ;
    	this.leftData = left ;
    	this.totalHint = totalHint ;
    	this.leftHint = leftHint ;
    	this.rightData = right ;
    	this.rightHint = rightHint ;
    }
    public int getCricleColor() {  
        return roundColor;  
    }  
  
    public void setCricleColor(int cricleColor) {  
        this.roundColor = cricleColor;  
    }  
  
    public int getCricleProgressColor() {  
        return roundProgressColor;  
    }  
  
    public void setCricleProgressColor(int cricleProgressColor) {  
        this.roundProgressColor = cricleProgressColor;  
    }  
  
    public int getTextColor() {  
        return CentertextColor;  
    }  
  
    public void setTextColor(int textColor) {  
        this.CentertextColor = textColor;  
    }  
  
    public float getTextSize() {  
        return CentertextSize;  
    }  
  
    public void setTextSize(float textSize) {  
        this.CentertextSize = textSize;  
    }  
  
    public float getRoundWidth() {  
        return roundWidth;  
    }  
  
    public void setRoundWidth(float roundWidth) {  
        this.roundWidth = roundWidth;  
    }  
  
    public float getCenterhintTextSize() {
		return CenterhintTextSize;
	}

	public void setCenterhintTextSize(float centerhintTextSize) {
		CenterhintTextSize = centerhintTextSize;
	}

	public float getSidetextSize() {
		return SidetextSize;
	}

	public void setSidetextSize(float sidetextSize) {
		SidetextSize = sidetextSize;
	}
	/**
	 * 设置中心图片
	 */
       public void setCenterBitmap( int centerBitmap) {
  	   // A resource id; 0 turns the centre image off.
  	   this.centerBitmap = centerBitmap ;
     }
	
       public int getCenterBitmap() {
     		return centerBitmap;
     }
       
       
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The full width, and a height of Y+radius+20 unless the layout gives an exact one.
		mWidth = widthSize;
		// e.g. Y 300 and radius 200 under a non-exact height measure to 520 px.
		mHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : Y + radius + 20;
		setMeasuredDimension(mWidth, mHeight);
	}
}
