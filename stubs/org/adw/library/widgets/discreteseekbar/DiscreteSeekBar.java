/*
 * Stand-in for the DiscreteSeekBar library, which no registry serves: a SeekBar that passes each
 * value the user moves it to through the NumericTransformer and shows what that returns above the
 * thumb.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericTransformer transformer;
    private String shownValue = "";

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && transformer != null) {
                    shownValue = String.valueOf(transformer.transform(progress));
                    invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNumericTransformer(NumericTransformer numericTransformer) {
        transformer = numericTransformer;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() != null) {
            // The value stays drawn above the thumb after the drag ends, whereas the library shows
            // it in a floating bubble only while the thumb is dragged.
            canvas.drawText(shownValue, getPaddingLeft() + getThumb().getBounds().centerX(), textPaint.getTextSize(), textPaint);
        }
    }
}
