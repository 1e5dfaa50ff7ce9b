// Stand-in for the engine's Texture: root of m1.Texture <- m1.m_2 <- com.badlogic.gdx.graphics.Texture; size read from the image header, nothing uploaded.
package m1;

import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;

import com.badlogic.gdx.files.FileHandle;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Texture {
    /** Size used when the image is missing or unreadable. */
    public static final int DEFAULT_SIZE = 64;

    /** TextureFilter */
    public enum a_2 { Linear }

    protected int width = DEFAULT_SIZE, height = DEFAULT_SIZE;

    /** Reads width and height from the image header (PNG or JPEG); a missing or unreadable file keeps the default size. */
    public Texture(FileHandle file) {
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

    /** getWidth() */
    public int N() { return width; }
    /** getHeight() */
    public int K() { return height; }

    /** setFilter(min, mag) */
    public void k(a_2 min, a_2 mag) {}

    public void dispose() {}
}
