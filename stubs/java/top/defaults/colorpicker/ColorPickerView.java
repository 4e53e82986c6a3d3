// Stand-in for ColorPicker (top.defaults.colorpicker.ColorPickerView): a colour wheel with a brightness bar.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A hue and saturation wheel above a brightness bar. Touching either picks the colour, which is
 * passed to every subscribed observer.
 */
public class ColorPickerView extends View {

    /**
     * Only hue, saturation and brightness are kept, and Color.HSVToColor makes the result fully
     * opaque, so this stub never picks a translucent colour, unlike the library's view, which can
     * also show an alpha slider.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float gap;
    private boolean touchingBar;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        barHeight = 24f * dp;
        gap = 12f * dp;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2f * dp);
        markerPaint.setColor(Color.WHITE);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /** Shows the colour without passing it on as picked by the user. */
    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
        notifyObservers(false);
    }

    /** Adds an observer; it is told the current colour at once. */
    public void subscribe(ColorObserver observer) {
        observers.add(observer);
        observer.onColor(getColor(), false, true);
    }

    private void notifyObservers(boolean fromUser) {
        int color = getColor();
        for (ColorObserver o : observers) o.onColor(color, fromUser, true);
    }

    private float wheelRadius() {
        return Math.max(1f, Math.min(getWidth(), getHeight() - barHeight - gap) / 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = (int) (width + barHeight + gap);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = wheelRadius();
        float cx = getWidth() / 2f;
        float cy = r;
        Shader hue = new SweepGradient(cx, cy, new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null);
        Shader saturation = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(hue, saturation, PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, r, wheelPaint);
        // the wheel is darkened by the brightness
        wheelPaint.setShader(null);
        wheelPaint.setColor(Color.argb((int) ((1f - hsv[2]) * 255), 0, 0, 0));
        canvas.drawCircle(cx, cy, r, wheelPaint);

        double angle = Math.toRadians(-hsv[0]);
        float mx = cx + (float) (Math.cos(angle) * hsv[1] * r);
        float my = cy + (float) (Math.sin(angle) * hsv[1] * r);
        canvas.drawCircle(mx, my, barHeight / 4f, markerPaint);

        float top = 2f * r + gap;
        float[] full = {hsv[0], hsv[1], 1f};
        barPaint.setShader(new LinearGradient(0f, 0f, getWidth(), 0f, Color.BLACK, Color.HSVToColor(full), Shader.TileMode.CLAMP));
        canvas.drawRect(0f, top, getWidth(), top + barHeight, barPaint);
        float bx = hsv[2] * getWidth();
        canvas.drawRect(bx - 2f, top, bx + 2f, top + barHeight, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = wheelRadius();
        float cx = getWidth() / 2f;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchingBar = event.getY() > 2f * r;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (touchingBar) {
            hsv[2] = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        } else {
            float dx = event.getX() - cx;
            float dy = event.getY() - r;
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360.0) % 360.0);
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        }
        invalidate();
        notifyObservers(true);
        return true;
    }
}
