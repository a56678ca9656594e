/*
 * When a dropdown item is clicked, turns the current text into a chip. The text is inflated into a
 * chip_city TextView, laid out at its natural size and rendered into its drawing cache. That
 * bitmap is copied into a drawable scaled to 70 percent and laid over the whole text with an
 * ImageSpan. addChip then sets chipAdded, which ChipInputConnection reads to clear the field on
 * the next backspace. A BusChipSelected event is posted on the default EventBus. The underlying
 * text is still the city string, which getChip returns.
 */
package com.zalnelor.view.chipsEditText;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.zalnelor.R;
import com.zalnelor.models.eventBus.BusChipSelected;

public class CityChipsAutoCompleteTextView extends AutoCompleteTextView implements AdapterView.OnItemClickListener
{
    /**
     * Set by addChip; reset by ChipInputConnection on the first DEL down press afterwards.
     */
    boolean chipAdded = false;

    public CityChipsAutoCompleteTextView(Context context)
    {
        super(context);
        initListeners();
    }

    public CityChipsAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initListeners();
    }

    public CityChipsAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private TextView createChipView(String text)
    {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) layoutInflater.inflate(R.layout.chip_city, null);
        textView.setText(text);
        return textView;
    }

    private void prepareChipView(TextView textView)
    {
        // An UNSPECIFIED spec lets the chip take its preferred size; the layout call that follows
        // gives it a real width and height for the bitmap and drawing cache.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Canvas canvas = createChipCanvas(textView);
        textView.draw(canvas);
        // The cache is built from the laid-out view when getDrawingCache() is called in
        // createChipDrawable.
        textView.setDrawingCacheEnabled(true);
    }

    private Canvas createChipCanvas(TextView textView)
    {
        Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-textView.getScrollX(), -textView.getScrollY());
        return canvas;
    }

    private void initListeners()
    {
        setOnItemClickListener(this);
    }

    private BitmapDrawable createChipDrawable(TextView textView)
    {
        // Copied because destroyDrawingCache() in addChip frees the cache bitmap right after this
        // returns.
        Bitmap b = textView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), b);
        // Bounds shrink both sides to 70 percent, truncated: an intrinsic 200 by 60 drawable gets
        // bounds 140 by 42.
        bitmapDrawable.setBounds(0, 0, (int) (bitmapDrawable.getIntrinsicWidth() * 0.7), (int) (bitmapDrawable.getIntrinsicHeight() * 0.7));
        return bitmapDrawable;
    }

    public void addChip()
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getText());
        String text = getText().toString();
        TextView textView = createChipView(text);
        prepareChipView(textView);
        BitmapDrawable chipDrawable = createChipDrawable(textView);
        textView.destroyDrawingCache();
        // The span covers the whole text from 0 to its length, so the entire string draws as one
        // image.
        ssb.setSpan(new ImageSpan(chipDrawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (ssb.length() != 0)
        {
            setText(ssb);
            // Moves the cursor past the chip so further input goes after it.
            setSelection(getText().length());
        }
        chipAdded = true;
    }

    public String getChip()
    {
        return getText().toString();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        return new ChipInputConnection(this, super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        addChip();
        // Posted after addChip, so the chip is already in the field when subscribers react.
        de.greenrobot.event.EventBus.getDefault().post(new BusChipSelected());
    }
}
