package core;

import com.badlogic.gdx.Gdx;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Texts in one language, read from the tab-separated table lang/strings.tsv: a header row, then
 * one row per id with a column per language (0 ru, 1 en, 2 es, 3 de, 4 uk, 5 tr, 6 pt).
 */
public class Localizer {

    static final String FILE = "lang/strings.tsv";

    private final Map<String, String> texts = new HashMap<>();

    public Localizer(byte language) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Gdx.files.internal(FILE).read(), StandardCharsets.UTF_8))) {
            in.readLine();
            String line;
            while ((line = in.readLine()) != null) {
                String[] cells = line.split("\t");
                texts.put(cells[0], cells[language + 1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Unknown ids give an empty list. */
    public List<String> getTranslations(String id) {
        String text = texts.get(id);
        return text == null ? Collections.<String>emptyList() : Collections.singletonList(text);
    }
}
