/*
 * A text shape for the drawing widget. It is built empty, from XML attributes (corner points,
 * alignment, font and colors), or as a copy of another Text. Its text is gathered from SAX
 * character callbacks, written back out with the same attributes, and drawn wrapped inside its
 * rectangle. Point coordinates are scaled by the canvas width and height when drawn. Font size is
 * held in pixels in textPaint and converted from and to dp at the XML boundary.
 */
package com.zentanix.android.widget.microclass.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zentanix.android.util.DensityUtil;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class Text extends Rect implements HaveCharacters {

    public int creator;
    public int border;
    public String fontName;
    public String fontStyle;
    public int hAlign;
    public int vAlign;

    public String content = "";
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void characters(char[] ch, int start, int length) {
        // A parser may deliver one element's text in several chunks, so each chunk is appended
        // rather than replacing content.
        content += new String(ch, start, length);
    }

    public Text(Context context) {
        super(context, DrawingType.Text);
        // Replaces the field-initialised paint with one seeded from the inherited paint, then
        // forces black text.
        textPaint = new TextPaint(paint);
        textPaint.setColor(Color.BLACK);
    }

    public Text(Context context, Attributes attributes) throws Exception {
        super(context, attributes);
        String strx1 = attributes.getValue("x1");
        String stry1 = attributes.getValue("y1");
        String strx2 = attributes.getValue("x2");
        String stry2 = attributes.getValue("y2");
        String[] arrayStrX = new String[]{strx1, strx2};
        String[] arrayStrY = new String[]{stry1, stry2};
        // Only the first and last corners are stored; each point also gets a time of 0 so tList
        // stays the same length as xList and yList. A missing coordinate makes Float.valueOf
        // throw, which aborts construction.
        for (int i = 0; i < arrayStrX.length; i++) {
            xList.add(Float.valueOf(arrayStrX[i]));
            yList.add(Float.valueOf(arrayStrY[i]));
            tList.add(0L);
        }

        creator = parseString2Int(attributes.getValue("creator"));
        border = parseString2Int(attributes.getValue("border"));
        hAlign = parseString2Int(attributes.getValue("h_align"));
        vAlign = parseString2Int(attributes.getValue("v_align"));
        fontName = attributes.getValue("fontname");
        fontStyle = attributes.getValue("fontstyle");
        // A missing or malformed fontcolor makes parseColor throw, which propagates out of the
        // constructor.
        textPaint.setColor(android.graphics.Color.parseColor(attributes.getValue("fontcolor")));
        float fontSize = DensityUtil.dpToPx(parseString2Float(attributes.getValue("fontsize")), context);
        textPaint.setTextSize(fontSize);

        paint.setStyle(Paint.Style.FILL);
        // An absent or empty bkcolor becomes a transparent fill, which the serializer writes back
        // as an empty string.
        if (!TextUtils.isEmpty(attributes.getValue("bkcolor"))) {
            paint.setColor(android.graphics.Color.parseColor(attributes.getValue("bkcolor")));
        } else {
            paint.setColor(android.graphics.Color.TRANSPARENT);
        }
    }

    public Text(Text copy) {
        super(copy);
        this.creator = copy.creator;
        this.border = copy.border;
        this.hAlign = copy.hAlign;
        this.vAlign = copy.vAlign;
        this.fontName = copy.fontName;
        this.fontStyle = copy.fontStyle;
        this.content = copy.content;

        // A new TextPaint is made so the copy and the original do not share one mutable paint.
        this.textPaint = new TextPaint(copy.textPaint);
    }

    @Override
    protected void setBuildFromPoints(XmlSerializer xmlSerializer) throws IOException {
        // With fewer than two points, no attributes and no text are written.
        if (xList.size() < 2 || yList.size() < 2) {
            return;
        }
        xmlSerializer.attribute("", "creator", String.valueOf(creator));
        xmlSerializer.attribute("", "border", String.valueOf(border));
        xmlSerializer.attribute("", "h_align", String.valueOf(hAlign));
        xmlSerializer.attribute("", "v_align", String.valueOf(vAlign));
        xmlSerializer.attribute("", "fontname", String.valueOf(fontName));
        // Divides by density to turn pixels back into dp; for example, 48 px at density 3 is
        // written as "16.0".
        xmlSerializer.attribute("", "fontsize", String.valueOf(textPaint.getTextSize() / context.getResources().getDisplayMetrics().density));
        xmlSerializer.attribute("", "fontstyle", String.valueOf(fontStyle));
        // The mask drops alpha, so 0xFF336699 is written as "#336699".
        xmlSerializer.attribute("", "fontcolor", String.format("#%06X", (0xFFFFFF & textPaint.getColor())));
        // Any colour with zero alpha is written as an empty string.
        xmlSerializer.attribute("", "bkcolor", Color.alpha(paint.getColor()) == 0 ? "" : String.format("#%06X", (0xFFFFFF & paint.getColor())));
        xmlSerializer.attribute("", "x1", String.valueOf(xList.get(0)));
        xmlSerializer.attribute("", "x2", String.valueOf(xList.get(xList.size() - 1)));
        xmlSerializer.attribute("", "y1", String.valueOf(yList.get(0)));
        xmlSerializer.attribute("", "y2", String.valueOf(yList.get(yList.size() - 1)));

        xmlSerializer.text(content);
    }

    @Override
    public void updatePosition(Canvas canvas, long t) {
        if (canvas == null) {
            return;
        }

        super.updatePosition(canvas, t);

        RectF rectF = new RectF();
        float x1 = xList.get(0);
        float y1 = yList.get(0);
        float x2 = xList.get(xList.size() - 1);
        float y2 = yList.get(yList.size() - 1);
        // min and max make the rectangle valid whichever corner was given first.
        rectF.left = Math.min(x1, x2);
        rectF.right = Math.max(x1, x2);
        rectF.top = Math.min(y1, y2);
        rectF.bottom = Math.max(y1, y2);

        // The wrap width is the rectangle's width fraction times the canvas width; for example,
        // 0.5 × 1080 gives 540 px. Height is not limited, so long text can run below the
        // rectangle.
        StaticLayout staticLayout = new StaticLayout(content,
                textPaint,
                (int) (rectF.width() * canvas.getWidth()),
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0,
                true);
        // save and restore keep the rotation and translation from affecting later drawing on this
        // canvas.
        canvas.save();
        if (rotate != 0) {
            canvas.rotate(rotate, px * canvas.getWidth(), py * canvas.getHeight());
        }
        // StaticLayout draws from the origin, so the canvas is moved to the rectangle's top-left
        // corner first.
        canvas.translate(rectF.left * canvas.getWidth(), rectF.top * canvas.getHeight());
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
