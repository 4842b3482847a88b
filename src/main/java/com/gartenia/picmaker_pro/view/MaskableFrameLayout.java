package com.gartenia.picmaker_pro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Shows its children only where the mask drawable is opaque; without a mask it draws them as a
 * plain FrameLayout.
 */
public class MaskableFrameLayout extends FrameLayout {
    public Drawable mask;
    /**
     * The mask drawn at this view's size; made again when the mask or the size changes.
     */
    public Bitmap maskBitmap;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what is already in the layer only as far as the mask is opaque, scaled by
        // its alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableRes) {
        setMask(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setMask(Drawable drawable) {
        mask = drawable;
        // Dropped so the next dispatchDraw renders the new mask.
        maskBitmap = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out draws
        // unmasked.
        if (mask == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The children are drawn into a layer, then only the part under the mask is kept.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        if (maskBitmap == null || maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight()) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // The mask is stretched over the whole view.
            mask.setBounds(0, 0, getWidth(), getHeight());
            mask.draw(new Canvas(maskBitmap));
        }
        // This must follow the children's drawing, since DST_IN masks what is already in the
        // layer.
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
