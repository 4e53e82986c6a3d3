/*
 * Renders HTML whose underscores mark blanks, attaching one BlankSpan per expected answer, and
 * moves a single EditText over the current blank. setHtml builds the spans, keeping text already
 * typed for a blank with the same id; highlightSpan, getSpanRect and positionEditor select a
 * blank, place the editor over it and open the keyboard. textWatcher commits a blank when its
 * input reaches the answer's length, Enter commits whatever was typed, and each commit colors the
 * span and moves on; Delete on an empty editor steps back. index, currentSpan and the parallel
 * spans and answers lists are shared by all these paths.
 */
package com.zentanix.android.ui.classsync.blank;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentanix.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * 填空文本
 */
public class FillBlankController {

    private static final String EDIT_TAG = "edit";
    /**
     * Each underscore becomes this; the custom tag reaches the TagHandler in setHtml, and the
     * non-breaking space just before it is the single character the blank's span covers.
     */
    private static final String EDIT_TAG_HTML = "&nbsp;<" + EDIT_TAG + ">&nbsp;";
    private static final String PLACEHOLDER_CHAR = "_";

    public TextView textView;
    public EditText editText;
    private Activity activity;
    private Fragment fragment;
    /**
     * -1 means no blank is selected, and the watcher then commits nothing.
     */
    public int index = -1;
    public List<BlankSpan> spans; //存储span
    public BlankSpan.Listener listener;
    public List<String> answers;
    private InputFocusHelper focusHelper = new InputFocusHelper();
    public String htmlText = "";
    public boolean showAnswers = false;


    public BlankSpan currentSpan;

    public FillBlankController(Activity activity, TextView textView, EditText editText, List<BlankSpan> spans, List<String> answers) {
        this.activity = activity;
        this.textView = textView;
        this.editText = editText;
        this.spans = spans;
        this.answers = answers;
        // The tag holds the watcher last attached to this EditText, so a new controller detaches
        // the previous one's watcher and both never handle the same edit.
        if (this.editText.getTag() != null && this.editText.getTag() instanceof TextWatcher)
            this.editText.removeTextChangedListener(((TextWatcher) this.editText.getTag()));
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
        editText.setOnKeyListener((view, i, keyEvent) -> onKey(spans, answers, view, i, keyEvent));
    }

    public FillBlankController(Fragment fragment, TextView textView, EditText editText) {
        this.fragment = fragment;
        this.textView = textView;
        this.editText = editText;
        this.spans = new ArrayList<>();//初始化 spans
    }


    /**
     * Reused by every getSpanRect call; ascent and descent are read from the TextView's paint only
     * when the rectangle is first created.
     */
    private RectF cursorRect;
    private float ascent;
    private float descent;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Input shorter than the answer, e.g. "ca" for "cat", is not committed: the span is
            // cleared and the editor stays over it. The index check comes first, so answers.get
            // never sees -1.
            if (index == -1 || editable.length() < answers.get(index).length()) {
                editText.setVisibility(View.VISIBLE);
                if (currentSpan != null) {
                    //重置当前空格的内容和颜色
                    currentSpan.text = "";
                    currentSpan.setColorRes(R.color.colorAccent);
                    RectF rectF = getSpanRect(currentSpan);
                    positionEditor(rectF);
                    highlightSpan(index);
                    updateSpan(currentSpan.text, null, currentSpan.id);
                }
                return;
            }
            editText.setVisibility(View.GONE);
            if (currentSpan != null) {
                // Only the first answer-length characters are kept, so pasting "cats" for "cat"
                // stores "cat".
                currentSpan.text = editable.subSequence(0, answers.get(index).length()).toString();
                if (showAnswers) {
                    currentSpan.setColorRes(R.color.colorAccent);
                } else {
                    if (!currentSpan.text.isEmpty()) {
                        if (currentSpan.text.equalsIgnoreCase(answers.get(index))) {
                            currentSpan.setColorRes(R.color.green_light);
                        } else {
                            currentSpan.setColorRes(R.color.bg_red);
                        }
                    }
                }
            }
            // updateSpan treats the id as a position in spans and redraws the TextView.
            updateSpan(currentSpan.text, null, currentSpan.id);
            if (index < spans.size() - 1) {
                index = index + 1;
                // The watcher is detached while the next blank's text is loaded, so setText does
                // not re-enter afterTextChanged and commit that blank at once.
                editText.removeTextChangedListener(textWatcher);
                editText.setText(spans.get(index).text);
                editText.setSelection(spans.get(index).text.length());
                editText.addTextChangedListener(textWatcher);
                editText.setVisibility(View.VISIBLE);
                currentSpan = spans.get(index);
                // The span is cleared even though the editor shows its earlier text, so the blank
                // draws nothing until its next commit.
                currentSpan.text = "";
                currentSpan.setColorRes(R.color.colorAccent);
                RectF rectF = getSpanRect(spans.get(index));
                positionEditor(rectF);
                highlightSpan(index);
                editText.requestFocus();
                showKeyboard(true, editText);
            } else {
                // After the last blank the watcher is detached, so later edits change no span.
                editText.removeTextChangedListener(textWatcher);
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    };
    /**
     * Only ACTION_DOWN is handled; returning true consumes the key so the EditText does not also
     * process it.
     */
    private boolean onKey(List spans, List answers, View view, int i, KeyEvent keyEvent) {

        Log.e("inputdebug======", "点击" + i + "按钮");
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (i) {
            case KeyEvent.KEYCODE_DEL: {
                // Delete on an empty editor moves back one blank, loading its text and clearing
                // the span; with text present it returns false so the EditText deletes a
                // character. At index 0 or -1 an empty editor calls onCancel when a listener is
                // set.
                if (index > 0) {
                    if (editText.getText().length() == 0) {
                        index = index - 1;
                        editText.removeTextChangedListener(textWatcher);
                        editText.setText(((BlankSpan) spans.get(index)).text);
                        editText.setSelection(editText.getText().length());
                        editText.addTextChangedListener(textWatcher);
                        currentSpan = (BlankSpan) spans.get(index);
                        currentSpan.text = "";
                        currentSpan.setColorRes(R.color.colorAccent);
                        RectF rectF = getSpanRect((BlankSpan) spans.get(index));
                        positionEditor(rectF);
                        highlightSpan(index);
                        updateSpan(currentSpan.text, null, currentSpan.id);
                        return true;
                    }
                } else if (listener != null && editText.getText().length() == 0) {
                    listener.onCancel();
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_ENTER: {
                // Unlike the watcher, Enter commits input of any length, including empty text.
                String text = editText.getText().toString();
                if (currentSpan != null) {
                    currentSpan.text = text;
                    if (showAnswers) {
                        currentSpan.setColorRes(R.color.colorAccent);
                    } else {
                        if (!currentSpan.text.isEmpty()) {
                            if (currentSpan.text.equalsIgnoreCase((String) answers.get(index))) {
                                currentSpan.setColorRes(R.color.green_light);
                            } else {
                                currentSpan.setColorRes(R.color.bg_red);
                            }
                        }
                    }
                }
                if (currentSpan != null) {
                    updateSpan(currentSpan.text, null, currentSpan.id);
                }
                if (index < spans.size() - 1) {
                    // Detaches whichever controller's watcher was recorded in the tag last.
                    if (editText.getTag() instanceof TextWatcher) {
                        editText.removeTextChangedListener((TextWatcher) editText.getTag());
                    }

                    index = index + 1;
                    editText.removeTextChangedListener(textWatcher);
                    editText.setText(((BlankSpan) spans.get(index)).text);
                    editText.setSelection(((BlankSpan) spans.get(index)).text.length());
                    editText.addTextChangedListener(textWatcher);
                    currentSpan = (BlankSpan) spans.get(index);
                    currentSpan.text = ((BlankSpan) spans.get(index)).text;
                    currentSpan.setColorRes(R.color.colorAccent);
                    RectF rectF = getSpanRect((BlankSpan) spans.get(index));
                    positionEditor(rectF);
                    highlightSpan(index);
                    // After the key event is dispatched, the next blank's text is set again with
                    // the watcher detached and the editor made visible.
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.removeTextChangedListener(textWatcher);
                            editText.setText(((BlankSpan) spans.get(index)).text);
                            editText.setSelection(((BlankSpan) spans.get(index)).text.length());
                            editText.addTextChangedListener(textWatcher);
                            editText.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    editText.removeTextChangedListener(textWatcher);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }

                // Enter is always consumed, so no newline reaches the EditText.
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a touch to a character offset by removing padding and adding scroll, then looks for a
     * BlankSpan there. DOWN and UP on a blank are both consumed, but onClick runs only on UP.
     */
    private LinkMovementMethod linkMethod = new LinkMovementMethod() {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Every BlankSpan touching the offset is returned; only the first is clicked.
                BlankSpan[] links = buffer.getSpans(off, off, BlankSpan.class);

                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP)
                        (links[0]).onClick(widget, buffer, false, x, y, line, off);
                    return true;
                }
            }
            return false;
        }
    };

    public void setHtml(String htmlText) {
        this.htmlText = htmlText;
        textView.setMovementMethod(linkMethod);
        String html = htmlText.replaceAll(PLACEHOLDER_CHAR, EDIT_TAG_HTML);
        Spanned sp = Html.fromHtml(html, null, new Html.TagHandler() {
            // A new handler per call, so numbering restarts at 0 and the n-th blank is paired with
            // answers.get(n).
            int blankIndex = 0;

            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tag.equalsIgnoreCase(EDIT_TAG) && opening) {
                    TextPaint paint = new TextPaint(textView.getPaint());
                    paint.setColor(textView.getResources().getColor(R.color.black));
                    // Blanks beyond the number of answers get no span and stay as non-breaking
                    // spaces.
                    if(blankIndex>=answers.size()){
                        return;
                    }
                    // 16 dp per answer character, 24 dp when showAnswers is set: "cat" gives 48 dp
                    // or 72 dp.
                    BlankSpan blankSpan = new BlankSpan(textView.getContext(),
                            paint, (showAnswers?24:16) * answers.get(blankIndex).length());
                    blankSpan.listener = listener;
                    blankSpan.text = "";
                    blankSpan.answer = answers.get(blankIndex);
                    blankSpan.id = blankIndex++;
                    // A span in spans with the same id is replaced by the new object but hands
                    // over its typed text, so calling setHtml again keeps the input; unmatched
                    // blanks are appended in order.
                    boolean find = false;
                    for (int i = 0; i < spans.size(); i++) {
                        BlankSpan bs = spans.get(i);
                        if (bs.id == blankSpan.id) {
                            blankSpan.text = bs.text;
                            spans.set(i, blankSpan);
                            find = true;
                        }
                    }
                    if (!find) {
                        spans.add(blankSpan);
                    }

                    output.setSpan(blankSpan, output.length() - 1, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only reused spans are recolored here; new ones keep the black paint set
                    // above.
                    if(find) { // 设置颜色
                        if (showAnswers) {
                            blankSpan.setColorRes(R.color.colorAccent);
                        } else {
                            if (!blankSpan.text.isEmpty()) {
                                if (blankSpan.text.equalsIgnoreCase(answers.get(blankSpan.id))) {
                                    blankSpan.setColorRes(R.color.green_light);
                                } else {
                                    blankSpan.setColorRes(R.color.bg_red);
                                }
                            }
                        }
                    }
                }
            }
        });

        textView.setText(sp);
    }

    /**
     * Each span first gets blue if current or black otherwise, then showAnswers turns all to
     * accent and non-empty text turns a span green or red, so blue shows only on an empty current
     * blank with answers hidden.
     */
    public void highlightSpan(int index) {
        currentSpan = spans.get(index);
        for (int i = 0; i < spans.size(); i++) {
            BlankSpan span = spans.get(i);
            if (i == index) {
                span.setColorRes(R.color.bg_blue);
            } else {
                span.setColorRes(R.color.black);
            }
            if (showAnswers) {
                span.setColorRes(R.color.colorAccent);
            } else {
                if (!span.text.isEmpty()) {
                    if (span.text.equalsIgnoreCase((String) answers.get(i))) {
                        span.setColorRes(R.color.green_light);
                    } else {
                        span.setColorRes(R.color.bg_red);
                    }
                }
            }
            textView.invalidate();
        }
    }

    /**
     * index is a position in spans, not checked against a span's id; out of range or an empty list
     * does nothing. The redraw matters because the span reads its text only in draw.
     */
    public void updateSpan(String text, Object tag, int index) {
        if (textView == null || spans == null || spans.size() == 0) {
            return;
        }
        if (index < 0 || index > spans.size() - 1) {
            return;
        }
        BlankSpan bs = spans.get(index);
        bs.text = text;
        bs.tag = tag;
        textView.invalidate();
    }

    /**
     * Returns the shared cursorRect, overwritten by each call; without a layout it returns the
     * last rectangle, which is null before the first successful call.
     */
    public RectF getSpanRect(BlankSpan span) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return cursorRect;
        }
        Spannable sp = (Spannable) textView.getText();
        int start = sp.getSpanStart(span);
        int end = sp.getSpanEnd(span);
        int lineForStart = layout.getLineForOffset(start);
        int lineForEnd = layout.getLineForOffset(end);
        if (cursorRect == null) {
            cursorRect = new RectF();
            Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
            ascent = metrics.ascent;
            descent = metrics.descent;
        }
        cursorRect.left = layout.getPrimaryHorizontal(start);
        // If the blank wraps, the right edge is the end's horizontal position on the next line
        // plus the start line's width.
        cursorRect.right = lineForEnd != lineForStart ? layout.getSecondaryHorizontal(end) + layout.getLineWidth(lineForStart) : layout.getSecondaryHorizontal(end);
        int baseline = layout.getLineBaseline(lineForStart);
        // Ascent is negative: baseline 100, ascent -30 and descent 8 give top 70 and bottom 110.
        cursorRect.top = baseline + ascent;
        cursorRect.bottom = baseline + descent + 2;
        return cursorRect;
    }

    /**
     * The cast needs the EditText inside a RelativeLayout; the margins add the TextView's own
     * position, so the editor lines up with the blank only when both views share a parent.
     */
    public void positionEditor(RectF rectF) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        params.width = (int) (rectF.right - rectF.left);
        params.height = (int) (rectF.bottom - rectF.top);
        params.leftMargin = (int) (textView.getLeft() + rectF.left);
        params.topMargin = (int) (textView.getTop() + rectF.top);

        editText.setLayoutParams(params);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setFocusable(true);
        editText.setSingleLine();
        editText.requestFocus();
        showKeyboard(true, editText);
    }

    private void showKeyboard(boolean open, View v) {
        InputFocusHelper.toggleKeyboard(true, v);

    }

    /**
     * Returns what was typed into each blank, in span order, not the expected answers.
     */
    public List<String> getAnswers() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < spans.size(); i++) {
            list.add(spans.get(i).text);
        }
        return list;
    }

    public BlankSpan getCurrentSpan() {
        return currentSpan;
    }

	/**
	 * Does not redraw; the new text appears at the next invalidate.
	 */
	public void setCurrentText(String text) {
        if(currentSpan != null){
            currentSpan.text = text;
        }
	}
}
