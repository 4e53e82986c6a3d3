/*
 * Circle shape whose path is the largest circle that fits in the box between the first recorded
 * point and the current point. The point lists inherited from BaseDraw hold the start point, and
 * only the first and last points are saved to XML. Live drawing goes through fingerMove, and
 * replay goes through playMove and playUp, which both rebuild the path the same way.
 */
package com.zentanix.android.widget.microclass.shape;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class Circle extends BaseDraw {
    public Circle(Context mContext) {
        super(mContext, DrawingType.Circle);
    }
    // 从文件构建圆形
    public Circle(Context mContext, Attributes attributes) throws Exception {
        super(mContext, attributes);
        // Float.valueOf throws if an attribute is missing or not a number, so a bad entry fails
        // the whole load.
        String[] x = {attributes.getValue("x1"), attributes.getValue("x2")};
        String[] y = {attributes.getValue("y1"), attributes.getValue("y2")};

        for (int i = 0; i < x.length; i++) {
            xList.add(Float.valueOf(x[i]));
            yList.add(Float.valueOf(y[i]));
            // Loaded points get time 0.
            tList.add((long) 0);
        }
    }

    // 复制一个圆形
    public Circle(Circle copy) {
        super(copy);
    }

    // 只保存起点和终点
    protected void setBuildFromPoints(XmlSerializer serializer) throws IOException {
        // With fewer than two points, no coordinate attributes are written.
        if (xList.size() >= 2 && yList.size() >= 2) {
            serializer.attribute("", "x1", String.valueOf(xList.get(0)));
            // The last point is saved as the end, and any points in between are dropped.
            serializer.attribute("", "x2", String.valueOf(xList.get((xList.size() - 1))));

            serializer.attribute("", "y1", String.valueOf(yList.get(0)));
            serializer.attribute("", "y2", String.valueOf(yList.get(yList.size() - 1)));
        }
    }

    @Override
    public void fingerMove(float x2, float y2) {
        super.fingerMove(x2, y2);
        // Reset so each move replaces the old circle instead of adding another.
        mPath.reset();
        float x1 = xList.get(0);
        float y1 = yList.get(0);
        RectF rect = new RectF();
        rect.left = Math.min(x1, x2);
        rect.right = Math.max(x1, x2);
        rect.top = Math.min(y1, y2);
        rect.bottom = Math.max(y1, y2);
        // The radius is half the shorter side. For (0,0) to (10,4): center (5,2), radius
        // min(2,5)=2.
        mPath.addCircle(rect.centerX(), rect.centerY(), Math.min((rect.bottom - rect.top) / 2, (rect.right - rect.left) / 2),
                Path.Direction.CW);
    }

    protected void playDown(float x, float y) {

    }

    /**
     * Does not call super, so the lists are only read. xList must already hold the start point.
     */
    protected void playMove(float x, float y) {
        mPath.reset();
        float x1 = xList.get(0);
        float y1 = yList.get(0);
        RectF rect = new RectF();
        rect.left = Math.min(x1, x);
        rect.right = Math.max(x1, x);
        rect.top = Math.min(y1, y);
        rect.bottom = Math.max(y1, y);
        mPath.addCircle(rect.centerX(), rect.centerY(), Math.min((rect.bottom - rect.top) / 2, (rect.right - rect.left) / 2),
                Path.Direction.CW);
    }

    /**
     * The final circle is the same as the last move.
     */
    protected void playUp(float x, float y) {
        playMove(x, y);
    }
}
