// Stand-in for the engine's TmxMapLoader: parses a .tmx (XML) into layers, objects, properties and tile cells; y is turned up.
package com.badlogic.gdx.maps.tiled;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class TmxMapLoader {
    private static final int FLIP_X = 0x80000000;
    private static final int FLIP_Y = 0x40000000;
    private static final int GID_MASK = 0x0FFFFFFF;

    private final Map<String, Texture> textures = new HashMap<>();
    private final List<Tileset> tilesets = new ArrayList<>();
    private float mapHeight;

    /** load(path): an internal file; throws when it is missing or not a map. */
    public TiledMap load(String path) {
        try {
            return load(path);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Cannot load map " + path, e);
        }
    }

    private TiledMap load(String path) throws Exception {
        Element root = parse(path);
        tilesets.clear();
        TiledMap map = new TiledMap();
        int height = num(root, "height", 0);
        int tileHeight = num(root, "tileheight", 0);
        mapHeight = height * tileHeight;
        map.getProperties().put("width", num(root, "width", 0));
        map.getProperties().put("height", height);
        map.getProperties().put("tilewidth", num(root, "tilewidth", 0));
        map.getProperties().put("tileheight", tileHeight);
        readProperties(root, map.getProperties());
        for (Element ts : children(root, "tileset")) {
            tilesets.add(new Tileset(ts, folder(path)));
        }
        readLayers(root, map.getLayers());
        return map;
    }

    private void readLayers(Element parent, MapLayers into) throws Exception {
        for (Element e : children(parent, null)) {
            String name = e.getAttribute("name");
            MapLayer layer;
            switch (e.getTagName()) {
                case "layer":
                    layer = new TiledMapTileLayer(name, num(e, "width", 0), num(e, "height", 0), cells(e));
                    break;
                case "objectgroup":
                    layer = new MapLayer(name);
                    for (Element o : children(e, "object")) {
                        layer.getObjects().add(object(o));
                    }
                    break;
                case "imagelayer":
                    layer = new MapLayer(name);
                    break;
                case "group":
                    readLayers(e, into);
                    continue;
                default:
                    continue;
            }
            readProperties(e, layer.getProperties());
            into.add(layer);
        }
    }

    /** The layer's tile ids, top row first, flip bits cleared. */
    private int[] cells(Element layer) throws Exception {
        int[] gids = new int[num(layer, "width", 0) * num(layer, "height", 0)];
        Element data = children(layer, "data").get(0);
        String encoding = data.getAttribute("encoding");
        if (encoding.equals("csv")) {
            String[] parts = data.getTextContent().trim().split("[,\\s]+");
            for (int i = 0; i < gids.length && i < parts.length; i++) {
                gids[i] = (int) Long.parseLong(parts[i]) & GID_MASK;
            }
        } else if (encoding.equals("base64")) {
            InputStream in = new ByteArrayInputStream(Base64.getMimeDecoder().decode(data.getTextContent().trim()));
            String compression = data.getAttribute("compression");
            if (compression.equals("zlib")) {
                in = new InflaterInputStream(in);
            } else if (compression.equals("gzip")) {
                in = new GZIPInputStream(in);
            }
            ByteBuffer bytes = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < gids.length; i++) {
                gids[i] = bytes.getInt() & GID_MASK;
            }
        } else {
            List<Element> tiles = children(data, "tile");
            for (int i = 0; i < gids.length && i < tiles.size(); i++) {
                gids[i] = (int) Long.parseLong(attr(tiles.get(i), "gid", "0")) & GID_MASK;
            }
        }
        return gids;
    }

    /** One object; x, y are its bottom-left corner in y-up pixels, shapes are absolute. */
    private MapObject object(Element o) {
        float x = fnum(o, "x");
        float tmxY = fnum(o, "y");
        float w = fnum(o, "width");
        float h = fnum(o, "height");
        float rotation = fnum(o, "rotation");
        float y = mapHeight - tmxY - h;
        MapObject object;
        if (o.hasAttribute("gid")) {
            int raw = (int) Long.parseLong(o.getAttribute("gid"));
            int gid = raw & GID_MASK;
            Tileset tileset = tilesetOf(gid);
            if (!o.hasAttribute("width") && tileset != null) {
                w = tileset.tileWidth;
                h = tileset.tileHeight;
            }
            y = mapHeight - tmxY;
            object = new TiledMapTileMapObject(tileset == null ? null : tileset.region(gid - tileset.firstGid),
                    rotation, (raw & FLIP_X) != 0, (raw & FLIP_Y) != 0);
            object.getProperties().put("gid", gid);
        } else if (!children(o, "polygon").isEmpty()) {
            object = new PolygonMapObject(points(children(o, "polygon").get(0), x, tmxY));
            y = mapHeight - tmxY;
        } else if (!children(o, "polyline").isEmpty()) {
            object = new PolylineMapObject(points(children(o, "polyline").get(0), x, tmxY));
            y = mapHeight - tmxY;
        } else if (!children(o, "ellipse").isEmpty()) {
            Circle c = new Circle();
            c.x = x + w / 2;
            c.y = y + h / 2;
            c.radius = w / 2;
            object = new CircleMapObject(c);
        } else if (!children(o, "point").isEmpty() || !children(o, "text").isEmpty()) {
            object = new MapObject();
        } else {
            Rectangle r = new Rectangle();
            r.x = x;
            r.y = y;
            r.width = w;
            r.height = h;
            object = new RectangleMapObject(r);
        }
        MapProperties p = object.getProperties();
        p.put("id", num(o, "id", 0));
        String type = o.hasAttribute("type") ? o.getAttribute("type") : o.getAttribute("class");
        if (!type.isEmpty()) {
            p.put("type", type);
        }
        if (o.hasAttribute("name")) {
            p.put("name", o.getAttribute("name"));
        }
        p.put("x", x);
        p.put("y", y);
        p.put("width", w);
        p.put("height", h);
        p.put("rotation", rotation);
        object.setVisible(!"0".equals(o.getAttribute("visible")));
        readProperties(o, p);
        return object;
    }

    /** "x,y x,y ..." relative to the object, as absolute y-up pixel pairs. */
    private float[] points(Element shape, float x, float tmxY) {
        String[] pairs = shape.getAttribute("points").trim().split("\\s+");
        float[] out = new float[pairs.length * 2];
        for (int i = 0; i < pairs.length; i++) {
            String[] xy = pairs[i].split(",");
            out[i * 2] = x + Float.parseFloat(xy[0]);
            out[i * 2 + 1] = mapHeight - (tmxY + Float.parseFloat(xy[1]));
        }
        return out;
    }

    private Tileset tilesetOf(int gid) {
        Tileset found = null;
        for (Tileset t : tilesets) {
            if (t.firstGid <= gid && (found == null || t.firstGid > found.firstGid)) {
                found = t;
            }
        }
        return found;
    }

    /** Custom properties typed as the map names them: int/object Integer, float Float, bool Boolean, else String. */
    private static void readProperties(Element owner, MapProperties into) {
        for (Element list : children(owner, "properties")) {
            for (Element p : children(list, "property")) {
                String v = p.hasAttribute("value") ? p.getAttribute("value") : p.getTextContent();
                switch (p.getAttribute("type")) {
                    case "int":
                    case "object":
                        into.put(p.getAttribute("name"), (int) Double.parseDouble(v));
                        break;
                    case "float":
                        into.put(p.getAttribute("name"), Float.parseFloat(v));
                        break;
                    case "bool":
                        into.put(p.getAttribute("name"), Boolean.parseBoolean(v));
                        break;
                    default:
                        into.put(p.getAttribute("name"), v);
                }
            }
        }
    }

    private static Element parse(String path) throws Exception {
        try (InputStream in = Gdx.files.internal(path).read()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
    }

    private static String folder(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i + 1);
    }

    private static String resolve(String folder, String file) {
        return Paths.get(folder + file).normalize().toString().replace('\\', '/');
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) {
                out.add((Element) n);
            }
        }
        return out;
    }

    private static String attr(Element e, String name, String fallback) {
        return e.hasAttribute(name) ? e.getAttribute(name) : fallback;
    }

    private static int num(Element e, String name, int fallback) {
        return (int) Double.parseDouble(attr(e, name, "" + fallback));
    }

    private static float fnum(Element e, String name) {
        return Float.parseFloat(attr(e, name, "0"));
    }

    /** A tileset, embedded or from a .tsx: an image cut into tiles, or one image per tile. */
    private class Tileset {
        final int firstGid;
        final int tileWidth;
        final int tileHeight;
        final int spacing;
        final int margin;
        int columns;
        String image;
        final Map<Integer, String> tileImages = new HashMap<>();

        Tileset(Element e, String folder) throws Exception {
            firstGid = num(e, "firstgid", 1);
            if (e.hasAttribute("source")) {
                String tsx = resolve(folder, e.getAttribute("source"));
                e = parse(tsx);
                folder = folder(tsx);
            }
            tileWidth = num(e, "tilewidth", 0);
            tileHeight = num(e, "tileheight", 0);
            spacing = num(e, "spacing", 0);
            margin = num(e, "margin", 0);
            columns = num(e, "columns", 0);
            for (Element img : children(e, "image")) {
                image = resolve(folder, img.getAttribute("source"));
            }
            for (Element tile : children(e, "tile")) {
                for (Element img : children(tile, "image")) {
                    tileImages.put(num(tile, "id", 0), resolve(folder, img.getAttribute("source")));
                }
            }
        }

        TextureRegion region(int id) {
            if (tileImages.containsKey(id)) {
                return new TextureRegion(texture(tileImages.get(id)));
            }
            if (image == null) {
                return null;
            }
            Texture texture = texture(image);
            if (columns <= 0) {
                columns = Math.max(1, (texture.getWidth() - 2 * margin + spacing) / (tileWidth + spacing));
            }
            return new TextureRegion(texture, margin + id % columns * (tileWidth + spacing),
                    margin + id / columns * (tileHeight + spacing), tileWidth, tileHeight);
        }

        private Texture texture(String path) {
            return textures.computeIfAbsent(path, p -> new Texture(Gdx.files.internal(p)));
        }
    }
}
