/*
 * Imitates the native OFD calls with Robolectric shadows that keep each open document in memory,
 * in DOCS, under the handle CreateApiContext takes from HANDLES. CreateApiContext stores an
 * unopened Doc, and OpenFile or OpenBuffer replaces it with the parsed package, which is marked
 * open only once parsing succeeds. Close swaps in a fresh unopened Doc but keeps the handle, and
 * DestoryApiContext drops it. Per-context calls go through doc(), which resets the stored error to
 * 0 or sets BAD_ARGUMENT; fail() records its code; GetErrorCode reads whichever was set last.
 * RenderPage takes bitmap handles from the same counter and stores only a width and height in
 * BITMAPS, which the Bitmaps shadow reads until DIBitmapDestroy removes them. Page removals,
 * annotations and watermarks change only the in-memory Doc until Save or SaveToFile, where pack()
 * rebuilds the zip from them.
 */
package standin;

import com.dorvador.api.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToIntFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Stand-in for the OFD viewer's native renderer (crypto, ssl, sw3, swapiutility, swofdapi, jniofdapi behind the native
 * methods of com.dorvador.api's Jni* classes), which can't be had here: Robolectric shadows, registered for the start and
 * the tests in robolectric.properties with com.dorvador.api instrumented, so OfdApi's System.loadLibrary calls do nothing.
 * A plain stand-in, not a renderer. It reads the OFD package (a zip) with the JDK's zip and XML parsers: OFD.xml (DocInfo,
 * DocRoot, Signatures) → Document.xml (pages, CommonData/PageArea or each page's Area PhysicalBox in mm, Annotations,
 * Attachments) → each page's Content.xml (TextObject/TextCode). A rendered page is a plain white bitmap of its size at the
 * asked dpi and scale; exported page images are white images of the page size (formats the JDK's ImageIO writes; PDF is
 * refused). Annotations and watermarks (Annot Type "Watermark") are kept per page with their ids (the document's
 * MaxUnitID counts on) and written to the package's Annotations.xml on save, each with its JSON in Remark; removed pages
 * leave the package. No seal device or OES plug-in is here: no plug-ins and no seals, and signing, verifying and seal
 * lookups are refused (NO_SEAL). A package holding Encryptions.xml opens only with the password whose SHA-256 (hex) its
 * Password element holds (its parts are not encrypted). Init always refuses the licence.
 * A Result's errorcode is 0 on success, else one of the codes below (GetErrorCode answers the last one).
 */
public final class ShadowOfdNative {
    public static final int NOT_OFD = 2, BAD_PASSWORD = 3, BAD_ARGUMENT = 4, WRITE_FAILED = 5, NO_SEAL = 6, UNSUPPORTED = 7, NO_LICENCE = 8;
    private static final String NS = "http://www.ofdspec.org/2016";
    private static final Map<Long, Doc> DOCS = new ConcurrentHashMap<>();
    private static final Map<Long, int[]> BITMAPS = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong(1);

    private ShadowOfdNative() {
    }

    private static final class Doc {
        String path;
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String docRoot;
        Document document;
        Element docInfo;
        List<Page> pages = new ArrayList<>();
        List<Element> attachments = new ArrayList<>();
        List<String> annotParts = new ArrayList<>();
        JSONArray signatures = new JSONArray();
        long maxId;
        int error;
        boolean open;
    }

    private static final class Page {
        Element element;
        String content;
        Document contentXml;
        String id;
        float width, height;
        List<JSONObject> annots = new ArrayList<>();
    }

    static Result result(int code, Object value) {
        try {
            java.lang.reflect.Constructor<Result> c = Result.class.getDeclaredConstructor(int.class, String.class, List.class, Object.class);
            c.setAccessible(true);
            return c.newInstance(code, code == 0 ? "{}" : "{\"ErrorCode\":" + code + "}", new ArrayList<String>(), value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The open document of ctx, its error reset to 0; null when none is open (its error then BAD_ARGUMENT). */
    private static Doc doc(long ctx) {
        Doc d = DOCS.get(ctx);
        if (d == null) return null;
        d.error = d.open ? 0 : BAD_ARGUMENT;
        return d.open ? d : null;
    }

    /** The count that of takes from ctx's open document; 0 when none is open. */
    private static int count(long ctx, ToIntFunction<Doc> of) {
        Doc d = doc(ctx);
        return d == null ? 0 : of.applyAsInt(d);
    }

    private static Result fail(long ctx, int code) {
        Doc d = DOCS.get(ctx);
        if (d != null) d.error = code;
        return result(code, null);
    }

    private static Result ok(Object value) {
        return result(0, value);
    }

    // ---- the package ----

    private static synchronized Result open(long ctx, byte[] data, String password, String path) {
        Doc d = new Doc();
        d.path = path;
        DOCS.put(ctx, d);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (!e.isDirectory()) d.parts.put(e.getName().replaceFirst("^/", ""), readAll(zip));
            }
            if (!d.parts.containsKey("OFD.xml")) return fail(ctx, NOT_OFD);
            if (d.parts.containsKey("Encryptions.xml")) {
                if (password != null && password.startsWith("{")) password = new JSONObject(password).optString("FileType");
                Element digest = first(xml(d, "Encryptions.xml").getDocumentElement(), "Password");
                byte[] sha = MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : sha) hex.append(String.format("%02x", b));
                if (password == null || digest == null || !hex.toString().equalsIgnoreCase(digest.getTextContent().trim())) {
                    return fail(ctx, BAD_PASSWORD);
                }
            }
            Element ofd = xml(d, "OFD.xml").getDocumentElement();
            d.docInfo = first(ofd, "DocInfo");
            d.docRoot = first(ofd, "DocRoot").getTextContent().trim().replaceFirst("^/", "");
            d.document = xml(d, d.docRoot);
            Element root = d.document.getDocumentElement();
            Element maxId = first(root, "MaxUnitID");
            d.maxId = maxId == null ? 0 : Long.parseLong(maxId.getTextContent().trim());
            Element area = first(root, "PageArea");
            for (Element p : all(first(root, "Pages"), "Page")) {
                Page page = new Page();
                page.element = p;
                page.id = p.getAttribute("ID");
                page.content = resolve(d.docRoot, p.getAttribute("BaseLoc"));
                page.contentXml = xml(d, page.content);
                Element own = first(page.contentXml.getDocumentElement(), "Area");
                float[] box = floats(first(own != null ? own : area, "PhysicalBox").getTextContent());
                page.width = box[2];
                page.height = box[3];
                d.pages.add(page);
            }
            Element annotations = first(root, "Annotations");
            if (annotations != null) {
                String list = resolve(d.docRoot, annotations.getTextContent().trim());
                d.annotParts.add(list);
                for (Element ref : all(xml(d, list).getDocumentElement(), "Page")) {
                    String file = resolve(list, first(ref, "FileLoc").getTextContent().trim());
                    d.annotParts.add(file);
                    for (Page page : d.pages) {
                        if (!page.id.equals(ref.getAttribute("PageID"))) continue;
                        for (Element a : all(xml(d, file).getDocumentElement(), "Annot")) page.annots.add(annotJson(a));
                    }
                }
            }
            Element attachments = first(root, "Attachments");
            if (attachments != null) {
                String list = resolve(d.docRoot, attachments.getTextContent().trim());
                for (Element a : all(xml(d, list).getDocumentElement(), "Attachment")) {
                    a.setAttribute("FileLoc", resolve(list, first(a, "FileLoc").getTextContent().trim()));
                    d.attachments.add(a);
                }
            }
            Element signatures = first(ofd, "Signatures");
            if (signatures != null) {
                String list = signatures.getTextContent().trim().replaceFirst("^/", "");
                for (Element s : all(xml(d, list).getDocumentElement(), "Signature")) {
                    Element info = first(xml(d, resolve(list, s.getAttribute("BaseLoc"))).getDocumentElement(), "SignedInfo");
                    JSONObject sign = new JSONObject().put("SealId", s.getAttribute("ID")).put("SignType", s.getAttribute("Type"))
                            .put("VenderId", first(info, "Provider").getAttribute("ProviderName"))
                            .put("SignatureAlg", text(info, "SignatureMethod")).put("SignTime", text(info, "SignatureDateTime"));
                    JSONArray stamps = new JSONArray();
                    for (Element stamp : all(info, "StampAnnot")) {
                        float[] b = floats(stamp.getAttribute("Boundary"));
                        for (int i = 0; i < d.pages.size(); i++) {
                            if (!d.pages.get(i).id.equals(stamp.getAttribute("PageRef"))) continue;
                            stamps.put(new JSONObject().put("PageIndex", i + 1).put("Left", b[0]).put("Top", b[1]).put("Width", b[2]).put("Height", b[3]));
                        }
                    }
                    d.signatures.put(sign.put("SignStampList", stamps));
                }
            }
        } catch (Exception e) {
            return fail(ctx, NOT_OFD);
        }
        d.open = true;
        return ok(null);
    }

    /** The package as it stands now: removed pages left out, the kept annotations in Annotations.xml. */
    private static byte[] pack(Doc d) throws Exception {
        Map<String, byte[]> out = new LinkedHashMap<>(d.parts);
        out.keySet().removeAll(d.annotParts);
        d.annotParts.clear();
        Element root = d.document.getDocumentElement();
        Element ref = first(root, "Annotations");
        if (ref == null) {
            ref = d.document.createElementNS(NS, "ofd:Annotations");
            ref.setTextContent("Annots/Annotations.xml");
            root.insertBefore(ref, first(root, "Attachments"));
        }
        String list = resolve(d.docRoot, ref.getTextContent().trim());
        Document annotations = newXml("Annotations");
        for (int i = 0; i < d.pages.size(); i++) {
            Page page = d.pages.get(i);
            if (page.annots.isEmpty()) continue;
            Element pageRef = child(annotations.getDocumentElement(), "Page", null);
            pageRef.setAttribute("PageID", page.id);
            child(pageRef, "FileLoc", "Page_" + i + "/Annotation.xml");
            Document pageAnnot = newXml("PageAnnot");
            for (JSONObject a : page.annots) {
                Element annot = child(pageAnnot.getDocumentElement(), "Annot", null);
                annot.setAttribute("ID", a.optString("Id"));
                annot.setAttribute("Type", a.optString("Type"));
                if (a.has("Subtype")) annot.setAttribute("Subtype", a.optString("Subtype"));
                child(annot, "Remark", a.toString());
            }
            String file = resolve(list, "Page_" + i + "/Annotation.xml");
            out.put(file, bytes(pageAnnot));
            d.annotParts.add(file);
        }
        out.put(list, bytes(annotations));
        d.annotParts.add(list);
        Element maxId = first(root, "MaxUnitID");
        if (maxId != null) maxId.setTextContent(String.valueOf(d.maxId));
        out.put(d.docRoot, bytes(d.document));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buffer)) {
            for (Map.Entry<String, byte[]> e : out.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
            }
        }
        return buffer.toByteArray();
    }

    private static synchronized Result write(long ctx, String path) {
        Doc d = doc(ctx);
        if (d == null || path == null) return fail(ctx, BAD_ARGUMENT);
        try {
            Files.write(new File(path).toPath(), pack(d));
            return ok(null);
        } catch (Exception e) {
            return fail(ctx, WRITE_FAILED);
        }
    }

    /** Page images: white, of the page size at Dpi and PageZoom; one long image, or (OneFile) one per page as name_N.type. */
    private static synchronized Result export(long ctx, String path, String code, String param) {
        Doc d = doc(ctx);
        if (d == null || path == null) return fail(ctx, BAD_ARGUMENT);
        try {
            JSONObject p = param == null ? new JSONObject() : new JSONObject(param);
            String type = (code != null ? code : p.optString("DestType", path.substring(path.lastIndexOf('.') + 1))).toLowerCase();
            List<Integer> range = range(d, p.optString("PageRange", null));
            if (range == null) return fail(ctx, BAD_ARGUMENT);
            double scale = p.optDouble("Dpi", 96) / 25.4 * p.optDouble("PageZoom", 100) / 100;
            List<List<Integer>> files = new ArrayList<>();
            for (int i : range) {
                if (files.isEmpty() || p.optBoolean("OneFile")) files.add(new ArrayList<>());
                files.get(files.size() - 1).add(i);
            }
            for (int f = 0; f < files.size(); f++) {
                int w = 1, h = 0;
                for (int i : files.get(f)) {
                    w = Math.max(w, pixels(d.pages.get(i).width, scale));
                    h += pixels(d.pages.get(i).height, scale);
                }
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                int[] white = new int[w * h];
                Arrays.fill(white, 0xFFFFFF);
                image.setRGB(0, 0, w, h, white, 0, w);
                String name = files.size() == 1 ? path : path.replaceFirst("(\\.[^./]*)?$", "_" + (files.get(f).get(0) + 1) + "$1");
                if (!ImageIO.write(image, type.equals("jpg") ? "jpeg" : type, new File(name))) return fail(ctx, UNSUPPORTED);
            }
            return ok(null);
        } catch (IOException | JSONException e) {
            return fail(ctx, WRITE_FAILED);
        }
    }

    /** 0-based page indexes of a 1-based range such as "1,3-5" (empty or null: every page); null when one is no page. */
    private static List<Integer> range(Doc d, String range) {
        List<Integer> pages = new ArrayList<>();
        if (range == null || range.trim().isEmpty()) {
            for (int i = 0; i < d.pages.size(); i++) pages.add(i);
            return pages;
        }
        try {
            for (String part : range.split(",")) {
                String[] ends = part.trim().split("-");
                for (int i = Integer.parseInt(ends[0].trim()); i <= Integer.parseInt(ends[ends.length - 1].trim()); i++) {
                    if (i < 1 || i > d.pages.size()) return null;
                    if (!pages.contains(i - 1)) pages.add(i - 1);
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return pages;
    }

    /** A length in mm as pixels at scale (pixels a mm), at least 1. */
    private static int pixels(double mm, double scale) {
        return (int) Math.max(1, Math.round(mm * scale));
    }

    private static Page page(Doc d, int pageIndex) {
        return d == null || pageIndex < 1 || pageIndex > d.pages.size() ? null : d.pages.get(pageIndex - 1);
    }

    /** An Annot element as the viewer's annotation JSON: its Remark when the stand-in wrote it, else its attributes. */
    private static JSONObject annotJson(Element a) throws JSONException {
        String remark = text(a, "Remark");
        JSONObject json = remark.startsWith("{") ? new JSONObject(remark) : new JSONObject()
                .put("Type", a.getAttribute("Type")).put("Creator", a.getAttribute("Creator")).put("ModDate", a.getAttribute("LastModDate"))
                .put("Visible", !"false".equals(a.getAttribute("Visible")));
        if (!remark.startsWith("{") && a.hasAttribute("Subtype")) json.put("Subtype", a.getAttribute("Subtype"));
        Element appearance = first(a, "Appearance");
        if (!json.has("Boundary") && appearance != null) json.put("Boundary", new JSONArray(floats(appearance.getAttribute("Boundary"))));
        JSONObject parameters = new JSONObject();
        for (Element p : all(a, "Parameter")) parameters.put(p.getAttribute("Name"), p.getTextContent());
        if (!json.has("AnnotParameters") && parameters.length() > 0) json.put("AnnotParameters", parameters);
        return json.put("Id", Long.parseLong(a.getAttribute("ID")));
    }

    // ---- XML helpers ----

    private static Document xml(Doc d, String part) throws Exception {
        byte[] bytes = d.parts.get(part);
        if (bytes == null) throw new IOException("no part " + part);
        return builder().parse(new ByteArrayInputStream(bytes));
    }

    private static Document newXml(String name) throws Exception {
        Document x = builder().newDocument();
        x.appendChild(x.createElementNS(NS, "ofd:" + name));
        return x;
    }

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder();
    }

    private static Element child(Element parent, String name, String text) {
        Element e = parent.getOwnerDocument().createElementNS(NS, "ofd:" + name);
        if (text != null) e.setTextContent(text);
        parent.appendChild(e);
        return e;
    }

    private static byte[] bytes(Document x) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(x), new StreamResult(out));
        return out.toByteArray();
    }

    private static List<Element> all(Element in, String name) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = in == null ? null : in.getElementsByTagNameNS(NS, name);
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static Element first(Element in, String name) {
        List<Element> list = all(in, name);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String text(Element in, String name) {
        Element e = first(in, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    /** A location relative to the folder of the part that names it, or from the package root when it starts with "/". */
    private static String resolve(String part, String loc) {
        if (loc.startsWith("/")) return loc.substring(1);
        return new File(new File(part).getParent() == null ? "" : new File(part).getParent(), loc).getPath().replace('\\', '/');
    }

    private static float[] floats(String s) {
        String[] parts = s.trim().split("\\s+");
        float[] f = new float[parts.length];
        for (int i = 0; i < parts.length; i++) f[i] = Float.parseFloat(parts[i]);
        return f;
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JSONObject metadata(Doc d, boolean standard, boolean custom, String name) throws JSONException {
        JSONObject map = new JSONObject();
        for (Node n = d.docInfo == null ? null : d.docInfo.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (standard && n instanceof Element && !"CustomDatas".equals(n.getLocalName())) map.put(n.getLocalName(), n.getTextContent().trim());
        }
        for (Element c : custom ? all(d.docInfo, "CustomData") : Collections.<Element>emptyList()) {
            if (name == null || name.isEmpty() || name.equals(c.getAttribute("Name"))) map.put(c.getAttribute("Name"), c.getTextContent().trim());
        }
        return map;
    }

    // ---- the shadows ----

    /** JniApi: library set-up, contexts, open, close, save and export. */
    @Implements(className = "com.dorvador.api.JniApi")
    public static class Api {
        /** The renderer's licence code can't be checked here: Init always refuses (the viewer opens documents without it). */
        @Implementation
        protected static Result Init(String configPath) {
            return result(NO_LICENCE, null);
        }

        /** Nothing global is held: each context is destroyed by its owner. */
        @Implementation
        protected static void Dispose() {
        }

        @Implementation
        protected long CreateApiContext() {
            long ctx = HANDLES.getAndIncrement();
            DOCS.put(ctx, new Doc());
            return ctx;
        }

        @Implementation
        protected void DestoryApiContext(long ctx) {
            DOCS.remove(ctx);
        }

        @Implementation
        protected int GetErrorCode(long ctx) {
            Doc d = DOCS.get(ctx);
            return d == null ? BAD_ARGUMENT : d.error;
        }

        @Implementation
        protected Result OpenFile(long ctx, String filePath, String password) {
            try {
                return open(ctx, Files.readAllBytes(new File(filePath).toPath()), password, filePath);
            } catch (IOException e) {
                return fail(ctx, NOT_OFD);
            }
        }

        @Implementation
        protected Result OpenBuffer(long ctx, byte[] data, String password) {
            return data == null ? fail(ctx, NOT_OFD) : open(ctx, data, password, null);
        }

        @Implementation
        protected void Close(long ctx) {
            DOCS.replace(ctx, new Doc());
        }

        @Implementation
        protected Result Save(long ctx, String filePath) {
            Doc d = DOCS.get(ctx);
            return write(ctx, filePath != null && !filePath.isEmpty() ? filePath : d == null ? null : d.path);
        }

        @Implementation
        protected Result SaveToFile(long ctx, String filePath, String type) {
            return type == null || type.equalsIgnoreCase("ofd") ? write(ctx, filePath) : fail(ctx, UNSUPPORTED);
        }

        @Implementation
        protected Result ExportToFile(long ctx, String filepath, String filecode, String param) {
            return export(ctx, filepath, filecode, param);
        }
    }

    /** JniDom: pages, text, metadata, attachments, removing pages. */
    @Implements(className = "com.dorvador.api.JniDom")
    public static class Dom {
        @Implementation
        protected int GetPageCount(long ctx) {
            return count(ctx, d -> d.pages.size());
        }

        @Implementation
        protected Result GetPageInfo(long ctx, int pageIndex) {
            Page p = page(doc(ctx), pageIndex);
            return p == null ? fail(ctx, BAD_ARGUMENT) : ok("{\"Width\":" + p.width + ",\"Height\":" + p.height + "}");
        }

        /** The page's text objects whose Boundary meets the asked Rect (x, y, width, height), at most expectedcount of them. */
        @Implementation
        protected Result GetDocumentTextInfo(long ctx, int pageIndex, String priority, int stype, int expectedcount) {
            Page p = page(doc(ctx), pageIndex);
            try {
                JSONArray rect = new JSONObject(priority).getJSONArray("Rect");
                JSONArray texts = new JSONArray();
                for (Element t : all(p.contentXml.getDocumentElement(), "TextObject")) {
                    float[] b = floats(t.getAttribute("Boundary"));
                    boolean meets = b[0] <= rect.getDouble(0) + rect.getDouble(2) && rect.getDouble(0) <= b[0] + b[2]
                            && b[1] <= rect.getDouble(1) + rect.getDouble(3) && rect.getDouble(1) <= b[1] + b[3];
                    if (!meets || expectedcount > 0 && texts.length() >= expectedcount) continue;
                    StringBuilder text = new StringBuilder();
                    for (Element code : all(t, "TextCode")) text.append(code.getTextContent());
                    texts.put(new JSONObject().put("Boundary", new JSONArray(b)).put("Text", text.toString()));
                }
                return ok(texts.length() == 0 ? "{}" : new JSONObject().put("Text", texts).toString());
            } catch (JSONException | NullPointerException e) {
                return fail(ctx, BAD_ARGUMENT);
            }
        }

        @Implementation
        protected Result GetAllMetadata(long ctx) {
            return metadata(ctx, true, true, null);
        }

        @Implementation
        protected Result GetStandardMetadata(long ctx) {
            return metadata(ctx, true, false, null);
        }

        @Implementation
        protected Result GetCustomMetadata(long ctx, String Metadata) {
            return metadata(ctx, false, true, Metadata);
        }

        private static Result metadata(long ctx, boolean standard, boolean custom, String name) {
            Doc d = doc(ctx);
            try {
                return d == null ? fail(ctx, BAD_ARGUMENT) : ok(ShadowOfdNative.metadata(d, standard, custom, name).toString());
            } catch (JSONException e) {
                return fail(ctx, BAD_ARGUMENT);
            }
        }

        @Implementation
        protected Result RemovePages(long ctx, String PageString) {
            Doc d = doc(ctx);
            List<Integer> pages = d == null || PageString == null || PageString.trim().isEmpty() ? null : range(d, PageString);
            if (pages == null) return fail(ctx, BAD_ARGUMENT);
            pages.sort(null);
            for (int i = pages.size() - 1; i >= 0; i--) {
                Page p = d.pages.remove((int) pages.get(i));
                p.element.getParentNode().removeChild(p.element);
                d.parts.remove(p.content);
            }
            return ok(null);
        }

        @Implementation
        protected int GetAttachmentCount(long ctx) {
            return count(ctx, d -> d.attachments.size());
        }

        /** Attachments named (by ID or Name) or every one: {"Attachments":[{Name, Format, CreationDate, Size}]}. */
        @Implementation
        protected Result GetAttachmentInfo(long ctx, String attachMentName) {
            Doc d = doc(ctx);
            if (d == null) return fail(ctx, BAD_ARGUMENT);
            try {
                JSONArray list = new JSONArray();
                for (Element a : d.attachments) {
                    if (attachMentName != null && !attachMentName.isEmpty() && !named(a, attachMentName)) continue;
                    byte[] data = d.parts.get(a.getAttribute("FileLoc"));
                    list.put(new JSONObject().put("Name", a.getAttribute("Name")).put("Format", a.getAttribute("Format"))
                            .put("CreationDate", a.getAttribute("CreationDate")).put("Size", data == null ? 0 : data.length));
                }
                return ok(new JSONObject().put("Attachments", list).toString());
            } catch (JSONException e) {
                return fail(ctx, BAD_ARGUMENT);
            }
        }

        /** {"Index": the attachment's ID, Name or 1-based number, "FileName": the file (or folder) to write it to}. */
        @Implementation
        protected Result ExportAttachmentToFile(long ctx, String attachMentDir) {
            Doc d = doc(ctx);
            try {
                JSONObject in = new JSONObject(attachMentDir);
                String index = in.getString("Index");
                for (int i = 0; d != null && i < d.attachments.size(); i++) {
                    Element a = d.attachments.get(i);
                    if (!named(a, index) && !index.equals(String.valueOf(i + 1))) continue;
                    File out = new File(in.getString("FileName"));
                    if (out.isDirectory()) out = new File(out, new File(a.getAttribute("FileLoc")).getName());
                    Files.write(out.toPath(), d.parts.get(a.getAttribute("FileLoc")));
                    return ok(null);
                }
                return fail(ctx, BAD_ARGUMENT);
            } catch (JSONException | NullPointerException e) {
                return fail(ctx, BAD_ARGUMENT);
            } catch (IOException e) {
                return fail(ctx, WRITE_FAILED);
            }
        }

        private static boolean named(Element attachment, String name) {
            return name.equals(attachment.getAttribute("ID")) || name.equals(attachment.getAttribute("Name"));
        }
    }

    /** JniRender: a page (or its Rect, left top right bottom in mm) as a white bitmap at Dpi × Scale. */
    @Implements(className = "com.dorvador.api.JniRender")
    public static class Render {
        @Implementation
        protected Result RenderPage(long ctx, String renderParams) {
            try {
                JSONObject in = new JSONObject(renderParams);
                Page p = page(doc(ctx), in.getInt("PageIndex"));
                if (p == null) return fail(ctx, BAD_ARGUMENT);
                JSONArray r = in.optJSONArray("Rect");
                double w = r == null ? p.width : r.getDouble(2) - r.getDouble(0), h = r == null ? p.height : r.getDouble(3) - r.getDouble(1);
                double scale = in.optDouble("Dpi", 96) / 25.4 * in.optDouble("Scale", 1);
                long handle = HANDLES.getAndIncrement();
                BITMAPS.put(handle, new int[]{pixels(w, scale), pixels(h, scale)});
                return ok(handle);
            } catch (JSONException e) {
                return fail(ctx, BAD_ARGUMENT);
            }
        }
    }

    /** JniApiUtility: the rendered bitmaps (ARGB, 4 bytes a pixel, all white). */
    @Implements(className = "com.dorvador.api.JniApiUtility")
    public static class Bitmaps {
        @Implementation
        protected static int DIBitmapGetWidth(long bitmapHandle) {
            return BITMAPS.getOrDefault(bitmapHandle, new int[2])[0];
        }

        @Implementation
        protected static int DIBitmapGetHeight(long bitmapHandle) {
            return BITMAPS.getOrDefault(bitmapHandle, new int[2])[1];
        }

        @Implementation
        protected static Result DIBitmapGetBuffer(long bitmapHandle) {
            int[] size = BITMAPS.get(bitmapHandle);
            if (size == null) return result(BAD_ARGUMENT, null);
            byte[] pixels = new byte[size[0] * size[1] * 4];
            Arrays.fill(pixels, (byte) 0xFF);
            return ok(pixels);
        }

        @Implementation
        protected static void DIBitmapDestroy(long bitmapHandle) {
            BITMAPS.remove(bitmapHandle);
        }
    }

    /** JniAnnot: annotations and watermarks kept per page (1-based pages and indexes) with their ids. */
    @Implements(className = "com.dorvador.api.JniAnnot")
    public static class Annot {
        @Implementation
        protected int GetAnnotCount(long ctx, int pageIndex) {
            Page p = page(doc(ctx), pageIndex);
            return p == null ? 0 : p.annots.size();
        }

        @Implementation
        protected Result GetAnnot(long ctx, int pageIndex, int annotIndex) {
            Page p = page(doc(ctx), pageIndex);
            boolean there = p != null && annotIndex >= 1 && annotIndex <= p.annots.size();
            return there ? ok(p.annots.get(annotIndex - 1).toString()) : fail(ctx, BAD_ARGUMENT);
        }

        @Implementation
        protected Result GetAnnotByID(long ctx, int pageIndex, long annotID) {
            Page p = page(doc(ctx), pageIndex);
            for (JSONObject a : p == null ? Collections.<JSONObject>emptyList() : p.annots) {
                if (a.optLong("Id") == annotID) return ok(a.toString());
            }
            return fail(ctx, BAD_ARGUMENT);
        }

        @Implementation
        protected long InsertAnnot(long ctx, int pageIndex, int annotType, String annotParam) {
            Doc d = doc(ctx);
            Page p = page(d, pageIndex);
            try {
                JSONObject a = new JSONObject(annotParam);
                if (p == null) throw new JSONException("no page " + pageIndex);
                p.annots.add(a.put("Id", ++d.maxId));
                return d.maxId;
            } catch (JSONException | NullPointerException e) {
                fail(ctx, BAD_ARGUMENT);
                return 0;
            }
        }

        @Implementation
        protected void RemoveAnnotByID(long ctx, int pageIndex, long annotID) {
            Page p = page(doc(ctx), pageIndex);
            if (p != null) p.annots.removeIf(a -> a.optLong("Id") == annotID);
        }

        /** The kept annotations of Subtype "Purpose": {"AnnotCount": n, "AnnotParameters": [their JSON]}. */
        @Implementation
        protected Result GetPurposeAnnotParams(long ctx) {
            Doc d = doc(ctx);
            if (d == null) return fail(ctx, BAD_ARGUMENT);
            JSONArray list = new JSONArray();
            for (Page p : d.pages) {
                for (JSONObject a : p.annots) if ("Purpose".equals(a.optString("Subtype"))) list.put(a.toString());
            }
            return ok("{\"AnnotCount\":" + list.length() + ",\"AnnotParameters\":" + list + "}");
        }

        /** {"PageRange": "1,3-5" or "" (every page), "Watermark": {…}}: one Watermark annotation on each page of the range. */
        @Implementation
        protected Result AddWatermark(long ctx, String Param) {
            Doc d = doc(ctx);
            try {
                JSONObject in = new JSONObject(Param);
                JSONObject mark = in.getJSONObject("Watermark");
                List<Integer> pages = d == null ? null : range(d, in.optString("PageRange", null));
                if (pages == null) return fail(ctx, BAD_ARGUMENT);
                JSONObject parameters = new JSONObject();
                for (Iterator<String> k = mark.keys(); k.hasNext(); ) {
                    String key = k.next();
                    parameters.put(key, mark.getString(key));
                }
                JSONArray boundary = new JSONArray(new double[]{mark.optDouble("X", 0), mark.optDouble("Y", 0),
                        mark.optDouble("Width", 0), mark.optDouble("Height", 0)});
                for (int i : pages) {
                    d.pages.get(i).annots.add(new JSONObject().put("Id", ++d.maxId).put("Type", "Watermark")
                            .put("Visible", mark.optBoolean("Visible", true)).put("Print", mark.optBoolean("Print", true))
                            .put("Boundary", boundary).put("AnnotParameters", parameters));
                }
                return ok(null);
            } catch (JSONException e) {
                return fail(ctx, BAD_ARGUMENT);
            }
        }
    }

    /** JniSignature: the package's signatures; no OES plug-in and no seal device here. */
    @Implements(className = "com.dorvador.api.JniSignature")
    public static class Signature {
        /** No plug-in can be loaded here, so a path adds none. */
        @Implementation
        protected static void AddOesPluginPath(String pluginpath, String pluginname) {
        }

        @Implementation
        protected Result GetOESPlugins(long ctx) {
            return doc(ctx) == null ? fail(ctx, BAD_ARGUMENT) : ok("{\"OesName\":[]}");
        }

        @Implementation
        protected Result GetSealList(long ctx, String param) {
            return doc(ctx) == null ? fail(ctx, BAD_ARGUMENT) : ok("{\"SealList\":[]}");
        }

        @Implementation
        protected Result GetSealInfo(long ctx, String sealID) {
            return noSeal(ctx);
        }

        @Implementation
        protected Result GetSealImage(long ctx, String sealID) {
            return noSeal(ctx);
        }

        @Implementation
        protected Result Sign(long ctx, String signParam) {
            return noSeal(ctx);
        }

        @Implementation
        protected Result Verify(long ctx, String signID) {
            return noSeal(ctx);
        }

        private static Result noSeal(long ctx) {
            return fail(ctx, doc(ctx) == null ? BAD_ARGUMENT : NO_SEAL);
        }

        @Implementation
        protected int GetSignatureCount(long ctx) {
            return count(ctx, d -> d.signatures.length());
        }

        /** {"SignInfos": [the signature of that ID, or every one]}. */
        @Implementation
        protected Result GetSignatureInfo(long ctx, String signatureID) {
            Doc d = doc(ctx);
            if (d == null) return fail(ctx, BAD_ARGUMENT);
            JSONArray list = new JSONArray();
            for (int i = 0; i < d.signatures.length(); i++) {
                JSONObject s = d.signatures.optJSONObject(i);
                if (signatureID == null || signatureID.isEmpty() || signatureID.equals(s.optString("SealId"))) list.put(s);
            }
            return ok("{\"SignInfos\":" + list + "}");
        }
    }
}
