/*
 * One handwritten stroke: a drawable Path, the pen points with their widths, start and end point
 * lists, an id, a page number, a colour and an end flag. Java serialization writes the default
 * fields, then writes the start and end point lists by hand, because those lists are transient and
 * hold PointF values. The Path is also transient and is not rebuilt on reading, so a deserialized
 * instance has a null Path. The read order in readObject must match the write order in
 * writeObject.
 */
package com.dorvador.ofdview.pen;

import android.graphics.Path;
import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnoPath implements Serializable {
    private transient Path path;
    private boolean end;
    private List<PenPoint> penPoints;
    private transient List<PointF> startPoints;
    private transient List<PointF> endPoints;
    private long pathId;
    private int page;//笔画所属页面
    private boolean isPen;
    private int penColor;

    public List<PointF> getEndPoints() {
        return endPoints;
    }

    public int getPage() {
        return page;
    }

    public Path getPath() {
        return path;
    }

    public long getPathId() {
        return pathId;
    }
    public int getPenColor() { return penColor;}

    public List<PenPoint> getPenPoints() {
        return penPoints;
    }

    public List<PointF> getStartPoints() {
        return startPoints;
    }

    public boolean isEnd() {
        return this.end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    /**
     * All three lists start empty, so a new instance never returns null from the list getters.
     */
    public AnnoPath() {this.penPoints = new ArrayList<>();this.startPoints = new ArrayList<>();this.endPoints = new ArrayList<>();}

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default fields come first, then start points, then end points; readObject reads in this
        // same order, so changing either side alone corrupts the stream.
        out.defaultWriteObject();
        writePoints(out, startPoints);
        writePoints(out, endPoints);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Replaces the transient lists, which are null after default reading, with freshly read
        // ones.
        startPoints = readPoints(in);
        endPoints = readPoints(in);
    }

    /**
     * Writes the count, then each point as an x, y float pair; two points become an int 2 followed
     * by four floats.
     */
    private static void writePoints(ObjectOutputStream out, List<PointF> points) throws IOException {
        out.writeInt(points.size());
        for (PointF p : points) {
            out.writeFloat(p.x);
            out.writeFloat(p.y);
        }
    }

    private static List<PointF> readPoints(ObjectInputStream in) throws IOException {
        // A count of zero yields an empty list, not null.
        int n = in.readInt();
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            points.add(new PointF(in.readFloat(), in.readFloat()));
        }
        return points;
    }

}
