/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
 * here serves: a line along the bottom under the selected title, half its width,
 * following the fractional position between titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Draws a bar 3 dp high along the bottom, half as wide as the current title, centred at the point
 * a fraction of the way between two titles' centres; it draws nothing until onPageScrolled
 * supplies a container.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private LinearLayout titleContainer;
    private float position;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onPageScrolled(LinearLayout titleContainer, float position) {
        this.titleContainer = titleContainer;
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleContainer == null || titleContainer.getChildCount() == 0) {
            return;
        }
        int index = Math.max(0, Math.min((int) position, titleContainer.getChildCount() - 1));
        int next = Math.min(index + 1, titleContainer.getChildCount() - 1);
        float fraction = position - index;
        View from = titleContainer.getChildAt(index);
        View to = titleContainer.getChildAt(next);
        float center = (from.getLeft() + from.getRight()) / 2f
                + ((to.getLeft() + to.getRight()) / 2f - (from.getLeft() + from.getRight()) / 2f) * fraction;
        float half = from.getWidth() / 4f;
        canvas.drawRect(center - half, getHeight() - lineHeight, center + half, getHeight(), paint);
    }
}
