/*
 * Draws a bar whose left part is filled with a linear gradient and whose remainder shows a solid
 * background colour, all framed by a one-pixel outline. widthpercent decides how far the gradient
 * reaches. For example, with bounds 200 px wide and widthpercent 0.3, the gradient covers about 0
 * to 59 px. Both widthpercent and the colours can be changed after construction, and draw reads
 * them again on each pass.
 */
package com.weltalia.cloth.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltalia.cloth.util.CC;

public class ColorGradientDrawable extends Drawable {
	
	private final RectF mRect = new RectF();
	private final Paint mBackgroundFillPaint;
    private final Paint mStrokePaint;
    private final Paint mFillPaint;
    
    private final Paint mGradientPaint;
	
	private int[] mColors;
	/**
	 * Multiplied directly by the width, so it is a fraction: 0.3 fills 30%.
	 */
	private float widthpercent;//百分比
	
	public ColorGradientDrawable(float widthpercent, int[] colors){
		this(widthpercent, colors, CC.seBai);
	}
	
	public ColorGradientDrawable(float widthpercent, int[] colors,int fillColor) {
		this.mColors = colors;
		this.widthpercent = widthpercent;
		mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(1);
		// The outline colour; it is drawn last, over the white outline drawn with mFillPaint.
		mStrokePaint.setColor(CC.bgCash);
		
		mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFillPaint.setStyle(Paint.Style.STROKE);
		mFillPaint.setStrokeWidth(1);
		mFillPaint.setColor(CC.seBai);
		
		mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mBackgroundFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBackgroundFillPaint.setStyle(Paint.Style.FILL);
		mBackgroundFillPaint.setStrokeWidth(1);
				
		mBackgroundFillPaint.setColor(fillColor);
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		Rect bounds = getBounds();
		
        mRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        
        int bottom = bounds.bottom;
        int top = bounds.top;
        int left = bounds.left;
        int right = bounds.right;
        int height = bottom - top;
        int width = right - left;
        
        float wp = width * widthpercent;//百分比
        
        float x0 = 1;
        float y0 = 1;
        float x1 = wp - 1;
        float y1 = height - 1;
        // The gradient runs diagonally from the top right of the filled part to its bottom left.
        // With null positions the colours are spread evenly, and CLAMP extends the end colours
        // past those points. mColors needs at least two entries.
        LinearGradient shade = new LinearGradient(x1, y0, x0, y1, mColors, null,
                Shader.TileMode.CLAMP);
        Matrix shadeMatrix = new Matrix();
        shade.setLocalMatrix(shadeMatrix);
        mGradientPaint.setShader(shade);
        
        float x00 = 0;
        float y00 = 0;
        float x11 = right;
        float y11 = height - 1;
        
        float xx00 = 0;
        float yy00 = 0;
        float xx11 = x1;
        float yy11 = y11;
        // Drawn first across the full width, so the gradient rectangle drawn next covers its left
        // part.
        canvas.drawRect(x00, y00, x11, y11, mBackgroundFillPaint);
        canvas.drawRect(xx00, yy00, xx11, yy11, mGradientPaint);
        
        canvas.drawRect(mRect, mFillPaint);
        canvas.drawRect(mRect, mStrokePaint);
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {
		
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
	
	public void setWidthpercent(float percent) {
		this.widthpercent = percent;
	}
	
	/**
	 * An existing array is written in place, which also changes the array passed to the
	 * constructor because it is stored by reference. That array must have at least two entries.
	 */
	public void setmColors(int color0, int color1) {
		if (this.mColors == null) {
			this.mColors = new int[] { color0, color1 };
		} else {
			this.mColors[0] = color0;
			this.mColors[1] = color1;
		}
	}
}
