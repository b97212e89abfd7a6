/*
 * Draws a sample check back, rotated a quarter turn so the endorsement area runs along the view's
 * height, and can reveal the signature or the endorsement one character at a time. onMeasure keeps
 * the height at the width divided by 2.3 and clears paint on width changes, so onDraw recomputes
 * sizes. initResources fixes colors, fonts and the endorsement text taken from DepositModel.
 * RevealRunnable invalidates the view and advances revealCount every 50 ms through handler. onDraw
 * uses revealCount to cut the signature short in STEP1 and to hide later endorsement characters in
 * STEP2, and draws everything in other states.
 */
package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.CameraInstructionStates;
import com.alvetec.rdcframework.model.DepositModel;

import app.deposit.ui.ThemeColors;

public class RearCheckView extends View {
    public int width;
    public int height;

    public int endorseTextColor;
    public int backgroundColor;
    public int lineColor;
    public int handwritingColor;
    public Paint paint;
    public TextPaint textPaint;
    public Rect bounds;
    public float lineSpacing;
    public float endorseTextSize;
    public float handwritingTextSize;
    public float signatureTextSize;
    public float strokeWidth;
    public String signatureText;
    public String endorsementText;
    public Typeface helveticaFont;
    public Typeface casualFont;
    public Typeface cursiveFont;
    /**
     * Reassigned during every onDraw and left holding the endorsement text, which is the length
     * RevealRunnable checks.
     */
    public String revealText = "";
    /**
     * Characters revealed so far; it grows by one per RevealRunnable run and can pass the text
     * length.
     */
    public int revealCount;
    public CameraInstructionStates animationState = CameraInstructionStates.INSTRUCTION_STATE_NORMAL;
    public final Handler handler = new Handler();
    public final RevealRunnable revealRunnable = new RevealRunnable();

    public RearCheckView(Context context) {
        super(context);
        initResources(context);
    }

    public RearCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public RearCheckView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initResources(context);
    }

    public final void initResources(Context context) {
        ThemeColors settings = ThemeColors.InstanceHolder.INSTANCE;
        DepositModel model = DepositModel.getInstance();

        this.endorseTextColor = Color.LTGRAY;
        this.backgroundColor = ContextCompat.getColor(context, R.color.rdcRearCheckBackground);
        this.lineColor = Color.LTGRAY;
        this.handwritingColor = ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting);
        this.helveticaFont = Typeface.create("Helvetica", 0);
        this.cursiveFont = Typeface.create("cursive", 0);
        this.casualFont = Typeface.create("casual", 0);

        // Fixed sample signature; its length also feeds getAnimationTime.
        this.signatureText = "John Hancock";
        // The first entry of model.endorsements is used when there is one. Otherwise the default instruction
        // string is used.
        this.endorsementText = ""
                + String.format(
                "%s",
                model.endorsements.size() > 0 ?
                        model.endorsements.get(0) :
                        getContext().getResources().getString(R.string.rdc_endorsement_instruction_default));

        this.strokeWidth = settings.getScreenDensity(context);
    }

    public int getAnimationTime() {
        int maxLen;
        // Uses the longer of the two texts so the time covers both reveals: 12 signature
        // characters against a 30-character endorsement give 31 times 50 = 1550 ms.
        if (endorsementText.length() > signatureText.length()) {
            maxLen = endorsementText.length();
        } else {
            maxLen = signatureText.length();
        }
        // Delay plus character count times 50ms
        return (maxLen + 1) * 50;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {

        if (this.paint == null) {
            this.paint = new Paint();
            this.textPaint = new TextPaint();
            this.bounds = new Rect(0, 0, width, height);

            // Text sizes follow the height, but line spacing follows the width, because after
            // rotation the lines stack across the width; a 690 by 300 view gives lineSpacing 34.5
            // and signatureTextSize 36.
            this.endorseTextSize = height * 0.035f;
            this.handwritingTextSize = height * 0.06f;
            this.signatureTextSize = height * 0.12f;
            this.lineSpacing = width * 0.05f;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.backgroundColor);
        canvas.drawRect(bounds, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(bounds, paint);

        // Draw underscores.

        canvas.rotate(90f);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(height * 0.02f, -(width * 0.92f), (int) (height * 0.98), -(width * 0.92f), paint);
        canvas.drawLine(height * 0.02f, -(width * 0.92f) + lineSpacing, (int) (height * 0.98), -(width * 0.92f) + lineSpacing, paint);
        canvas.drawLine(height * 0.02f, -(width * 0.92f) + lineSpacing + lineSpacing, (int) (height * 0.98), -(width * 0.92f) + lineSpacing + lineSpacing, paint);
        canvas.drawLine(height * 0.02f, -(width * 0.92f) + lineSpacing + lineSpacing + lineSpacing, (int) (height * 0.98), -(width * 0.92f) + lineSpacing + lineSpacing + lineSpacing, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(endorseTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(helveticaFont);
        textPaint.setTextSize(endorseTextSize);

        // The first label sits 98% across; the warning is centered along the height by subtracting
        // half its measured width and sits 75% across.
        canvas.drawText("ENDORSE CHECK HERE", height * 0.02f, -(width * 0.98f), textPaint);
        canvas.drawText("DO NOT WRITE, SIGN, OR STAMP BELOW THIS LINE", (height / 2f) - (textPaint.measureText("DO NOT WRITE, SIGN, OR STAMP BELOW THIS LINE") / 2f), -(width * 0.75f), textPaint);

        // The signature starts half a signature size in from the top margin, with its baseline 15%
        // of the signature size outside the first line.
        float x = (height * 0.02f) + (signatureTextSize * 0.5f);
        float y = -(width * 0.92f) - (signatureTextSize * 0.15f);

        textPaint.setColor(this.handwritingColor);
        textPaint.setTypeface(cursiveFont);
        textPaint.setTextSize(signatureTextSize);

        // Outside STEP1 the whole signature is drawn at once.
        if (this.animationState != CameraInstructionStates.INSTRUCTION_STATE_STEP1) {
            canvas.drawText(signatureText, x, y, textPaint);
        } else {
            this.revealText = signatureText;
            // revealCount keeps counting past the text length, so the count used for substring
            // is clamped here to keep it in range.
            int shownCount = this.revealCount;
            if (shownCount > this.revealText.length()) {
                shownCount = this.revealText.length();
            }

            canvas.drawText(revealText.substring(0, shownCount), x, y, textPaint);
        }

        x = (height * 0.02f) + (handwritingTextSize * 0.5f);
        y = -(width * 0.92f) + lineSpacing - (handwritingTextSize * 0.15f);
        textPaint.setColor(this.handwritingColor);
        textPaint.setTypeface(casualFont);
        textPaint.setTextSize(handwritingTextSize);

        // Saving first lets restore undo only the translate, so the endorsement is laid out from
        // (0, 0) just off the second line and the rotated state remains afterwards.
        canvas.save();
        canvas.translate(x, y);

        // Only STEP2 reveals the endorsement gradually; in every other state each character is
        // drawn.
        boolean doneList = this.animationState == CameraInstructionStates.INSTRUCTION_STATE_STEP2;
        this.revealText = endorsementText;
        int startY = 0;
        int currentY = startY, currentX = 0, count = 0;
        // The text is split on single spaces, and a word moves to the next line (one lineSpacing
        // further, which is further left on screen) when it would pass 90% of the height; a word
        // wider than that still starts at 0 and runs past the end.
        for (String line : revealText.split(" ")) {
            float w = textPaint.measureText(line);

            if (w + currentX > height * 0.90f) {
                currentY += lineSpacing;
                currentX = 0;
            }

            // Characters are drawn one at a time so each can be hidden; currentX is an int, so
            // each advance is truncated to whole pixels.
            for (char c : line.toCharArray()) {
                // count numbers every character, including the spaces between words, and a
                // character shows when its number is at most revealCount, so revealCount 0 already
                // shows the first one; hidden characters do not move currentX.
                if (!doneList || revealCount >= count) {
                    canvas.drawText(c + "", currentX, currentY, textPaint);
                    currentX += textPaint.measureText(c + "");
                }
                count++;
            }
            // The space after each word is always drawn and counted, whatever the reveal state.
            canvas.drawText(" ", currentX, currentY, textPaint);
            currentX += textPaint.measureText(" ");
            count++;
        }

        canvas.restore();

        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A changed width clears paint so the next onDraw recomputes sizes and bounds.
        if (newWidth != width) {
            paint = null;
        }
        width = newWidth;
        height = (int) (width / 2.3f);

        setMeasuredDimension(width, height);
    }

    public void setAnimationState(CameraInstructionStates animationState) {
        this.animationState = animationState;
    }

    private class RevealRunnable implements Runnable {

        @Override
        public final void run() {
            // Redraws first, then reschedules itself after 50 ms while revealCount is below the
            // length of revealText, and increments after scheduling. For a 3-character text, the
            // runs at 0, 1 and 2 repost, the run at 3 stops, and revealCount ends at 4.
            invalidate();

            if (revealCount < revealText.length()) {
                handler.postDelayed(revealRunnable, 50);
            }

            revealCount++;
        }
    }
}
