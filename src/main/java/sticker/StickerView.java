/*
 * A view that fills its layer and draws one bitmap through matrix. It hit-tests touches against
 * the transformed bitmap and reports delete, raise and select to an OperationListener. A down
 * touch is tested in order against the delete handle, the resize-and-turn handle and the bitmap;
 * anything else returns false, so the layer offers the touch to the view beneath. Moves then
 * change matrix by translation or by scale and rotation about the bitmap's centre, and any other
 * action ends the gesture. setBitmap must come before the first layout, and a listener before the
 * first touch.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.pridefen.manabseditor.R;

/**
 * One sticker. It fills the sticker layer and draws its bitmap through its own matrix, so that it
 * can be moved, resized and turned. While in edit it draws a frame with a delete handle at the top
 * left corner and a resize-and-turn handle at the bottom right one.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onRemove();

        void onRaise(StickerView sticker);

        void onSelect(StickerView sticker);
    }

    // What the touch under way does.
    public static final int NONE = 0, DRAG = 1, RESIZE = 2;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public boolean inEdit;
    /**
     * Called without a null check, so it must be set before a touch lands on a handle or on the
     * bitmap.
     */
    public OperationListener operationListener;
    public Bitmap deleteHandle, resizeHandle;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set by a down, read by each move, and reset by up, cancel or any other action.
     */
    public int mode = NONE;
    /**
     * The previous point of a drag. Each move adds only the step since then, so translations
     * accumulate in matrix.
     */
    public float lastX, lastY;
    // Resize-and-turn turns about the bitmap's centre, from the matrix, distance and angle that
    // the touch started with.
    public float centreX, centreY, startDistance, startAngle;
    /**
     * A copy of matrix taken at the down. Each resize move starts over from it, so scale and angle
     * never compound from one move to the next.
     */
    public Matrix startMatrix = new Matrix();

    public StickerView(Context context) {
        super(context);
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_delete);
        resizeHandle = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_resize);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    /**
     * Leaves matrix alone, so a new bitmap keeps the old position, size and turn.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // The first layout puts the bitmap at the layer's centre; later ones leave it where it was moved.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // oldw and oldh are both 0 only on the first size, so a later resize of the layer keeps
        // the sticker where it is. setTranslate replaces the whole matrix. Example: a 600x800
        // layer and a 200x100 bitmap give a translate of (200, 350). bitmap must be set by then.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    // The bitmap's corners on the view: top left, top right, bottom right, bottom left.
    public float[] corners() {
        // mapPoints applies scale, turn and translation, so the corners follow a turned sticker.
        // With only a translate of (200, 350) and a 200x100 bitmap, they are (200,350), (400,350),
        // (400,450) and (200,450).
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // (i + 2) % 8 wraps the last edge from the bottom left back to the top left, so four
            // lines close the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // Each handle is centred on its corner, which is the same area onHandle tests for
            // touches.
            canvas.drawBitmap(deleteHandle, c[0] - deleteHandle.getWidth() / 2f, c[1] - deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(resizeHandle, c[4] - resizeHandle.getWidth() / 2f, c[5] - resizeHandle.getHeight() / 2f, null);
        }
    }

    // Whether (x, y) is on the handle drawn centred on (hx, hy).
    public static boolean onHandle(Bitmap handle, float hx, float hy, float x, float y) {
        // A rectangle of the handle bitmap's half width and half height around the corner. It is
        // never turned, matching handles that are drawn upright on a turned sticker.
        return Math.abs(x - hx) <= handle.getWidth() / 2f && Math.abs(y - hy) <= handle.getHeight() / 2f;
    }

    // Whether (x, y) is on the bitmap, however it is moved, resized and turned.
    public boolean onBitmap(float x, float y) {
        // Maps the touch back into bitmap coordinates through the inverse matrix, then tests the
        // untransformed rectangle. Points on an edge count as on the bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    public float angle(float x, float y) {
        // atan2 takes y before x. The result is in degrees from -180 to 180. Because screen y
        // grows downward, a point right of the centre is 0 and one below it is 90, so rising
        // angles turn clockwise, as postRotate does.
        return (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are tested only while in edit, and before the bitmap, so the delete
                // handle wins where it overlaps the bitmap's corner.
                if (inEdit && onHandle(deleteHandle, c[0], c[1], x, y)) {
                    // The view does not remove itself; what happens is left to onRemove.
                    operationListener.onRemove();
                    return true;
                }
                if (inEdit && onHandle(resizeHandle, c[4], c[5], x, y)) {
                    mode = RESIZE;
                    // The midpoint of the diagonal from the top left to the bottom right, which
                    // stays the bitmap's centre under any scale and turn.
                    centreX = (c[0] + c[4]) / 2;
                    centreY = (c[1] + c[5]) / 2;
                    // Example: a down 50 to the right of and 50 below the centre gives a
                    // startDistance of about 70.7 and a startAngle of 45.
                    startDistance = (float) Math.hypot(x - centreX, y - centreY);
                    startAngle = angle(x, y);
                    startMatrix.set(matrix);
                    return true;
                }
                // Not taken, so the sticker below gets the touch.
                if (!onBitmap(x, y)) {
                    return false;
                }
                // Raise is reported for every touch on the bitmap, select only for a sticker not
                // yet in edit.
                operationListener.onRaise(this);
                if (!inEdit) operationListener.onSelect(this);
                mode = DRAG;
                lastX = x;
                lastY = y;
                // Taking the down makes this view the target of the gesture's later moves and up.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // postTranslate applies after the existing transform, so the sticker moves by
                    // screen pixels whatever its scale or turn.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == RESIZE) {
                    // The ratio of the current distance from the centre to the starting one.
                    // Example: a drag from 45 to 135 degrees at twice the distance gives a scale
                    // of 2 and a turn of 90.
                    float scale = (float) Math.hypot(x - centreX, y - centreY) / startDistance;
                    // Restarting from startMatrix applies the whole gesture once, not on top of
                    // the previous move.
                    matrix.set(startMatrix);
                    // Scale and turn both pivot on the fixed centre, so the point first touched
                    // stays under the finger.
                    matrix.postScale(scale, scale, centreX, centreY);
                    matrix.postRotate(angle(x, y) - startAngle, centreX, centreY);
                }
                // Redraws after every move, even when no gesture is under way.
                invalidate();
                return true;
            // Up, cancel and all other actions end the gesture.
            default:
                mode = NONE;
                return true;
        }
    }
}
