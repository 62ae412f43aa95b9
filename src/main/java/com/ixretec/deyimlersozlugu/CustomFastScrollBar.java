/*
 * A vertical scrollbar view draws a rounded thumb. While the thumb is dragged, it maps the
 * finger's Y position to an adapter position, jumps a RecyclerView backed by a LinearLayoutManager
 * there, and sends the first letter of that item's word to a bubble listener. attachRecyclerView
 * must be called before dragging scrolls anything; until then, updateScroll only moves the thumb.
 * The shared state is thumbY: touch handling writes it through updateScroll, and onDraw and
 * isInsideThumb read it, each clamping the thumb top into the view.
 */
package com.ixretec.deyimlersozlugu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomFastScrollBar extends View {

    public interface OnBubbleChangeListener {
        void onBubbleChange(String text, float x, boolean show);
    }

    private RecyclerView recyclerView;
    private DictionaryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Paint thumbPaint;
    /**
     * Centre of the thumb in view pixels, written only by updateScroll; it starts at 0, so the
     * first draw clamps the thumb to the top.
     */
    private float thumbY = 0;
    private boolean isDragging = false;
    private OnBubbleChangeListener bubbleListener;
    /**
     * Thumb sizes are raw pixels, not dp, so the defaults look smaller on denser screens.
     */
    private float thumbHeight = 80;
    private float thumbWidth = 24;

    public CustomFastScrollBar(Context context) {
        super(context);
        init();
    }

    public CustomFastScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default colour comes from the theme's colorPrimaryDark attribute, resolved once at
        // construction.
        int thumbColor = resolveThemeColor(getContext(), com.google.android.material.R.attr.colorPrimaryDark);
        thumbPaint.setColor(thumbColor);
    }

    private int resolveThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so data holds the final colour value rather than a
        // resource reference.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    // İsteğe bağlı yardımcı metot
    public void setThumbColor(int color) {
        // Each setter calls invalidate so that the new look is drawn on the next frame.
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setThumbWidth(float widthPx) {
        thumbWidth = widthPx;
        invalidate();
    }

    public void setThumbHeight(float heightPx) {
        thumbHeight = heightPx;
        invalidate();
    }

    public void setThumbColorRes(int colorRes) {
        setThumbColor(getContext().getColor(colorRes));
    }

    public void attachRecyclerView(
            RecyclerView recyclerView,
            DictionaryAdapter adapter) {
        this.recyclerView = recyclerView;
        // The RecyclerView's layout manager must be a LinearLayoutManager or a subclass of it, or
        // this cast throws ClassCastException.
        this.layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        this.adapter = adapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float thumbCenterX = width / 2f;
        // The thumb is centred on thumbY, and its top is clamped to between 0 and height minus
        // thumbHeight; for example, with height 1000 and thumbHeight 80, a thumbY of 990 gives a
        // top of 920.
        float thumbTop = thumbY - thumbHeight / 2f;
        // Sınırları koru
        if (thumbTop < 0) thumbTop = 0;
        if (thumbTop > height - thumbHeight)
            thumbTop = height - thumbHeight;

        float radius = 12f; // kapsül köşeleri
        canvas.drawRoundRect(
                new RectF(
                        thumbCenterX - thumbWidth / 2f,
                        thumbTop,
                        thumbCenterX + thumbWidth / 2f,
                        thumbTop + thumbHeight
                ),
                radius,
                radius,
                thumbPaint
        );

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the thumb is left to super and not consumed, so tapping the
                // track does not jump the list.
                if (isInsideThumb(y)) {
                    isDragging = true;
                    // Stops the parent from intercepting the gesture, for example a scrolling
                    // container taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    updateScroll(y, true);
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    updateScroll(y, true);
                    invalidate();
                    return true;
                }
                break;

            // Up and cancel are always consumed; updateScroll still moves the thumb and scrolls to
            // the release position, but with false, so the bubble is hidden.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                updateScroll(y, false); // bubble'ı gizle
                invalidate();
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Y konumuna göre thumb ve RecyclerView pozisyonunu günceller.
     * showBubble = true olduğunda harf gösterir, false olduğunda bubble gizler.
     */
    private void updateScroll(float y, boolean showBubble) {
        float height = getHeight();
        // Thumb sınırları koru (yüksekliği dikkate al)
        thumbY = y;
        // Clamps thumbY to between thumbHeight/2 and height minus thumbHeight/2, so the whole
        // thumb stays inside the view.
        if (thumbY < thumbHeight / 2) {
            thumbY = thumbHeight / 2;
        }
        if (thumbY > height - thumbHeight / 2) {
            thumbY = height - thumbHeight / 2;
        }

        float thumbTop = thumbY - thumbHeight / 2f;
        // Sınırları koru
        if (thumbTop < 0) thumbTop = 0;
        if (thumbTop > height - thumbHeight)
            thumbTop = height - thumbHeight;

        // Whenever the view is taller than the thumb, this equals the clamped thumbY, and the
        // listener uses it to place the bubble.
        float bubbleY = thumbTop + (thumbHeight / 2f);

        // Before attachRecyclerView is called, the method stops here, having moved only the thumb.
        if (recyclerView == null || adapter == null
                || layoutManager == null) return;

        int totalItems = adapter.getItemCount();
        // Boş listede kaydırılacak öğe yok
        if (totalItems == 0) return;

        // Maps the thumb's travel onto positions 0 to totalItems-1; for example, with height 1000,
        // thumbHeight 80, thumbY 500 and 101 items, (500-40)/920*100 gives 50.
        int targetPosition = (int) ((thumbY - thumbHeight / 2)
                / (height - thumbHeight) * (totalItems - 1));

        // These clamps cover float rounding and the negative or oversized results that occur when
        // the view is shorter than the thumb.
        if (targetPosition < 0) targetPosition = 0;
        if (targetPosition >= totalItems)
            targetPosition = totalItems - 1;

        // Scroll işlemi (yumuşak scroll için smoothScroller kullanmak isterseniz ilgili kodu ekleyin)
        layoutManager.scrollToPositionWithOffset(targetPosition, 0);

        // Reads adapter.itemList directly, so the list must hold at least as many entries as
        // getItemCount reports.
        String baslik =
                adapter.itemList.get(targetPosition).word;

        if (bubbleListener != null
                && baslik != null
                && baslik.length() > 0) {
            // toUpperCase with no argument uses the default locale, so on a Turkish locale 'i'
            // becomes 'İ'.
            String harf =
                    baslik.substring(0, 1).toUpperCase();
            bubbleListener.onBubbleChange(harf,
                    bubbleY, showBubble);
        } else if (bubbleListener != null){
            // A null or empty word hides the bubble and sends empty text.
            bubbleListener.onBubbleChange("",
                    bubbleY, false);
        }
    }

    /**
     * The same horizontal centre that onDraw uses for the thumb, so callers can line the bubble up
     * with it.
     */
    public float getThumbCenterX() {
        return getWidth() / 2f;  // merkez
    }

    /**
     * Hit test against the thumb as drawn, its top clamped into the view as in onDraw.
     */
    private boolean isInsideThumb(float y) {
        // Uses the same clamp as onDraw; with height 1000, thumbHeight 80 and thumbY 0, the top is
        // 0, so touches from 0 to 80 hit the thumb.
        float thumbTop = Math.min(Math.max(thumbY - thumbHeight / 2f, 0), getHeight() - thumbHeight);
        return y >= thumbTop && y <= thumbTop + thumbHeight;
    }

    public float getThumbHeight() {
        return thumbHeight;
    }

    public void setOnBubbleChangeListener(OnBubbleChangeListener listener) {
        this.bubbleListener = listener;
    }
}
