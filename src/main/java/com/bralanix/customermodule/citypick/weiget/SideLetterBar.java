/*
 * Draws the 26 letters in equal horizontal bands over the view's height and maps a touch's y
 * position to the band under it. The selected letter is shared between onDraw, which colours it,
 * and onTouchEvent, which changes it. setSelectLetter also lets outside code move the highlight
 * without firing the listener. The overlay and the listener are both optional and checked for null
 * before use.
 */
package com.bralanix.customermodule.citypick.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letters A to Z down the side of the city list. Touching a letter reports it to the listener
 * and shows it large in the overlay until the finger lifts; the selected letter is drawn red.
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String selectLetter = "";
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting as well as the
        // screen density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    /**
     * invalidate() makes onDraw repaint the colours; onDraw compares ignoring case, so "a"
     * highlights A as well.
     */
    public void setSelectLetter(String letter) {
        selectLetter = letter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets one band; e.g. a height of 520 gives 20 per letter, with baselines at
        // 0.75 of each band (A at 15, B at 35).
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equalsIgnoreCase(selectLetter) ? Color.parseColor("#DA5437") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling hides the overlay but keeps the selected letter highlighted.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
            return true;
        }
        // e.g. y = 250 on a height of 520: 250 / 520 * 26 = 12.5, truncated to 12, which is "M";
        // touches dragged above or below the bar are clamped to A or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        // During a move the listener fires only when the letter changes, but a new press always
        // fires, so tapping the current letter again still reports it.
        if (!letter.equals(selectLetter) || action == MotionEvent.ACTION_DOWN) {
            setSelectLetter(letter);
            if (overlay != null) {
                overlay.setText(letter);
                overlay.setVisibility(VISIBLE);
            }
            if (onLetterChangedListener != null) {
                onLetterChangedListener.onLetterChanged(letter);
            }
        }
        // Claiming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
