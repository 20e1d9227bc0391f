// Stand-in for Minecraft/Forge (not the real class).
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/** Text: a literal, or a translation key read from the mod's en_us.json on the class path. */
public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final boolean translate;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    public ChatFormatting format;
    public Style style = new Style(-1);

    MutableComponent(String text, boolean translate, Object... args) { this.text = text; this.translate = translate; this.args = args; }

    public MutableComponent m_130940_(ChatFormatting format) { this.format = format; return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> change) { style = change.apply(style); return this; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    @Override public String getString() {
        String result = text;
        if (translate) {
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component c ? c.getString() : args[i];
            // Unlike the game's own placeholder parsing, this uses String.format; a pattern it
            // rejects leaves the result as the untranslated key.
            try { result = String.format(Locale.ROOT, language().getOrDefault(text, text), values); } catch (IllegalFormatException ignored) {}
        }
        StringBuilder out = new StringBuilder(result);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            // Always en_us from the class path, never the game's selected language; a missing or
            // unreadable file leaves an empty map, so keys print as themselves.
            try (Reader reader = new InputStreamReader(MutableComponent.class.getResourceAsStream("/assets/internetradio/lang/en_us.json"), StandardCharsets.UTF_8)) {
                language = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            } catch (Exception e) {
                language = Map.of();
            }
        }
        return language;
    }
}
