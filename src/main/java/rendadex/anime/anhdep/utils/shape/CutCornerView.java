/*
 * A FrameLayout drawn inside an octagon. onSizeChanged rebuilds the outline from the new size, and
 * draw clips the canvas to that outline before drawing the background and the children, so both
 * steps share the one mPath.
 */
package rendadex.anime.anhdep.utils.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container whose four corners are cut off at 45 degrees; the background and the children are
 * clipped to that shape.
 */
public class CutCornerView extends FrameLayout {
    private final Path mPath = new Path();
    private final float mCornerSize;

    public CutCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 16 dp cut in pixels; on a screen of density 3.0 this is 48 px.
        mCornerSize = 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Caps the cut at half the shorter side so cuts on the same edge never cross: a 60x40 view
        // with 48 px corners gets min(48, 20) = 20.
        float cut = Math.min(mCornerSize, Math.min(width, height) / 2f);
        // Drops the outline of the previous size before tracing the new one.
        mPath.reset();
        // Traces clockwise from the end of the top-left cut, along each edge and across each
        // 45-degree corner.
        mPath.moveTo(cut, 0);
        mPath.lineTo(width - cut, 0);
        mPath.lineTo(width, cut);
        mPath.lineTo(width, height - cut);
        mPath.lineTo(width - cut, height);
        mPath.lineTo(cut, height);
        mPath.lineTo(0, height - cut);
        mPath.lineTo(0, cut);
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and then restoring to this count limits the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
