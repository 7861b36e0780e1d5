/*
 * Lays the whole text out once with a StaticLayout sized to the padded view, then splits its lines
 * into pages that fit the space above the footer. pageStarts and currentPage are the shared state:
 * paginate fills and clamps them, onDraw clips the layout to one page, taps step currentPage, and
 * a size change rebuilds the pages while keeping the reading place.
 */
package com.garrolix.libs.android.txtreader.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a text in pages that fill the view: a tap on the right half turns to the next page, on
 * the left half to the previous one. The page number is drawn at the bottom.
 */
public class TxtReaderView extends View {
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint footerPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * 16dp converted to pixels, used on all four sides of the text area.
     */
    private final int padding;
    /**
     * The space reserved below the text is twice the footer text size, so 12sp at a font scale of
     * 2 gives 24px text and a 48px footer.
     */
    private final int footerHeight;
    private String text = "";
    /**
     * Null until the view has a text area of positive size.
     */
    private StaticLayout layout = null;
    /** First line of each page. */
    private final ArrayList<Integer> pageStarts = new ArrayList<>();
    /**
     * Zero-based; the footer shows this value plus one.
     */
    public int currentPage = 0;

    public TxtReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        footerPaint.setColor(Color.GRAY);
        footerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        footerHeight = (int) (footerPaint.getTextSize() * 2);
        setBackgroundColor(Color.rgb(0xF5, 0xEF, 0xDC));
    }

    public void setText(String text) {
        // Null is treated as empty text, and every new text opens at the first page.
        this.text = text == null ? "" : text;
        currentPage = 0;
        paginate();
        invalidate();
    }

    /**
     * Zero before the view is measured, and at least 1 after that.
     */
    public int getPageCount() {
        return pageStarts.size();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the reading position: the page that holds the first line of the current page.
        int firstLine = currentPage < pageStarts.size() ? pageStarts.get(currentPage) : 0;
        // A character offset, unlike a line number, stays valid after the text is rewrapped to the
        // new width.
        int offset = layout != null ? layout.getLineStart(firstLine) : 0;
        paginate();
        if (layout != null) {
            int line = layout.getLineForOffset(offset);
            for (int i = 0; i < pageStarts.size(); i++) {
                if (pageStarts.get(i) <= line) {
                    currentPage = i;
                }
            }
        }
    }

    private void paginate() {
        pageStarts.clear();
        // The width and height of the text area inside the padding, less the footer at the bottom.
        int width = getWidth() - padding * 2;
        int height = getHeight() - padding * 2 - footerHeight;
        // Before the first layout the size is zero, so no layout or pages exist yet.
        if (width <= 0 || height <= 0) {
            layout = null;
            return;
        }
        // Lines are spaced at 1.2 times the font height, with no extra padding.
        layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
        int line = 0;
        int count = layout.getLineCount();
        while (line < count) {
            // Each page starts at the first line not yet placed.
            pageStarts.add(line);
            int top = layout.getLineTop(line);
            int next = line + 1;
            while (next < count && layout.getLineBottom(next) - top <= height) {
                next++;
            }
            line = next;
        }
        // Keeps at least one page, so currentPage always indexes a valid entry.
        if (pageStarts.isEmpty()) {
            pageStarts.add(0);
        }
        // After a resize or new text the page count can shrink, so currentPage is clamped to the
        // last page.
        currentPage = Math.min(currentPage, pageStarts.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null || pageStarts.isEmpty()) {
            return;
        }
        int first = pageStarts.get(currentPage);
        // The end is the next page's first line, or the line count for the last page.
        int end = currentPage + 1 < pageStarts.size() ? pageStarts.get(currentPage + 1) : layout.getLineCount();
        int top = layout.getLineTop(first);
        // getLineTop of the end line is the bottom of the page's last line.
        int bottom = layout.getLineTop(end);
        canvas.save();
        // Shifts the layout up so the page's first line sits at the top padding.
        canvas.translate(padding, padding - top);
        // The clip is in layout coordinates and hides the lines of the previous and next pages.
        canvas.clipRect(0, top, layout.getWidth(), bottom);
        layout.draw(canvas);
        canvas.restore();
        String footer = (currentPage + 1) + "/" + pageStarts.size();
        // Draws the page number right-aligned, with its baseline one padding above the bottom
        // edge.
        canvas.drawText(footer, getWidth() - padding - footerPaint.measureText(footer), getHeight() - padding, footerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on release, so one tap turns one page.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() > getWidth() / 2f) {
                // On the last page a right tap does nothing, and on the first page a left tap does
                // nothing.
                if (currentPage + 1 < pageStarts.size()) {
                    currentPage++;
                }
            } else if (currentPage > 0) {
                currentPage--;
            }
            invalidate();
            // Reports the tap as a click, as accessibility services expect of views that handle
            // touches.
            performClick();
        }
        // Returns true for every event, including DOWN, so the view goes on receiving the UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
