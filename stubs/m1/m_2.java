// Stand-in for the engine's Texture under the name m1.m_2 (members in m1.Texture).
package m1;

import com.badlogic.gdx.files.FileHandle;

public class m_2 extends Texture {
    public m_2(FileHandle file) { super(file); }
    public m_2(int width, int height) { super(width, height); }
}
