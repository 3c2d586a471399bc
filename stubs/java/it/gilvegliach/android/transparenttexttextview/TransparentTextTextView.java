// Stand-in for transparent-text-textview (library not served): a TextView whose text is cut out of its background.
package it.gilvegliach.android.transparenttexttextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TransparentTextTextView extends TextView {
    private Drawable cutBackground;

    public TransparentTextTextView(Context context) {
        super(context);
    }

    public TransparentTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The background is kept here and drawn by onDraw, so the text can be punched out of it. */
    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        cutBackground = background;
        super.setBackgroundDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cutBackground == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap layer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        cutBackground.setBounds(0, 0, getWidth(), getHeight());
        cutBackground.draw(layerCanvas);
        getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        super.onDraw(layerCanvas);
        getPaint().setXfermode(null);
        canvas.drawBitmap(layer, 0, 0, null);
        layer.recycle();
    }
}
