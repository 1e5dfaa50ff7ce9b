// Stand-in for the Spriter runtime's SCML reader: parses the .scml XML into entities, animations and mainline keys.
package com.brashmonkey.spriter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SCMLReader {
    private final Object content;

    /** content: an InputStream, a Reader, the XML text or its bytes. */
    public SCMLReader(Object content) {
        this.content = content;
    }

    /** Only the retry path passes a scale; nothing is drawn, so it is not used. */
    public SCMLReader(Object content, int scale) {
        this(content);
    }

    public Data getData() {
        try {
            return read();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Data read() throws Exception {
        InputSource in;
        if (content instanceof InputStream) {
            in = new InputSource((InputStream) content);
        } else if (content instanceof Reader) {
            in = new InputSource((Reader) content);
        } else if (content instanceof byte[]) {
            in = new InputSource(new ByteArrayInputStream((byte[]) content));
        } else {
            in = new InputSource(new ByteArrayInputStream(((String) content).getBytes(StandardCharsets.UTF_8)));
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        if (content instanceof InputStream) {
            ((InputStream) content).close();
        }
        Data data = new Data();
        // Reads only entities, animation names and lengths, and mainline key times; folders,
        // files, timelines and bones are skipped, so this Data holds no images or poses, unlike
        // the Spriter runtime's reader.
        for (Element e : children(doc.getDocumentElement(), "entity")) {
            Entity entity = new Entity();
            for (Element a : children(e, "animation")) {
                Mainline mainline = new Mainline();
                for (Element m : children(a, "mainline")) {
                    for (Element k : children(m, "key")) {
                        mainline.keys.add(new Mainline.Key(num(k, "time", 0)));
                    }
                }
                entity.animations.add(new Animation(a.getAttribute("name"), num(a, "length", 0), mainline));
            }
            data.entities.add(entity);
        }
        return data;
    }

    private static int num(Element e, String name, int fallback) {
        String v = e.getAttribute(name);
        return v.isEmpty() ? fallback : (int) Double.parseDouble(v);
    }

    private static java.util.List<Element> children(Element parent, String tag) {
        java.util.List<Element> out = new java.util.ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                out.add((Element) n);
            }
        }
        return out;
    }
}
