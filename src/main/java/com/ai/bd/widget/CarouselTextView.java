/*
 * Text view that always claims input focus, so text effects that run only while focused, such as
 * marquee scrolling, keep running even when another view holds real focus.
 */
package com.ai.bd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CarouselTextView extends TextView{
    public CarouselTextView(Context context) {
        super(context);
    }

    public CarouselTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CarouselTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true whatever the real focus state is.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
