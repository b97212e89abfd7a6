/*
 * Draws a sample check front on a canvas for camera instructions: fixed printed text, underlines
 * and sample handwriting, with colors and highlight boxes that follow animationState. onMeasure
 * fixes the height at the width divided by 2.3 and clears paint whenever the width changes. The
 * next onDraw then rebuilds every size, position, rectangle and scaled bitmap from width and
 * height before drawing. Each onDraw paints the background, border, lines, printed text,
 * handwriting colored per field by setPaintColor, highlight boxes from setHighlights and finally
 * the bitmaps. All of it goes through one shared Paint whose style and color each step sets before
 * use.
 */
package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.CameraInstructionStates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.deposit.ui.ThemeColors;

public class FrontCheckView extends View {
    /**
     * Names the handwritten field about to be drawn, so setPaintColor can choose its color for the
     * current animationState.
     */
    public enum FrontInstructionField {
        PAYEE,
        AMT,
        SIGNATURE,
        DATE
    }

    public Context context;
    public int width;
    public int height;
    /**
     * When true, colors switch to black on white and the endorsement logo is neither scaled nor
     * drawn; the XML constructors read it from the first styled attribute.
     */
    public boolean isPreview;

    public int textColor;
    public int backgroundColor;
    public int borderColor;
    public Paint paint;
    public Rect bounds;
    public float textSmall;
    public float textMedium;
    public float textLarge;
    public float textXLarge;
    public float lineOneY;
    public float lineTwoY;
    public float lineThreeY;
    public float leftMargin;
    public float rightEdge;
    public float amountX;
    public float lineSpacing;
    public float strokeWidth;
    public float signatureTextSize;
    public Typeface helveticaFont;
    public Typeface casualFont;
    public Typeface cursiveFont;
    /**
     * Scratch spacing value reused with different meanings: onDraw reassigns it for the dollar
     * box, the payee offset, the line-three offset and the handwriting offset, so each read
     * depends on the assignment just before it.
     */
    public float gap;
    /**
     * Chooses highlight boxes, text colors and the border style; the starting NORMAL state adds no
     * highlights and keeps all handwriting in the handwriting color.
     */
    public CameraInstructionStates animationState = CameraInstructionStates.INSTRUCTION_STATE_NORMAL;
    public Bitmap micrBitmap;
    public Bitmap endorsementBitmap;
    public ThemeColors settings;

    /**
     * Formatted once in initResources as month/day/year without leading zeros.
     */
    public String dateText;

    /**
     * Layout rectangles in view pixels, created on the first draw after a width change;
     * setHighlights fills them, so it can only run after that setup.
     */
    public Rect dollarBox;
    public Rect payeeRect;
    public Rect amountRect;
    public Rect amountWordsRect;
    public Rect dateRect;
    public Rect signatureRect;
    public Rect micrRect;

    public FrontCheckView(Context context, boolean isPreview) {
        super(context);
        this.isPreview = isPreview;
        initResources(context);
    }

    @SuppressLint("ResourceType")
    public FrontCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FrontCheckView);
        // Reads index 0 of the FrontCheckView styleable directly, defaulting to false, and
        // recycles the array before initResources so isPreview is known when the colors are
        // chosen.
        isPreview = attributes.getBoolean(0, false);
        attributes.recycle();
        initResources(context);
    }

    public FrontCheckView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // Same attribute handling as the two-argument constructor, with the default style
        // attribute passed on to the superclass.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FrontCheckView);
        isPreview = attributes.getBoolean(0, false);
        attributes.recycle();
        initResources(context);
    }

    /**
     * Fills the rectangles for the current step with the highlight color, using whatever style the
     * paint has. onDraw calls it after the handwriting with FILL set, so the boxes are painted
     * over the text. STEP4, NORMAL, BW_NORMAL and BW_PREVIEW_1 reach the default branch and draw
     * nothing.
     */
    private void setHighlights(Canvas canvas) {
        switch (animationState) {
            case INSTRUCTION_STATE_NORMAL:
            default:
                break;
            case INSTRUCTION_STATE_STEP1:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(payeeRect, paint);
                break;
            case INSTRUCTION_STATE_STEP2:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(amountWordsRect, paint);
                canvas.drawRect(amountRect, paint);
                break;
            case INSTRUCTION_STATE_STEP3:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(dateRect, paint);
                canvas.drawRect(signatureRect, paint);
                break;
            case INSTRUCTION_STATE_BW_PREVIEW_2:
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(dateRect, paint);
                canvas.drawRect(amountWordsRect, paint);
                canvas.drawRect(amountRect, paint);
                canvas.drawRect(payeeRect, paint);
                canvas.drawRect(micrRect, paint);
                break;
        }

        // Leaves the paint in the handwriting color for whatever onDraw draws next, whether or not
        // a box was drawn.
        paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting));
    }

    /**
     * Starts from the handwriting color and overrides it per state. BW_NORMAL and BW_PREVIEW_1 turn every
     * field black. BW_PREVIEW_2 marks every field red except DATE.
     */
    private void setPaintColor(FrontInstructionField field) {
        paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting));
        switch (animationState) {
            case INSTRUCTION_STATE_NORMAL:
            default:
                break;
            case INSTRUCTION_STATE_STEP1:
                if (field == FrontInstructionField.PAYEE) {
                    paint.setColor(Color.RED);
                }
                break;
            case INSTRUCTION_STATE_STEP2:
                if (field == FrontInstructionField.AMT) {
                    paint.setColor(Color.RED);
                }
                break;
            case INSTRUCTION_STATE_STEP3:
                if (field == FrontInstructionField.SIGNATURE || field == FrontInstructionField.DATE) {
                    paint.setColor(Color.RED);
                }
                break;
            case INSTRUCTION_STATE_BW_NORMAL:
            case INSTRUCTION_STATE_BW_PREVIEW_1:
                if (field == FrontInstructionField.AMT || field == FrontInstructionField.DATE || field == FrontInstructionField.PAYEE || field == FrontInstructionField.SIGNATURE) {
                    paint.setColor(Color.BLACK);
                }
                break;
            case INSTRUCTION_STATE_BW_PREVIEW_2:
                if (field == FrontInstructionField.AMT || field == FrontInstructionField.PAYEE || field == FrontInstructionField.SIGNATURE) {
                    paint.setColor(Color.RED);
                    break;
                } else if (field == FrontInstructionField.DATE) {
                    paint.setColor(Color.BLACK);
                    break;
                }
                break;
        }
    }

    /**
     * Sets colors, fonts, stroke width and the date text, but no sizes or positions, which onDraw
     * computes. setIsPreview calls it again to refresh the preview-dependent colors.
     */
    public final void initResources(Context context) {
        this.context = context;
        this.settings = ThemeColors.InstanceHolder.INSTANCE;
        this.textColor = isPreview ? Color.BLACK : Color.DKGRAY;
        this.backgroundColor = isPreview ? Color.WHITE : ContextCompat.getColor(context, R.color.rdcColorCheckBackground);
        this.borderColor = isPreview ? Color.BLACK : Color.LTGRAY;
        // Stroke width comes from the theme's screen density value, so lines scale with the
        // display rather than with the view size.
        this.strokeWidth = settings.getScreenDensity(context);
        // Style 0 is Typeface.NORMAL.
        this.helveticaFont = Typeface.create("Helvetica", 0);
        this.casualFont = Typeface.create("casual", 0);
        this.cursiveFont = Typeface.create("cursive", 0);

        Calendar currentDate = Calendar.getInstance(Locale.getDefault());
        // Uses Locale.US whatever the device locale, so the field order stays month/day/year.
        this.dateText = new SimpleDateFormat("M/d/yyyy", Locale.US).format(currentDate.getTime());
    }

    public CameraInstructionStates getAnimationState() {
        return animationState;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {

        // Layout, paints and bitmaps are built once on the first draw, because width and height
        // are only set after onMeasure. A later width change in onMeasure clears the paint so they are rebuilt.
        if (this.paint == null) {
            // Sizes below are fractions of the height and horizontal positions fractions of the
            // width. For example, a 690 by 300 view gives textLarge 18, textXLarge 24, lineSpacing
            // 30, lineOneY 135, leftMargin 20.7, rightEdge 676.2 and amountX 556.2.
            this.paint = new Paint();
            this.bounds = new Rect(0, 0, width, height);
            this.textSmall = height * 0.04f;
            this.textMedium = height * 0.05f;
            this.textLarge = height * 0.06f;
            this.textXLarge = height * 0.08f;
            this.lineSpacing = height * 0.10f;
            this.signatureTextSize = height * 0.12f;
            this.lineOneY = height * 0.45f;
            this.lineTwoY = height * 0.6f;
            this.lineThreeY = height * 0.85f;
            this.leftMargin = width * 0.03f;
            this.rightEdge = width * 0.98f;
            // The amount column starts four line spacings left of the right edge; the second
            // underline and the amount-in-words box both end here.
            this.amountX = rightEdge - (lineSpacing * 4f);
            this.gap = lineSpacing * 0.15f;

            int left = (int) amountX;
            // In the 690 by 300 example gap is 4.5, so top is (int)(139 - 30 - 4.5) = 104 and
            // bottom is 139: a box one lineSpacing tall that ends just below line one.
            int top = (int) ((int) (lineOneY + gap) - lineSpacing - gap);
            int right = (int) rightEdge;
            int bottom = (int) (lineOneY + gap);
            this.dollarBox = new Rect(left, top, right, bottom);

            // gap now becomes five textLarge widths (90 in the example), the room left for the
            // two-line payee label before payeeRect starts.
            this.gap = textLarge * 5f;
            this.payeeRect = new Rect((int) (leftMargin + gap), (int) (lineOneY - textXLarge), (int) (width * 0.7f), (int) lineOneY);
            this.amountRect = new Rect((int) amountX, (int) (lineOneY - textXLarge), (int) rightEdge, (int) lineOneY);
            this.amountWordsRect = new Rect((int) leftMargin, (int) (lineTwoY - textXLarge), (int) amountX, (int) lineTwoY);
            // dateRect spans the right half of line three, where the cursive signature is written,
            // while signatureRect spans the short line at 22% of the height, where the date text
            // is written; STEP3 highlights both together.
            this.dateRect = new Rect((int) (width * 0.5f), (int) (lineThreeY - lineSpacing), (int) rightEdge, (int) lineThreeY);
            this.signatureRect = new Rect((int) (width * 0.62f), (int) ((int) (height * 0.22f) - textXLarge), (int) amountX, (int) (height * 0.22f));
            this.micrRect = new Rect((int) (width * 0.09f), (int) (height * 0.88f), (int) (width * 0.71f), (int) (height * 0.97f));
            try {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // The first pass reads only the resource's dimensions to get its aspect ratio. The
                // second decodes the pixels, which are scaled to 60% of the view width at the same
                // ratio; for example, a 1200 by 60 image in a 690-wide view becomes 414 by 20.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.rdc_micr, bitmapOptions);
                float micrAspect = (float) bitmapOptions.outWidth / (float) bitmapOptions.outHeight;
                float micrTargetWidth = 0.6f * width;
                Bitmap original = BitmapFactory.decodeResource(context.getResources(), R.drawable.rdc_micr);
                this.micrBitmap = Bitmap.createScaledBitmap(original, (int) micrTargetWidth, (int) (micrTargetWidth / micrAspect), false);

                // The logo is scaled to 15% of the view width at its own aspect ratio, and only
                // when not in preview.
                if (this.settings.logoBitmap != null && !isPreview) {
                    float endorseAspect = (float) this.settings.logoBitmap.getWidth() / this.settings.logoBitmap.getHeight();
                    float endorseTargetWidth = 0.15f * width;
                    this.endorsementBitmap = Bitmap.createScaledBitmap(this.settings.logoBitmap, (int) endorseTargetWidth, (int) (endorseTargetWidth / endorseAspect), false);
                }
            } catch (Exception e) {
                // A failure is only printed; drawing continues, and the null checks further down
                // skip a bitmap that was not made.
                e.printStackTrace();
            }
        }

        // Fill the background.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isPreview ? Color.WHITE : backgroundColor);
        canvas.drawRect(bounds, paint);


        // Set up for outlining.
        paint.setStyle(Paint.Style.STROKE);
        // Every state except STEP4 gets a thin dark gray border; STEP4 gets a green border three
        // strokes wide.
        switch (animationState) {
            default:
                paint.setColor(Color.DKGRAY);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawRect(bounds, paint);
                break;

            case INSTRUCTION_STATE_STEP4:
                paint.setColor(Color.GREEN);
                paint.setStrokeWidth(strokeWidth * 3f);
                canvas.drawRect(bounds, paint);
                break;
        }

        // Draw underscores.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);

        // The payee line starts past the label area (five textLarge widths), and the
        // amount-in-words line ends at amountX. The memo line starts 1.5 textLarge past the
        // margin. The right half of line three takes the signature, and the short line at 22% of
        // the height takes the date.
        gap = textLarge * 5f;
        canvas.drawLine(leftMargin + gap, lineOneY, (int) (width * 0.7), lineOneY, paint);
        canvas.drawLine(leftMargin, lineTwoY, (int) (rightEdge - (lineSpacing * 4f)), lineTwoY, paint);
        gap = textLarge * 1.5f;
        canvas.drawLine(leftMargin + gap, lineThreeY, (int) (width * 0.4), lineThreeY, paint);
        canvas.drawLine(width * 0.5f, lineThreeY, (int) rightEdge, lineThreeY, paint);
        canvas.drawRect(dollarBox, paint);
        canvas.drawLine(width * 0.62f, height * 0.22f, amountX, height * 0.22f, paint);

        // Draw static text.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isPreview ? Color.BLACK : textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(helveticaFont);

        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(textXLarge);
        // Check number, right-aligned so it ends at rightEdge near the top.
        canvas.drawText("1234", rightEdge, height * 0.1f, paint);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textLarge);
        float lineHeight = textLarge * 1.2f;
        gap = (textLarge * 5);
        // Starting one line height above lineOneY puts Order of exactly on line one after the
        // step, with Pay to the above it; y is then reused as the baseline for the dollar sign.
        float y = lineOneY - lineHeight;
        canvas.drawText("Pay to the", leftMargin, y, paint);
        y += lineHeight;
        canvas.drawText("Order of", leftMargin, y, paint);

        paint.setTextSize(textXLarge);
        canvas.drawText("$", amountX - textXLarge, y, paint);

        paint.setTextSize(textLarge);
        canvas.drawText(" Dollars", amountX, lineTwoY, paint);
        canvas.drawText("For", leftMargin, lineThreeY, paint);

        paint.setTextSize(textMedium);
        // Printed account-holder and address lines stack 1.2 textSmall apart, starting at 10% of
        // the height.
        canvas.drawText("ROBERT A. WILLIAMS", width * 0.03f, height * 0.10f, paint);
        canvas.drawText("MARY J. WILLIAMS", width * 0.03f, height * 0.10f + (textSmall * 1.2f), paint);

        paint.setTypeface(helveticaFont);
        paint.setTextSize(textSmall);
        canvas.drawText("101 PARK PLACE", width * 0.03f, height * 0.10f + (textSmall * 1.2f) + (textSmall * 1.2f), paint);
        canvas.drawText("YOURTOWN, USA 12345", width * 0.03f, height * 0.10f + (textSmall * 1.2f) + (textSmall * 1.2f) + (textSmall * 1.2f), paint);

        // The label sits just below the right end of the date line, 1.4 textLarge left of amountX.
        canvas.drawText("Date", amountX - textLarge * 1.4f, height * 0.22f + textLarge * 0.6f, paint);

        // Draw handwriting.
        paint.setTypeface(casualFont);
        paint.setTextSize(textXLarge);
        // Handwriting offset, 4.8 pixels in the example; setPaintColor runs before each piece
        // because each field can get its own color in the current state.
        gap = textXLarge * 0.2f;
        setPaintColor(FrontInstructionField.AMT);
        canvas.drawText("10.00", amountX + gap, lineOneY, paint);
        setPaintColor(FrontInstructionField.PAYEE);
        // Starts after the payee label area plus twice the offset, slightly above line one.
        canvas.drawText("Your Name Here ---", leftMargin + (textLarge * 5f) + (gap * 2f), lineOneY - gap, paint);
        setPaintColor(FrontInstructionField.AMT);
        canvas.drawText("Ten and XX/100 ---", leftMargin + (gap * 2f), lineTwoY - gap, paint);
        setPaintColor(FrontInstructionField.DATE);
        canvas.drawText(this.dateText, (width * 0.62f) + gap, (height * 0.22f) - gap, paint);

        setPaintColor(FrontInstructionField.SIGNATURE);
        paint.setTextSize(signatureTextSize);
        paint.setTypeface(cursiveFont);
        // The signature uses the larger cursive size and starts at 52% of the width on line three.
        canvas.drawText("Robert Williams", width * 0.52f, lineThreeY - gap, paint);

        // Runs after the handwriting so the highlight boxes cover it, and before the bitmaps so
        // those stay on top.
        setHighlights(canvas);

        if (micrBitmap != null) {
            // MICR strip near the bottom edge, starting at 10% of the width.
            canvas.drawBitmap(micrBitmap, width * 0.1f, height * 0.90f, paint);
        }

        if (endorsementBitmap != null && !isPreview) {
            // Centers the logo horizontally by subtracting half its width from the middle, 5% of
            // the height from the top.
            canvas.drawBitmap(endorsementBitmap, (width / 2f) - (endorsementBitmap.getWidth() / 2f), height * 0.05f, paint);
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width from the spec is used and the height is derived from it, so 690 gives
        // 300; the layout is cleared only when the width actually changes.
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (newWidth != width) {
            paint = null;
        }
        width = newWidth;
        height = (int) (width / 2.3f);

        setMeasuredDimension(width, height);
    }

    public void setAnimationState(CameraInstructionStates animationState) {
        // Takes effect on the next draw; nothing here requests one.
        this.animationState = animationState;
    }

    public void setIsPreview(boolean isPreview) {
        // Re-runs initResources so colors follow the new flag; positions and bitmaps built earlier
        // stay until onMeasure clears paint.
        this.isPreview = isPreview;
        initResources(context);
    }
}
