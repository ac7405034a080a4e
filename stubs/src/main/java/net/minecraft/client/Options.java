// Stand-in for the game's Options (not the real class): only the members this project calls.
package net.minecraft.client;

/** The settings the mods read, at the game's defaults. */
public class Options {
    private final OptionInstance<Double> chatWidth = new OptionInstance<>(1.0);
    private final OptionInstance<Double> chatHeightUnfocused = new OptionInstance<>(0.4375);
    private final OptionInstance<Double> chatHeightFocused = new OptionInstance<>(1.0);

    public OptionInstance<Double> chatWidth() { return chatWidth; }
    public OptionInstance<Double> chatHeightUnfocused() { return chatHeightUnfocused; }
    public OptionInstance<Double> chatHeightFocused() { return chatHeightFocused; }
}
