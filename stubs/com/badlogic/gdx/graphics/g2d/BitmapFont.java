// Stand-in for the engine's BitmapFont: reads the text .fnt file (glyph advances, kerning, page images) for real text sizes; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import java.util.HashMap;
import java.util.Map;

public class BitmapFont {
    /** Used when the .fnt file is missing. */
    public static final float DEFAULT_ADVANCE = 16f;

    private final Map<Integer, Float> advances = new HashMap<>();
    private final Map<Long, Float> kernings = new HashMap<>();
    private final Array<TextureRegion> regions = new Array<>();
    private float defaultAdvance = DEFAULT_ADVANCE;
    private float lineHeight = DEFAULT_ADVANCE;

    /** BitmapFont(fntFile) */
    public BitmapFont(FileHandle fontFile) {
        if (fontFile.exists()) parse(fontFile);
        if (regions.size == 0) regions.add(new TextureRegion(new Texture(256, 256)));
    }

    private static Map<String, String> fields(String line) {
        Map<String, String> m = new HashMap<>();
        for (java.util.regex.Matcher x = java.util.regex.Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)").matcher(line); x.find(); )
            m.put(x.group(1), x.group(2).replace("\"", ""));
        return m;
    }

    private static int num(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? 0 : Integer.parseInt(v);
    }

    private void parse(FileHandle fontFile) {
        String parent = fontFile.path().contains("/") ? fontFile.path().substring(0, fontFile.path().lastIndexOf('/') + 1) : "";
        for (String line : fontFile.readString().split("\r?\n")) {
            String tag = line.trim().split("\\s+")[0];
            Map<String, String> f = fields(line);
            switch (tag) {
                case "common":
                    lineHeight = num(f, "lineHeight");
                    break;
                case "page":
                    String png = f.get("file");
                    FileHandle img = new FileHandle(parent + png, fontFile.type());
                    regions.add(new TextureRegion(new Texture(img)));
                    break;
                case "char":
                    advances.put(num(f, "id"), (float) num(f, "xadvance"));
                    break;
                case "kerning":
                    kernings.put(((long) num(f, "first") << 32) | num(f, "second"), (float) num(f, "amount"));
                    break;
                default:
            }
        }
        if (!advances.isEmpty()) {
            float sum = 0;
            for (float a : advances.values()) sum += a;
            defaultAdvance = sum / advances.size();
        }
    }

    /** Width of one line of text: advances plus kerning. */
    public float lineWidth(CharSequence text) {
        float w = 0;
        int prev = -1;
        for (int i = 0; i < text.length(); i++) {
            int ch = text.charAt(i);
            Float adv = advances.get(ch);
            w += adv != null ? adv : defaultAdvance;
            if (prev >= 0) {
                Float k = kernings.get(((long) prev << 32) | ch);
                if (k != null) w += k;
            }
            prev = ch;
        }
        return w;
    }

    /** Height of one line of text. */
    public float lineHeight() {
        return lineHeight;
    }

    /** getRegions(): one region per page image */
    public Array<TextureRegion> getRegions() { return regions; }

    public void dispose() {}
}
