package com.ixretec.deyimlersozlugu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Custom fast scroll view for jumping to alphabet sections
 * Shows a bubble with the touched letter while interacted with
 */
public class FastScrollView extends View {
    
    private Paint textPaint;
    private Paint bubblePaint;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SectionIndexer sectionIndexer;
    /**
     * -1 means no letter is highlighted. Touching sets it, but release does not clear it, so the
     * last touched letter stays black after the bubble hides.
     */
    private int selectedSection = -1;
    private boolean showBubble = false;
    private float bubbleY = 0f;
    private String bubbleText = "";
    
    // Turkish alphabet sections
    private static final String[] SECTIONS = {"A", "B", "C", "Ç", "D", "E", "F", "G", "Ğ", "H", "I", "İ", 
                                               "J", "K", "L", "M", "N", "O", "Ö", "P", "R", "S", "Ş", "T", "U", "Ü", "V", "Y", "Z"};
    
    public FastScrollView(Context context) {
        super(context);
        init();
    }
    
    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#6200EE"));
        textPaint.setTextSize(32f); // Normal text size
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(Color.parseColor("#6200EE"));
        bubblePaint.setStyle(Paint.Style.FILL);
    }
    
    /**
     * Attach to RecyclerView and SectionIndexer
     */
    public void attachRecyclerView(RecyclerView recyclerView, SectionIndexer sectionIndexer) {
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager when this is called. It is cast
        // and cached once here, and the cast fails for any other kind.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.sectionIndexer = sectionIndexer;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getWidth();
        int height = getHeight();
        
        // Calculate section height
        float sectionHeight = (float) height / SECTIONS.length;
        
        // Draw each section letter centered in its slot
        for (int i = 0; i < SECTIONS.length; i++) {
            // Text baseline is the slot centre plus half the text size, nudged up 8px. With a
            // 580px-tall view each slot is 20px, so letter 0 sits at 10 + 16 - 8 = 18.
            float y = i * sectionHeight + sectionHeight / 2f + textPaint.getTextSize() / 2f - 8f;
            
            // Change color for selected section
            if (i == selectedSection) {
                textPaint.setColor(Color.BLACK);
            } else {
                textPaint.setColor(Color.parseColor("#6200EE"));
            }
            
            canvas.drawText(SECTIONS[i], width / 2f, y, textPaint);
        }
        
        // Draw bubble if showing, to the left of the letters
        if (showBubble && selectedSection >= 0 && selectedSection < SECTIONS.length) {
            float bubbleRadius = 80f;
            // With a 60px-wide view the bubble centre is at -90 and spans -170 to -10. That is
            // outside this view's own bounds, so it shows only where the parent does not clip
            // children.
            float bubbleX = (width / 2f) - 120f; // Move bubble to left by 120px
            
            // Draw bubble
            RectF bubbleRect = new RectF(bubbleX - bubbleRadius, bubbleY - bubbleRadius, 
                                         bubbleX + bubbleRadius, bubbleY + bubbleRadius);
            canvas.drawRoundRect(bubbleRect, 40f, 40f, bubblePaint);
            
            // Draw bubble text - centered in bubble with bigger text
            textPaint.setColor(Color.WHITE);
            // textPaint is shared with the letters. The size is put back to 32 below, and the loop
            // resets the colour for each letter, so the white does not carry into the next frame.
            textPaint.setTextSize(48f);
            canvas.drawText(bubbleText, bubbleX, bubbleY + 16f, textPaint);
            textPaint.setTextSize(32f); // Reset to normal size
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        int height = getHeight();
        
        // Calculate which section was touched
        int sectionIndex = (int) (y / ((float) height / SECTIONS.length));
        // The slot height above matches the drawn one. Drags keep reporting y outside the view, so
        // negative values clamp to the first letter and anything past the last slot clamps to the
        // last.
        if (sectionIndex < 0) sectionIndex = 0;
        if (sectionIndex >= SECTIONS.length) sectionIndex = SECTIONS.length - 1;
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectedSection = sectionIndex;
                showBubble = true;
                bubbleY = y;
                bubbleText = SECTIONS[sectionIndex];
                
                // Scroll to section
                scrollToSection(sectionIndex);
                
                invalidate();
                // Consuming ACTION_DOWN is what keeps the MOVE and UP events coming to this view.
                return true;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBubble = false;
                invalidate();
                return true;
        }
        
        return super.onTouchEvent(event);
    }
    
    private void scrollToSection(int sectionIndex) {
        if (recyclerView == null || sectionIndexer == null) {
            return;
        }
        
        int position = getPositionForSection(sectionIndex);
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
    
    private int getPositionForSection(int sectionIndex) {
        if (sectionIndexer == null) {
            return -1;
        }
        
        Object[] sections = sectionIndexer.getSections();
        // The indexer has sections only for letters that words start with, so the touched letter is
        // looked up by name. A letter with no section returns -1 and does not scroll.
        int section = sections == null ? -1 : Arrays.asList(sections).indexOf(SECTIONS[sectionIndex]);
        if (section < 0) {
            return -1;
        }
        
        return sectionIndexer.getPositionForSection(section);
    }
}
