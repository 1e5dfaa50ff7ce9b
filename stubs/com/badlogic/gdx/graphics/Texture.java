// Stand-in for the engine's Texture: size read from the image header, nothing uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Texture {
    /** Size used when the image is missing or unreadable. */
    public static final int DEFAULT_SIZE = 64;

    public enum TextureFilter { Linear }

    protected int width = DEFAULT_SIZE, height = DEFAULT_SIZE;

    /** Reads width and height from the image header (PNG or JPEG); a missing or unreadable file keeps the default size. */
    public Texture(FileHandle file) {
        // A missing or unreadable image keeps 64x64 here, while libGDX's Texture throws
        // GdxRuntimeException.
        if (!file.exists()) return;
        try (InputStream in = file.read(); ImageInputStream image = ImageIO.createImageInputStream(in)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(image);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                reader.setInput(image);
                width = reader.getWidth(0);
                height = reader.getHeight(0);
                reader.dispose();
            }
        } catch (Exception ignored) {
            // keep the default size
        }
    }

    public Texture(int width, int height) { this.width = width; this.height = height; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setFilter(TextureFilter min, TextureFilter mag) {}

    public void dispose() {}
}
