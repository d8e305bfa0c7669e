// Stand-in for the SmoothCheckBox library, which no registry here serves: a plain check box view
// with the members the app calls. It draws a filled square when checked and an outline when not.
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SmoothCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(checked ? Color.rgb(21, 101, 192) : Color.GRAY);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRect(2f, 2f, getWidth() - 2f, getHeight() - 2f, paint);
    }
}
