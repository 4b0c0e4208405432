package com.dorvador.ofdview.models;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;
import com.dorvador.ofdview.models.graphic.GraphicUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * OFD 批注模型对象
 */
public class OFDAnnotation implements Serializable {

    // Type
    /**
     * 公章、私章、骑缝章
     * Ofd 类型为 Seal 的 annotation 对象
     */
    public static final String TYPE_SEAL = "Seal";
    /**
     * 预签章
     * Ofd 类型为 Presal 的 annotation 对象
     */
    public static final String TYPE_PRESEAL = "Presal";
    /**
     * 高亮
     * Ofd 类型为 Highlight 的 annotation 对象
     */
    public static final String TYPE_HIGHLIGHT = "Highlight";
    /**
     * 说明
     * Ofd 类型为 Path 的 annotation 对象
     */
    public static final String TYPE_PATH = "Path";
    /**
     * 电子签名
     * Ofd 类型为 SignaturePen 的 annotation 对象
     */
    public static final String TYPE_SIGNATRUEPEN = "SignaturePen";
    /**
     * 印章
     * Ofd 类型为 Stamp 的 annotation 对象
     */
    public static final String TYPE_STAMP = "Stamp";
    /**
     * 水印
     * Ofd 类型为 Watermark 的 annotation 对象
     */
    public static final String TYPE_WATERMARK = "Watermark";
    /**
     * 铅笔
     * Ofd 类型为 Pencil 的 annotation 对象
     */
    public static final String TYPE_PENCIL = "Pencil";
    /**
     * 下划线
     * Ofd 类型为 Underline 的 annotation 对象
     */
    public static final String TYPE_UNDERLINE = "Underline";
    /**
     * 删除线
     * Ofd 类型为 Strikeout 的 annotation 对象
     */
    public static final String TYPE_STRIKEOUT = "Strikeout";
    /**
     * 波浪线
     * Ofd 类型为 Squiggly 的 annotation 对象
     */
    public static final String TYPE_SQUIGGLY = "Squiggly";
    /**
     * 链接
     * Ofd 类型为 Link 的 annotation 对象
     */
    public static final String TYPE_LINK = "Link";
    /**
     * 未知
     * Ofd 类型为 Unknown 的 annotation 对象
     */
    public static final String TYPE_UNKNOWN = "Unknown";

    // 非 OFD 标准
    /**
     * 修订 - 插入
     * 自定义 Ofd 类型为 InsertLine 的 annotation 对象
     */
    public static final String REVISETION_INSERT = "InsertLine";
    /**
     * 修订 - 批量替换
     * 自定义 Ofd 类型为 Replace 的 annotation 对象
     */
    public static final String REVISETION_REPLACE = "Replace";
    /**
     * 修订 - 转移
     * 自定义 Ofd 类型为 MovedIn 的 annotation 对象
     */
    public static final String REVISETION_MOVE_IN = "MovedIn";
    /**
     * 修订 - 转出
     * 自定义 Ofd 类型为 Movedout 的 annotation 对象
     */
    public static final String REVISETION_MOVE_OUT = "Movedout";
    /**
     * 修订 - 添加
     * 自定义 Ofd 类型为 AddRevisions 的 annotation 对象
     */
    public static final String REVISETION_ADD = "AddRevisions";
    /**
     * 修订 - 删除
     * 自定义 Ofd 类型为 DelRevisions 的 annotation 对象
     */
    public static final String REVISETION_DEL = "DelRevisions";

    // Subtype
    // OFD ANNOTATION SUBTYPE
    /**
     * 形状
     * Ofd path 类型的 annotation 对象的子类型
     */
    public static final String SUBTYPE_PURPOSE = "Purpose";
    /**
     * Ofd Link 类型的 annotation 对象的子类型
     */
    public static final String SUBTYPE_NONE = "None";
    /**
     * 高亮
     * Ofd Highlight 类型的 annotation 对象的子类型
     */
    public static final String SUBTYPE_HIGHLIGHT = "Highlight";
    /**
     * 下划线
     * Ofd Underline 类型的 annotation 对象的子类型
     */
    public static final String SUBTYPE_UNDERLINE = "Underline";
    /**
     * 波浪线
     * Ofd Squiggly 类型的 annotation 对象的子类型
     */
    public static final String SUBTYPE_SQUIGGLY = "Squiggly";
    /**
     * 删除线
     * Ofd Strikeout 类型的 annotation 对象的子类型
     */
    public static final String SUBTYPE_STRIKEOUT = "Strikeout";

    // 非 OFD 标准
    // COFD ANNOTATION SUBTYPE
    public static final String SUBTYPE_RECTANGLE = "Rectangle";
    public static final String SUBTYPE_OVAL = "Oval";

    // Shape
    // 非 OFD 标准
    // COFD ANNOTATION SHAPE
    public static final String SHAPE_RECTANGLE = "0";
    public static final String SHAPE_OVAL = "1";
    public static final String SHAPE_LINE = "2";
    public static final String SHAPE_ARROW = "3";
    public static final String SHAPE_INSERT = "4";

    /**
     * Gson reads and writes fields by the SerializedName keys. Fields marked transient are skipped
     * by both Gson and Java serialization.
     */
    @SerializedName("Type")
    private String type;//批注类型 Path：直线、矩形注释 Highlight高亮 Pencil铅笔 Seal公章 SignaturePen签名 Stamp印章 Unknown差量区域code
    @SerializedName("Subtype")
    private String subtype = SUBTYPE_NONE;//Highlight高亮子类型
    @SerializedName("Id")
    private long id;//批注ID

    @SerializedName("Creator")
    private String creator;//批注创建者
    @SerializedName("ModDate")
    private String lastModDate;//最后一次修改日期
    @SerializedName("Visible")
    private boolean visible = true;//批注是否能够显示
    @SerializedName("Print")
    private boolean print = true;//批注是否能够打印
    @SerializedName("Zoom")
    private boolean zoom = true;//批注是否缩放
    @SerializedName("Rotate")
    private boolean rotate;//批注是否旋转
    @SerializedName("ReadOnly")
    private boolean readOnly;//批注是否只读

    /**
     * Not serialized. After reading, page is 0 until setPage runs, and boundary is null until
     * getBoundary or setBoundary fills it.
     */
    private transient int page;//批注所在页面ID
    private transient RectF boundary;//批注位置和形状
    /**
     * Stored as [x, y, width, height], not as [left, top, right, bottom].
     */
    @SerializedName("Boundary")
    private float[] boundaryF;

    @SerializedName("RunTime")
    private boolean runTime;//是否为运行文档临时增加的批注

    @SerializedName("AnnotParameters")
    private HashMap<String, String> parameters;//Annotation参数
    @SerializedName("Appearance")
    private ArrayList<GraphicUnit> appearance;//GraphicUnit 绘制信息

    public List<GraphicUnit> getAppearance() {
        return appearance;
    }

    /**
     * Rebuilds the cached RectF from boundaryF on every call, so edits made to the returned RectF
     * are overwritten on the next call. For example, [10, 20, 30, 40] gives left 10, top 20, right
     * 40, bottom 60. Needs at least four values.
     */
    public RectF getBoundary() {
        if (null != boundaryF) {
            if (boundary == null) {
                boundary = new RectF();
            }
            boundary.left = boundaryF[0];
            boundary.top = boundaryF[1];
            boundary.right = boundaryF[0] + boundaryF[2];
            boundary.bottom = boundaryF[1] + boundaryF[3];
        }
        // Without boundaryF this is whatever setBoundary stored, or null.
        return boundary;
    }

    public String getCreator() {
        return creator;
    }

    public long getId() {
        return id;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public int getPage() {
        return page;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    public boolean isPrint() {
        return print;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isRotate() {
        return rotate;
    }

    public boolean isRunTime() {
        return runTime;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isZoom() {
        return zoom;
    }

    public void setAppearance(ArrayList<GraphicUnit> appearance) {
        this.appearance = appearance;
    }

    /**
     * The argument must not be null. The RectF itself is kept, not a copy, so a later getBoundary
     * call writes into the caller's object.
     */
    public void setBoundary(RectF boundary) {
        this.boundary = boundary;
        if(null == boundaryF){
            // Converts edges to size. For example, left 10, top 20, right 40, bottom 60 is stored
            // as [10, 20, 30, 40].
            boundaryF = new float[]{boundary.left,boundary.top,boundary.width(),boundary.height()};
        }else{
            // Reuses the existing array, which must hold at least four slots.
            boundaryF[0] = boundary.left;
            boundaryF[1] = boundary.top;
            boundaryF[2] = boundary.width();
            boundaryF[3] = boundary.height();
        }
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setRunTime(boolean runTime) {
        this.runTime = runTime;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        // Prints the boundary field as it currently is, which can be null after deserialization
        // until getBoundary has been called.
        return "OFDAnnotation{" +
                "page=" + page +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", id=" + id +
                ", creator='" + creator + '\'' +
                ", lastModDate='" + lastModDate + '\'' +
                ", visible=" + visible +
                ", print=" + print +
                ", zoom=" + zoom +
                ", rotate=" + rotate +
                ", readOnly=" + readOnly +
                ", runTime=" + runTime +
                ", boundary=" + boundary +
                ", boundaryF=" + Arrays.toString(boundaryF) +
                ", parameters=" + parameters +
                ", appearance=" + appearance +
                '}';
    }
}
